// Stand-in for the android-youtube-player library at the API these components call (no served
// version has it, and its player needs YouTube's servers): a plain box, no video.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.PlayerUiController;

import java.util.ArrayList;
import java.util.List;

/**
 * A dark 16:9 box that says in words which video is in which state, with a "LIVE" label and a
 * "YouTube" button that its controller shows. The view is its own player and controller.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer, PlayerUiController {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<YouTubePlayerFullScreenListener> fullScreenListeners = new ArrayList<>();
    private final TextView words;
    private final TextView live;
    private final Button youTubeButton;
    private YouTubePlayerListener listener;
    private String videoId;
    /** Null until a video of YouTube's form is loaded. */
    private PlayerState state;
    private boolean muted;
    private int volume = 100;
    private boolean fullScreen;
    private boolean backgroundPlayback;
    private int normalWidth;
    private int normalHeight;

    public YouTubePlayerView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(33, 33, 33));
        words = label(Color.WHITE, Gravity.CENTER);
        live = label(Color.RED, Gravity.TOP | Gravity.START);
        live.setText("LIVE");
        live.setVisibility(GONE);
        youTubeButton = new Button(context);
        youTubeButton.setText("YouTube");
        youTubeButton.setVisibility(GONE);
        youTubeButton.setOnClickListener(v -> getContext().startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId))));
        addView(youTubeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        show();
    }

    private TextView label(int color, int gravity) {
        TextView label = new TextView(getContext());
        label.setTextColor(color);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return label;
    }

    private void show() {
        words.setText(state == null ? "No video"
                : videoId + " " + state + (muted ? " muted" : "") + " volume " + volume);
    }

    /** This stand-in starts only through initialize. */
    public void setEnableAutomaticInitialization(boolean enable) {
    }

    public PlayerUiController getPlayerUiController() {
        return this;
    }

    /** Reports onReady later on the main looper; a view is initialized once. */
    public void initialize(YouTubePlayerListener listener, boolean handleNetworkEvents) {
        if (this.listener != null) {
            throw new IllegalStateException("This YouTubePlayerView is already initialized.");
        }
        this.listener = listener;
        handler.post(() -> listener.onReady(this));
    }

    @Override
    public void loadVideo(String videoId, float startSeconds) {
        // Unlike the library, which hands the id to YouTube's player to fetch and play, this stub
        // only checks the id's form (eleven letters, digits, '_' or '-') and then at once reports
        // PLAYING, with no buffering, duration or current-second callbacks.
        handler.post(() -> {
            this.videoId = videoId;
            if (videoId == null || !videoId.matches("[A-Za-z0-9_-]{11}")) {
                state = null;
                show();
                listener.onError(this, PlayerConstants.PlayerError.INVALID_PARAMETER_IN_REQUEST);
                return;
            }
            listener.onVideoId(this, videoId);
            report(PlayerState.PLAYING);
            listener.onPlaybackQualityChange(this, quality());
        });
    }

    /**
     * The quality here comes from the view's own height in pixels (800 gives HD720, 300 gives
     * SMALL), whereas the library reports the quality of the stream YouTube's player is playing.
     */
    private PlayerConstants.PlaybackQuality quality() {
        int height = getHeight();
        return height >= 1080 ? PlayerConstants.PlaybackQuality.HD1080
                : height >= 720 ? PlayerConstants.PlaybackQuality.HD720
                : height >= 480 ? PlayerConstants.PlaybackQuality.LARGE
                : height >= 360 ? PlayerConstants.PlaybackQuality.MEDIUM
                : PlayerConstants.PlaybackQuality.SMALL;
    }

    private void report(PlayerState newState) {
        state = newState;
        show();
        listener.onStateChange(this, newState);
    }

    @Override
    public void play() {
        if (state != null) {
            report(PlayerState.PLAYING);
        }
    }

    @Override
    public void pause() {
        if (state != null) {
            report(PlayerState.PAUSED);
        }
    }

    @Override
    public void mute() {
        muted = true;
        show();
    }

    @Override
    public void unMute() {
        muted = false;
        show();
    }

    @Override
    public void setVolume(int volumePercent) {
        volume = volumePercent;
        show();
    }

    @Override
    public PlayerUiController enableLiveVideoUi(boolean enable) {
        live.setVisibility(enable ? VISIBLE : GONE);
        return this;
    }

    @Override
    public PlayerUiController showYouTubeButton(boolean show) {
        youTubeButton.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public void addFullScreenListener(YouTubePlayerFullScreenListener fullScreenListener) {
        fullScreenListeners.add(fullScreenListener);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void enterFullScreen() {
        setFullScreen(true);
    }

    public void exitFullScreen() {
        setFullScreen(false);
    }

    /** Full screen fills the parent; leaving it gives back the size that the view had. */
    private void setFullScreen(boolean full) {
        if (full == fullScreen) {
            return;
        }
        fullScreen = full;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (full) {
            normalWidth = params.width;
            normalHeight = params.height;
        }
        params.width = full ? LayoutParams.MATCH_PARENT : normalWidth;
        params.height = full ? LayoutParams.MATCH_PARENT : normalHeight;
        setLayoutParams(params);
        for (YouTubePlayerFullScreenListener fullScreenListener : fullScreenListeners) {
            if (full) {
                fullScreenListener.onYouTubePlayerEnterFullScreen();
            } else {
                fullScreenListener.onYouTubePlayerExitFullScreen();
            }
        }
    }

    /** Without it, a playing video pauses when the view's window stops being visible. */
    public void enableBackgroundPlayback(boolean enable) {
        backgroundPlayback = enable;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility != VISIBLE && !backgroundPlayback && state == PlayerState.PLAYING) {
            pause();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!fullScreen) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    MeasureSpec.getSize(widthMeasureSpec) * 9 / 16, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

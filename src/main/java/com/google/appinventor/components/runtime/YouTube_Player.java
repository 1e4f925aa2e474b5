/*
 * Embeds a YouTube player view as a visible component and turns the player library's callbacks
 * into App Inventor events. The setters only store the video id, volume, mute and UI flags.
 * LoadVideo applies them: on its first call it initializes the view and registers the listeners,
 * and onReady then applies the settings and starts the video. On later calls it applies the
 * settings directly to the ready player. Play, Pause and the other player calls do nothing until
 * onReady has stored the player.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.PropertyCategory;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.PlayerUiController;

@DesignerComponent(version = 1,
        description =  "<p>Youtube Player Component</p>",
        category = ComponentCategory.GOOGLE,
        iconName = "images/youTube_Player.png")
@SimpleObject
@UsesLibraries(libraries = "ytplayer.aar, ytplayer.jar, kotlin-lib.jar")
@UsesPermissions(permissionNames = "android.permission.INTERNET," +
        "android.permission.ACCESS_NETWORK_STATE")

public class YouTube_Player extends AndroidViewComponent implements Component{

    private YouTubePlayerView youTubePlayerView;
    /**
     * Stays null until onReady runs, despite the annotation; every use of it checks for null
     * first.
     */
    private @NonNull
    YouTubePlayer initializedYouTubePlayer;
    private String videoID;
    private boolean enableLiveMode;
    private boolean enableYTButton;
    private boolean enableMute;
    private boolean enableBackgroundPlayback;
    /**
     * Fetched only on the first LoadVideo call, and its being non-null is what marks the view as
     * already initialized.
     */
    private PlayerUiController playerUIController;
    private int volume;
    public Activity activity;

    /**
     * These static fields are shared by all instances and overwritten by each new one.
     */
    public static ComponentContainer container;
    public static Context context;

    public YouTube_Player(ComponentContainer container) {
        super(container);
        videoID = "TjbslEFEWvw";
        enableLiveMode = false;
        enableYTButton = false;
        enableMute = false;
        enableBackgroundPlayback = false;
        volume = 80;
        YouTube_Player.container = container;
        context = container.$context();
        activity = container.$context();

        youTubePlayerView = new YouTubePlayerView(context);
        // Automatic initialization is turned off, so nothing connects or loads until LoadVideo
        // calls initialize.
        youTubePlayerView.setEnableAutomaticInitialization(false);

        LinearLayout.LayoutParams playerLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        youTubePlayerView.setLayoutParams(playerLayoutParams);
        // The component is added only after the view exists, because getView returns it.
        container.$add(this);
    }

    @DesignerProperty(defaultValue = "TjbslEFEWvw",editorType = "string")
    @SimpleProperty(
            category = PropertyCategory.BEHAVIOR)
    public void VideoID(String videoID){
        this.videoID = videoID;
    }

    @DesignerProperty(defaultValue = "80",editorType = "non_negative_integer")
    @SimpleProperty(
            category = PropertyCategory.BEHAVIOR)
    public void SetVolume(int volume){
        // Stored without a check; LoadVideo and onReady apply it only if it lies between 0 and
        // 100.
        this.volume = volume;
    }

    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    @SimpleProperty(
            category = PropertyCategory.BEHAVIOR)
    public void EnableLiveMode(boolean enableLiveMode) {
        this.enableLiveMode = enableLiveMode;
    }

    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    @SimpleProperty(
            category = PropertyCategory.BEHAVIOR)
    public void EnableYTButton(boolean enableYTButton){
        this.enableYTButton = enableYTButton;
    }

    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    @SimpleProperty(
            description = "Remember that this behavior is against YouTube " +
                    "terms of service, therefore if you decide to allow background playback" +
                    " you won't be able to publish your app on the Play Store.",
            category = PropertyCategory.BEHAVIOR)
    public void EnableBackgroundPlayback(boolean enableBackgroundPlayback){
        // Takes effect on the view immediately, unlike the other setters, which wait for
        // LoadVideo.
        youTubePlayerView.enableBackgroundPlayback(enableBackgroundPlayback);
    }

    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    @SimpleProperty(
            category = PropertyCategory.BEHAVIOR)
    public void Mute(boolean mute){
        enableMute = mute;
    }

    @SimpleFunction
    public void Play(){
        // Before onReady this does nothing, so calling Play right after LoadVideo may have no
        // effect.
        if(initializedYouTubePlayer!=null)
            initializedYouTubePlayer.play();
    }

    @SimpleFunction
    public void Pause(){
        if(initializedYouTubePlayer!=null)
            initializedYouTubePlayer.pause();
    }

    @SimpleFunction
    public void LoadVideo(){
        // The view is initialized once: a later call gives the settings to the ready player, or
        // leaves them to the onReady still to come.
        if(playerUIController!=null){
            if(initializedYouTubePlayer!=null){
                if(enableMute)
                    initializedYouTubePlayer.mute();
                else
                    initializedYouTubePlayer.unMute();
                // A value outside 0 to 100, such as 150, is skipped, and the player keeps its
                // current volume.
                if(volume>=0 && volume<=100)
                    initializedYouTubePlayer.setVolume(volume);
                initializedYouTubePlayer.loadVideo(videoID,0);
            }
            playerUIController.enableLiveVideoUi(enableLiveMode);
            playerUIController.showYouTubeButton(enableYTButton);
            return;
        }
        // The controller is obtained before initialize so that a second LoadVideo call made before
        // onReady takes the early-return branch instead of initializing again.
        playerUIController = youTubePlayerView.getPlayerUiController();

        youTubePlayerView.initialize(new YouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                // The fields are read when the player becomes ready, so settings changed between
                // LoadVideo and this callback still take effect.
                initializedYouTubePlayer = youTubePlayer;
                if(enableMute)
                    youTubePlayer.mute();
                else
                    youTubePlayer.unMute();

                if(volume>=0 && volume<=100)
                    youTubePlayer.setVolume(volume);

                // Always starts the video at 0 seconds.
                youTubePlayer.loadVideo(videoID,0);

                // Ready is raised only after the settings have been applied and the load has been
                // requested.
                Ready();
            }

            @Override
            public void onStateChange(@NonNull YouTubePlayer youTubePlayer,
                                      @NonNull PlayerConstants.PlayerState state) { StateChange(state.toString());}

            @Override
            public void onPlaybackQualityChange(@NonNull YouTubePlayer youTubePlayer,
                                                @NonNull PlayerConstants.PlaybackQuality
                                                        playbackQuality) {PlaybackQualityChange(playbackQuality.toString());}

            @Override
            public void onPlaybackRateChange(@NonNull YouTubePlayer youTubePlayer,
                                             @NonNull PlayerConstants.PlaybackRate playbackRate) {PlaybackRateChange(playbackRate.toString());}


            @Override
            public void onError(@NonNull YouTubePlayer youTubePlayer,
                                @NonNull PlayerConstants.PlayerError playerError) {ErrorOccured(playerError.toString());}

            // Progress and metadata callbacks are received but not forwarded as events.
            @Override
            public void onCurrentSecond(@NonNull YouTubePlayer youTubePlayer, float second) {}

            @Override
            public void onVideoDuration(@NonNull YouTubePlayer youTubePlayer, float duration) {}

            @Override
            public void onVideoLoadedFraction(@NonNull YouTubePlayer youTubePlayer, float loadedFraction) {}

            @Override
            public void onVideoId(@NonNull YouTubePlayer youTubePlayer, String videoId) {}

            @Override
            public void onApiChange(@NonNull YouTubePlayer youTubePlayer) {}

        }, true);

        // Registered only once, because this part of LoadVideo runs only on the first call.
        youTubePlayerView.addFullScreenListener(new YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerEnterFullScreen() {FullScreen();}

            @Override
            public void onYouTubePlayerExitFullScreen() { ExitFullScreen(); }
        });
        // The UI flags are applied right away rather than in onReady, since the controller already
        // exists.
        playerUIController.enableLiveVideoUi(enableLiveMode);
        playerUIController.showYouTubeButton(enableYTButton);
    }

    @SimpleFunction
    public void BackPressed(){
        // Does nothing unless the view is in full screen, so it can be called on every back press.
        if(youTubePlayerView.isFullScreen())
            youTubePlayerView.exitFullScreen();
    }

    @SimpleFunction
    public void EnterFullScreen(){
        youTubePlayerView.enterFullScreen();
    }

    @SimpleEvent
    public void FullScreen(){
        EventDispatcher.dispatchEvent(this, "FullScreen");
    }

    @SimpleEvent
    public void ExitFullScreen(){
        EventDispatcher.dispatchEvent(this, "ExitFullScreen");
    }

    @SimpleEvent
    public void Ready(){ EventDispatcher.dispatchEvent(this, "Ready"); }

    @SimpleEvent
    public void PlaybackQualityChange(String quality){
        EventDispatcher.dispatchEvent(this, "PlaybackQualityChange", quality);
    }

    @SimpleEvent
    public void ErrorOccured(String error){
        EventDispatcher.dispatchEvent(this, "ErrorOccured", error);
    }

    @SimpleEvent
    public void StateChange(String state){
        EventDispatcher.dispatchEvent(this, "StateChange", state);
    }

    @SimpleEvent
    public void PlaybackRateChange(String rate){
        EventDispatcher.dispatchEvent(this, "PlaybackRateChange", rate);
    }

    @Override
    public View getView() {
        return youTubePlayerView;
    }
}

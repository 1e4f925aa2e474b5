// Stand-in for the android-youtube-player library at the API these components call (no served
// version has it, and its player needs YouTube's servers): a plain box, no video.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners;

public interface YouTubePlayerFullScreenListener {
    void onYouTubePlayerEnterFullScreen();

    void onYouTubePlayerExitFullScreen();
}

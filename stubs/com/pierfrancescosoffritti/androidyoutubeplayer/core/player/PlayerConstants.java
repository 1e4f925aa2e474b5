// Stand-in for the android-youtube-player library at the API these components call (no served
// version has it, and its player needs YouTube's servers): a plain box, no video.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player;

public final class PlayerConstants {
    private PlayerConstants() {
    }

    /**
     * The library's PlayerState also has ENDED, BUFFERING and other values.
     */
    public enum PlayerState { PLAYING, PAUSED }

    public enum PlaybackQuality { SMALL, MEDIUM, LARGE, HD720, HD1080 }

    public enum PlaybackRate { RATE_1 }

    public enum PlayerError { INVALID_PARAMETER_IN_REQUEST }
}

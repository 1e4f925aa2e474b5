/*
 * Tests YouTube_Player through the events it raises and through the text its view shows, such as
 * the video id, the state, "muted" and the volume. Each action is followed by ScreenTest's idle so
 * that work posted to the main looper runs before the checks. The tests cover loading with the set
 * properties, calls that are skipped, entering and leaving full screen, and what hiding the window
 * does with and without background playback.
 */
package com.google.appinventor.components.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import java.util.List;

public class YouTubePlayerTest extends ScreenTest {
    private final YouTube_Player player = new YouTube_Player(form);
    private final View view = player.getView();

    {
        on(player, "Ready", "StateChange", "PlaybackQualityChange", "ErrorOccured", "FullScreen", "ExitFullScreen");
    }

    /** What the window manager does when the screen's window is hidden. */
    private List<String> hideWindow() {
        // The visibility change reaches every view under the decor, the player's included.
        form.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.GONE);
        return idle();
    }

    @Test
    public void loadsThePlayerAsSetAndPlaysAndPauses() {
        assertTrue(view.isAttachedToWindow());
        player.VideoID("abcDEF_12-x");
        player.Mute(true);
        player.SetVolume(40);
        player.EnableLiveMode(true);
        player.EnableYTButton(true);
        player.LoadVideo();
        // The first load raises Ready, then reports playing at small quality.
        assertEquals(List.of("Ready", "StateChange [PLAYING]", "PlaybackQualityChange [SMALL]"), idle());
        // The view's text gives the id, the state, "muted" only when muted, and the volume.
        assertTrue(shows(view, "abcDEF_12-x PLAYING muted volume 40"));
        assertTrue(shows(view, "LIVE"));
        assertTrue(shows(view, "YouTube"));
        player.Pause();
        assertEquals(List.of("StateChange [PAUSED]"), idle());
        player.Play();
        assertEquals(List.of("StateChange [PLAYING]"), idle());
        player.VideoID("xyz_987-ABC");
        player.Mute(false);
        player.SetVolume(70);
        player.EnableLiveMode(false);
        player.LoadVideo();
        // No Ready this time, since the player is already set up.
        assertEquals(List.of("StateChange [PLAYING]", "PlaybackQualityChange [SMALL]"), idle());
        assertTrue(shows(view, "xyz_987-ABC PLAYING volume 70"));
        assertFalse(shows(view, "LIVE"));
    }

    @Test
    public void skipsWhatItsCodeChecks() {
        // Before any load, play, pause and back do nothing.
        player.Play();
        player.Pause();
        player.BackPressed();
        assertEquals(List.of(), idle());
        player.SetVolume(101);
        player.LoadVideo();
        idle();
        // A volume of 101 ends up as 100, and with no VideoID set the player loads its default id.
        assertTrue(shows(view, "TjbslEFEWvw PLAYING volume 100"));
        assertFalse(shows(view, "LIVE"));
        assertFalse(shows(view, "YouTube"));
        player.VideoID("not a video");
        player.LoadVideo();
        // An id that fails the player's check raises ErrorOccured instead of loading.
        assertEquals(List.of("ErrorOccured [INVALID_PARAMETER_IN_REQUEST]"), idle());
    }

    @Test
    public void entersAndLeavesFullScreen() {
        player.LoadVideo();
        player.LoadVideo();
        idle();
        int height = view.getHeight();
        player.EnterFullScreen();
        assertEquals(List.of("FullScreen"), idle());
        // In full screen the view takes its parent's whole height.
        assertEquals(((View) view.getParent()).getHeight(), view.getHeight());
        player.BackPressed();
        assertEquals(List.of("ExitFullScreen"), idle());
        assertEquals(height, view.getHeight());
        // Back outside full screen raises nothing.
        player.BackPressed();
        assertEquals(List.of(), idle());
    }

    @Test
    public void backgroundPlaybackKeepsPlayingWhenTheWindowIsHidden() {
        player.LoadVideo();
        idle();
        player.EnableBackgroundPlayback(true);
        assertEquals(List.of(), hideWindow());
        player.EnableBackgroundPlayback(false);
        // Without background playback, hiding the window pauses the video.
        assertEquals(List.of("StateChange [PAUSED]"), hideWindow());
    }
}

/*
 * Drives the three ad components on a started Robolectric screen and checks the exact events each
 * step yields. Loads and shows answer on the main looper, so every action is followed by
 * ScreenTest's idle, which runs that looper for a second and hands back and clears what was
 * recorded. Full-screen ads appear as a dialog that close dismisses through ShadowDialog. Banners
 * are checked for the size their view is laid out at, for what repeated or failing loads do, and
 * for following the screen's pause, resume and destroy.
 */
package com.google.appinventor.components.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.gms.ads.AdSize;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class AdsTest extends ScreenTest {
    private static final String[] FULL_SCREEN_EVENTS = {"AdLoaded", "AdFailedToLoad", "AdFailedToShow",
            "AdShowedFullScreenContent", "AdImpression", "AdDismissedFullScreenContent",
            "AdFailedToShowFullScreenContent"};
    /**
     * What a successful show reports, in this order.
     */
    private static final List<String> SHOWN = List.of("AdShowedFullScreenContent", "AdImpression");

    /**
     * A failed load yields exactly one event, and its arguments carry the error text, so only the
     * prefix is checked.
     */
    private static void assertFailedToLoad(List<String> seen) {
        assertEquals(seen.toString(), 1, seen.size());
        assertTrue(seen.get(0), seen.get(0).startsWith("AdFailedToLoad ["));
    }

    /** Closes the full-screen ad that shows. */
    private static void close() {
        // The latest dialog is the one the ad's show opened; dismissing it is what raises
        // AdDismissedFullScreenContent.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void appOpenLoadsInBothOrientationsWithTheTestUnitAndShows() {
        AdManagerAppOpen ad = new AdManagerAppOpen(form);
        on(ad, FULL_SCREEN_EVENTS);
        // This id fails the /<network code>/<path> check, yet with TestMode on the loads below
        // succeed, so test mode replaces it with a test unit.
        ad.AdUnitID("not an ad unit");
        ad.TestMode(true);
        ad.LoadAd(ad.Portrait());
        assertEquals(List.of("AdLoaded"), idle());
        ad.LoadAd(ad.Landscape());
        assertEquals(List.of("AdLoaded"), idle());
        ad.ShowAd();
        assertEquals(SHOWN, idle());
        close();
        assertEquals(List.of("AdDismissedFullScreenContent"), idle());
    }

    @Test
    public void appOpenReportsWhatFails() {
        AdManagerAppOpen ad = new AdManagerAppOpen(form);
        on(ad, FULL_SCREEN_EVENTS);
        ad.ShowAd();
        // Showing before any load fails at once with the component's own message rather than the
        // SDK's.
        assertEquals(List.of("AdFailedToShow [Ad was not ready or loaded to show. Check you blocks/code]"), idle());
        // This id lacks the leading /<network code>/ form, so the load fails.
        ad.AdUnitID("ca-app-pub-1/2");
        ad.LoadAd(ad.Portrait());
        assertFailedToLoad(idle());
        ad.AdUnitID("/6499/example/app-open");
        ad.LoadAd(ad.Portrait());
        assertEquals(List.of("AdLoaded"), idle());
        // The first show gives the two SHOWN events; the second, with the dialog still open, is
        // refused by the ad itself, making AdFailedToShowFullScreenContent the third event.
        ad.ShowAd();
        ad.ShowAd();
        List<String> seen = idle();
        assertEquals(seen.toString(), 3, seen.size());
        assertTrue(seen.get(2), seen.get(2).startsWith("AdFailedToShowFullScreenContent ["));
    }

    @Test
    public void interstitialShowsOnceAfterALoad() {
        AdManagerInterstitial ad = new AdManagerInterstitial(form);
        on(ad, FULL_SCREEN_EVENTS);
        ad.AdUnitID("bad id");
        ad.LoadAd();
        assertFailedToLoad(idle());
        ad.AdUnitID("/6499/example/interstitial");
        ad.LoadAd();
        assertEquals(List.of("AdLoaded"), idle());
        ad.ShowInterstitialAd();
        assertEquals(SHOWN, idle());
        close();
        assertEquals(List.of("AdDismissedFullScreenContent"), idle());
        // After a dismiss the interstitial needs a new load: showing again fails just as it does
        // before any load.
        ad.ShowInterstitialAd();
        assertEquals(List.of("AdFailedToShow [Ad was not ready or loaded to show. Check you blocks/code]"), idle());
    }

    private AdManagerBanner banner() {
        AdManagerBanner banner = new AdManagerBanner(form);
        on(banner, "AdLoaded", "AdFailedToLoad", "AdImpression", "AdClicked", "AdOpened", "AdClosed");
        return banner;
    }

    private static void assertShownAt(AdManagerBanner banner, AdSize size) {
        View view = banner.getView();
        // Size is in dp and the view in pixels; they match because Robolectric's default mdpi
        // density is 1.
        assertEquals(size.getWidth(), view.getWidth());
        assertEquals(size.getHeight(), view.getHeight());
    }

    @Test
    public void bannerShowsOnTheScreenAtTheDesignerSize() {
        // The index is the BannerSize code, so code 0 is the leaderboard and code 3 the standard
        // banner.
        AdSize[] sizes = {AdSize.LEADERBOARD, AdSize.MEDIUM_RECTANGLE, AdSize.LARGE_BANNER, AdSize.BANNER};
        for (int code = 0; code < sizes.length; code++) {
            AdManagerBanner banner = banner();
            // The banner's view is in the window as soon as the component exists, before any load.
            assertTrue(banner.getView().isAttachedToWindow());
            banner.BannerSize(code);
            banner.TestMode(true);
            banner.LoadAd();
            assertEquals(List.of("AdLoaded", "AdImpression"), idle());
            assertTrue(banner.isAdLoaded());
            assertShownAt(banner, sizes[code]);
        }
    }

    @Test
    public void bannerRetriesAFailedLoadAndIgnoresLoadsOnceLoaded() {
        AdManagerBanner banner = banner();
        // Not of the /<network code>/<path> form, so the load fails and the banner stays unloaded.
        banner.AdUnitID("AdManager Ad Unit Id");
        banner.LoadAd();
        assertFailedToLoad(idle());
        assertFalse(banner.isAdLoaded());
        banner.AdUnitID("/6499/example/banner");
        banner.LoadAd();
        assertEquals(List.of("AdLoaded", "AdImpression"), idle());
        // Once loaded, further loads, even one with a new size, raise nothing and keep the default
        // leaderboard size.
        banner.LoadAd();
        banner.LoadAd(banner.CustomBannerSize(300, 60));
        assertEquals(List.of(), idle());
        assertShownAt(banner, AdSize.LEADERBOARD);
    }

    @Test
    public void bannerLoadsAtEachComputedSize() {
        AdManagerBanner sizes = banner();
        // These only compute AdSize values; each is then loaded by a fresh banner, and the cast
        // below holds because each is an AdSize.
        Object[] computed = {sizes.CustomBannerSize(300, 60), sizes.InlineAdaptiveBannerAdSize(310, 120),
                sizes.PortraitInlineAdaptiveSize(250), sizes.CurrentOrientationAnchoredAdaptiveSize(320),
                sizes.LandscapeInterScrollerSize(200)};
        for (Object size : computed) {
            AdManagerBanner banner = banner();
            banner.TestMode(true);
            banner.LoadAd(size);
            assertEquals(List.of("AdLoaded", "AdImpression"), idle());
            assertShownAt(banner, (AdSize) size);
        }
    }

    @Test
    public void bannerFollowsTheScreensPauseResumeAndDestroy() {
        AdManagerBanner banner = banner();
        banner.TestMode(true);
        banner.LoadAd();
        idle();
        // A tap on a loaded banner opens the ad; pausing and resuming the screen then closes it,
        // as leaving the app and coming back does.
        banner.getView().performClick();
        assertEquals(List.of("AdClicked", "AdOpened"), idle());
        screen.pause().resume();
        assertEquals(List.of("AdClosed"), idle());
        // After destroy the banner ignores taps, so no event follows.
        screen.pause().stop().destroy();
        banner.getView().performClick();
        assertEquals(List.of(), idle());
    }
}

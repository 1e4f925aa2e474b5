/*
 * Builds one screen from a banner, an interstitial, an app-open ad, a showcase and a YouTube
 * player, and prints every event it cares about to standard output. print registers a print-only
 * handler for each event name through handle, which wraps the inherited registerEvent and runs a
 * follow-up action after printing. The follow-ups make the interstitial show as soon as it loads
 * and put a showcase over the banner once it loads. All handlers are registered before the loads
 * start, so each answer finds its handler.
 */
import android.os.Bundle;

import com.google.appinventor.components.runtime.AdManagerAppOpen;
import com.google.appinventor.components.runtime.AdManagerBanner;
import com.google.appinventor.components.runtime.AdManagerInterstitial;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.Showcase;
import com.google.appinventor.components.runtime.YouTube_Player;

import java.util.Arrays;

/**
 * A screen of an app built from the components: it creates them, sets a few designer properties,
 * prints each of their events as it arrives, and starts the ads and the video.
 */
public class ExampleScreen extends Form {
    /**
     * The interstitial and the app-open ad raise the same events, so one list serves both.
     */
    private static final String[] FULL_SCREEN_AD_EVENTS = {"AdLoaded", "AdFailedToLoad", "AdFailedToShow",
            "AdShowedFullScreenContent", "AdImpression", "AdDismissedFullScreenContent",
            "AdFailedToShowFullScreenContent"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManagerBanner banner = new AdManagerBanner(this);
        // Code 2 is the 320x100 large banner, by the code-to-size order AdsTest checks: 0
        // leaderboard, 1 medium rectangle, 2 large banner, 3 banner.
        banner.BannerSize(2);
        banner.TestMode(true);
        AdManagerInterstitial interstitial = new AdManagerInterstitial(this);
        interstitial.TestMode(true);
        AdManagerAppOpen appOpen = new AdManagerAppOpen(this);
        appOpen.TestMode(true);
        Showcase showcase = new Showcase(this);
        YouTube_Player player = new YouTube_Player(this);
        player.Mute(true);
        player.EnableLiveMode(true);

        print(banner, "AdLoaded", "AdFailedToLoad", "AdImpression", "AdClicked", "AdOpened", "AdClosed");
        print(interstitial, FULL_SCREEN_AD_EVENTS);
        print(appOpen, FULL_SCREEN_AD_EVENTS);
        print(showcase, "TargetClick", "TargetCancel");
        print(player, "Ready", "StateChange", "PlaybackQualityChange", "PlaybackRateChange", "ErrorOccured",
                "FullScreen", "ExitFullScreen");
        handle(interstitial, "AdLoaded", interstitial::ShowInterstitialAd);
        // The showcase circles the banner only after it has loaded; true lets a tap outside cancel
        // it, and 1 comes back as the argument of TargetClick or TargetCancel.
        handle(banner, "AdLoaded", () -> showcase.CreateShowcase(banner, "Your banner", "It shows here", true, 1));

        banner.LoadAd();
        interstitial.LoadAd();
        // The app-open ad needs an orientation for its load, taken here from the component's own
        // Portrait value.
        appOpen.LoadAd(appOpen.Portrait());
        player.LoadVideo();
    }

    private void print(Component component, String... eventNames) {
        for (String eventName : eventNames) {
            // An empty follow-up, so these handlers only print.
            handle(component, eventName, () -> { });
        }
    }

    /** Prints the event, then does what the screen does on it. */
    private void handle(Component component, String eventName, Runnable then) {
        registerEvent(component, eventName, args -> {
            // For an event with no arguments this prints, for example, "AdManagerBanner AdLoaded
            // []".
            System.out.println(component.getClass().getSimpleName() + " " + eventName + " " + Arrays.toString(args));
            then.run();
        });
    }
}

/*
 * Wraps the Google Mobile Ads app-open format as a non-visible App Inventor component whose blocks
 * load one ad and show it over the screen's activity. LoadAd asks the SDK for an ad
 * asynchronously. On success the callback stores the ad in appOpenAd, attaches full-screen
 * callbacks, then raises AdLoaded; on failure it raises AdFailedToLoad. ShowAd shows the stored
 * ad, or raises AdFailedToShow when none is held. appOpenAd is the only state shared by loading
 * and showing: a successful load sets it, and a dismissal or failed show clears it, so LoadAd must
 * succeed again before the next show.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.PropertyCategory;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;

@DesignerComponent(version = 1,
        description = "AdManager AppOpen Ads",
        category = ComponentCategory.MONETIZATION,
        nonVisible = true,
        iconName = "images/iconAdManager.png")
@SimpleObject
@UsesPermissions(permissionNames = "android.permission.INTERNET,android.permission.ACCESS_NETWORK_STATE")
public class AdManagerAppOpen extends AndroidNonvisibleComponent implements Component {
    private static final String LOG_TAG = "AdManagerAppOpen";

    private final ComponentContainer container;
    private Context context;
    private Activity activity;
    private boolean enableTesting = false;
    private String adUnitId;
    private AppOpenAd appOpenAd;

    public AdManagerAppOpen(ComponentContainer container) {
        super(container.$form());
        this.container = container;
        this.context = container.$context();
        // The cast assumes the container's context is an Activity, which ShowAd needs to present
        // the ad; any other context makes the constructor throw ClassCastException.
        activity = (Activity) context;
    }

    @DesignerProperty(defaultValue = "AdManager Ad Unit Id", editorType = "string")
    @SimpleProperty
    public void AdUnitID(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @SimpleProperty(category = PropertyCategory.BEHAVIOR)
    public String AdUnitID() {
        return adUnitId;
    }

    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    @SimpleProperty
    public void TestMode(boolean isTestMode) {
        enableTesting = isTestMode;
    }

    @SimpleProperty
    public boolean TestMode() {
        return enableTesting;
    }

    @SimpleFunction(description = "Loads a new ad.")
    public void LoadAd(int isOrientation) {
        // With TestMode on, a fixed test ad unit path replaces whatever AdUnitID holds, so the
        // designer value is ignored until TestMode is turned off again.
        String adUnitIdToUse = enableTesting ? "/6499/example/app-open" : adUnitId;

        // isOrientation goes unchanged to the SDK as its orientation argument; the Landscape and
        // Portrait properties below supply the numbers 2 and 1 for it.
        AppOpenAd.load(context, adUnitIdToUse, new AdManagerAdRequest.Builder().build(),
                isOrientation, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        // The ad is stored and its callbacks attached before AdLoaded fires, so a
                        // ShowAd called from inside the AdLoaded handler already finds it ready.
                        appOpenAd = ad;
                        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // An app-open ad is used once: it is dropped after its show.
                                appOpenAd = null;
                                AdFailedToShowFullScreenContent(adError.getMessage());
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                AdShowedFullScreenContent();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Dropping the ad after dismissal makes a later ShowAd raise
                                // AdFailedToShow instead of reshowing it, until LoadAd succeeds
                                // again.
                                appOpenAd = null;
                                AdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdImpression() {
                                AdImpression();
                            }
                        });
                        AdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load leaves appOpenAd untouched, so an ad from an earlier
                        // successful load can still be shown.
                        AdFailedToLoad(loadAdError.getMessage());
                    }
                });
    }

    @SimpleFunction(description = "Show Intrestial Ad")
    public void ShowAd() {
        // A missing ad never throws here: before any successful load, or after the ad was
        // dismissed or failed to show, the call reports through AdFailedToShow instead.
        if (appOpenAd != null) {
            appOpenAd.show(activity);
        } else {
            AdFailedToShow("Ad was not ready or loaded to show. Check you blocks/code");
        }
    }

    /**
     * Constant offered for LoadAd's orientation argument; the SDK, not this class, interprets the
     * number.
     */
    @SimpleProperty
    public int Landscape() {
        return 2;
    }

    @SimpleProperty
    public int Portrait() {
        return 1;
    }

    @SimpleEvent
    public void AdLoaded() {
        EventDispatcher.dispatchEvent(this, "AdLoaded");
    }

    @SimpleEvent
    public void AdFailedToLoad(String loadAdError) {
        // Each event is dispatched under its method's name, the name the blocks register.
        EventDispatcher.dispatchEvent(this, "AdFailedToLoad", loadAdError);
    }

    @SimpleEvent
    public void AdFailedToShowFullScreenContent(String adError) {
        EventDispatcher.dispatchEvent(this, "AdFailedToShowFullScreenContent", adError);
    }

    @SimpleEvent
    public void AdShowedFullScreenContent() {
        EventDispatcher.dispatchEvent(this, "AdShowedFullScreenContent");
    }

    @SimpleEvent
    public void AdDismissedFullScreenContent() {
        EventDispatcher.dispatchEvent(this, "AdDismissedFullScreenContent");
    }

    @SimpleEvent
    public void AdImpression() {
        EventDispatcher.dispatchEvent(this, "AdImpression");
    }

    @SimpleEvent
    public void AdFailedToShow(String message) {
        EventDispatcher.dispatchEvent(this, "AdFailedToShow", message);
    }

}

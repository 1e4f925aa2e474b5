/*
 * Wraps Ad Manager interstitial ads as a non-visible App Inventor component that loads one
 * full-screen ad and shows it over the screen's activity. LoadAd requests an ad asynchronously.
 * The load callback either stores the ad in mInterstitialAd, attaches full-screen callbacks and
 * raises AdLoaded, or clears the field and raises AdFailedToLoad. ShowInterstitialAd shows the
 * stored ad, or raises AdFailedToShow when none is held. Because a dismissal or failed show also
 * clears mInterstitialAd, each loaded ad is shown at most once and LoadAd must succeed again
 * before the next show.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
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
        description = "AdManager Interstitial Ads",
        category = ComponentCategory.MONETIZATION,
        nonVisible = true,
        iconName = "images/iconAdManager.png")
@SimpleObject
@UsesPermissions(permissionNames = "android.permission.INTERNET,android.permission.ACCESS_NETWORK_STATE")
public class AdManagerInterstitial extends AndroidNonvisibleComponent implements Component {
    private static final String LOG_TAG = "AdManagerInterstitial";
    private final ComponentContainer container;
    private Context context;
    private Activity activity;
    private boolean enableTesting = false;
    private String adUnitId;
    private AdManagerInterstitialAd mInterstitialAd;

    public AdManagerInterstitial(ComponentContainer container) {
        super(container.$form());
        this.container = container;
        this.context = container.$context();
        // The cast requires the container's context to be an Activity, which showing the ad needs;
        // any other context makes construction throw ClassCastException.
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
    public void LoadAd() {
        // TestMode swaps in a fixed test unit path and ignores adUnitId while it is on.
        String adUnitIdToUse = enableTesting ?  "/6499/example/interstitial" : adUnitId;

        // The load is asynchronous and its result arrives only through the callback below, so a
        // ShowInterstitialAd called straight after LoadAd may find no ad yet and raise
        // AdFailedToShow.
        AdManagerInterstitialAd.load(context, adUnitIdToUse, new AdManagerAdRequest.Builder().build(),
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                        // The ad is stored and given its callbacks before AdLoaded fires, so the
                        // AdLoaded handler can call ShowInterstitialAd directly.
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Clearing on dismissal rules out a second show of the same ad;
                                // ShowInterstitialAd then reports AdFailedToShow until another
                                // load succeeds.
                                mInterstitialAd = null;
                                AdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // A failed show also discards the ad, so the app has to load again
                                // rather than retry the show.
                                mInterstitialAd = null;
                                AdFailedToShowFullScreenContent(adError.getMessage());
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                AdShowedFullScreenContent();
                            }

                            @Override
                            public void onAdImpression() {
                                AdImpression();
                            }
                        });

                        AdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load discards any earlier ad, unlike the app-open component,
                        // which keeps it; the ad is gone before the event, as after a dismiss.
                        mInterstitialAd = null;
                        AdFailedToLoad(loadAdError.getMessage());
                    }
                }
        );
    }

    @SimpleFunction(description = "Show Intrestial Ad")
    public void ShowInterstitialAd() {
        // Null covers three cases: no load yet, the last load failed, or the last ad was dismissed
        // or failed to show.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(activity);
        } else {
            AdFailedToShow("Ad was not ready or loaded to show. Check you blocks/code");
        }
    }

    /**
     * Every event but AdFailedToShow is raised from the SDK callbacks set up in LoadAd;
     * AdFailedToShow comes from ShowInterstitialAd when no ad is held.
     */
    @SimpleEvent
    public void AdFailedToLoad(String loadAdError) {
        EventDispatcher.dispatchEvent(this, "AdFailedToLoad", loadAdError);
    }

    @SimpleEvent
    public void AdFailedToShow(String message) {
        EventDispatcher.dispatchEvent(this, "AdFailedToShow", message);
    }

    @SimpleEvent
    public void AdFailedToShowFullScreenContent(String adError) {
        EventDispatcher.dispatchEvent(this, "AdFailedToShowFullScreenContent", adError);
    }

    @SimpleEvent
    public void AdDismissedFullScreenContent() {
        EventDispatcher.dispatchEvent(this, "AdDismissedFullScreenContent");
    }

    @SimpleEvent
    public void AdLoaded() {
        EventDispatcher.dispatchEvent(this, "AdLoaded");
    }

    @SimpleEvent
    public void AdImpression() {
        EventDispatcher.dispatchEvent(this, "AdImpression");
    }

    @SimpleEvent
    public void AdShowedFullScreenContent() {
        EventDispatcher.dispatchEvent(this, "AdShowedFullScreenContent");
    }
}

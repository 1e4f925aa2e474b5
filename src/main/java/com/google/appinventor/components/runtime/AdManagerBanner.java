/*
 * Shows a Google Ad Manager banner as a visible App Inventor component whose view is an
 * AdManagerAdView created in the constructor and added to the container. LoadAd either maps the
 * BannerSize property to one of four fixed sizes or takes an AdSize built by one of the size
 * functions. It then sets the layout and unit id and starts a load. BannerAdListener turns the
 * SDK's callbacks into App Inventor events and keeps isAdLoaded in step with the last load result.
 * The form's pause, resume and destroy reach the ad view through the listeners registered in the
 * constructor.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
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
        description = "AdManagerBanner Component",
        category = ComponentCategory.MONETIZATION
)
@SimpleObject
@UsesPermissions(permissionNames = "android.permission.INTERNET,android.permission.ACCESS_NETWORK_STATE")
public final class AdManagerBanner extends AndroidViewComponent
        implements OnDestroyListener, OnResumeListener, OnPauseListener {

    private static final String LOG_TAG = "AdManagerBanner";

    private final ComponentContainer container;
    private Context context;
    private Activity activity;
    private String appId;
    private String bannerAdUnitId;
    private boolean enableTesting = false;
    private int bannerSize = 0;
    private AdManagerAdView adView;
    private boolean isAdLoaded = false;
    private String TAG = "AdManagerBanner";

    public AdManagerBanner(ComponentContainer container) {
        super(container);
        this.container = container;
        this.context = container.$context();
        activity = (Activity) context;
        // Registering here lets onDestroy, onResume and onPause below forward the form's lifecycle
        // to the ad view.
        container.$form().registerForOnDestroy(this);
        container.$form().registerForOnResume(this);
        container.$form().registerForOnPause(this);
        // The ad view exists from construction on, so getView can hand it to the container on the
        // next line even before any ad is requested.
        adView = new AdManagerAdView(context);
        container.$add(this);
    }

    @SimpleProperty(category = PropertyCategory.BEHAVIOR)
    public String AdUnitID() {
        return bannerAdUnitId;
    }

    @DesignerProperty(defaultValue = "AdManager Ad Unit Id", editorType = "string")
    public void AdUnitID(String adUnitID) {
        this.bannerAdUnitId = adUnitID;
    }

    /**
     * BannerSize codes: 0 leaderboard, 1 medium rectangle, 2 large banner, any other value the
     * standard banner; the designer default 3 therefore gives AdSize.BANNER.
     */
    @DesignerProperty(defaultValue = "3", editorType = "ad_size")
    @SimpleProperty(description = "Set banner ads size", userVisible = false)
    public void BannerSize(int size) {
        this.bannerSize = size;
    }

    @SimpleProperty(category = PropertyCategory.BEHAVIOR)
    public int BannerSize() {
        return this.bannerSize;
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

    /**
     * Reports the flag kept by BannerAdListener: it becomes true after a successful load and goes
     * back to false only after a failed one.
     */
    @SimpleFunction(description = "Is Ad Loaded")
    public boolean isAdLoaded() {
        return isAdLoaded;
    }

    @SimpleFunction(description = "Loads Banner Ad")
    public void LoadAd() {
        // Once a load has succeeded, this guard turns every later LoadAd call into a no-op, since
        // only a failed load resets isAdLoaded; for example, calling LoadAd again after AdLoaded
        // sends no second request.
        if (!isAdLoaded) {
            // Example: bannerSize 5 fails all three tests and gets AdSize.BANNER, the same as the
            // default 3.
            if (this.bannerSize == 0) {
                adView.setAdSize(AdSize.LEADERBOARD);
            } else if (this.bannerSize == 1) {
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            } else if (this.bannerSize == 2) {
                adView.setAdSize(AdSize.LARGE_BANNER);
            } else {
                adView.setAdSize(AdSize.BANNER);
            }

            // Adjust layout parameters to fit the content
            LinearLayout.LayoutParams bannerLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, // Width
                    ViewGroup.LayoutParams.WRAP_CONTENT  // Height
            );
            adView.setLayoutParams(bannerLayoutParams);

            // In test mode a fixed test unit path replaces bannerAdUnitId.
            String adUnitID = enableTesting ? "/6499/example/banner" : bannerAdUnitId;
            adView.setAdUnitId(adUnitID);
            adView.loadAd(new AdManagerAdRequest.Builder().build());
            adView.setAdListener(new BannerAdListener());
        }
    }

    /**
     * Overload for adaptive or custom sizes: size must be an AdSize, such as one returned by the
     * size functions below, because the cast throws ClassCastException for anything else;
     * BannerSize is not consulted here.
     */
    @SimpleFunction(description = "Loads Banner Ad")
    public void LoadAd(Object size) {
        if (!isAdLoaded) {
            LinearLayout.LayoutParams bannerLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, // Width
                    ViewGroup.LayoutParams.WRAP_CONTENT  // Height
            );
            adView.setLayoutParams(bannerLayoutParams);

            String adUnitID = enableTesting ? "/6499/example/banner" : bannerAdUnitId;
            adView.setAdSize((AdSize) size);
            adView.setAdUnitId(adUnitID);
            adView.loadAd(new AdManagerAdRequest.Builder().build());
            adView.setAdListener(new BannerAdListener());
        }
    }

    /**
     * Reached through the form's destroy registration; the ad view is destroyed along with the
     * form.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Pause and resume are forwarded so the ad view follows the form's lifecycle.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public View getView() {
        return adView;
    }

    /**
     * Attached by both LoadAd overloads; each SDK callback raises the event of the same name on
     * this component.
     */
    public class BannerAdListener extends AdListener {
        @Override
        public void onAdClosed() {
            AdClosed();
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
            // AdFailedToLoad is dispatched before the flag is reset, so isAdLoaded() called inside
            // that handler still returns its previous value.
            AdFailedToLoad(adError.getMessage());
            isAdLoaded = false;
        }

        @Override
        public void onAdLoaded() {
            // Likewise AdLoaded fires before the flag is set, so isAdLoaded() called inside the
            // AdLoaded handler returns false after the first load.
            AdLoaded();
            isAdLoaded = true;
        }

        @Override
        public void onAdOpened() {
            AdOpened();
        }

        @Override
        public void onAdImpression() {
            AdImpression();
        }

        @Override
        public void onAdClicked() {
            AdClicked();
        }
    }

    /**
     * Each size function returns the SDK's AdSize as a plain Object so blocks can hold it and pass
     * it to LoadAd(size); the width is handed to the SDK unchanged.
     */
    @SimpleFunction
    public Object CurrentOrientationInlineAdaptiveSize(int width) {
        return AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(context, width);
    }

    @SimpleFunction
    public Object PortraitInlineAdaptiveSize(int width) {
        return AdSize.getPortraitInlineAdaptiveBannerAdSize(context, width);
    }

    @SimpleFunction
    public Object LandscapeInlineAdaptiveSize(int width) {
        return AdSize.getLandscapeInlineAdaptiveBannerAdSize(context, width);
    }

    /**
     * Unlike the other size functions this one needs no context and takes a maximum height as well
     * as the width.
     */
    @SimpleFunction
    public Object InlineAdaptiveBannerAdSize(int width, int maxHeight) {
        return AdSize.getInlineAdaptiveBannerAdSize(width, maxHeight);
    }

    @SimpleFunction
    public Object CurrentOrientationAnchoredAdaptiveSize(int width) {
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, width);
    }

    @SimpleFunction
    public Object LandscapeAnchoredAdaptiveSize(int width) {
        return AdSize.getLandscapeAnchoredAdaptiveBannerAdSize(context, width);
    }

    @SimpleFunction
    public Object PortraitAnchoredAdaptiveSize(int width) {
        return AdSize.getPortraitAnchoredAdaptiveBannerAdSize(context, width);
    }

    @SimpleFunction
    public Object LandscapeInterScrollerSize(int width) {
        return AdSize.getLandscapeInterscrollerAdSize(context, width);
    }

    @SimpleFunction
    public Object PortraitInterScrollerAdSize(int width) {
        return AdSize.getPortraitInterscrollerAdSize(context, width);
    }

    @SimpleFunction
    public Object CurrentOrientationInterScrollerSize(int width) {
        return AdSize.getCurrentOrientationInterscrollerAdSize(context, width);
    }

    /**
     * Builds a fixed AdSize from the two numbers as given; no range check is made here.
     */
    @SimpleFunction
    public Object CustomBannerSize(int width, int height) {
        return new AdSize(width, height);
    }

    /**
     * These events are raised from BannerAdListener and dispatched under the names the blocks
     * register.
     */
    @SimpleEvent
    public void AdImpression() {
        EventDispatcher.dispatchEvent(this, "AdImpression");
    }

    @SimpleEvent
    public void AdClicked() {
        EventDispatcher.dispatchEvent(this, "AdClicked");
    }

    @SimpleEvent
    public void AdOpened() {
        EventDispatcher.dispatchEvent(this, "AdOpened");
    }

    @SimpleEvent
    public void AdFailedToLoad(String adError) {
        EventDispatcher.dispatchEvent(this, "AdFailedToLoad", adError);
    }

    @SimpleEvent
    public void AdClosed() {
        EventDispatcher.dispatchEvent(this, "AdClosed");
    }

    @SimpleEvent
    public void AdLoaded() {
        EventDispatcher.dispatchEvent(this, "AdLoaded");
    }
}

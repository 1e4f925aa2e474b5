// Stand-in for Google's ads SDK (not served; an ad service): a plain test ad, no network.
package com.google.android.gms.ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

public class AppOpenAd extends FullScreenAd {
    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }

    /** Loads for orientation 1 (portrait) or 2 (landscape) only. */
    public static void load(Context context, String adUnitId, AdManagerAdRequest request,
                            int orientation, AppOpenAdLoadCallback callback) {
        LoadAdError error = orientation == 1 || orientation == 2 ? null
                : new LoadAdError("Invalid orientation " + orientation + ": expected 1 or 2");
        // The request is ignored here, unlike in the SDK.
        answer(adUnitId, error, callback, new AppOpenAd());
    }
}

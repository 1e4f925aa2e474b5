// Stand-in for Google's ads SDK (not served; an ad service): a plain test ad, no network.
package com.google.android.gms.ads;

/** Told later on the main looper how a load of a full-screen ad ended. */
public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}

// Stand-in for Google's ads SDK (not served; an ad service): a plain test ad, no network.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }

    /** Null for an ad unit id of the form /<network code>/<path>, else the error that fails its load. */
    public static LoadAdError forAdUnitId(String adUnitId) {
        if (adUnitId != null && adUnitId.matches("/\\d+/\\S+")) {
            return null;
        }
        return new LoadAdError("Invalid ad unit id \"" + adUnitId + "\": expected /<network code>/<path>");
    }
}

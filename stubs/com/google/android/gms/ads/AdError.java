// Stand-in for Google's ads SDK (not served; an ad service): a plain test ad, no network.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

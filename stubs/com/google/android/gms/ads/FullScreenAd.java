// Stand-in for Google's ads SDK (not served; an ad service): a plain test ad, no network.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** What the app-open and interstitial ads share: the load's answer and a show, once. */
public abstract class FullScreenAd {
    private FullScreenContentCallback callback = new FullScreenContentCallback() {
    };
    private boolean shown;

    /** Answers the load later on the main looper: the ad, or the id's error, or else the given one. */
    protected static <T> void answer(String adUnitId, LoadAdError error, AdLoadCallback<T> callback, T ad) {
        LoadAdError failure = error != null ? error : LoadAdError.forAdUnitId(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failure == null) {
                callback.onAdLoaded(ad);
            } else {
                callback.onAdFailedToLoad(failure);
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** A full-screen dialog with the words "Test ad" and a Close button; an ad shows once. */
    public void show(Activity activity) {
        if (shown || activity.isFinishing()) {
            callback.onAdFailedToShowFullScreenContent(new AdError(shown
                    ? "The ad has already been shown." : "The activity is finishing."));
            return;
        }
        shown = true;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.rgb(21, 101, 192));
        TextView words = new TextView(activity);
        words.setText("Test ad");
        words.setTextColor(Color.WHITE);
        words.setTextSize(32);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        box.addView(words);
        box.addView(close);
        dialog.setContentView(box);
        dialog.setOnDismissListener(d -> callback.onAdDismissedFullScreenContent());
        dialog.show();
        callback.onAdShowedFullScreenContent();
        callback.onAdImpression();
    }
}

// Stand-in for Google's ads SDK (not served; an ad service): a plain test ad, no network.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

/**
 * A banner: as big as its AdSize, one solid box with the words "Test ad". A tap on a loaded banner
 * opens the ad (the app is left, so paused); the resume after that closes it.
 */
public class AdManagerAdView extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AdSize adSize;
    private String adUnitId;
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;
    private boolean opened;
    private boolean paused;
    private boolean destroyed;

    public AdManagerAdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (loaded && !destroyed) {
                opened = true;
                listener.onAdClicked();
                listener.onAdOpened();
            }
        });
    }

    /**
     * A size may be set again here; the real AdManagerAdView throws IllegalStateException.
     */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Answers later on the main looper, to the listener set by then. */
    public void loadAd(AdManagerAdRequest request) {
        // An unset id fails through the listener here; the real view throws IllegalStateException.
        LoadAdError error = LoadAdError.forAdUnitId(adUnitId);
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            if (error != null) {
                listener.onAdFailedToLoad(error);
                return;
            }
            loaded = true;
            invalidate();
            listener.onAdLoaded();
            listener.onAdImpression();
        });
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        if (paused && opened && !destroyed) {
            opened = false;
            listener.onAdClosed();
        }
        paused = false;
    }

    public void destroy() {
        destroyed = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(adSize == null ? 0 : Math.round(adSize.getWidth() * density),
                adSize == null ? 0 : Math.round(adSize.getHeight() * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!loaded) {
            return;
        }
        canvas.drawColor(Color.rgb(21, 101, 192));
        paint.setColor(Color.WHITE);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("Test ad", getWidth() / 2f, getHeight() / 2f, paint);
    }
}

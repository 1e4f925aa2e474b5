// Stand-in for Google's ads SDK (not served; an ad service): a plain test ad, no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/** A banner's size in dp. */
public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    public static final AdSize LEADERBOARD = new AdSize(728, 90);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The screen's height in dp when held in that orientation (the current one for any other). */
    private static int screenHeight(Context context, int orientation) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = Math.round(metrics.widthPixels / metrics.density);
        int height = Math.round(metrics.heightPixels / metrics.density);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return Math.max(width, height);
        }
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.min(width, height) : height;
    }

    private static AdSize anchored(Context context, int width, int orientation) {
        int height = Math.round(screenHeight(context, orientation) * 0.15f);
        return new AdSize(width, Math.max(50, Math.min(90, height)));
    }

    /**
     * In this stub the height is fixed at maxHeight, whereas in the SDK an inline adaptive size
     * only caps the height and the loaded ad may be shorter.
     */
    public static AdSize getInlineAdaptiveBannerAdSize(int width, int maxHeight) {
        return new AdSize(width, maxHeight);
    }

    public static AdSize getCurrentOrientationInlineAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, screenHeight(context, Configuration.ORIENTATION_UNDEFINED));
    }

    public static AdSize getPortraitInlineAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, screenHeight(context, Configuration.ORIENTATION_PORTRAIT));
    }

    public static AdSize getLandscapeInlineAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, screenHeight(context, Configuration.ORIENTATION_LANDSCAPE));
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return anchored(context, width, Configuration.ORIENTATION_UNDEFINED);
    }

    public static AdSize getPortraitAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return anchored(context, width, Configuration.ORIENTATION_PORTRAIT);
    }

    public static AdSize getLandscapeAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return anchored(context, width, Configuration.ORIENTATION_LANDSCAPE);
    }

    public static AdSize getCurrentOrientationInterscrollerAdSize(Context context, int width) {
        return getCurrentOrientationInlineAdaptiveBannerAdSize(context, width);
    }

    public static AdSize getPortraitInterscrollerAdSize(Context context, int width) {
        return getPortraitInlineAdaptiveBannerAdSize(context, width);
    }

    public static AdSize getLandscapeInterscrollerAdSize(Context context, int width) {
        return getLandscapeInlineAdaptiveBannerAdSize(context, width);
    }
}

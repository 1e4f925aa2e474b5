/*
 * Shows a tap-target overlay that spotlights either an existing component's view or a rectangle
 * measured from the screen's top-left corner, and reports taps on it as App Inventor events. The
 * designer properties only store styling values in fields. Each call to CreateShowcase or AnyWhere
 * reads all of those fields at that moment, builds a new TapTarget and shows it through
 * TapTargetView. The listener passed with each overlay dismisses it and raises TargetClick or
 * TargetCancel with the caller's id. The last target and view are kept so that DismissShowcase can
 * close the newest overlay.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.PropertyCategory;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.util.MediaUtil;

import java.io.IOException;

@DesignerComponent(version = 1,
        description = "ShowCase is a Non - Visibile Component which help you to spot <br> particular  components",
        category = ComponentCategory.USERINTERFACE,
        nonVisible = true,
        iconName = "images/showcase.png")
@SimpleObject
@UsesLibraries(libraries = "showcase.jar, showcase.aar")
@UsesPermissions(permissionNames = "android.permission.READ_EXTERNAL_STORAGE, " +
        "android.permission.INTERNET")

public class Showcase extends AndroidNonvisibleComponent implements Component {

    /**
     * Used only when a custom font file fails to load.
     */
    private static final String LOG_TAG = "Showcase";
    private ComponentContainer container;
    private final Activity activity;
    /**
     * Both are replaced on every CreateShowcase or AnyWhere call, so they always refer to the most
     * recently shown overlay.
     */
    private TapTarget tapTarget;
    private TapTargetView tapTargetView;
    private int outerCircleColor;
    private float outerCircleAlpha;
    private int targetCircleColor;
    private int titleTextSize;
    private int titleTextColor;

    private int descriptionTextSize;
    private int descriptionTextColor;
    private int dimColor;
    private boolean drawShadow;
    /**
     * Asset name that is resolved into a drawable each time an overlay is shown; if it cannot be
     * loaded, the overlay simply has no icon.
     */
    private String extraIcon;
    private int targetRadius;
    private boolean tint;
    private boolean istransparent;
    private Context context;
    private String typefaceFileName;
    /**
     * Stays null until FontTypefaceCustom loads a font or the first overlay falls back to
     * sans-serif; from then on it keeps that value until a font loads successfully.
     */
    private Typeface textTypeface;


    /**
     * Each field is first assigned a default, and then the matching setter is called. The setter
     * calls run last, so their arguments are the defaults that actually take effect.
     */
    public Showcase(ComponentContainer container) {
        super(container.$form());
        outerCircleColor = Component.COLOR_BLUE;
        outerCircleAlpha = 0.96f;
        targetCircleColor = Component.COLOR_WHITE;
        titleTextSize = 20;
        titleTextColor = Component.COLOR_WHITE;
        descriptionTextSize = 16;
        descriptionTextColor = Component.COLOR_BLACK;
        dimColor = 0;
        drawShadow = true;
        extraIcon = null;
        targetRadius = 60;
        tint = false;
        istransparent = true;
        textTypeface = null;
        this.container = container;
        // Both come from the same container context: context is used for display density, and
        // activity hosts the overlay.
        context = container.$context();
        activity = container.$context();

        OuterCircleColor(Component.COLOR_BLUE);
        OuterCircleAlpha(0.96f);
        TargetCircleColor(Component.COLOR_WHITE);
        TitleTextSize(20);
        TitleTextColor(Component.COLOR_WHITE);
        DescriptionTextSize(16);
        DescriptionTextColor(Component.COLOR_BLACK);
        DimColor(0);
        DrawShadow(true);
        TargetRadius(60);
        ExtraIcon(null);
        TintTarget(false);
        TransparentTarget(true);
    }

    /**
     * Spotlights the given component's view. The id is not used by the overlay itself; it is
     * passed back in TargetClick or TargetCancel so that blocks can tell several showcases apart.
     */
    @SimpleFunction
    public void CreateShowcase(final AndroidViewComponent forComponent, String title,
                               String content, boolean canceleable, final int id) {
        View v = forComponent.getView();
        Drawable drawable = null;
        // A load failure is ignored on purpose: drawable stays null and the overlay is shown
        // without an icon.
        try {
            drawable = MediaUtil.getBitmapDrawable(container.$form(), extraIcon);
        } catch (IOException ioe) {
            //do nothing
        }
        // The fallback is stored in the field, so every later overlay reuses it until
        // FontTypefaceCustom replaces it.
        if (textTypeface == null) {
            textTypeface = Typeface.SANS_SERIF;
        }
        // Title and content are passed as plain text here, while AnyWhere parses them as HTML.
        tapTarget = TapTarget.forView(v, title, content);
        // Every styling field is read now, so a property changed after this call only affects the
        // next overlay, not the one already on screen.
        tapTargetView = TapTargetView.showFor(activity,
                tapTarget.outerCircleColorInt(outerCircleColor)
                        .outerCircleAlpha(outerCircleAlpha)
                        .targetCircleColorInt(targetCircleColor)
                        .titleTextSize(titleTextSize)
                        .titleTextColorInt(titleTextColor)
                        .descriptionTextSize(descriptionTextSize)
                        .descriptionTextColorInt(descriptionTextColor)
                        .drawShadow(drawShadow)
                        .cancelable(canceleable)
                        .dimColorInt(dimColor)
                        .id(id)
                        .tintTarget(tint)
                        .transparentTarget(istransparent)
                        .textTypeface(textTypeface)
                        .targetRadius(targetRadius),
                new TapTargetView.Listener() {
                    @Override
                    public void onTargetClick(TapTargetView view) {
                        // The overlay is dismissed before the event is raised, so a handler that
                        // shows a new showcase does not stack it on top of this one.
                        view.dismiss(true);
                        TargetClick(id);
                    }

                    @Override
                    public void onTargetCancel(TapTargetView view) {
                        // A cancel dismisses with false, unlike a click, and then raises
                        // TargetCancel with the same id.
                        view.dismiss(false);
                        TargetCancel(id);
                    }
                });
        // The icon is set on the same TapTarget instance after showFor, and only when loading
        // actually produced a drawable.
        if (drawable != null) {
            tapTarget.icon(drawable);
        }
    }

    /**
     * Uses the same styling and listener logic as CreateShowcase, but the target is a rectangle
     * instead of a view.
     */
    @SimpleFunction(description = "You can create a introduction any where on screen")
    public void AnyWhere(int paddingRight, int paddingBottom, String title, String content,
                         boolean canceleable, final int id) {
        // Both paddings are given in dp and converted to pixels; for example, 100 dp at a density
        // of 2.0 becomes 200 px.
        paddingRight = convertDpToPixel(paddingRight);
        paddingBottom = convertDpToPixel(paddingBottom);
        // The rectangle always starts at the screen's top-left corner, so the paddings act as its
        // right and bottom edges rather than as offsets.
        Rect anyWhere = new Rect(0, 0, paddingRight, paddingBottom);
        Drawable drawable = null;
        try {
            drawable = MediaUtil.getBitmapDrawable(container.$form(), extraIcon);
        } catch (IOException ioe) {
            //do nothing
        }
        if (textTypeface == null) {
            textTypeface = Typeface.SANS_SERIF;
        }
        // Title and content are parsed as HTML, so markup such as <b> is shown formatted.
        tapTarget = TapTarget.forBounds(anyWhere, Html.fromHtml(title), Html.fromHtml(content));
        tapTargetView = TapTargetView.showFor(activity,
                tapTarget.outerCircleColorInt(outerCircleColor)
                        .outerCircleAlpha(outerCircleAlpha)
                        .targetCircleColorInt(targetCircleColor)
                        .titleTextSize(titleTextSize)
                        .titleTextColorInt(titleTextColor)
                        .descriptionTextSize(descriptionTextSize)
                        .descriptionTextColorInt(descriptionTextColor)
                        .drawShadow(drawShadow)
                        .cancelable(canceleable)
                        .transparentTarget(istransparent)
                        .dimColorInt(dimColor)
                        .id(id)
                        .tintTarget(tint)
                        .textTypeface(textTypeface)
                        .targetRadius(targetRadius),
                new TapTargetView.Listener() {
                    @Override
                    public void onTargetClick(TapTargetView view) {
                        view.dismiss(true);
                        TargetClick(id);
                    }

                    @Override
                    public void onTargetCancel(TapTargetView view) {
                        view.dismiss(false);
                        TargetCancel(id);
                    }
                });
        if (drawable != null) {
            tapTarget.icon(drawable);
        }
    }

    /**
     * Raised only from the overlay listeners, after the view has been dismissed; targetId is
     * whatever id was passed to the call that created the overlay.
     */
    @SimpleEvent(description = "The id here retruns the id, at which showcase clicked.")
    public void TargetClick(final int targetId) {
        EventDispatcher.dispatchEvent(this, "TargetClick", targetId);
    }

    @SimpleEvent(description = "The id here retruns the id, at which showcase canceled.")
    public void TargetCancel(final int targetId) {
        EventDispatcher.dispatchEvent(this, "TargetCancel", targetId);
    }

    /**
     * Does nothing before any overlay has been shown, and only closes the most recent one, because
     * earlier views are no longer referenced.
     */
    @SimpleFunction
    public void DismissShowcase() {
        if (tapTargetView != null) {
            tapTargetView.dismiss(true);
        }
    }

    @SimpleProperty(
            description = "",category = PropertyCategory.APPEARANCE)
    public int OuterCircleColor() {
        return outerCircleColor;
    }

    @DesignerProperty(defaultValue = "&HFF0000FF", editorType = "color")
    @SimpleProperty(
            description = "Specify a color for the outer circle")
    public void OuterCircleColor(int outerCircleColor) {
        this.outerCircleColor = outerCircleColor;
    }

    @SimpleProperty(
            description = "",category = PropertyCategory.APPEARANCE)
    public float OuterCircleAlpha() {
        return outerCircleAlpha;
    }

    /**
     * Stored as given with no range check; the value is passed to outerCircleAlpha on the next
     * show.
     */
    @DesignerProperty(defaultValue = "0.96", editorType = "non_negative_float")
    @SimpleProperty(
            description = "Specify the alpha amount for the outer circle")
    public void OuterCircleAlpha(float outerCircleAlpha) {
        this.outerCircleAlpha = outerCircleAlpha;
    }

    @SimpleProperty(
            description = "",category = PropertyCategory.APPEARANCE)
    public int TargetCircleColor() {
        return targetCircleColor;
    }

    @DesignerProperty(defaultValue = "&HFFFFFFFF", editorType = "color")
    @SimpleProperty(
            description = "Specify a color for the target circle")
    public void TargetCircleColor(int targetCircleColor) {
        this.targetCircleColor = targetCircleColor;
    }

    @SimpleProperty(
            description = "Specify the size of the title text",category = PropertyCategory.APPEARANCE)
    public int TitleTextSize() {
        return titleTextSize;
    }

    @DesignerProperty(defaultValue = "20", editorType = "non_negative_integer")
    @SimpleProperty(
            description = "Specify the size of the title text")
    public void TitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    @SimpleProperty(
            description = "Specify the color of the title text",category = PropertyCategory.APPEARANCE)
    public int TitleTextColor() {
        return titleTextColor;
    }

    @DesignerProperty(defaultValue = "&HFFFFFFFF", editorType = "color")
    @SimpleProperty(
            description = "Specify the color of the title text")
    public void TitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    @SimpleProperty(
            description = "Specify the size of the description text",category = PropertyCategory.APPEARANCE)
    public int DescriptionTextSize() {
        return descriptionTextSize;
    }

    @DesignerProperty(defaultValue = "16", editorType = "non_negative_integer")
    @SimpleProperty(
            description = "Specify the size of the description text")
    public void DescriptionTextSize(int descriptionTextSize) {
        this.descriptionTextSize = descriptionTextSize;
    }

    @SimpleProperty(
            description = "Specify the color of the description text",category = PropertyCategory.APPEARANCE)
    public int DescriptionTextColor() {
        return descriptionTextColor;
    }

    @DesignerProperty(defaultValue = "&HFF000000", editorType = "color")
    @SimpleProperty(
            description = "Specify the color of the description text")
    public void DescriptionTextColor(int descriptionTextColor) {
        this.descriptionTextColor = descriptionTextColor;
    }

    @SimpleProperty(
            description = "",category = PropertyCategory.APPEARANCE)
    public int DimColor() {
        return dimColor;
    }

    @DesignerProperty(defaultValue = "&H00FFFFFF", editorType = "color")
    @SimpleProperty(
            description = "If set, will dim behind the view with 30% opacity of the given color")
    public void DimColor(int dimColor) {
        this.dimColor = dimColor;
    }

    @SimpleProperty(
            description = "",category = PropertyCategory.APPEARANCE)
    public boolean DrawShadow() {
        return drawShadow;
    }

    @DesignerProperty(defaultValue = "True", editorType = "boolean")
    @SimpleProperty(
            description = "If set, will dim behind the view with 30% opacity of the given color")
    public void DrawShadow(boolean drawShadow) {
        this.drawShadow = drawShadow;
    }

    @SimpleProperty(
            description = "",category = PropertyCategory.APPEARANCE)
    public boolean TintTarget() {
        return tint;
    }

    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    @SimpleProperty(
            description = "Whether to tint the target view's color")
    public void TintTarget(boolean tint) {
        this.tint = tint;
    }

    @SimpleProperty(
            description = "Specify whether the target is transparent (displays the content" +
                    " underneath)",category = PropertyCategory.APPEARANCE)
    public boolean TransparentTarget() {
        return istransparent;
    }

    @DesignerProperty(defaultValue = "True", editorType = "boolean")
    @SimpleProperty(
            description = "Specify whether the target is transparent (displays the content" +
                    " underneath)")
    public void TransparentTarget(boolean istransparent) {
        this.istransparent = istransparent;
    }

    @SimpleProperty(
            description = " Specify the target radius (in dp)",category = PropertyCategory.APPEARANCE)
    public int TargetRadius() {
        return targetRadius;
    }

    /**
     * Unlike the AnyWhere paddings, this value is passed to targetRadius without any dp-to-pixel
     * conversion.
     */
    @DesignerProperty(defaultValue = "60", editorType = "non_negative_integer")
    @SimpleProperty(
            description = " Specify the target radius (in dp)")
    public void TargetRadius(int targetRadius) {
        this.targetRadius = targetRadius;
    }

    @SimpleProperty(
            description = "",category = PropertyCategory.APPEARANCE)
    public String ExtraIcon() {
        return extraIcon;
    }

    @DesignerProperty(defaultValue = "", editorType = "asset")
    @SimpleProperty(
            description = " Specify a custom image as the target")
    public void ExtraIcon(String extraIcon) {
        // Not resolved until the next show, so an invalid asset name only leads to a missing icon,
        // not an error.
        this.extraIcon = extraIcon;
    }

    /**
     * Multiplies by the display density and adds 0.5 before the int cast, so the result is rounded
     * rather than truncated; for example, 5 dp at a density of 1.5 gives 7.5 + 0.5 = 8 px.
     */
    private int convertDpToPixel(int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    @SimpleProperty
    @DesignerProperty(defaultValue = "", editorType = "asset")
    public void FontTypefaceCustom(String fontFileName) {
        // A null or empty name leaves the current typeface and file name unchanged.
        if (fontFileName == null || TextUtils.isEmpty(fontFileName)) {
            return;
        }
        try {
            // The name is resolved through MediaUtil, so it refers to a file the form's media
            // system can locate.
            textTypeface = Typeface.createFromFile
                    (MediaUtil.getMediaFile(container.$form(), fontFileName));
        } catch (IOException e) {
            // On failure, textTypeface and typefaceFileName keep their previous values; the error
            // is only logged.
            Log.e(LOG_TAG, "Unable to load your font: " + fontFileName);
            return;
        }
        // The stored name is updated only when a typeface was created, so the getter reports the
        // font that is actually in use.
        if (textTypeface != null) {
            typefaceFileName = fontFileName;
        }
    }

    /**
     * Returns null until a font file has loaded successfully.
     */
    @SimpleProperty(
            description = "The name of current typeface file name that is used",category = PropertyCategory.APPEARANCE)
    public String FontTypefaceCustom() {
        return typefaceFileName;
    }
}

/*
 * Exercises the Showcase component by showing tap targets over a YouTube_Player view or over a
 * free rectangle. Each resulting TapTargetView is read out of the window's decor view, and its
 * private fields are read through ReflectionHelpers. shown() also asserts that no event came out
 * while the showcase appeared, so any TargetClick or TargetCancel must come from the taps that
 * tap() dispatches. The checks cover how properties pass through, the target bounds, HTML titles,
 * the cancel rule, dismissing the newest showcase and the fallbacks for unreadable files.
 */
package com.google.appinventor.components.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.getkeepsafe.taptargetview.TapTargetView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class ShowcaseTest extends ScreenTest {
    /**
     * This file must exist and be readable, since a font that cannot be read leaves the earlier
     * typeface in place.
     */
    private static final String FONT = "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf";

    private final Showcase showcase = new Showcase(form);
    private final YouTube_Player player = new YouTube_Player(form);

    {
        // Field initializers run before this block, so showcase already exists; only its two
        // events are recorded.
        on(showcase, "TargetClick", "TargetCancel");
    }

    /** The showcases on the screen, the newest last; no event came meanwhile. */
    private List<TapTargetView> shown() {
        assertEquals(List.of(), idle());
        List<TapTargetView> views = new ArrayList<>();
        // The showcases sit as direct children of the decor view, in the order they were added.
        ViewGroup decor = (ViewGroup) form.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof TapTargetView) {
                views.add((TapTargetView) decor.getChildAt(i));
            }
        }
        return views;
    }

    private static <T> T target(TapTargetView view, String field) {
        // The view keeps its TapTarget in a private field named target, and this reads one field
        // of that object.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(view, "target"), field);
    }

    private List<String> tap(View view, int x, int y) {
        // A down and an up at one point make a full tap; the events it raises are returned.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        return idle();
    }

    private List<String> tapTarget(TapTargetView view) {
        // targetBounds is the rectangle the showcase circles, so its centre is on the target.
        Rect bounds = ReflectionHelpers.getField(view, "targetBounds");
        return tap(view, bounds.centerX(), bounds.centerY());
    }

    @Test
    public void showcaseOverAComponentReportsATapOnTheTarget() throws Exception {
        File icon = File.createTempFile("icon", ".png");
        // A 24x24 PNG, so the icon's bitmap width can be checked below.
        ImageIO.write(new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB), "png", icon);
        showcase.ExtraIcon(icon.getPath());
        showcase.FontTypefaceCustom(FONT);
        showcase.OuterCircleColor(Component.COLOR_BLACK);
        showcase.OuterCircleAlpha(0.5f);
        showcase.TargetRadius(40);
        showcase.DrawShadow(false);
        showcase.CreateShowcase(player, "Title", "Content", true, 7);
        TapTargetView view = shown().get(0);
        assertEquals(FONT, showcase.FontTypefaceCustom());
        assertNotSame(Typeface.SANS_SERIF, target(view, "titleTypeface"));
        assertEquals(24, ((BitmapDrawable) target(view, "icon")).getBitmap().getWidth());
        assertEquals(40, (int) target(view, "targetRadius"));
        assertEquals(0.5f, target(view, "outerCircleAlpha"), 0);
        int[] place = new int[2];
        player.getView().getLocationInWindow(place);
        Rect bounds = ReflectionHelpers.getField(view, "targetBounds");
        // The target is the player view's rectangle in window coordinates.
        assertEquals(new Rect(place[0], place[1], place[0] + player.getView().getWidth(),
                place[1] + player.getView().getHeight()), bounds);
        assertEquals(List.of("TargetClick [7]"), tapTarget(view));
        // A tap on the target also removes the showcase.
        assertEquals(List.of(), shown());
    }

    @Test
    public void cancelableShowcaseReportsATapOutside() {
        showcase.CreateShowcase(player, "Title", "Content", true, 4);
        TapTargetView view = shown().get(0);
        // The bottom-right pixel lies outside the target, so a cancelable showcase cancels with
        // its id 4 and closes.
        assertEquals(List.of("TargetCancel [4]"), tap(view, view.getWidth() - 1, view.getHeight() - 1));
        assertEquals(List.of(), shown());
        showcase.CreateShowcase(player, "Title", "Content", false, 5);
        view = shown().get(0);
        // A showcase made with false ignores the same tap and stays on the screen.
        assertEquals(List.of(), tap(view, view.getWidth() - 1, view.getHeight() - 1));
        assertEquals(List.of(view), shown());
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void showcaseAnywhereCoversTheRectangleInPixelsWithHtmlText() {
        showcase.AnyWhere(101, 51, "<b>Bold</b> title", "Content", true, 3);
        TapTargetView view = shown().get(0);
        // hdpi has density 1.5, so AnyWhere's 101 by 51 becomes 151.5 by 76.5 pixels, rounded to
        // 152 by 77 from the top-left corner.
        assertEquals(new Rect(0, 0, 152, 77), ReflectionHelpers.getField(view, "targetBounds"));
        Spanned title = target(view, "title");
        // The title is parsed as HTML: the tags drop out and "Bold" becomes a bold span over
        // characters 0 to 4.
        assertEquals("Bold title", title.toString());
        StyleSpan bold = title.getSpans(0, title.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        assertEquals(0, title.getSpanStart(bold));
        assertEquals(4, title.getSpanEnd(bold));
        assertEquals(List.of("TargetClick [3]"), tapTarget(view));
    }

    @Test
    public void dismissShowcaseClosesTheLastOne() {
        // Dismissing with nothing shown raises nothing, as shown() checks below.
        showcase.DismissShowcase();
        showcase.CreateShowcase(player, "First", "Content", true, 1);
        showcase.AnyWhere(50, 50, "Second", "Content", true, 2);
        List<TapTargetView> views = shown();
        assertEquals(2, views.size());
        showcase.DismissShowcase();
        // Only the newest one, from AnyWhere, is removed.
        assertEquals(List.of(views.get(0)), shown());
    }

    @Test
    public void unreadableIconAndFontLeaveTheDefaults() {
        showcase.FontTypefaceCustom(FONT);
        // Neither a missing file nor an empty path replaces the font set before.
        showcase.FontTypefaceCustom("missing.ttf");
        showcase.FontTypefaceCustom("");
        assertEquals(FONT, showcase.FontTypefaceCustom());
        showcase.ExtraIcon("missing.png");
        showcase.CreateShowcase(player, "Title", "Content", true, 1);
        showcase.ExtraIcon("");
        showcase.AnyWhere(50, 50, "Title", "Content", true, 2);
        List<TapTargetView> views = shown();
        assertEquals(2, views.size());
        // The showcase made after ExtraIcon("") has no icon at all.
        assertNull(target(views.get(1), "icon"));
    }
}

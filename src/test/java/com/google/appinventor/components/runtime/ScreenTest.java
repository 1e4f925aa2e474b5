package com.google.appinventor.components.runtime;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A started screen that records the events of its components as "Name" or "Name [args]". */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    /**
     * JUnit makes a new instance per test, so each test gets a fresh, started Form.
     */
    protected final ActivityController<Form> screen = Robolectric.buildActivity(Form.class).setup();
    protected final Form form = screen.get();
    protected final List<String> events = new ArrayList<>();

    /** Registers a recording handler for each event name, as the blocks do. */
    protected void on(Component component, String... eventNames) {
        for (String name : eventNames) {
            form.registerEvent(component, name,
                    args -> events.add(args.length == 0 ? name : name + " " + Arrays.toString(args)));
        }
    }

    /** Runs what waits on the main looper for a second (animations too), and returns the events recorded so far, then forgets them. */
    protected List<String> idle() {
        // Events arrive from posted tasks, so they are seen only after this runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> seen = new ArrayList<>(events);
        // Cleared so each call returns only what came since the previous one.
        events.clear();
        return seen;
    }

    /** Whether a visible view under root shows this text. */
    protected static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matches by substring, ignoring case.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}

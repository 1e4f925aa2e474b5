// Stand-in for the component runtime that hosts these components (served by no registry).
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A screen: its content is a vertical LinearLayout that holds the views of its visible components.
 * It forwards its own pause, resume and destroy to the components that register for them, and
 * keeps the event handlers that the screen's blocks register, by component and event name.
 */
public class Form extends Activity implements ComponentContainer {
    /** A block that handles one event of one component. */
    public interface EventHandler {
        void handle(Object... args);
    }

    private LinearLayout layout;
    private final List<OnDestroyListener> onDestroyListeners = new ArrayList<>();
    private final List<OnResumeListener> onResumeListeners = new ArrayList<>();
    private final List<OnPauseListener> onPauseListeners = new ArrayList<>();
    private final Map<List<Object>, EventHandler> eventHandlers = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        setContentView(layout);
    }

    @Override
    public Form $form() {
        return this;
    }

    @Override
    public Activity $context() {
        return this;
    }

    @Override
    public void $add(AndroidViewComponent component) {
        layout.addView(component.getView());
    }

    public void registerForOnDestroy(OnDestroyListener listener) {
        onDestroyListeners.add(listener);
    }

    public void registerForOnResume(OnResumeListener listener) {
        onResumeListeners.add(listener);
    }

    public void registerForOnPause(OnPauseListener listener) {
        onPauseListeners.add(listener);
    }

    /** Registers the block for the event that the component raises under eventName. */
    public void registerEvent(Component component, String eventName, EventHandler handler) {
        eventHandlers.put(Arrays.asList(component, eventName), handler);
    }

    boolean dispatchEvent(Component component, String eventName, Object[] args) {
        EventHandler handler = eventHandlers.get(Arrays.asList(component, eventName));
        if (handler == null) {
            return false;
        }
        handler.handle(args);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (OnResumeListener listener : onResumeListeners) {
            listener.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (OnPauseListener listener : onPauseListeners) {
            listener.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (OnDestroyListener listener : onDestroyListeners) {
            listener.onDestroy();
        }
    }
}

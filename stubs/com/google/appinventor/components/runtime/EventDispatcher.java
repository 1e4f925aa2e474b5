// Stand-in for the component runtime that hosts these components (served by no registry).
package com.google.appinventor.components.runtime;

public final class EventDispatcher {
    private EventDispatcher() {
    }

    /** Runs the handler that the component's Form holds for this event name; false when there is none. */
    public static boolean dispatchEvent(Component component, String eventName, Object... args) {
        return component.$form().dispatchEvent(component, eventName, args);
    }
}

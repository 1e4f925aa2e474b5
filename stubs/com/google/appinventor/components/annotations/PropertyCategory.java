// Stand-in for the component runtime that hosts these components (served by no registry).
package com.google.appinventor.components.annotations;

public enum PropertyCategory {
    BEHAVIOR, APPEARANCE
}

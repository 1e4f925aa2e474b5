// Stand-in for the component runtime that hosts these components (served by no registry).
package com.google.appinventor.components.common;

public enum ComponentCategory {
    MONETIZATION, USERINTERFACE, GOOGLE
}

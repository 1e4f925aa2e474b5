// Stand-in for the component runtime that hosts these components (served by no registry).
package com.google.appinventor.components.annotations;

public @interface DesignerComponent {
    int version();

    String description() default "";

    com.google.appinventor.components.common.ComponentCategory category();

    boolean nonVisible() default false;

    String iconName() default "";
}

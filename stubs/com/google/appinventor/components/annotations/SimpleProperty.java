// Stand-in for the component runtime that hosts these components (served by no registry).
package com.google.appinventor.components.annotations;

public @interface SimpleProperty {
    String description() default "";

    PropertyCategory category() default PropertyCategory.BEHAVIOR;

    boolean userVisible() default true;
}

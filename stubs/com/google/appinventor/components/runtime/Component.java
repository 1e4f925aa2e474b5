// Stand-in for the component runtime that hosts these components (served by no registry).
package com.google.appinventor.components.runtime;

/** What every component has: the designer colour defaults and the Form it lives on. */
public interface Component {
    int COLOR_BLACK = 0xFF000000;
    int COLOR_WHITE = 0xFFFFFFFF;
    int COLOR_BLUE = 0xFF0000FF;

    Form $form();
}

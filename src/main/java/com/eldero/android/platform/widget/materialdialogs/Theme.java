/*
 * Lists the colour schemes a dialog builder accepts; only one exists.
 */
package com.eldero.android.platform.widget.materialdialogs;

/** Colour scheme of a {@link MaterialDialog}. */
public enum Theme {
    LIGHT
}

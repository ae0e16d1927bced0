/*
 * Maps a second theme enum onto Theme by matching constant names.
 */
package com.eldero.android.platform.widget.materialdialogs;

/** The second name callers use for {@link Theme}; Builder.theme maps it onto Theme. */
public enum DialogTheme {
    LIGHT;

    Theme toTheme() {
        return Theme.valueOf(name());
    }
}

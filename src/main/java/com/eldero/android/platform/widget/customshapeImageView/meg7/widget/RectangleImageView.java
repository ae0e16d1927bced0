/*
 * Adds only a constructor to ImageView, so it draws exactly as an ImageView does and is built from
 * XML attributes only.
 */
package com.eldero.android.platform.widget.customshapeImageView.meg7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image view of rectangular shape: a plain ImageView. */
public class RectangleImageView extends ImageView {
    public RectangleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

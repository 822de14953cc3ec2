package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Holds a label, an icon and a custom layout resource.
 */
public final class TabItem extends View {
    /**
     * Plain public fields; this view never reads or draws them itself.
     */
    public CharSequence text;
    public Drawable icon;
    public int customLayout;

    public TabItem(Context context) {
        super(context);
    }
}

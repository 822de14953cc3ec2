// Stand-in for the angads25 toggle library (not served in a form that fits).
package com.github.angads25.toggle.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.angads25.toggle.interfaces.OnToggledListener;

/**
 * A view with an on and an off state. A tap flips it and tells the listener; setOn changes the
 * state without telling it.
 */
public abstract class ToggleableView extends View {
    protected boolean isOn;
    protected OnToggledListener onToggledListener;

    public ToggleableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isOn() {
        return isOn;
    }

    public void setOn(boolean on) {
        isOn = on;
        invalidate();
    }

    public void setOnToggledListener(OnToggledListener onToggledListener) {
        this.onToggledListener = onToggledListener;
    }

    @Override
    public boolean performClick() {
        setOn(!isOn);
        if (onToggledListener != null) onToggledListener.onSwitched(this, isOn);
        return super.performClick();
    }
}

// Stand-in for AHBottomNavigation (only served on the old support library, not androidx).
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom bar with one tab per item, each showing its icon over its title. A tap asks the
 * listener and, when it agrees, makes that tab current; the current tab shows in its item's
 * colour, the others in grey.
 */
public final class AHBottomNavigation extends LinearLayout {
    private static final int INACTIVE_COLOR = Color.GRAY;

    private final List<AHBottomNavigationItem> items = new ArrayList<>();
    private OnTabSelectedListener listener;
    private int currentItem = 0;

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addItems(List<AHBottomNavigationItem> newItems) {
        for (AHBottomNavigationItem item : newItems) {
            final int position = items.size();
            items.add(item);
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(item.drawableRes);
            TextView title = new TextView(getContext());
            title.setText(item.titleRes);
            title.setGravity(Gravity.CENTER);
            tab.addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1f));
            tab.addView(title);
            tab.setOnClickListener(v -> {
                if (listener == null || listener.onTabSelected(position)) setCurrentItem(position);
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        setCurrentItem(currentItem);
    }

    /**
     * Unlike AHBottomNavigation, whose setCurrentItem also calls the tab-selected listener by
     * default, this stub only recolours the tabs; the listener is asked only on a tap.
     */
    public void setCurrentItem(int position) {
        currentItem = position;
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            int color = i == position ? ContextCompat.getColor(getContext(), items.get(i).colorRes) : INACTIVE_COLOR;
            tab.setSelected(i == position);
            ((ImageView) tab.getChildAt(0)).setImageTintList(ColorStateList.valueOf(color));
            ((TextView) tab.getChildAt(1)).setTextColor(color);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTabSelectedListener {
        /**
         * The library's callback also receives whether the tab was already selected; this stub
         * passes only the position.
         */
        boolean onTabSelected(int position);
    }
}

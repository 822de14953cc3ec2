/*
 * Dialog that walks through the tutorial pages in a ViewPager with a dots indicator and one
 * button. onViewCreated gives the pager a TutorialPagerAdapter, registers the page listener, links
 * the indicator and wires the button. onDestroyView unregisters the listener. The button moves
 * forward one page and dismisses the dialog from the page at index 2, while the listener switches
 * the button's label. onStart sizes the window to the display, capped by dimension resources, and
 * clears its background.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.tutorial;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.R;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.ViewIds;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.HashMap;

public final class TutorialDialogFragment extends DialogFragment {
    /**
     * Shares the lookup and null-caching behaviour of findCachedViewById, and is emptied in
     * onDestroyView after the superclass call.
     */
    private HashMap viewCache;

    /**
     * Kept in a field so the same instance added in onViewCreated can be removed in onDestroyView.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public final void onPageSelected(int position) {
            AppCompatTextView button;
            int textRes;
            // the last page shows "done" instead of "next"
            if (position != 2) {
                button = (AppCompatTextView) TutorialDialogFragment.this.findCachedViewById(ViewIds.btn_done);
                textRes = R.string.next;
            } else {
                button = (AppCompatTextView) TutorialDialogFragment.this.findCachedViewById(ViewIds.btn_done);
                textRes = R.string.done;
            }
            button.setText(textRes);
        }

        @Override
        public final void onPageScrolled(int position, float offset, int offsetPixels) {
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Same lookup cache as the list screen: null results are stored too and getView() without a root
     * returns null.
     */
    public final View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View root = getView();
        if (root == null) {
            return null;
        }
        view = root.findViewById(id);
        this.viewCache.put(Integer.valueOf(id), view);
        return view;
    }

    /**
     * The listener is removed while the pager is still reachable, before super.onDestroyView() and clearing
     * the cache.
     */
    @Override
    public final void onDestroyView() {
        ((ViewPager) findCachedViewById(ViewIds.view_pager)).removeOnPageChangeListener(this.pageChangeListener);
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        return layoutInflater.inflate(R.layout.dialog_tutorial, viewGroup, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager windowManager = window.getWindowManager();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        int width = point.x;
        int height = point.y;
        int maxWidth = getResources().getDimensionPixelSize(R.dimen.t_dialog_max_width);
        // The height cap is the maximum-height dimension minus the dialog margin. For a 1080x1920
        // display with a max width of 600, a max height of 800 and a margin of 40, the window
        // becomes 600x760.
        int maxHeight = getResources().getDimensionPixelSize(R.dimen.t_dialog_max_height) - getResources().getDimensionPixelSize(R.dimen.margin_dialog);
        Dialog dialog2 = getDialog();
        Window window2 = dialog2.getWindow();
        // Each side takes the smaller of the display size and its cap, so small screens get the
        // full display size.
        window2.setLayout(Math.min(width, maxWidth), Math.min(height, maxHeight));
        dialog2 = getDialog();
        window2 = dialog2.getWindow();
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        window2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // This runs after onCreateView has returned the view, so getView() is set and the cached
        // lookups find the pager.
        ViewPager viewPager = (ViewPager) findCachedViewById(ViewIds.view_pager);
        Context context = getContext();
        viewPager.setAdapter(new TutorialPagerAdapter(context));
        ((ViewPager) findCachedViewById(ViewIds.view_pager)).addOnPageChangeListener(this.pageChangeListener);
        ((DotsIndicator) findCachedViewById(ViewIds.dots_indicator)).setViewPager((ViewPager) findCachedViewById(ViewIds.view_pager));
        ((AppCompatTextView) findCachedViewById(ViewIds.btn_done)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ViewPager pager = (ViewPager) TutorialDialogFragment.this.findCachedViewById(ViewIds.view_pager);
                // At or past the last index the dialog closes instead of moving forward.
                if (pager.getCurrentItem() >= 2) {
                    TutorialDialogFragment.this.dismiss();
                    return;
                }
                ViewPager pager1 = (ViewPager) TutorialDialogFragment.this.findCachedViewById(ViewIds.view_pager);
                ViewPager pager2 = (ViewPager) TutorialDialogFragment.this.findCachedViewById(ViewIds.view_pager);
                // Moving to the next page makes ViewPager call onPageSelected, which relabels the
                // button. The click handler therefore never sets the text itself.
                pager1.setCurrentItem(pager2.getCurrentItem() + 1);
            }
        });
    }
}

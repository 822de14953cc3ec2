/*
 * Pager adapter for the tutorial pages, each of which pairs an asset image path with a title
 * string resource. instantiateItem inflates a page, sets its title, loads its image from the app
 * assets with Glide, adds the page to the container and returns the view itself as the page key.
 * isViewFromObject compares by identity, and destroyItem removes that same view.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.tutorial;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.R;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.glide.GlideRequests;

public final class TutorialPagerAdapter extends PagerAdapter {
    /**
     * Used for Glide requests only; pages are inflated with the container's context.
     */
    Context context;
    private static final TutorialPage[] pages = new TutorialPage[]{new TutorialPage("image/t1.lock", R.string.tutorial_1), new TutorialPage("image/t2.lock", R.string.tutorial_2), new TutorialPage("image/t3.lock", R.string.tutorial_3)};

    static final class TutorialPage {
        final int titleRes;
        final String assetPath;

        private TutorialPage(String assetPath, int titleRes) {
            this.titleRes = titleRes;
            this.assetPath = assetPath;
        }
    }


    TutorialPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getCount() {
        return pages.length;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        final View page = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_tutorial, viewGroup, false);
        // Gives the content area an opaque white background.
        page.findViewById(R.id.layout_content).setBackgroundColor(Color.WHITE);
        ((TextView) page.findViewById(R.id.tv_title)).setText(pages[position].titleRes);
        ((GlideRequests) Glide.with(context)).loadDrawable("file:///android_asset/" + pages[position].assetPath).into((ImageView) page.findViewById(R.id.iv_tutorial));
        viewGroup.addView(page);
        return page;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        viewGroup.removeView((View) obj);
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}

/*
 * Pager adapter over three page fragments created in the constructor: the image list, the artwork
 * list and the settings page. The order of creation gives them pager positions 0, 1 and 2.
 * getCount and getItem read that list, and setPrimaryItem records the page the pager reports as
 * current before it delegates to the superclass.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.main;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.base.BaseFragment;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.artwork.MyArtworkFragment;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.levels.ImageListFragment;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.setting.SettingFragment;

import java.util.ArrayList;

public final class MainPagerAdapter extends FragmentPagerAdapter {
    private BaseFragment currentFragment;
    /**
     * Position in this list equals pager position, so reordering the adds reorders the tabs.
     */
    private final ArrayList<BaseFragment> fragments;

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragments = new ArrayList();
        this.fragments.clear();
        this.fragments.add(new ImageListFragment());
        this.fragments.add(new MyArtworkFragment());
        this.fragments.add(new SettingFragment());
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The field is reassigned only when the pager reports a different object, and the
        // superclass is still called on every pass.
        if (this.currentFragment != object) {
            this.currentFragment = (BaseFragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    @Override
    public final Fragment getItem(int position) {
        // Throws for an index outside 0..2, which getCount() prevents by reporting the list size.
        return this.fragments.get(position);
    }
}

/*
 * Shows ImageRepository's image entries in a grid whose column count is the screen width divided
 * by an item-width dimension. setupContent builds a LevelAdapter, fills its items list from
 * ImageRepository.getImageEntries(), and starts a fresh image load when the repository reports
 * ready. The selected path survives recreation through the "last_path" bundle key: onCreate
 * restores it, onSaveInstanceState writes it, and onResume hands it to
 * ImageRepository.saveProgress before clearing it. FilePath events from EventBus go to the
 * adapter's notifyItemByPath on the main thread. onDestroyView detaches the adapter and drops the
 * cached views.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.levels;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.R;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.ViewIds;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.base.ScreenConfig;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.data.FilePath;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.loader.ImageRepository;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.model.ImageEntry;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.ItemListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class ImageListFragment extends ItemListFragment {
    public static final Companion Companion = new Companion();
    /**
     * Created lazily by findCachedView and emptied by clearViewCache, so a rebuilt view never sees
     * views from an earlier one.
     */
    private HashMap viewCache;

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Caches lookups by id, including null results, so a missing view is looked up once until the
     * cache is cleared; returns null while getView() has no root view.
     */
    @Override
    public final View findCachedView(int id) {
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

    @Override
    public final void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Runs on the main thread because the EventBus event touches the adapter. It does nothing once
     * onDestroyView has set itemListener to null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onUpdateImage(FilePath filePath) {
        LevelAdapter levelAdapter = this.itemListener;
        if (levelAdapter != null) {
            levelAdapter.notifyItemByPath(filePath.path);
        }
    }

    @Override
    public final ScreenConfig createConfig() {
        // The first function supplies the layout id and the second always answers true.
        return new ScreenConfig(LayoutIdProvider.INSTANCE, AlwaysTrueProvider.INSTANCE);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String lastPath;
        // A missing bundle, or a bundle without the key, both leave the selection as the empty
        // string.
        if (bundle == null || (lastPath = bundle.getString("last_path", "")) == null) {
            lastPath = "";
        }
        setSelectedItem(lastPath);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The path kept from onCreate or the last click is saved before the selection is reset to
        // "". Swapping these two lines would pass an empty path to saveProgress. Clicks are
        // enabled again after returning to this screen.
        ImageRepository.saveProgress(this.selectedItem);
        setSelectedItem("");
        this.clickEnabled = true;
    }

    @Override
    public final void setupContent() {
        super.setupContent();
        Resources resources = getResources();
        int itemWidth = resources.getDimensionPixelSize(R.dimen.medium_item_width);
        Resources system = Resources.getSystem();
        int widthPixels = system.getDisplayMetrics().widthPixels;
        // The cast result is used without a null check, so rv_images must exist in the layout by
        // the time setupContent runs.
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.rv_images);
        // Integer division drops the remainder: a 1080 px wide screen with 320 px items gives 1080
        // / 320 = 3 columns.
        int spanCount = widthPixels / itemWidth;
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        this.itemListener = new LevelAdapter(this);
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(ViewIds.rv_images);
        recyclerView2.setAdapter(this.itemListener);
        // The entry list is read before the ready check, so a reload started below does not change
        // which entries are added here.
        List<ImageEntry> imageEntries = ImageRepository.getImageEntries();
        // When the repository is ready, its loaded state is reset and images are loaded again with
        // this fragment's context.
        if (ImageRepository.isReady()) {
            ImageRepository.resetLoaded();
            Log.d("buggd", "levl1 loadimage");
            Context context = getContext();
            ImageRepository.loadImages(context);
        }
        Iterable<ImageEntry> iterable = imageEntries;
        int i = 0;
        // Entries are appended one by one without notifying; the single notifyDataSetChanged() call afterwards
        // refreshes the grid once.
        for (Object next : iterable) {
            int i2 = i + 1;
            // index overflow guard
            if (i < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
            }
            ImageEntry imageEntry = (ImageEntry) next;
            LevelAdapter levelAdapter = this.itemListener;
            if (levelAdapter != null) {
                // The adapter's own items list is filled directly, with a null guard on both the
                // adapter and the list.
                ArrayList<ImageEntry> items = levelAdapter.items;
                if (items != null) {
                    items.add(imageEntry);
                }
            }
            i = i2;
        }
        LevelAdapter levelAdapter2 = this.itemListener;
        if (levelAdapter2 != null) {
            levelAdapter2.notifyDataSetChanged();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Stores the selection under the same key that onCreate(Bundle) reads back.
        bundle.putString("last_path", this.selectedItem);
    }

    @Override
    public final void onDestroyView() {
        LevelAdapter levelAdapter = this.itemListener;
        if (levelAdapter != null) {
            // Clearing the adapter's listener, then detaching it from the RecyclerView, stops an
            // adapter that outlives the view from calling back into this fragment.
            levelAdapter.listener = null;
        }
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.rv_images);
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        this.itemListener = null;
        super.onDestroyView();
        // Cache is cleared after super.onDestroyView() because the cached views belong to the destroyed view.
        clearViewCache();
    }
}

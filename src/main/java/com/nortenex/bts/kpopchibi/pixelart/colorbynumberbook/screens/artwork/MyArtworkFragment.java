/*
 * Lists the user's started artworks in a grid and keeps that list current. After
 * ItemListFragment's own setup, setupContent sizes a GridLayoutManager from the screen width,
 * attaches a fresh LevelAdapter and fills it with every ImageEntry whose completion is non-zero,
 * switching between the grid and the empty text. EventBus handlers on the main thread rebuild the
 * list on NewArtworkEvent and refresh one row on FilePath. The selected item path is kept in the
 * saved-state bundle under "last_path" and handed to ImageRepository.saveProgress on resume. Views
 * come from an id cache that onDestroyView clears.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.artwork;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.R;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.ViewIds;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.base.ScreenConfig;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.data.FilePath;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.events.NewArtworkEvent;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.model.ImageEntry;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.loader.ImageRepository;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.ItemListFragment;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.levels.LevelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class MyArtworkFragment extends ItemListFragment {
   /**
    * Maps boxed view ids to the views found for them; findCachedView creates it lazily and
    * clearViewCache empties it.
    */
   private HashMap viewCache;
   public static final MyArtworkFragment.Companion Companion = new MyArtworkFragment.Companion((byte)0);

   @Override
   public final ScreenConfig createConfig() {
      // Pairs the layout provider for fragment_my_artwork with TrueProvider, whose function
      // returns true on every call.
      return new ScreenConfig((kotlin.jvm.functions.Function0)ArtworkLayoutProvider.INSTANCE, (kotlin.jvm.functions.Function0)TrueProvider.INSTANCE);
   }

   @Override
   public final void onCreate(Bundle savedState) {
      super.onCreate(savedState);
      String lastPath;
      // A first start has no bundle, and a bundle without the key yields the "" default, so both
      // cases end as an empty selection.
      if(savedState != null) {
         lastPath = savedState.getString("last_path", "");
      } else {
         lastPath = null;
      }

      if(lastPath == null) {
         lastPath = "";
      }

      this.setSelectedItem(lastPath);
   }

   @Override
   public final void setupContent() {
      super.setupContent();
      // Without a context the grid is left untouched; the later null checks on getContext() repeat this
      // guard.
      if(this.getContext() == null) {
         return;
      }
      int itemWidth = this.getResources().getDimensionPixelSize(R.dimen.medium_item_width);
      Resources system = Resources.getSystem();
      Intrinsics.checkExpressionValueIsNotNull(system, "Resources.getSystem()");
      int screenWidth = system.getDisplayMetrics().widthPixels;
      RecyclerView recyclerView = (RecyclerView)this.findCachedView(ViewIds.rv_images);
      Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rv_images");
      if(this.getContext() == null) {
         Intrinsics.throwNpe();
      }

      // Integer division sets the column count, e.g. a 1080 px screen over 320 px items gives 3
      // columns; the width comes from the system display metrics, not the fragment's own
      // resources.
      int spanCount = screenWidth / itemWidth;
      recyclerView.setLayoutManager((RecyclerView.LayoutManager)(new GridLayoutManager(this.getContext(), spanCount)));
      // A new adapter is built on each call, so its list starts empty before the loop below
      // appends to it.
      this.itemListener = new LevelAdapter((ItemListFragment)this);
      recyclerView = (RecyclerView)this.findCachedView(ViewIds.rv_images);
      Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rv_images");
      recyclerView.setAdapter((RecyclerView.Adapter)this.itemListener);
      List entries = ImageRepository.getImageEntries();
      int hasArtwork = 0;
      // Only when the repository reports ready is its loaded state reset and loadImages run with
      // this fragment's context; the entries list was taken before this call.
      if(ImageRepository.isReady()) {
         ImageRepository.resetLoaded();
         Log.d("buggd", "userwork loadimage");
         Context context = this.getContext();
         if(context == null) {
            Intrinsics.throwNpe();
         }

         Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
         ImageRepository.loadImages(context);
      }

      // The index serves only the overflow guard: it turns negative only after wrapping past
      // Integer.MAX_VALUE entries, which then throws.
      int index = 0;

      // Only artworks that have been started are listed
      for(Iterator iterator = entries.iterator(); iterator.hasNext(); ++index) {
         Object item = iterator.next();
         if(index < 0) {
            kotlin.collections.CollectionsKt.throwIndexOverflow();
         }

         ImageEntry entry = (ImageEntry)item;
         if(entry.completion != 0) {
            LevelAdapter adapter = this.itemListener;
            if(adapter != null) {
               ArrayList items = adapter.items;
               if(items != null) {
                  items.add(entry);
               }
            }

            // Set for any started entry even when there is no adapter, so the choice of empty view
            // rests on the data alone.
            hasArtwork = 1;
         }
      }

      // At least one started entry shows the grid and hides the empty text; none shows the empty
      // text and hides the grid.
      if(hasArtwork != 0) {
         TextView emptyView = (TextView)this.findCachedView(ViewIds.layout_empty);
         Intrinsics.checkExpressionValueIsNotNull(emptyView, "layout_empty");
         emptyView.setVisibility(View.GONE);
         RecyclerView imagesView = (RecyclerView)this.findCachedView(ViewIds.rv_images);
         Intrinsics.checkExpressionValueIsNotNull(imagesView, "rv_images");
         imagesView.setVisibility(View.VISIBLE);
      } else {
         TextView emptyView = (TextView)this.findCachedView(ViewIds.layout_empty);
         Intrinsics.checkExpressionValueIsNotNull(emptyView, "layout_empty");
         emptyView.setVisibility(View.VISIBLE);
         RecyclerView imagesView = (RecyclerView)this.findCachedView(ViewIds.rv_images);
         Intrinsics.checkExpressionValueIsNotNull(imagesView, "rv_images");
         imagesView.setVisibility(View.GONE);
      }

      // A full refresh is needed because entries were appended straight into the adapter's list
      // with no per-item notifications.
      LevelAdapter adapter = this.itemListener;
      if(adapter != null) {
         adapter.notifyDataSetChanged();
      }

   }

   @Override
   public final void clearViewCache() {
      // Drops every cached view so a recreated view hierarchy is looked up afresh; a cache never
      // created stays null.
      HashMap cache = this.viewCache;
      if(cache != null) {
         cache.clear();
      }

   }

   // Looks up views by id from the fragment's view and caches them
   @Override
   public final View findCachedView(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View)this.viewCache.get(Integer.valueOf(id));
      View view = cached;
      // A null from findViewById is stored but reads back as a miss, so that id is searched again
      // on each call; with no fragment view, null is returned and nothing is cached.
      if(cached == null) {
         View root = this.getView();
         if(root == null) {
            return null;
         }

         view = root.findViewById(id);
         this.viewCache.put(Integer.valueOf(id), view);
      }

      return view;
   }

   @Override
   public final void onSaveInstanceState(Bundle outState) {
      Intrinsics.checkParameterIsNotNull(outState, "outState");
      super.onSaveInstanceState(outState);
      // Restored in onCreate(Bundle) so the selection survives recreation.
      outState.putString("last_path", this.selectedItem);
   }

   @Override
   public final void onDestroyView() {
      // The adapter's listener is cleared and the adapter detached before super.onDestroyView
      // while the view can still be reached; the cache is cleared last so the next view starts
      // with none.
      LevelAdapter adapter = this.itemListener;
      if(adapter != null) {
         adapter.listener = null;
      }

      RecyclerView recyclerView = (RecyclerView)this.findCachedView(ViewIds.rv_images);
      if(recyclerView != null) {
         recyclerView.setAdapter((RecyclerView.Adapter)null);
      }

      this.itemListener = (LevelAdapter)null;
      super.onDestroyView();
      this.clearViewCache();
   }

   /**
    * Runs on the main thread. The grid is shown and the empty text hidden without checking the
    * data, then the adapter's list is cleared and refilled with every entry whose completion is
    * non-zero.
    */
   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public final void onNewArtworkEvent(NewArtworkEvent event) {
      Intrinsics.checkParameterIsNotNull(event, "event");
      TextView emptyView = (TextView)this.findCachedView(ViewIds.layout_empty);
      Intrinsics.checkExpressionValueIsNotNull(emptyView, "layout_empty");
      emptyView.setVisibility(View.GONE);
      RecyclerView recyclerView = (RecyclerView)this.findCachedView(ViewIds.rv_images);
      Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rv_images");
      recyclerView.setVisibility(View.VISIBLE);
      List entries = ImageRepository.getImageEntries();
      if(ImageRepository.isReady()) {
         Log.d("buggd", "onNewArtworkEvent loadimage");
         ImageRepository.resetLoaded();
         Context context = this.getContext();
         if(context == null) {
            Intrinsics.throwNpe();
         }

         Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
         ImageRepository.loadImages(context);
      }

      LevelAdapter adapter = this.itemListener;
      if(adapter != null) {
         ArrayList items = adapter.items;
         if(items != null) {
            // The list is rebuilt from scratch here, unlike setupContent which only appends to a
            // fresh adapter.
            items.clear();
         }
      }

      int index = 0;

      for(Iterator iterator = entries.iterator(); iterator.hasNext(); ++index) {
         Object item = iterator.next();
         if(index < 0) {
            kotlin.collections.CollectionsKt.throwIndexOverflow();
         }

         ImageEntry entry = (ImageEntry)item;
         if(entry.completion != 0) {
            LevelAdapter listAdapter = this.itemListener;
            if(listAdapter != null) {
               ArrayList items = listAdapter.items;
               if(items != null) {
                  items.add(entry);
               }
            }
         }
      }

      // The break limits the body to one pass, notifying the current adapter once if there is one.
      for(LevelAdapter current = this.itemListener; current != null; current = this.itemListener) {
         current.notifyDataSetChanged();
         break;
      }

   }

   /**
    * Rebinds only the row whose path matches the event; after onDestroyView has nulled the
    * adapter, the event does nothing.
    */
   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public final void onUpdateImage(FilePath event) {
      Intrinsics.checkParameterIsNotNull(event, "event");
      LevelAdapter adapter = this.itemListener;
      if(adapter != null) {
         adapter.notifyItemByPath(event.path);
      }

   }

   @Override
   public final void onResume() {
      super.onResume();
      // The selection restored in onCreate or set while browsing goes to saveProgress, then
      // becomes "" so a later resume without a new selection passes an empty path; clicks are
      // re-enabled afterwards.
      ImageRepository.saveProgress(this.selectedItem);
      this.setSelectedItem("");
      clickEnabled = true;
   }

   /**
    * Has no members; the byte-argument constructor only delegates to the private one so the static
    * field can build the single instance.
    */
   public static final class Companion {
      private Companion() {
      }

      public Companion(byte constructorMarker) {
         this();
      }
   }
}

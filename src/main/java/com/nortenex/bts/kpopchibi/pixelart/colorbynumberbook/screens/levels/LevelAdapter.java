/*
 * Shows ImageEntry items in a RecyclerView as pixel-art thumbnails, each labeled with a difficulty
 * derived from its sampleSize and a badge for its lock or completion state. onBindViewHolder uses
 * the entry's weakly held bitmap when it is still alive. Otherwise it hides the thumbnail, shows
 * the loading view and starts a LoadBitmapTask, which renders the entry's colorMap off the main
 * thread, stores the result back in the entry and then applies the same styling. Callers fill the
 * public items list and call notifyItemByPath to refresh the rows for a path. Each LevelViewHolder
 * finds its child views lazily and forwards clicks to the fragment given to the adapter.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.levels;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.R;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.ViewIds;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.model.ImageEntry;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.ItemListFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class LevelAdapter extends RecyclerView.Adapter {
   /**
    * Each holder receives this value when it is created and keeps its own copy, so reassigning the
    * field later affects only holders built afterwards.
    */
   public ItemListFragment listener;

   public LevelAdapter(ItemListFragment listener) {
      super();
      this.listener = listener;
      // The list starts empty, so getItemCount is 0 until a caller adds entries.
      this.items = new ArrayList();
   }

   @Override
   public final int getItemCount() {
      // Reads the shared items list directly; a caller that changes the list must notify the
      // adapter so that RecyclerView's count stays in step.
      return items.size();
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      Intrinsics.checkParameterIsNotNull(viewGroup, "viewGroup");
      // attachToRoot is false because RecyclerView adds the returned row itself; the parent is
      // still passed so that the layout's own params are applied.
      View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pixel_image, viewGroup, false);
      Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(view\u2026_image, viewGroup, false)");
      return new LevelAdapter.LevelViewHolder(view, listener);
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // onCreateViewHolder only ever creates LevelViewHolder, so this cast holds for every holder
      // RecyclerView hands back.
      LevelAdapter.LevelViewHolder viewHolder = (LevelAdapter.LevelViewHolder)holder;
      Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
      Object entry = items.get(position);
      Intrinsics.checkExpressionValueIsNotNull(entry, "items[pos]");
      ImageEntry item = (ImageEntry)entry;
      Intrinsics.checkParameterIsNotNull(item, "item");
      // The item must be assigned first: every later getItem call here, the click listener and any
      // LoadBitmapTask started below read the entry through this field.
      viewHolder.item = item;
      Bitmap cached;
      WeakReference bitmapRef;
      int progress;
      Context context;
      // bitmapRef is weak, so an earlier bitmap may have been collected; a null reference and a
      // cleared one both fall through to the loading path.
      if ((bitmapRef = viewHolder.getItem().bitmapRef) != null) {
         cached = (Bitmap)bitmapRef.get();
      } else {
         cached = null;
      }

      if (cached != null) {
         Bitmap bitmap = cached;
         progress = viewHolder.getItem().completion;
         context = viewHolder.itemView.getContext();
         // The difficulty label follows the render scale: sampleSize 8 gives easy in green, 4
         // gives medium in blue, 2 gives hard in orange, and any other value, such as 1 or 16,
         // gives expert in red.
         if (viewHolder.getItem().sampleSize == 8) {
            ((AppCompatTextView)viewHolder.itemView.findViewById(ViewIds.tv_level)).setText(R.string.easy);
            ((AppCompatTextView)viewHolder.itemView.findViewById(ViewIds.tv_level)).setTextColor(ContextCompat.getColor(context, R.color.md_green_500));
         } else if (viewHolder.getItem().sampleSize == 4) {
            ((AppCompatTextView)viewHolder.itemView.findViewById(ViewIds.tv_level)).setText(R.string.medium);
            ((AppCompatTextView)viewHolder.itemView.findViewById(ViewIds.tv_level)).setTextColor(ContextCompat.getColor(context, R.color.md_blue_500));
         } else if (viewHolder.getItem().sampleSize == 2) {
            ((AppCompatTextView)viewHolder.itemView.findViewById(ViewIds.tv_level)).setText(R.string.hard);
            ((AppCompatTextView)viewHolder.itemView.findViewById(ViewIds.tv_level)).setTextColor(ContextCompat.getColor(context, R.color.md_orange_500));
         } else {
            ((AppCompatTextView)viewHolder.itemView.findViewById(ViewIds.tv_level)).setText(R.string.expert);
            ((AppCompatTextView)viewHolder.itemView.findViewById(ViewIds.tv_level)).setTextColor(ContextCompat.getColor(context, R.color.md_red_500));
         }

         // Lock state is checked before completion, so a locked entry shows the lock and a blue
         // badge with empty text even when its completion is 100.
         if (viewHolder.getItem().locked) {
            TextView tvProgress = viewHolder.getTvProgress();
            Intrinsics.checkExpressionValueIsNotNull(tvProgress, "tvProgress");
            tvProgress.setText((CharSequence)"");
            AppCompatImageView ivLock = viewHolder.getIvLock();
            Intrinsics.checkExpressionValueIsNotNull(ivLock, "ivLock");
            ivLock.setVisibility(View.VISIBLE);
            CardView layoutProgress = viewHolder.getLayoutProgress();
            Intrinsics.checkExpressionValueIsNotNull(layoutProgress, "layoutProgress");
            layoutProgress.setVisibility(View.VISIBLE);
            viewHolder.getLayoutProgress().setCardBackgroundColor(ContextCompat.getColor(context, R.color.md_blue_500));
         } else if (progress == 0) {
            CardView layoutProgress = viewHolder.getLayoutProgress();
            Intrinsics.checkExpressionValueIsNotNull(layoutProgress, "layoutProgress");
            layoutProgress.setVisibility(View.INVISIBLE);
         } else if (progress == 100) {
            // Completion 100 shows the done string on a green badge and hides any lock that a
            // previous locked binding of this recycled row left visible.
            viewHolder.getTvProgress().setText((int)R.string.done);
            CardView layoutProgress = viewHolder.getLayoutProgress();
            Intrinsics.checkExpressionValueIsNotNull(layoutProgress, "layoutProgress");
            layoutProgress.setVisibility(View.VISIBLE);
            AppCompatImageView ivLock = viewHolder.getIvLock();
            Intrinsics.checkExpressionValueIsNotNull(ivLock, "ivLock");
            ivLock.setVisibility(View.GONE);
            viewHolder.getLayoutProgress().setCardBackgroundColor(ContextCompat.getColor(context, R.color.md_green_500));
         } else {
            TextView tvProgress = viewHolder.getTvProgress();
            Intrinsics.checkExpressionValueIsNotNull(tvProgress, "tvProgress");
            // Any other completion is printed as a percentage on a pink badge, for example 45
            // becomes "45%"; the value is not clamped, so 130 would show as "130%".
            tvProgress.setText((CharSequence)(String.valueOf(progress) + "%"));
            CardView layoutProgress = viewHolder.getLayoutProgress();
            Intrinsics.checkExpressionValueIsNotNull(layoutProgress, "layoutProgress");
            layoutProgress.setVisibility(View.VISIBLE);
            AppCompatImageView ivLock = viewHolder.getIvLock();
            Intrinsics.checkExpressionValueIsNotNull(ivLock, "ivLock");
            ivLock.setVisibility(View.GONE);
            viewHolder.getLayoutProgress().setCardBackgroundColor(ContextCompat.getColor(context, R.color.md_pink_300));
         }

         // The local strong reference taken above keeps the bitmap from being collected between
         // the null check and this call.
         viewHolder.getIvItem().setImageBitmap(bitmap);
         viewHolder.getIvItem().setVisibility(View.VISIBLE);
         // The loading view is hidden because the image is already available.
         AppCompatTextView progressBar = viewHolder.getProgressBar();
         Intrinsics.checkExpressionValueIsNotNull(progressBar, "progressBar");
         progressBar.setVisibility(View.GONE);
      } else {
         (new LoadBitmapTask(viewHolder)).execute(new Void[0]);
         // The thumbnail and badge stay hidden, and the loading view stays shown, until the task's
         // onPostExecute reverses this.
         viewHolder.getIvItem().setVisibility(View.INVISIBLE);
         CardView layoutProgress = viewHolder.getLayoutProgress();
         Intrinsics.checkExpressionValueIsNotNull(layoutProgress, "layoutProgress");
         layoutProgress.setVisibility(View.INVISIBLE);
         AppCompatTextView progressBar = viewHolder.getProgressBar();
         Intrinsics.checkExpressionValueIsNotNull(progressBar, "progressBar");
         progressBar.setVisibility(View.VISIBLE);
      }

   }

   /**
    * Linear scan over items: every entry whose path equals the argument gets notifyItemChanged, so
    * duplicate paths each rebind, and a path not in the list does nothing.
    */
   public final void notifyItemByPath(String path) {
      Intrinsics.checkParameterIsNotNull(path, "path");
      Iterator iterator = ((Iterable)items).iterator();

      for(int index = 0; iterator.hasNext(); ++index) {
         Object next = iterator.next();
         // Guards against the int index wrapping negative past Integer.MAX_VALUE elements;
         // throwIndexOverflow throws instead of notifying a wrong position.
         if (index < 0) {
            CollectionsKt.throwIndexOverflow();
         }

         ImageEntry entry = (ImageEntry)next;
         if (Intrinsics.areEqual(entry.path, path)) {
            this.notifyItemChanged(index);
         }
      }

   }

   /**
    * Callers share this list: it is public and mutable and is read by position in
    * onBindViewHolder. final only stops the list from being replaced, not its contents from
    * changing.
    */
   public final ArrayList<ImageEntry> items;

   /**
    * Renders one entry's colorMap into an enlarged bitmap on a background thread, then styles the
    * row on the main thread; the task holds the holder weakly, so a pending task does not keep a
    * discarded row reachable.
    */
   static final class LoadBitmapTask extends AsyncTask {
      private final WeakReference<LevelAdapter.LevelViewHolder> holderRef;

      @Override
      protected final void onPreExecute() {
         super.onPreExecute();
      }

      @Override
      public final Object doInBackground(Object... params) {
         Intrinsics.checkParameterIsNotNull(params, "params");
         // The entry is read from the holder when the task runs, not when it was created; if the
         // holder was rebound in between, the task renders the entry it is bound to now.
         LevelAdapter.LevelViewHolder holder = (LevelAdapter.LevelViewHolder)this.holderRef.get();
         if (holder != null) {
            ImageEntry entry = holder.getItem();
            if (entry != null) {
               ImageEntry item = entry;
               WeakReference bitmapRef = item.bitmapRef;
               // Rendering is skipped when an earlier task or bind has already produced a live
               // bitmap for this entry.
               if ((bitmapRef != null ? (Bitmap)bitmapRef.get() : null) == null) {
                  // The output is sampleSize times the color map on each axis: a 32×40 map at
                  // sampleSize 4 gives a 128×160 ARGB_8888 bitmap. A zero width, height or
                  // sampleSize makes createBitmap throw.
                  Bitmap bitmap = Bitmap.createBitmap(item.colorMap.width * item.sampleSize, item.colorMap.height * item.sampleSize, Bitmap.Config.ARGB_8888);
                  int i = 0;

                  for(int columns = item.colorMap.width; i < columns; ++i) {
                     int j = 0;

                     for(int rows = item.colorMap.height; j < rows; ++j) {
                        int pixelColor = item.colorMap.getPixel(i, j);
                        Intrinsics.checkExpressionValueIsNotNull(bitmap, "bitmap");
                        // Each source pixel becomes a sampleSize x sampleSize block.
                        int sx = item.sampleSize - 1;
                        for (int fromX = 0; fromX <= sx; ++fromX) {
                           int sy = item.sampleSize - 1;
                           for (int fromY = 0; fromY <= sy; ++fromY) {
                              // With sampleSize 4, source pixel (2, 3) fills x 8 to 11 and y 12 to
                              // 15.
                              bitmap.setPixel(i * item.sampleSize + fromX, j * item.sampleSize + fromY, pixelColor);
                           }
                        }
                     }
                  }

                  // The bitmap is stored weakly on the entry, so it stays reachable only while a
                  // strong reference, such as the ImageView showing it, still holds it.
                  item.bitmapRef = new WeakReference(bitmap);
               }
            }
         }

         // The bitmap reaches onPostExecute through the entry, not through this result.
         return null;
      }

      @Override
      public final void onPostExecute(Object result) {
         super.onPostExecute((Void)result);
         // onPostExecute runs on the main thread; if the holder has been collected, there is no
         // row left to update.
         LevelAdapter.LevelViewHolder holder = (LevelAdapter.LevelViewHolder)this.holderRef.get();
         if (holder != null) {
            // Applies the same label and badge rules as the cached path of onBindViewHolder, to
            // whatever entry the holder is bound to now.
            int progress = holder.getItem().completion;
            Context context = holder.itemView.getContext();
            if (holder.getItem().sampleSize == 8) {
               ((AppCompatTextView)holder.itemView.findViewById(ViewIds.tv_level)).setText(R.string.easy);
               ((AppCompatTextView)holder.itemView.findViewById(ViewIds.tv_level)).setTextColor(ContextCompat.getColor(context, R.color.md_green_500));
            } else if (holder.getItem().sampleSize == 4) {
               ((AppCompatTextView)holder.itemView.findViewById(ViewIds.tv_level)).setText(R.string.medium);
               ((AppCompatTextView)holder.itemView.findViewById(ViewIds.tv_level)).setTextColor(ContextCompat.getColor(context, R.color.md_blue_500));
            } else if (holder.getItem().sampleSize == 2) {
               ((AppCompatTextView)holder.itemView.findViewById(ViewIds.tv_level)).setText(R.string.hard);
               ((AppCompatTextView)holder.itemView.findViewById(ViewIds.tv_level)).setTextColor(ContextCompat.getColor(context, R.color.md_orange_500));
            } else {
               ((AppCompatTextView)holder.itemView.findViewById(ViewIds.tv_level)).setText(R.string.expert);
               ((AppCompatTextView)holder.itemView.findViewById(ViewIds.tv_level)).setTextColor(ContextCompat.getColor(context, R.color.md_red_500));
            }

            if (holder.getItem().locked) {
               TextView tvProgress = holder.getTvProgress();
               Intrinsics.checkExpressionValueIsNotNull(tvProgress, "it.tvProgress");
               tvProgress.setText((CharSequence)"");
               AppCompatImageView ivLock = holder.getIvLock();
               Intrinsics.checkExpressionValueIsNotNull(ivLock, "it.ivLock");
               ivLock.setVisibility(View.VISIBLE);
               CardView layoutProgress = holder.getLayoutProgress();
               Intrinsics.checkExpressionValueIsNotNull(layoutProgress, "it.layoutProgress");
               layoutProgress.setVisibility(View.VISIBLE);
               holder.getLayoutProgress().setCardBackgroundColor(ContextCompat.getColor(context, R.color.md_blue_500));
            } else if (progress == 0) {
               CardView layoutProgress = holder.getLayoutProgress();
               Intrinsics.checkExpressionValueIsNotNull(layoutProgress, "it.layoutProgress");
               layoutProgress.setVisibility(View.INVISIBLE);
            } else if (progress == 100) {
               holder.getTvProgress().setText(R.string.done);
               CardView layoutProgress = holder.getLayoutProgress();
               Intrinsics.checkExpressionValueIsNotNull(layoutProgress, "it.layoutProgress");
               layoutProgress.setVisibility(View.VISIBLE);
               AppCompatImageView ivLock = holder.getIvLock();
               Intrinsics.checkExpressionValueIsNotNull(ivLock, "it.ivLock");
               ivLock.setVisibility(View.GONE);
               holder.getLayoutProgress().setCardBackgroundColor(ContextCompat.getColor(context, R.color.md_green_500));
            } else {
               TextView tvProgress = holder.getTvProgress();
               Intrinsics.checkExpressionValueIsNotNull(tvProgress, "it.tvProgress");
               tvProgress.setText((CharSequence)(String.valueOf(progress) + "%"));
               CardView layoutProgress = holder.getLayoutProgress();
               Intrinsics.checkExpressionValueIsNotNull(layoutProgress, "it.layoutProgress");
               layoutProgress.setVisibility(View.VISIBLE);
               AppCompatImageView ivLock = holder.getIvLock();
               Intrinsics.checkExpressionValueIsNotNull(ivLock, "it.ivLock");
               ivLock.setVisibility(View.GONE);
               holder.getLayoutProgress().setCardBackgroundColor(ContextCompat.getColor(context, R.color.md_pink_300));
            }

            AppCompatImageView ivItem = holder.getIvItem();
            WeakReference bitmapRef = holder.getItem().bitmapRef;
            // The weak bitmap is read again here; if it was collected after doInBackground, the
            // image is cleared by passing null.
            ivItem.setImageBitmap(bitmapRef != null ? (Bitmap)bitmapRef.get() : null);
            holder.getIvItem().setVisibility(View.VISIBLE);
            AppCompatTextView progressBar = holder.getProgressBar();
            Intrinsics.checkExpressionValueIsNotNull(progressBar, "it.progressBar");
            progressBar.setVisibility(View.GONE);
         }

      }

      /**
       * Keeps only a weak reference to the holder; a null holder throws at once.
       */
      public LoadBitmapTask(LevelAdapter.LevelViewHolder holder) {
         super();
         Intrinsics.checkParameterIsNotNull(holder, "holder");
         this.holderRef = new WeakReference(holder);
      }
   }

   /**
    * Holds one row: child views are found once, on first access, through lazy delegates, and item
    * is replaced on each bind.
    */
   public static final class LevelViewHolder extends RecyclerView.ViewHolder {
      static final KProperty[] delegates;
      private final Lazy ivItem$delegate;
      private final Lazy progressBar$delegate;
      private final Lazy tvProgress$delegate;
      private final Lazy ivLock$delegate;
      private final Lazy layoutProgress$delegate;
      /**
       * Stays null until the first bind; until then getItem throws.
       */
      public ImageEntry item;

      public final ImageEntry getItem() {
         ImageEntry current = this.item;
         // Reading the item before the first bind throws an uninitialized-property exception
         // instead of returning null.
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("item");
         }

         return current;
      }

      public final AppCompatImageView getIvItem() {
         // The first call runs IvItemFinder's findViewById and later calls return the cached view;
         // this works because the holder's view is fixed at construction.
         return (AppCompatImageView)this.ivItem$delegate.getValue();
      }

      public final AppCompatTextView getProgressBar() {
         return (AppCompatTextView)this.progressBar$delegate.getValue();
      }

      public final TextView getTvProgress() {
         return (TextView)this.tvProgress$delegate.getValue();
      }

      public final AppCompatImageView getIvLock() {
         return (AppCompatImageView)this.ivLock$delegate.getValue();
      }

      public final CardView getLayoutProgress() {
         return (CardView)this.layoutProgress$delegate.getValue();
      }

      static {
         KProperty[] properties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LevelAdapter.LevelViewHolder.class), "ivItem", "getIvItem()Landroidx/appcompat/widget/AppCompatImageView;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LevelAdapter.LevelViewHolder.class), "progressBar", "getProgressBar()Landroidx/appcompat/widget/AppCompatTextView;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LevelAdapter.LevelViewHolder.class), "tvProgress", "getTvProgress()Landroid/widget/TextView;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LevelAdapter.LevelViewHolder.class), "ivLock", "getIvLock()Landroidx/appcompat/widget/AppCompatImageView;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LevelAdapter.LevelViewHolder.class), "layoutProgress", "getLayoutProgress()Landroidx/cardview/widget/CardView;"))};
         delegates = properties;
      }

      public LevelViewHolder(View view, final ItemListFragment listener) {
         super(view);
         Intrinsics.checkParameterIsNotNull(view, "view");
         // Each finder captures this row's view; LazyKt.lazy uses synchronized initialization by
         // default, so each lookup runs at most once per holder.
         this.ivItem$delegate = LazyKt.lazy((Function0)(new IvItemFinder(view)));
         this.progressBar$delegate = LazyKt.lazy((Function0)(new ProgressBarFinder(view)));
         this.tvProgress$delegate = LazyKt.lazy((Function0)(new TvProgressFinder(view)));
         this.ivLock$delegate = LazyKt.lazy((Function0)(new IvLockFinder(view)));
         this.layoutProgress$delegate = LazyKt.lazy((Function0)(new LayoutProgressFinder(view)));
         // A click forwards the entry bound at the moment of the click, so a recycled row reports
         // its new item; with a null listener the click does nothing, and a click before the first
         // bind throws from getItem.
         this.itemView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
               ItemListFragment callback = listener;
               if (callback != null) {
                  ImageEntry selected = LevelViewHolder.this.getItem();
                  LevelViewHolder.this.getAdapterPosition();
                  callback.onItemSelected(selected);
               }

            }
         }));
      }
   }
}

/*
 * RecyclerView adapter that lists sound collections as cards, each showing its collection's title
 * string. On every bind it reads the SoundManager's currentIndex, gives the card at that position
 * the accent color and makes the rest white, so the highlight only moves when items are bound
 * again. Each view holder remembers the position it was last bound to, and a tap on its title
 * passes that position to the onCollectionClick callback.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.music;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.R;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.ViewIds;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CollectionAdapter extends RecyclerView.Adapter
{
    /**
     * Held by reference from the constructor, so the item count and titles follow changes made to
     * the caller's list.
     */
    private final ArrayList<SoundCollection> collections;
    /**
     * Only its currentIndex is read here, to pick the highlighted card.
     */
    private final SoundManager playEngine;
    /**
     * Receives the bound position of a tapped title, or -1 if that holder was never bound.
     */
    private final Function1<Integer, Unit> onCollectionClick;

    @Override
    public final int getItemCount() {
        return collections.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "viewGroup");
        Context context = viewGroup.getContext();
        // A null context throws here rather than inside LayoutInflater.
        if (context == null) {
            Intrinsics.throwNpe();
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        int layoutId = R.layout.item_collection;
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = inflater.inflate(layoutId, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return (RecyclerView.ViewHolder) (new CollectionViewHolder(view, onCollectionClick));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        CollectionViewHolder holder = (CollectionViewHolder) viewHolder;
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // A position beyond the list leaves the holder's views unchanged.
        if (index < collections.size()) {
            int currentIndex = playEngine.currentIndex;
            ArrayList<SoundCollection> list = collections;
            // The list and position are stored on the holder so that a title tap reports the right
            // index even after the holder is recycled.
            holder.collections = list;
            holder.position = index;

            SoundCollection collection = list.get(index);
            Intrinsics.checkExpressionValueIsNotNull(collection, "collections[pos]");
            SoundCollection collection2 = collection;

            // Load collection title
            View itemView = holder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
            TextView textView = itemView.findViewById(ViewIds.tv_title);
            textView.setText(collection2.nameRes);

            // Load collection background
            if (index == currentIndex) {
                // Highlight the selected collection
                View itemView2 = holder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(itemView2, "itemView");
                CardView layout = (CardView) itemView2.findViewById(ViewIds.layout_1);
                View viewRoot = holder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(viewRoot, "itemView");
                layout.setCardBackgroundColor(ContextCompat.getColor(viewRoot.getContext(), R.color.colorAccent));
            } else {
                View itemView3 = holder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(itemView3, "itemView");
                ((CardView) itemView3.findViewById(ViewIds.layout_1)).setCardBackgroundColor(Color.WHITE);
            }
        }
    }

    public CollectionAdapter(ArrayList<SoundCollection> collections, SoundManager playEngine, Function1<? super Integer, Unit> onCollectionClick) {
        super();
        Intrinsics.checkParameterIsNotNull(collections, "collections");
        Intrinsics.checkParameterIsNotNull(playEngine, "playEngine");
        Intrinsics.checkParameterIsNotNull(onCollectionClick, "onCollectionClick");
        this.collections = collections;
        this.playEngine = playEngine;
        // The cast narrows the wildcard type so the field can be handed to each new holder.
        this.onCollectionClick = (Function1<Integer, Unit>) onCollectionClick;
    }

    public static final class CollectionViewHolder extends RecyclerView.ViewHolder
    {

        /**
         * Starts at -1 and is set in onBindViewHolder, so a tap before the first bind reports -1.
         */
        int position = -1;

        public ArrayList<SoundCollection> collections;

        public CollectionViewHolder(View itemView, Function1<? super Integer, Unit> onCollectionClick) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            Intrinsics.checkParameterIsNotNull(onCollectionClick, "onCollectionClick");
            TextView tv = (TextView) itemView.findViewById(ViewIds.tv_title);
            // Only the title view is clickable, so taps elsewhere on the card are not passed on.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    onCollectionClick.invoke(CollectionViewHolder.getPosition(CollectionViewHolder.this));
                }
            });

        }

        public static final int getPosition(CollectionViewHolder holder) {
            return holder.position;
        }
    }
}

/*
 * Shows a palette of ColorGroup swatches in a RecyclerView, one row per group, numbered from 1.
 * Each bind paints the swatch, swaps the number for a check icon once its position is marked
 * complete, and rings the selected row with two contrasting layers. Selection moves either through
 * a row click, which first informs the OnItemClickListener, or through setSelectedPosition; both
 * rebind the old and the new row.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.drawing;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.R;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.model.ColorGroup;

import java.util.ArrayList;
import java.util.List;

public final class ColorPickerAdapter extends RecyclerView.Adapter {
    OnItemClickListener listener;
    /**
     * Both start at 0, so the first swatch is drawn as selected before any click.
     */
    int previousPosition = 0;
    int selectedPosition = 0;
    private LayoutInflater inflater;
    private List<ColorGroup> colors;
    /**
     * Holds the positions passed to markComplete as boxed Integers; repeated calls add duplicates,
     * which the contains check in onBindViewHolder treats the same as one.
     */
    private ArrayList selectedPositions = new ArrayList();

    public ColorPickerAdapter(Context context, List<ColorGroup> colors) {
        this.inflater = LayoutInflater.from(context);
        this.colors = colors;
    }

    @Override
    public final int getItemCount() {
        return this.colors.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = this.inflater.inflate(R.layout.item_color_picker, parent, false);

        return new ColorViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ColorViewHolder holder = (ColorViewHolder) viewHolder;
        // colorIndex is used directly as the color int, both for painting the swatch and for the
        // contrast test.
        int color = ((ColorGroup) this.colors.get(position)).colorIndex;
        holder.backgroundColorView.setBackgroundColor(color);
        holder.numberText.setText(String.valueOf(position + 1));
        // White on dark swatches and black on light ones, so the number stays readable.
        holder.numberText.setTextColor(isDarkColor(color) ? Color.WHITE : Color.BLACK);
        if (this.selectedPositions.contains(position)) {
            holder.numberText.setVisibility(View.GONE);
            holder.completeIcon.setVisibility(View.VISIBLE);
        } else {
            holder.numberText.setVisibility(View.VISIBLE);
            holder.completeIcon.setVisibility(View.GONE);
        }

        // The selected row gets one dark and one light layer, ordered by the swatch's darkness;
        // other rows paint both layers in the swatch color so no ring shows.
        if (this.selectedPosition == position) {
            holder.backgroundLayout1.setBackgroundColor(isDarkColor(color) ? Color.DKGRAY : Color.WHITE);
            holder.backgroundLayout2.setBackgroundColor(isDarkColor(color) ? Color.WHITE : Color.DKGRAY);
        } else {
            holder.backgroundLayout1.setBackgroundColor(color);
            holder.backgroundLayout2.setBackgroundColor(color);
        }

    }

    public static boolean isDarkColor(int color) {
        // Weighted brightness scaled to 0..1 and inverted: pure red (255,0,0) gives 1 - 76.2/255 =
        // 0.70, dark; gray 127 gives 0.502, dark, and gray 128 gives 0.498, light. A darkness of
        // exactly 0.5 counts as dark.
        double darkness = 1.0D - (0.299D * (double) Color.red(color) + 0.587D * (double) Color.green(color) + 0.114D * (double) Color.blue(color)) / 255.0D;
        return !(darkness < 0.5D);
    }

    public final void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rebinds only that row so its number is replaced by the complete icon.
     */
    public final void markComplete(int position) {
        this.selectedPositions.add(position);
        notifyItemChanged(position);
    }

    /**
     * Both the new and the old row are rebound; when they are the same row it is notified twice.
     */
    public final void setSelectedPosition(int position) {
        this.previousPosition = this.selectedPosition;
        this.selectedPosition = position;
        notifyItemChanged(this.selectedPosition);
        notifyItemChanged(this.previousPosition);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public final class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View backgroundLayout1;
        View backgroundLayout2;
        View backgroundColorView;
        ImageView completeIcon;
        TextView numberText;

        ColorViewHolder(View itemView) {
            super(itemView);
            this.backgroundLayout1 = itemView.findViewById(R.id.layout_background1);
            this.backgroundLayout2 = itemView.findViewById(R.id.layout_background2);
            this.backgroundColorView = itemView.findViewById(R.id.layout_background_color);
            this.completeIcon = (ImageView) itemView.findViewById(R.id.iv_complete);
            this.numberText = (TextView) itemView.findViewById(R.id.tv_number);
            itemView.setOnClickListener((View.OnClickListener) this);
        }

        /**
         * The listener sees the clicked position before the selection moves; this path updates the
         * highlight itself without going through setSelectedPosition.
         */
        @Override
        public final void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getAdapterPosition());
            }

            previousPosition = selectedPosition;
            selectedPosition = getAdapterPosition();
            ColorPickerAdapter.this.notifyItemChanged(selectedPosition);
            ColorPickerAdapter.this.notifyItemChanged(previousPosition);
        }
    }
}

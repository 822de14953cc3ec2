/*
 * Shows one row per SoundItem, each with a thumbnail and a volume seek bar ranging 0..50, and
 * reports user drags to onSoundChange as (progress, item). Each holder installs its listener once,
 * when it is created, and reads its soundItem field when an event arrives. A recycled row
 * therefore reports whichever item onBindViewHolder last bound to it. updateSounds swaps in a new
 * list and rebinds every row.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.R;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.ViewIds;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public final class SoundAdapter extends RecyclerView.Adapter {
    
    @Override
    public final int getItemCount() {
        return sounds.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        Context context = viewGroup.getContext();
        view = LayoutInflater.from(context).inflate(R.layout.item_sound_fullscreen, viewGroup, false);
        return new SoundViewHolder(view, onSoundChange);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SoundViewHolder holder = (SoundViewHolder) viewHolder;
        // A position beyond the list leaves the holder with its previous item.
        if (position < this.sounds.size()) {
            Object item = this.sounds.get(position);
            SoundItem soundItem = (SoundItem) item;
            holder.soundItem = soundItem;
            View view = holder.itemView;
            ((DiscreteSeekBar) view.findViewById(ViewIds.sb_volume)).setProgress(soundItem.volume);
            view = holder.itemView;
            ((AppCompatImageView) view.findViewById(ViewIds.iv_thumb)).setImageResource(soundItem.imageRes);
        }
    }

    public final void updateSounds(ArrayList<SoundItem> newSounds) {
        this.sounds = newSounds;
        // The list reference is stored rather than copied, so later changes to the caller's list
        // appear at the next bind.
        this.notifyDataSetChanged();
    }

    

	public static final class SoundViewHolder
			extends RecyclerView.ViewHolder {
		
		public SoundItem soundItem;

		public SoundViewHolder(View view, Function2<? super Integer, ? super SoundItem, Unit> onSoundChange) {
			super(view);
			DiscreteSeekBar discreteSeekBar = (DiscreteSeekBar) view.findViewById(ViewIds.sb_volume);
			// Matches the 0..50 volume range that BackgroundMusicPlayer's log curve works over.
			discreteSeekBar.setMax(50);
			((DiscreteSeekBar) view.findViewById(ViewIds.sb_volume)).setOnProgressChangeListener((org.adw.library.widgets.discreteseekbar.DiscreteSeekBar.OnProgressChangeListener) new org.adw.library.widgets.discreteseekbar.DiscreteSeekBar.OnProgressChangeListener() {
				@Override
				public final void onProgressChanged(int progress, boolean fromUser) {
					if (fromUser) {
						// The adapter does not change the item's volume itself; the callback
						// receives the new value with the bound item and decides what to do.
						onSoundChange.invoke(Integer.valueOf(progress), SoundViewHolder.this.soundItem);
					}
				}
			});
		}
	}

	private ArrayList<SoundItem> sounds;
	private final Function2<? super Integer, ? super SoundItem, Unit> onSoundChange;

	public SoundAdapter(ArrayList<SoundItem> sounds, Function2<? super Integer, ? super SoundItem, Unit> onSoundChange) {
		super();
		this.sounds = sounds;
		this.onSoundChange = onSoundChange;
	}
}

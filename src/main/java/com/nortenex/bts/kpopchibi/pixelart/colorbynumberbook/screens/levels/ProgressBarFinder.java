/*
 * Finds the progress_bar view in a row and casts it to AppCompatTextView, so that id must be a
 * text view in the layout; LevelViewHolder runs it lazily, once per holder.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.levels;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.ViewIds;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ProgressBarFinder extends Lambda implements Function0 {
   final View view;

   @Override
   public final AppCompatTextView invoke() {
      return (AppCompatTextView)this.view.findViewById(ViewIds.progress_bar);
   }

   ProgressBarFinder(View view) {
      super(0);
      this.view = view;
   }
}

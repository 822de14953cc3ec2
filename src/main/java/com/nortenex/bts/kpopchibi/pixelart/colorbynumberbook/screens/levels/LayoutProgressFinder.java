/*
 * Returns the layout_progress CardView from the captured row view when invoked; LevelViewHolder
 * uses it as the lazy initializer for the progress badge, so the lookup runs on first access.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.levels;

import android.view.View;

import androidx.cardview.widget.CardView;

import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.ViewIds;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LayoutProgressFinder extends Lambda implements Function0 {
   final View view;

   @Override
   public final CardView invoke() {
      return (CardView)this.view.findViewById(ViewIds.layout_progress);
   }

   LayoutProgressFinder(View view) {
      super(0);
      this.view = view;
   }
}

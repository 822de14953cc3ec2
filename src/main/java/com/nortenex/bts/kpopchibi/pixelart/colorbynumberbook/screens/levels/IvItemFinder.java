/*
 * Supplies, when invoked, the iv_item image view found in a row's view; LevelViewHolder wraps it
 * in a lazy delegate so the findViewById lookup runs only once per holder.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.levels;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.ViewIds;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class IvItemFinder extends Lambda implements Function0 {
   final View view;

   @Override
   public final AppCompatImageView invoke() {
      return (AppCompatImageView)this.view.findViewById(ViewIds.iv_item);
   }

   IvItemFinder(View view) {
      super(0);
      this.view = view;
   }
}

/*
 * Looks up the tv_progress text view in the captured row view; LevelViewHolder wraps it in a lazy
 * delegate, and the adapter writes percentage or done text into it.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.levels;

import android.view.View;
import android.widget.TextView;

import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.ViewIds;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TvProgressFinder extends Lambda implements Function0 {
   final View view;

   @Override
   public final TextView invoke() {
      return (TextView)this.view.findViewById(ViewIds.tv_progress);
   }

   TvProgressFinder(View view) {
      super(0);
      this.view = view;
   }
}

package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.drawing;

import android.view.MotionEvent;

/**
 * Events the drawing view reports back to its host screen.
 */
public abstract interface DrawingCallback {
  public abstract void setLoading(boolean loading);

  public abstract void onImageChanged(String image, boolean flag);

  public abstract void onColorSelected(int color);

  public abstract void onRegionFilled(int region);

  /**
   * position accompanies the raw touch event; meaning of flag is set by the implementer.
   */
  public abstract void onTouchEvent(MotionEvent event, int position, boolean flag);
}

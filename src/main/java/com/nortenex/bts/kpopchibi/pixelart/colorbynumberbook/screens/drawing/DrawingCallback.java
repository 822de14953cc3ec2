package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.drawing;

import android.view.MotionEvent;

/**
 * Events the drawing view reports back to its host screen.
 */
public abstract interface DrawingCallback {
  public abstract void setLoading(boolean loading);

  public abstract void onImageChanged(String state, boolean done);

  public abstract void onColorSelected(int index);

  public abstract void onRegionFilled(int region);

  /**
   * color is the selected colour and painted tells whether the touch painted a cell.
   */
  public abstract void onTouchEvent(MotionEvent event, int color, boolean painted);
}

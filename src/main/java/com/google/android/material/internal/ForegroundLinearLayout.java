/*
 * Paints one drawable over a linear layout's children. The drawable is sized and placed by a
 * gravity, either across the whole view or inside its padding. Layout, size, drawable and gravity
 * changes only raise the boundsChanged flag. draw then recomputes the bounds once, clears the flag
 * and paints the drawable after the children. The other overrides pass hotspot, state and
 * jump-to-state events on to the drawable and accept it as hosted here, so its invalidations reach
 * this view.
 */
package com.google.android.material.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.R;

/**
 * Linear layout that paints an optional drawable over its children. The drawable's bounds are
 * recomputed in draw only after a layout, size, drawable or gravity change has flagged them.
 */
public class ForegroundLinearLayout extends LinearLayoutCompat {

	/**
	 * A drawable that should be drawn on top of the content vertical LinearLayout
	 */
	private Drawable foregroundDrawable;

	/**
	 * Both rects are reused by draw each time the bounds are recomputed, so drawing allocates no
	 * Rect: one holds the container area, the other the gravity-placed result.
	 */
	private final Rect selfBounds = new Rect();
	private final Rect overlayBounds = new Rect();
	/**
	 * FILL, the default, stretches the drawable over the whole container area.
	 */
	private int foregroundGravity = Gravity.FILL;

	/**
	 * Determines whether the foreground should be inside the padding
	 */
	protected boolean foregroundInsidePadding = true;

	/**
	 * Set when the foreground bounds have to be recomputed on the next draw.
	 */
	boolean boundsChanged = false;

	public ForegroundLinearLayout(final Context context, final AttributeSet attrs) {
		this(context, attrs, (byte) 0);
	}

	public ForegroundLinearLayout(final Context context, final AttributeSet attrs, final byte defStyle) {
		super(context, attrs, 0);
		final TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(context, attrs, R.styleable.ForegroundLinearLayout, 0, 0);
		// This value goes straight into the field and skips setForegroundGravity, so an XML value
		// gets no START or TOP added.
		foregroundGravity = attributes.getInt(R.styleable.ForegroundLinearLayout_android_foregroundGravity, foregroundGravity);

		final Drawable d = attributes.getDrawable(R.styleable.ForegroundLinearLayout_android_foreground);
		if (d != null) {
			// This runs before foregroundInsidePadding is read below, which does no harm because
			// bounds are only computed in draw.
			setForeground(d);
		}

		foregroundInsidePadding = attributes.getBoolean(R.styleable.ForegroundLinearLayout_foregroundInsidePadding, true);
		attributes.recycle();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		final Drawable foreground = foregroundDrawable;
		if (foreground != null) {
			if (boundsChanged) {
				// Cleared before recomputing; layout, size, drawable and gravity changes set it again.
				boundsChanged = false;

				Rect selfBounds = this.selfBounds;
				Rect overlayBounds = this.overlayBounds;

				int w = getRight() - getLeft();
				int h = getBottom() - getTop();

				// True gives the whole view and false insets it by the padding. For example, a
				// 100x50 view with padding 10 on every side gives (10,10,90,40) when false.
				if (foregroundInsidePadding) {
					selfBounds.set(0, 0, w, h);
				} else {
					selfBounds.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
				}

				// With FILL the drawable takes the whole container; otherwise its intrinsic size
				// is placed by gravity. For example, CENTER with a 20x20 drawable in (0,0,100,50)
				// gives (40,15,60,35).
				Gravity.apply(foregroundGravity, foreground.getIntrinsicWidth(), foreground.getIntrinsicHeight(), selfBounds, overlayBounds);
				foreground.setBounds(overlayBounds);
			}

			foreground.draw(canvas);
		}
	}

	@TargetApi(21)
	@Override
	public void drawableHotspotChanged(float x, float y) {
		super.drawableHotspotChanged(x, y);

		final Drawable foreground = foregroundDrawable;
		if (foreground != null) {
			foreground.setHotspot(x, y);
		}
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		final Drawable foreground = foregroundDrawable;
		if (foreground != null && foreground.isStateful()) {
			foreground.setState(getDrawableState());
		}
	}

	@Override
	public Drawable getForeground() {
		return foregroundDrawable;
	}

	@Override
	public int getForegroundGravity() {
		return foregroundGravity;
	}

	@Override
	public void jumpDrawablesToCurrentState() {
		super.jumpDrawablesToCurrentState();
		final Drawable foreground = foregroundDrawable;
		if (foreground != null) {
			foreground.jumpToCurrentState();
		}
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// ORed so that a layout pass with no change never clears a flag set earlier by a size,
		// drawable or gravity change.
		this.boundsChanged |= changed;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldW, int oldH) {
		super.onSizeChanged(w, h, oldW, oldH);

		boundsChanged = true;
	}

	@Override
	public void setForeground(final Drawable d) {
		if (foregroundDrawable != d) {
			if (foregroundDrawable != null) {
				// Detaching the old drawable stops its invalidations and scheduled callbacks from
				// reaching this view.
				foregroundDrawable.setCallback(null);
				unscheduleDrawable(foregroundDrawable);
			}

			foregroundDrawable = d;

			if (d != null) {
				// Needed so that draw runs for this layout and the foreground is painted; it is
				// reset to true when the drawable is removed.
				setWillNotDraw(false);
				d.setCallback(this);
				if (d.isStateful()) {
					d.setState(getDrawableState());
				}
				if (foregroundGravity == Gravity.FILL) {
					Rect padding = new Rect();
					d.getPadding(padding);
				}
			} else {
				setWillNotDraw(true);
			}
			boundsChanged = true;
			requestLayout();
			invalidate();
		}
	}

	@Override
	public void setForegroundGravity(final int gravity) {
		// The raw argument is compared with the stored, normalized value. So passing
		// CENTER_VERTICAL twice runs the body both times, because START was added the first time.
		if (foregroundGravity != gravity) {
			int newGravity = gravity;
			if ((newGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
				newGravity |= Gravity.START;
			}

			if ((newGravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
				newGravity |= Gravity.TOP;
			}

			foregroundGravity = newGravity;
			if (foregroundGravity == Gravity.FILL && foregroundDrawable != null) {
				Rect padding = new Rect();
				foregroundDrawable.getPadding(padding);
			}
			boundsChanged = true;
			requestLayout();
		}
	}

	@Override
	protected boolean verifyDrawable(final Drawable who) {
		// Accepting the foreground here lets the invalidate and schedule calls it makes through
		// the callback from setForeground act on this view.
		return super.verifyDrawable(who) || who == foregroundDrawable;
	}
}

/*
 * Draws a touch-driven spray of squares on a translucent surface layered above the window. A
 * Runnable that reposts itself calls redraw about every 25 ms. Each frame clears the surface and
 * advances each of 50 slots, and while touch is active an idle slot starts a new random cubic
 * Bézier path from the last touch point. Each slot's int[10] carries its progress, duration and
 * curve points from frame to frame. updateFromTouch sets the touch point and writes the spray
 * colour into the static Config, and nothing is drawn until start sets running.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Random;

public class MyBackgroundView extends SurfaceView
        implements SurfaceHolder.Callback {
    private boolean running = false;
    private final Random random = new Random();

    private boolean active = false;
    private float duration = 0, progress = 0, size = 0;
    /**
     * Slot layout is [progress, duration, startX, startY, endX, endY, c1X, c1Y, c2X, c2Y]; a slot
     * whose progress equals its duration (all zero at first) is idle.
     */
    private int[][] segments = new int[50][10];
    private Point startPoint = new Point(0, 0), endPoint = new Point(0, 0), controlPoint1 = new Point(0, 0), controlPoint2 = new Point(0, 0);
    private int touchX, touchY, startX, startY;
    private Canvas canvas;

    private Handler handler = new Handler();

    private final Runnable drawRunnable = new Runnable() {
        @Override
        public void run() {
            redraw();
        }
    };

    private int applySign(int value) {
        return random.nextBoolean() ? value : 0 - value;
    }

    /**
     * The x offset is random in [0, radius) and the y offset completes the circle by Pythagoras,
     * with each sign picked at random. Example: radius 5 and x offset 3 give y offset 4, so the
     * result is one of (x±3, y±4). A radius of zero or less is treated as 1, which gives (x, y±1).
     */
    private Point randomPointAround(int x, int y, int radius) {
        if (radius <= 0) radius = 1;
        int x1 = random.nextInt(radius);
        int y1 = (int) Math.sqrt(radius * radius - x1 * x1);
        x1 = x + applySign(x1);
        y1 = y + applySign(y1);
        return new Point(x1, y1);
    }

    /**
     * Advances one slot by one frame and draws its square, updating the slot array in place. An
     * idle slot gets a fresh path only while touch is active; otherwise the stored points are
     * reloaded.
     */
    private int[] drawBezierFrame(Canvas canvas, int[] segment) {
        startX = touchX;
        startY = touchY;
        progress = segment[0];
        duration = segment[1];
        if (progress == duration && active) {
            int skewWidth = screenWidth / 2;
            // Mostly short paths, occasionally a long one
            if (random.nextInt(15) != 0) {
                skewWidth /= 4;
            }
            // Duration is also the path length in pixels, because the endpoint lies that far from
            // the start. With screenWidth 1080, most paths get 1..135, and about one in fifteen
            // gets 1..540.
            duration = random.nextInt(skewWidth) + 1;
            progress = 0.0f;

            startPoint = new Point(startX, startY);
            endPoint = randomPointAround(startPoint.x, startPoint.y, (int) duration);
            controlPoint1 = randomPointAround(startPoint.x, startPoint.y, random.nextInt(screenWidth / 16));
            controlPoint2 = randomPointAround(endPoint.x, endPoint.y, random.nextInt(screenWidth / 16));
        } else {
            startPoint.set(segment[2], segment[3]);
            endPoint.set(segment[4], segment[5]);
            controlPoint1.set(segment[6], segment[7]);
            controlPoint2.set(segment[8], segment[9]);
        }

        // Size grows linearly to Config.maxSize at half the duration and shrinks back toward zero
        // by the end. Example with duration 60 and step 6: progress 6 gives 6/30*15 = 3, and
        // progress 36 gives 15 − (36/30 − 1)*15 = 12. At exactly the midpoint no branch matches,
        // so size keeps the last value written, which may come from another slot.
        progress += Config.step;
        if (progress < duration / 2 && progress != 0) {
            size = (progress / (duration / 2)) * Config.maxSize;
        } else if (progress > duration / 2 && progress < duration) {
            size = Config.maxSize - ((progress / (duration / 2)) - 1) * Config.maxSize;
        } else if (progress >= duration) {
            size = 0;
            progress = 0;
            duration = 0;
        }

        // For an idle or just-finished slot, progress and duration are both zero here and the
        // square is drawn with size 0.
        float progressFraction = progress / duration;

        float t = progressFraction;
        Point p0 = startPoint;
        Point p1 = controlPoint1;
        Point p2 = controlPoint2;
        Point p3 = endPoint;
        float u = 1 - t;
        float tt = t * t;
        float uu = u * u;
        float uuu = uu * u;
        float ttt = tt * t;

        // Cubic Bézier u³P0 + 3u²tP1 + 3ut²P2 + t³P3. Each term is added into an int, so the
        // coordinates are truncated term by term.
        Point point = new Point((int) (uuu * p0.x), (int) (uuu * p0.y));
        point.x += 3 * uu * t * p1.x;
        point.y += 3 * uu * t * p1.y;
        point.x += 3 * u * tt * p2.x;
        point.y += 3 * u * tt * p2.y;
        point.x += ttt * p3.x;
        point.y += ttt * p3.y;


        setPaintColor(paint);
        canvas.drawRect(point.x - size, point.y - size, point.x + size, point.y + size, paint);

        // Zeroing only progress and duration marks the slot idle; the stale points left behind
        // draw nothing, since size stays 0 until the slot restarts.
        if (progress == duration) {
            segment[0] = 0;
            segment[1] = 0;
        } else {
            segment[0] = (int) progress;
            segment[1] = (int) duration;
            segment[2] = startPoint.x;
            segment[3] = startPoint.y;
            segment[4] = endPoint.x;
            segment[5] = endPoint.y;
            segment[6] = controlPoint1.x;
            segment[7] = controlPoint1.y;
            segment[8] = controlPoint2.x;
            segment[9] = controlPoint2.y;
        }
        return segment;
    }

    /**
     * The canvas is unlocked in finally, so a failing slot cannot leave the surface locked, and
     * exceptions are only printed. The next frame is queued 25 ms later even while not running.
     * Removing the pending callback first keeps at most one frame queued.
     */
    private void redraw() {
        if (running) {
            try {
                canvas = holder.lockCanvas(null);
                if (canvas != null) {
                    synchronized (holder) {
                        // CLEAR wipes the previous frame to fully transparent instead of painting
                        // a colour, so the content beneath stays visible.
                        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                        for (int[] segment : segments) {
                            if (running) {
                                drawBezierFrame(canvas, segment);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
        if (handler != null) {
            handler.removeCallbacks(drawRunnable);
            handler.postDelayed(drawRunnable, 25);
        }
    }

    private Paint paint;
    private void setPaintColor(Paint paint) {
        // Alpha is 200..254 and is drawn again for every square; the RGB channels come from the
        // colour last set by updateFromTouch.
        int colorAlpha = random.nextInt(55) + 200;
        paint.setColor(Color.argb(colorAlpha, Config.red, Config.green, Config.blue));
    }

    public final void start() {
        running = true;
    }

    /**
     * Only single-pointer events are handled. Down and move set the spray colour from fillColor
     * and retarget new paths to the touch point. Up or cancel stops new paths from starting, while
     * running paths finish.
     */
    public final void updateFromTouch(MotionEvent event, int fillColor, boolean enabled) {
        Config.enabled = enabled;
        if (event.getPointerCount() == 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    int color = 0;

                    // Weighted brightness in 0..1 using the weights 0.299, 0.587 and 0.114; above
                    // 0.5 the colour counts as light.
                    double luminance = (0.299 * Color.red(fillColor) + 0.587 * Color.green(fillColor) + 0.114 * Color.blue(fillColor)) / 255.0;

                    boolean isLightColor = 1 - luminance < 0.5;
                    if (!isLightColor) {
                        // A dark colour is lifted toward white: each channel becomes 0.7×c +
                        // 0.3×255. Example: c = 0 gives 76 and c = 100 gives 146. A light colour
                        // is scaled to 90% below, so 255 becomes 229.
                        int red = (int) ((Color.red(fillColor) * 0.7f / 255 + 0.3f) * 255);
                        int green = (int) ((Color.green(fillColor) * 0.7f / 255 + 0.3f) * 255);
                        int blue = (int) ((Color.blue(fillColor) * 0.7f / 255 + 0.3f) * 255);
                        color = Color.argb(Color.alpha(fillColor), red, green, blue);
                    } else {
                        int colorAlpha = Color.alpha(fillColor);
                        int colorRed = Color.red(fillColor);
                        int colorGreen = Color.green(fillColor);
                        int colorBlue = Color.blue(fillColor);
                        float factor = 0.9f; // adjust this value to control darkness

                        int newRed = Math.max((int) (colorRed * factor), 0);
                        int newGreen = Math.max((int) (colorGreen * factor), 0);
                        int newBlue = Math.max((int) (colorBlue * factor), 0);

                        color = Color.argb(colorAlpha, newRed, newGreen, newBlue);
                    }
                    // Unpacks the ARGB int: blue is the low byte, green is bits 8–15 and red is
                    // bits 16–23, and alpha is dropped.
                    Config.blue = (int) color & 255;
                    Config.green = (int) color >> 8 & 255;
                    Config.red = (int) color >> 16 & 255;
                    active = true;
                    touchX = (int) event.getX();
                    touchY = (int) event.getY();
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    active = false;
                    break;
            }
        }
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    private SurfaceHolder holder;
    /**
     * Static, so the most recently constructed instance sets it for all instances; it scales path
     * lengths and control-point spread.
     */
    public static int screenWidth;
    public static int screenHeight;

    /**
     * Must be created with an Activity context, because the display metrics are read through that
     * Activity's window manager; any other Context fails the cast.
     */
    public MyBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler();
        // Places the surface above the window and makes it translucent, so the squares appear over
        // the screen's other content.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        holder = getHolder();
        holder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        redraw();
    }

    public void stop() {
        running = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Drops the queued frame, which ends the loop; running is left unchanged.
        handler.removeCallbacks(drawRunnable);
    }

    interface Flags {
        Boolean trueValue = Boolean.TRUE;
    }

    /**
     * Static drawing settings shared by every instance. red, green and blue are written by
     * updateFromTouch and read by setPaintColor, maxSize is the peak half-width of a square in
     * pixels, and step is the progress added per frame.
     */
    public static final class Config {
        static Boolean enabled = Flags.trueValue;

        static int maxChannel = 256;
        static int red = maxChannel;
        static int green = 0;
        static int blue = 0;
        static int alpha = maxChannel;

        static int minRed = 56;
        static int minGreen = 56;
        static int minBlue = 56;

        static int minAlpha = 0;
        static int alphaMin = 200;
        static int alphaMax = 200;

        static int offset = 0;

        static float maxSize = 15;
        static float minSize = 5;
        static float step = 6;

        static int originX = 0;
        static int originY = 0;

        static int offsetX = 0;
        static int offsetY = 0;
    }
}

package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.music;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.loader.BitmapConverter;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.model.ColorGroup;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.model.Pixel;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.model.PixelImage;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.drawing.ColorPickerAdapter;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.drawing.DrawingCallback;

import java.util.HashMap;
import java.util.List;

/**
 * The drawing board: shows a picture cell by cell with each colour's number, and paints a cell
 * with the selected colour when the player touches a cell of that colour. Painted cells go into
 * the picture's userMap and combineMap and are saved at once under the picture's name, one
 * "x_y" key per cell, the format BoardLoader reads back.
 */
public final class PixelView extends View {
    // Cells of the selected colour are tinted with this, so the player can find them.
    private static final int SELECTED_TINT = Color.argb(110, 33, 150, 243);
    private static final int HINT_COLOR = Color.rgb(244, 67, 54);

    /**
     * Index into getListPixel() of the colour being painted.
     */
    public int selectedRegion;
    /**
     * This is the shared object itself, so userMap edits are visible to other readers without
     * copying.
     */
    private PixelImage picture;
    private List<ColorGroup> groups;
    // Source colour to its index in groups, for the number shown in each cell.
    private final HashMap<Integer, Integer> groupOfColor = new HashMap<>();
    private DrawingCallback listener;
    private Pixel hintCell;

    private final Paint cellPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PixelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        hintPaint.setStyle(Paint.Style.STROKE);
        hintPaint.setColor(HINT_COLOR);
    }

    /**
     * Takes the picture itself, so what is painted here is what the list and the share screen
     * read. Colours already done and a finished picture are reported once the view is attached,
     * after the host has set its listener and colour strip.
     */
    public void setPicture(PixelImage pixelImage) {
        picture = pixelImage;
        // The index is reset to 0 because the old one may be out of range for the new picture's
        // colours.
        groups = BitmapConverter.groupByColor(pixelImage.sourceMap);
        groupOfColor.clear();
        for (int i = 0; i < groups.size(); i++) groupOfColor.put(groups.get(i).colorIndex, i);
        selectedRegion = 0;
        hintCell = null;
        post(new Runnable() {
            @Override
            public void run() {
                reportFinishedColors();
            }
        });
        invalidate();
    }

    private void reportFinishedColors() {
        // Without a listener at this point, nothing is reported and nothing is retried.
        if (listener == null || groups == null) return;
        for (int i = 0; i < groups.size(); i++) {
            // A colour with no cells counts as done straight away (0 == 0).
            if (filledCount(i) == groups.get(i).pixels.size()) listener.onRegionFilled(i);
        }
        // The flag is true for a picture that was already finished when opened. afterPaint passes
        // false when the last cell is painted now.
        if (isComplete()) listener.setLoading(true);
    }

    public List<ColorGroup> getListPixel() {
        return groups;
    }

    public void setColorListener(DrawingCallback callback) {
        listener = callback;
    }

    public void setSelectedRegion(int index) {
        selectedRegion = index;
        hintCell = null;
        // Out-of-range indices skip the report, but the view still redraws.
        if (listener != null && groups != null && index < groups.size()) {
            // The count text reads, for example, "3/12": 3 of the colour's 12 cells painted.
            listener.onImageChanged(filledCount(index) + "/" + groups.get(index).pixels.size(), isFinished());
        }
        invalidate();
    }

    /**
     * True when the selected colour has no cell left to paint.
     */
    public boolean isFinished() {
        // Needs a picture set and at least one colour, or the lookup throws.
        return filledCount(selectedRegion) == groups.get(selectedRegion).pixels.size();
    }

    /**
     * Marks one cell of the selected colour that is still unpainted.
     */
    public void showHint() {
        // Picks the first unpainted cell in list order. When every cell is painted, hintCell is
        // left as it was.
        for (Pixel pixel : groups.get(selectedRegion).pixels) {
            // A cell counts as painted only when userMap holds exactly its source colour.
            if (picture.userMap.getPixel(pixel.x, pixel.y) != pixel.color) {
                hintCell = pixel;
                break;
            }
        }
        invalidate();
    }

    /**
     * Only drops references. Afterwards onDraw draws nothing and onTouchEvent passes touches on.
     */
    public void recycleBitmaps() {
        picture = null;
        groups = null;
        groupOfColor.clear();
        hintCell = null;
    }

    /**
     * Walks every cell of the colour on each call, so each paint costs one full scan of that
     * colour.
     */
    private int filledCount(int index) {
        int filled = 0;
        for (Pixel pixel : groups.get(index).pixels) {
            if (picture.userMap.getPixel(pixel.x, pixel.y) == pixel.color) filled++;
        }
        return filled;
    }

    private boolean isComplete() {
        for (int i = 0; i < groups.size(); i++) {
            if (filledCount(i) != groups.get(i).pixels.size()) return false;
        }
        return true;
    }

    // Side of one cell in pixels, so that the whole board fits the view.
    private float cellSize() {
        // Example: a 320×480 view with a 16×16 picture gives min(20, 30) = 20 px cells.
        return Math.min((float) getWidth() / picture.width, (float) getHeight() / picture.height);
    }

    private float left() {
        // Same example: left = (320 − 320) / 2 = 0 and top = (480 − 320) / 2 = 80, so the board is
        // centred on the spare axis.
        return (getWidth() - cellSize() * picture.width) / 2f;
    }

    private float top() {
        return (getHeight() - cellSize() * picture.height) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before setPicture or after recycleBitmaps. A zero size would make
        // cellSize() infinite.
        if (picture == null || picture.width == 0 || picture.height == 0) return;
        float size = cellSize();
        float left = left();
        float top = top();
        // With no colours, 0 is used, and it matches no drawn cell because source 0 cells are
        // skipped.
        int selectedColor = groups.isEmpty() ? 0 : groups.get(selectedRegion).colorIndex;
        textPaint.setTextSize(size * 0.5f);
        // Minimum stroke is 2 px. Example: 20 px cells give 2.5 px.
        hintPaint.setStrokeWidth(Math.max(2f, size / 8f));
        // ascent is negative, so this offset moves the baseline down to centre the digits
        // vertically in the cell.
        float textOffset = -(textPaint.descent() + textPaint.ascent()) / 2f;
        for (int x = 0; x < picture.width; x++) {
            for (int y = 0; y < picture.height; y++) {
                int source = picture.sourceMap.getPixel(x, y);
                // A source value of 0 is outside the picture: no cell and no number are drawn.
                if (source == 0) continue;
                float cellLeft = left + x * size;
                float cellTop = top + y * size;
                int painted = picture.userMap.getPixel(x, y);
                // Painted cells show their solid colour and no number.
                if (painted != 0) {
                    cellPaint.setColor(painted);
                    canvas.drawRect(cellLeft, cellTop, cellLeft + size, cellTop + size, cellPaint);
                    continue;
                }
                // White goes down first so a translucent combineMap colour shows over white, not
                // over whatever is behind the view.
                cellPaint.setColor(Color.WHITE);
                canvas.drawRect(cellLeft, cellTop, cellLeft + size, cellTop + size, cellPaint);
                cellPaint.setColor(picture.combineMap.getPixel(x, y));
                canvas.drawRect(cellLeft, cellTop, cellLeft + size, cellTop + size, cellPaint);
                // The colour the cell shows, for a number that reads on it as the strip's do.
                int shown = ColorUtils.compositeColors(picture.combineMap.getPixel(x, y), Color.WHITE);
                if (source == selectedColor) {
                    cellPaint.setColor(SELECTED_TINT);
                    canvas.drawRect(cellLeft, cellTop, cellLeft + size, cellTop + size, cellPaint);
                    shown = ColorUtils.compositeColors(SELECTED_TINT, shown);
                }
                textPaint.setColor(ColorPickerAdapter.isDarkColor(shown) ? Color.WHITE : Color.BLACK);
                // The +1 makes numbers start at 1. Every nonzero source colour has an entry,
                // because groups come from the same sourceMap.
                canvas.drawText(String.valueOf(groupOfColor.get(source) + 1), cellLeft + size / 2f, cellTop + size / 2f + textOffset, textPaint);
            }
        }
        if (hintCell != null) {
            float cellLeft = left + hintCell.x * size;
            float cellTop = top + hintCell.y * size;
            canvas.drawRect(cellLeft, cellTop, cellLeft + size, cellTop + size, hintPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With nothing loaded, touches go to the default handling.
        if (picture == null || groups == null || groups.isEmpty()) return super.onTouchEvent(event);
        int selectedColor = groups.get(selectedRegion).colorIndex;
        boolean painted = false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float size = cellSize();
            // floor rather than an int cast, so a touch just left of or above the board gives −1
            // and fails the range check instead of landing in cell 0.
            int x = (int) Math.floor((event.getX() - left()) / size);
            int y = (int) Math.floor((event.getY() - top()) / size);
            if (x >= 0 && y >= 0 && x < picture.width && y < picture.height
                    && picture.sourceMap.getPixel(x, y) == selectedColor
                    && picture.userMap.getPixel(x, y) != selectedColor) {
                paint(x, y, selectedColor);
                painted = true;
            }
        }
        // The listener gets every event, including UP and touches that painted nothing.
        if (listener != null) listener.onTouchEvent(event, selectedColor, painted);
        if (painted) afterPaint();
        // Consuming the event is what keeps MOVE events coming after DOWN, so a drag can paint
        // several cells.
        return true;
    }

    private void paint(int x, int y, int color) {
        picture.userMap.setPixel(color, x, y);
        picture.combineMap.setPixel(color, x, y);
        // One key per cell. Example: cell (3, 7) is saved as "3_7". Mode 0 is MODE_PRIVATE, and
        // apply() writes in the background.
        getContext().getSharedPreferences(picture.name, 0).edit().putInt(x + "_" + y, color).apply();
        if (hintCell != null && hintCell.x == x && hintCell.y == y) hintCell = null;
        SoundEffects.playTouch(getContext());
        invalidate();
    }

    // Reports the new count, and moves on once the selected colour is done.
    private void afterPaint() {
        // The index is captured before setSelectedRegion below can change the selection.
        int index = selectedRegion;
        boolean done = isFinished();
        if (listener != null) listener.onImageChanged(filledCount(index) + "/" + groups.get(index).pixels.size(), done);
        if (!done) return;
        if (listener != null) listener.onRegionFilled(index);
        SoundEffects.playSuccess(getContext());
        if (isComplete()) {
            if (listener != null) listener.setLoading(false);
            SoundEffects.playComplete(getContext());
            return;
        }
        // Wraps around from the next colour. Example: with 5 colours at index 3, it tries 4, 0, 1,
        // 2. The first unfinished one is taken.
        for (int step = 1; step < groups.size(); step++) {
            int next = (index + step) % groups.size();
            if (filledCount(next) != groups.get(next).pixels.size()) {
                setSelectedRegion(next);
                if (listener != null) listener.onColorSelected(next);
                return;
            }
        }
    }
}

/*
 * Turns one-finger touches on a 3x3 grid into a list of cells and reports them to a
 * PatternListener. The first dot hit calls onPatternStart, lifting the finger calls
 * onPatternDetected with a copy, and a new touch over an old drawing or a cancel calls
 * onPatternCleared. The pattern list and the drawn matrix change only together, through addCell
 * and clearCells, so no cell appears twice. Callers can also show a stored pattern with
 * setPattern, replay it or mark it wrong, and onDraw renders the dots, the path and the line to
 * the finger from that state.
 */
package com.caldanix.applockex.ui.lockpattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots on which a pattern is drawn with one finger. The dots' look follows the
 * dot_design preference ("dots", "holo" or "droid").
 */
public class LockPatternView extends View {
    /** One dot of the grid; Cell.of gives the shared instance. */
    public static final class Cell {
        /**
         * One instance per position, built once, so cells can be compared by identity.
         */
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int r = 0; r < 3; r++) {
                for (int c = 0; c < 3; c++) {
                    CELLS[r][c] = new Cell(r, c);
                }
            }
        }

        public final int row;
        public final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            // Row and column must be 0 to 2; any other value throws
            // ArrayIndexOutOfBoundsException.
            return CELLS[row][column];
        }
    }

    private static final long ANIMATE_STEP_MS = 700;

    private final ArrayList<Cell> pattern = new ArrayList<Cell>();
    /**
     * True exactly for the cells in pattern, for constant-time lookup.
     */
    private final boolean[][] drawn = new boolean[3][3];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean vibrationEnabled = true;
    private boolean invisiblePattern;
    private String design = "dots";
    private long animationStart;
    /**
     * The last finger position for the trailing line; -1 while no finger is down.
     */
    private float touchX = -1, touchY = -1;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshDesign();
    }

    /** Reads the dot_design preference again. */
    public void refreshDesign() {
        design = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("dot_design", "dots");
    }

    public void setOnPatternListener(PatternListener listener) {
        this.listener = listener;
    }

    public void setVibrationEnabled(boolean enabled) {
        vibrationEnabled = enabled;
    }

    /** Hides the path and the selected dots while drawing. */
    public void setInvisiblePattern(boolean invisible) {
        invisiblePattern = invisible;
        invalidate();
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        // Restarting the clock makes each replay begin from an empty grid.
        animationStart = SystemClock.uptimeMillis();
        invalidate();
    }

    /** Shows the given pattern; Animate replays it cell by cell, over and over. */
    public void setPattern(DisplayMode mode, List<Cell> cells) {
        clearCells();
        for (Cell cell : cells) {
            addCell(cell);
        }
        setDisplayMode(mode);
    }

    /** Clears the drawing and shows Correct, without telling the listener. */
    public void clearPattern() {
        clearCells();
        setDisplayMode(DisplayMode.Correct);
    }

    public List<Cell> getPattern() {
        // A copy, so later touches do not change a list already given to the listener.
        return new ArrayList<Cell>(pattern);
    }

    private void clearCells() {
        pattern.clear();
        for (boolean[] row : drawn) {
            java.util.Arrays.fill(row, false);
        }
    }

    private void addCell(Cell cell) {
        drawn[cell.row][cell.column] = true;
        pattern.add(cell);
    }

    private float cellSize() {
        // Cells are square, sized from the shorter side, with the block centred: in a 300x450 view
        // each cell is 100, the block starts 75 down and row 0's centre is at y 125.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int column) {
        return (getWidth() - 3 * cellSize()) / 2 + (column + 0.5f) * cellSize();
    }

    private float centerY(int row) {
        return (getHeight() - 3 * cellSize()) / 2 + (row + 0.5f) * cellSize();
    }

    /** The cell under the point, if it is close enough to its centre, else null. */
    private Cell hit(float x, float y) {
        // A point counts only within 35 percent of a cell's size from its centre, so passing
        // between dots selects none.
        float radius = cellSize() * 0.35f;
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                float dx = x - centerX(c), dy = y - centerY(r);
                if (dx * dx + dy * dy <= radius * radius) {
                    return Cell.of(r, c);
                }
            }
        }
        return null;
    }

    private void touchCell(float x, float y) {
        Cell cell = hit(x, y);
        if (cell == null || drawn[cell.row][cell.column]) {
            return;
        }
        if (!pattern.isEmpty()) {
            // a straight line over a dot between two others takes that dot too
            Cell last = pattern.get(pattern.size() - 1);
            int dr = cell.row - last.row, dc = cell.column - last.column;
            // Only jumps of two rows, two columns or both, with no step of one, pass over a dot:
            // (0,0) to (0,2) adds (0,1), (0,0) to (2,2) adds (1,1), and (0,0) to (1,2) adds
            // nothing.
            if (Math.abs(dr) != 1 && Math.abs(dc) != 1 && (dr % 2 == 0) && (dc % 2 == 0)) {
                Cell middle = Cell.of(last.row + dr / 2, last.column + dc / 2);
                if (!drawn[middle.row][middle.column]) {
                    addCell(middle);
                }
            }
        }
        // A middle dot needs an earlier cell, so only the very first dot of a drawing starts the
        // pattern.
        boolean first = pattern.isEmpty();
        addCell(cell);
        if (vibrationEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        if (first && listener != null) {
            listener.onPatternStart();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                boolean hadPattern = !pattern.isEmpty();
                // This also resets the mode to Correct, so a wrong pattern disappears on the next
                // touch; the listener hears of it only if something was drawn.
                clearPattern();
                if (hadPattern && listener != null) {
                    listener.onPatternCleared();
                }
                touchCell(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Batched points are replayed in order, so a fast swipe still picks up each dot it
                // crosses.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    touchCell(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                touchCell(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // The lift point may add a last dot before the report; a touch that hit no dot
                // reports nothing.
                touchCell(event.getX(), event.getY());
                if (!pattern.isEmpty() && listener != null) {
                    listener.onPatternDetected(getPattern());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                break;
            default:
                // Other actions are not consumed and leave the view as it was.
                return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        boolean lifted = event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL;
        if (lifted) {
            touchX = touchY = -1;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int shown = pattern.size();
        if (displayMode == DisplayMode.Animate && shown > 0) {
            // The lit count cycles from 0 to the full pattern: with 4 cells, 2100 ms in shows 3
            // cells, 2800 ms shows all 4, and 3500 ms starts again at none.
            shown = (int) ((SystemClock.uptimeMillis() - animationStart) / ANIMATE_STEP_MS % (pattern.size() + 1));
            // Keeps redrawing once per step while the replay runs.
            postInvalidateDelayed(ANIMATE_STEP_MS);
        }
        // A wrong pattern is shown in red even when the pattern is set to be invisible.
        boolean hidden = invisiblePattern && displayMode != DisplayMode.Wrong;
        int pathColor = displayMode == DisplayMode.Wrong ? Color.RED
                : "droid".equals(design) ? 0xff99cc00 : "holo".equals(design) ? 0xff33b5e5 : Color.WHITE;
        float size = cellSize();
        boolean[][] lit = new boolean[3][3];
        if (!hidden) {
            for (int i = 0; i < shown; i++) {
                lit[pattern.get(i).row][pattern.get(i).column] = true;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(size / 10);
            paint.setColor(pathColor);
            paint.setAlpha(160);
            for (int i = 1; i < shown; i++) {
                Cell a = pattern.get(i - 1), b = pattern.get(i);
                canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), paint);
            }
            // The line to the finger is drawn only during live drawing and only after at least one
            // dot is hit.
            if (shown > 0 && touchX >= 0 && displayMode != DisplayMode.Animate) {
                Cell last = pattern.get(shown - 1);
                canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, paint);
            }
            paint.setAlpha(255);
        }
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                float x = centerX(c), y = centerY(r), dot = size / 10;
                // While hidden nothing is lit, so all dots stay light grey.
                paint.setColor(lit[r][c] ? pathColor : Color.LTGRAY);
                if ("holo".equals(design)) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(dot / 2);
                    canvas.drawCircle(x, y, dot * 2, paint);
                } else if ("droid".equals(design)) {
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(x - dot, y - dot, x + dot, y + dot, paint);
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    // In the default design a lit dot grows to 1.5 times the plain radius.
                    canvas.drawCircle(x, y, lit[r][c] ? dot * 1.5f : dot, paint);
                }
            }
        }
    }
}

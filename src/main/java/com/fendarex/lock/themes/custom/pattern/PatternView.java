/*
 * Lets the user enter a pattern on a gridSize by gridSize grid of nodes, and can also show a
 * stored pattern. onSizeChanged builds one PatternNodeDrawer per cell, using images from
 * patternTheme. In practice mode, touches are mapped to cells and added in order to pointList;
 * pointSet holds the same cells for membership tests. Lifting the finger compares the attempt with
 * savedPattern, colours the nodes through a HighlightMode and sends the attempt as JSON to the
 * listener. onDraw joins node centres with lines and then paints the nodes. In display mode,
 * savedPattern is drawn and touches are passed to the default handler.
 */
package com.fendarex.lock.themes.custom.pattern;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.fendarex.lock.themes.custom.OnPasswordListener;
import com.fendarex.lock.themes.data.entity.PatternTheme;
import com.fendarex.lock.themes.data.preference.PreferencesThemeHelper;
import com.fendarex.lock.themes.data.theme.ThemeHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PatternView extends View {
    /**
     * Indexed [column][row], matching Point.x and Point.y of a cell; it stays empty until
     * initPainter runs.
     */
    public PatternNodeDrawer[][] nodeDrawers;
    public int cellSize;
    public int viewSize;
    /**
     * The largest distance in pixels from a node's centre at which a touch still selects that
     * node.
     */
    public int hitRadius;

    //Grid setting
    //3*3
    public int gridSize;

    /**
     * Created fresh by setPracticeMode(true) and emptied by resetPractice; Point compares by x and
     * y, so pointSet.contains works on cell values.
     */
    public List<Point> pointList;
    public Set<Point> pointSet;

    public Context context;

    //Pattern setting
    public boolean practiceMode = true;

    public boolean vibrateEnabled;
    /**
     * Set when the finger lifts; the next ACTION_DOWN sees it and clears the finished attempt
     * first.
     */
    public boolean patternCompleted;

    public List<Point> savedPattern = Collections.emptyList();

    public Paint linePaint;

    /**
     * The last touch position in pixels, used as the loose end of the line while the finger is
     * down.
     */
    public Point touchPoint;

    public Point touchCell;

    public boolean touching = false;

    public Vibrator vibrator;

    public HighlightMode failureHighlight;

    public HighlightMode highlightMode;
    /**
     * Shows a stored pattern with every node in the touched state 1.
     */
    public HighlightMode highlightMode1 = new NoHighlight();

    public PatternTheme patternTheme;

    public OnPasswordListener mOnPasswordListener;

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        //init 3*3
        viewSize = 100;
        gridSize = 3;
        nodeDrawers = new PatternNodeDrawer[0][0];
        savedPattern = Collections.emptyList();
        touchPoint = new Point(-1, -1);
        touchCell = new Point(-1, -1);
        touching = false;
        patternCompleted = false;
        failureHighlight = new FailureHighlight();
        highlightMode = new SuccessHighlight();
        new Handler();
        //init vibrator
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // Creates pointList and pointSet. It also clears savedPattern, which is still empty, so
        // the empty nodeDrawers array is never indexed here.
        setPracticeMode(true);
        //init 1st Theme
        patternTheme = (PatternTheme) ThemeHelper.getInstance(context).getTheme(0, 0);
    }

    private Resources getThemeResouces() {


        return context.getResources();

    }

    /**
     * A jump between two cells that are neither one column nor one row apart also adds the cell
     * between them. For example, (0,0) to (2,2) adds (1,1), and (0,0) to (2,0) adds (1,0). (0,0)
     * to (2,1) adds nothing, because the rows differ by 1. A middle cell already in pointSet is
     * not added again.
     */
    public final void appendNewPoint(Point newPoint) {
        Point midPoint = new Point(newPoint);

        //append mid point
        if (pointList != null && !pointList.isEmpty()) {
            Point lastPoint = pointList.get(pointList.size() - 1);
            if (Math.abs(newPoint.x - lastPoint.x) != 1 && Math.abs(newPoint.y - lastPoint.y) != 1) {
                midPoint.x = (newPoint.x + lastPoint.x) / 2;
                midPoint.y = (newPoint.y + lastPoint.y) / 2;
                if (!pointSet.contains(midPoint)) {
                    appendPattern(pointList, midPoint);
                    pointSet.add(midPoint);
                }
            }
        }
        appendPattern(pointList, newPoint);
        pointSet.add(newPoint);
    }

    /**
     * Marks the node as touched and appends it; the caller keeps pointSet in step.
     */
    public final void appendPattern(List<Point> pointList, Point point) {
        // 1: touched state
        nodeDrawers[point.x][point.y].setNodeState(1);
        pointList.add(point);
    }

    /**
     * Puts each listed node back into state 0 but leaves the list itself unchanged.
     */
    public final void clearPattern(List<Point> pattern) {
        for (Point p : pattern) {
            // 0: normal state
            nodeDrawers[p.x][p.y].setNodeState(0);
        }
    }

    public final void initLinePainter(float padding) {
        int lineColor = getThemeResouces().getColor(patternTheme.getLineColor());

        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // The stroke is 5% of padding; for example, padding 75 gives 3.75 px.
        linePaint.setStrokeWidth(padding * 0.05f);
    }

    /**
     * With viewSize 300: cellSize is 100, padding 75 and hitRadius 37, and node centres sit at 50,
     * 150 and 250 on each axis. Any remainder of the integer division stays unused at the right
     * and bottom. Theme image index is 3 * row + column, read row by row.
     */
    public final void initPainter() {
        //Init pattern node
        nodeDrawers = new PatternNodeDrawer[gridSize][gridSize];//--> 3 x 3

        cellSize = viewSize / gridSize;
        float padding = 0.75f * cellSize;
        hitRadius = (int) (padding / 2f);

        int xLocation = cellSize / 2;
        int yLocation = cellSize / 2;

        Resources res = getThemeResouces();

        for (int i = 0; i < gridSize; i++) {
            for (int j = 0; j < gridSize; j++) {
                int indexImg = gridSize * i + j;
                nodeDrawers[j][i] = new PatternNodeDrawer(context, res, padding,
                        new Point(xLocation + cellSize * j, yLocation + cellSize * i), true,
                        patternTheme.imgIconIds[indexImg], patternTheme.imgActiveIconIds[indexImg]);
            }
        }
        
        if (!practiceMode) {
            // Rebuilt drawers start in their default image, so the stored pattern's states are
            // applied again.
            loadPattern(savedPattern, highlightMode1);
        }

        initLinePainter(padding);
    }

    /**
     * Each point's state comes from the mode; the shown modes ignore index and size and return one
     * fixed state.
     */
    public final void loadPattern(List<Point> pattern, HighlightMode highlightMode) {
        for (int i = 0; i < pattern.size(); i++) {
            Point p = pattern.get(i);
            PatternNodeDrawer drawer = nodeDrawers[p.x][p.y];
            int state = highlightMode.select(drawer, i, pattern.size(), p.x, p.y, gridSize);
            drawer.setNodeState(state);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Display mode draws the stored pattern; practice mode draws the attempt in progress.
        List<Point> pattern = savedPattern;
        if (practiceMode) {
            pattern = pointList;
        }
        // Turns each cell into its drawer's pixel centre, so the loop below works in screen
        // coordinates.
        Iterator<Point> patternIterator = new CenterIterator(pattern.iterator());

        // draw line connected between nodes
        if (PreferencesThemeHelper.getInstance(context).isPatternVisibleOnDrawing()) {
            // pos1 carries over from one segment to the next, so n points give n - 1 segments.
            if (patternIterator.hasNext()) {
                Point pos1 = patternIterator.next();
                while (patternIterator.hasNext()) {
                    Point pos2 = patternIterator.next();
                    canvas.drawLine(pos1.x - 1, pos1.y - 1, pos2.x - 1, pos2.y - 1, linePaint);
                    pos1 = pos2;
                }

                // While the finger is down, one more segment runs from the last node to the
                // finger.
                if (touching) {
                    canvas.drawLine(pos1.x - 1, pos1.y - 1, touchPoint.x, touchPoint.y, linePaint);
                }
            }
        }

        // Nodes are drawn after the lines, so the icons cover the line ends.
        for (int i = 0; i < gridSize; i++) {
            for (int j = 0; j < gridSize; j++) {
                PatternNodeDrawer drawer = nodeDrawers[j][i];
                drawer.draw(canvas);
            }
        }
    }

    // Square view: the width spec is used for both dimensions
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the width is used; onMeasure makes the view square, so width and height match.
        viewSize = w;
        initPainter();

        if (!practiceMode) {
            loadPattern(savedPattern, highlightMode1);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!practiceMode) {
            return super.onTouchEvent(event);
        }

        int eventAction = event.getAction();
        if (eventAction == MotionEvent.ACTION_DOWN) {
            if (patternCompleted) {
                // A finished attempt stays on screen until the next press clears its nodes and
                // lists.
                resetPractice();
            }

            if (mOnPasswordListener != null) {
                mOnPasswordListener.onPasswordStart();
            }

            // DOWN falls through to the hit test below, so pressing right on a node selects it at
            // once.
            touching = true;
        } else if (eventAction == MotionEvent.ACTION_UP) {
            // Lifting ends the attempt, even with no nodes, and returns before the hit test, so
            // the lift position is not added.
            touching = false;
            testPracticePattern();
            invalidate();
            return true;
        } else if (eventAction != MotionEvent.ACTION_MOVE) {
            return super.onTouchEvent(event);
        }

        float x = event.getX();
        float y = event.getY();//Touch screen position

        touchPoint.x = (int) x;
        touchPoint.y = (int) y;


        // For example, with cellSize 100, a touch at (230,140) gives cell (2,1). Integer division
        // truncates toward zero, so a touch at x = -50 gives column 0; the distance test then
        // rejects it, since it lies 100 px from centre 50.
        touchCell.x = touchPoint.x / cellSize;
        touchCell.y = touchPoint.y / cellSize;

        //If the touch is outside of the set, simply return
        if (touchCell.x < 0 || touchCell.x >= gridSize || touchCell.y < 0 || touchCell.y >= gridSize) {
            invalidate();
            return true;
        }
        //Landing in the blank space does not take effect
        Point pCenter = nodeDrawers[touchCell.x][touchCell.y].getCenter();
        // With the centre at (250,150), a touch at (230,140) is sqrt(400 + 100) = 22 px away and
        // is accepted under hitRadius 37. A touch at (290,190) is 56 px away and is ignored, as is
        // any cell already in pointSet.
        int distance = (int) Math.sqrt(Math.pow(x - pCenter.x, 2) + Math.pow(y - pCenter.y, 2));
            if (distance >= hitRadius || pointSet.contains(touchCell)) {
                invalidate();
                return true;
            }
        //vibrate

        if (vibrateEnabled) {
            // Buzzes for 35 ms; Vibrator.vibrate needs the VIBRATE permission.
            vibrator.vibrate(35);
        }

        // touchCell is reused for every event, so a copy is stored; otherwise later moves would
        // change points already in the pattern.
        appendNewPoint(new Point(touchCell));


        invalidate();
        return true;
    }

    /**
     * resetPractice does not redraw by itself, so invalidate makes the cleared nodes show.
     */
    public void reset() {
        resetPractice();
        invalidate();
    }

    /**
     * pointList and pointSet come from setPracticeMode(true), which the constructor calls, so both
     * exist here.
     */
    public void resetPractice() {
        clearPattern(pointList);
        pointList.clear();
        pointSet.clear();
        patternCompleted = false;
    }


    public void setOnPasswordListener(OnPasswordListener listener) {
        mOnPasswordListener = listener;
    }

    /**
     * Neither branch calls invalidate; the node states change but are only shown on the next draw.
     */
    public void setPracticeMode(boolean practiceMode) {
        patternCompleted = false;
        this.practiceMode = practiceMode;
        if (practiceMode) {
            // Fresh lists replace the old ones; clearPattern below resets only the nodes of
            // savedPattern.
            pointList = new ArrayList<>();
            pointSet = new HashSet<>();
            clearPattern(savedPattern);
        } else {
            clearPattern(pointList);
            loadPattern(savedPattern, highlightMode1);
        }
    }

    public void setTheme(PatternTheme theme) {
        // Themes with the same id are skipped. Otherwise the drawers are rebuilt in their default
        // image, so an attempt in progress loses its node colours; in display mode initPainter
        // reloads the stored pattern.
        if (theme.getId() != this.patternTheme.getId()) {
            this.patternTheme = theme;
            initPainter();
            invalidate();
        }
    }

    public final void testPracticePattern() {
        patternCompleted = true;
        HighlightMode mode;
        // List.equals compares cells in order, so the same cells entered in reverse order count as
        // a failure.
        if (pointList.equals(savedPattern)) {
            mode = highlightMode;
        } else {
            mode = failureHighlight;
        }
        loadPattern(pointList, mode);

        if (mOnPasswordListener != null) {
            // Gson writes the Point fields, giving for example [{"x":0,"y":0},{"x":1,"y":1}]; the
            // listener gets this for success and for failure, and an empty attempt sends [].
            mOnPasswordListener.onPasswordDetected(new Gson().toJson(pointList));
        }
    }

    public interface HighlightMode {
        /**
         * Returns the node state for one pattern point. loadPattern passes p.x as row and p.y as
         * col.
         */
        int select(PatternNodeDrawer node, int index, int size, int row, int col, int gridSize);
    }

    public static class NoHighlight implements HighlightMode {
        @Override
        public int select(PatternNodeDrawer node, int index, int size, int row, int col, int gridSize) {
            // touched state
            return 1;
        }
    }

    public static class FailureHighlight implements HighlightMode {
        @Override
        public int select(PatternNodeDrawer node, int index, int size, int row, int col, int gridSize) {
            // incorrect state
            return 4;
        }
    }

    public static class SuccessHighlight implements HighlightMode {
        @Override
        public int select(PatternNodeDrawer node, int index, int size, int row, int col, int gridSize) {
            // highlight state
            return 3;
        }
    }

    /**
     * An inner class, because it reads the enclosing view's nodeDrawers. It returns each drawer's
     * own centre Point, and remove is not supported.
     */
    public class CenterIterator implements Iterator<Point> {
        public Iterator<Point> iterator;

        public CenterIterator(Iterator<Point> iterator) {
            this.iterator = iterator;
        }

        @Override
        public boolean hasNext() {
            return iterator.hasNext();
        }

        @Override
        public Point next() {
            Point p = iterator.next();
            return nodeDrawers[p.x][p.y].getCenter();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
}

/*
 * Turns the right edge of a list into a letter index. Before each draw and on each touch, the
 * sorted keys of the adapter's letter-to-position map become the sections, and the padded height
 * is split evenly among them. A down press inside that strip is taken away from the rows, picks
 * the letter under the finger, scrolls to that letter's position and raises showLetter. Moves keep
 * picking letters while it is raised, and up or cancel lowers it again; each change calls
 * invalidate so the next draw shows it.
 */
package com.miterel.SpokenEnglish.views.fastrecycler;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * A RecyclerView with a letter column on its right edge. The letters are the keys of its
 * adapter's getMapIndex(); touching the column shows the touched letter and scrolls to its first
 * row, lifting the finger hides it. FastScrollRecyclerViewItemDecoration draws from the public
 * fields.
 */
public class FastScrollRecyclerView extends RecyclerView {

    private static final float COLUMN_WIDTH_DP = 24;

    public String[] sections = new String[0];
    public float scaledWidth, scaledHeight, sx, sy;
    public String section;
    public boolean showLetter = false;

    public FastScrollRecyclerView(Context context) {
        super(context);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * With no adapter, or one that does not implement FastScrollRecyclerViewInterface, the map is
     * empty, so the column has no sections and every touch goes to the list.
     */
    private HashMap<String, Integer> getMapIndex() {
        if (getAdapter() instanceof FastScrollRecyclerViewInterface) {
            return ((FastScrollRecyclerViewInterface) getAdapter()).getMapIndex();
        }
        return new HashMap<>();
    }

    /**
     * Reads the sections from the adapter and sizes the column to the view.
     */
    private void setupSections() {
        ArrayList<String> letters = new ArrayList<>(getMapIndex().keySet());
        Collections.sort(letters);
        sections = letters.toArray(new String[0]);

        // Worked example: at density 2.0 the column is 48 px wide, so on a 1080 px wide view with
        // no right padding it starts at sx = 1032.
        scaledWidth = COLUMN_WIDTH_DP * getResources().getDisplayMetrics().density;
        sx = getWidth() - getPaddingRight() - scaledWidth;
        sy = 0;
        // Each section gets an equal share of the padded height, e.g. 600 px over 6 letters is 100
        // px each; with no sections the height stays 0 instead of dividing by zero.
        scaledHeight = sections.length == 0 ? 0 : (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / sections.length;
    }

    @Override
    public void onDraw(Canvas c) {
        setupSections();
        super.onDraw(c);
    }

    private boolean isInColumn(MotionEvent event) {
        setupSections();
        // Recomputing first keeps the test in step with the adapter's current map and the view's
        // current size; an empty map never claims the touch.
        return sections.length > 0 && event.getX() >= sx;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true takes the down press from the child rows, so the events that follow come
        // to onTouchEvent.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && isInColumn(event)) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && isInColumn(event) || action == MotionEvent.ACTION_MOVE && showLetter) {
            // The cast truncates toward zero: with 100 px sections and no top padding, y = 250
            // gives index 2; a finger dragged above or below the view gives an index the next line
            // clamps to the first or last letter.
            int index = (int) ((event.getY() - getPaddingTop() - sy) / scaledHeight);
            section = sections[Math.max(0, Math.min(sections.length - 1, index))];
            showLetter = true;
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(getMapIndex().get(section), 0);
            invalidate();
            return true;
        }
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && showLetter) {
            showLetter = false;
            invalidate();
            return true;
        }
        return super.onTouchEvent(event);
    }
}

/*
 * Draws a fast-scroll index on top of a FastScrollRecyclerView after its items are drawn. It reads
 * layout values and labels held on the view (label column width, x and y offsets, row height, the
 * section list, the current section and a show flag), so the view must have set them before each
 * draw. While a section is active, it dims the whole list and prints that section large in the
 * center. It then draws every section label down the side and highlights the active one with a
 * bullet.
 */
package com.miterel.SpokenEnglish.views.fastrecycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;

import com.miterel.SpokenEnglish.R;

public class FastScrollRecyclerViewItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Used only to resolve the overlay text size dimension.
     */
    private Context mContext;

    public FastScrollRecyclerViewItemDecoration(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);

        // The cast throws ClassCastException if this decoration is attached to any other kind of
        // RecyclerView.
        FastScrollRecyclerView view = (FastScrollRecyclerView) parent;

        float viewWidth = view.scaledWidth;
        float letterX = view.sx;
        float viewHeight = view.scaledHeight;
        float letterY = view.sy;
        String[] letters = view.sections;
        String mLetter = view.section;
        boolean showLetter = view.showLetter;

        // The overlay appears only when showLetter is set and the current section is non-null and
        // non-empty; the null test runs before equals.
        if (showLetter & mLetter != null && !mLetter.equals("")) {
            Paint backPaint = new Paint();
            backPaint.setColor(Color.BLACK);
            // Alpha 100 out of 255 gives a roughly 39% black scrim over the list.
            backPaint.setAlpha(100);
            canvas.drawRect(0, 0, parent.getWidth(), parent.getHeight(), backPaint);

            float textSize = mContext.getResources().getDimension(R.dimen.fast_scroll_overlay_text_size);

            Paint textPaint = new Paint();
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(textSize);
            textPaint.setAntiAlias(true);
            textPaint.setFakeBoldText(true);
            textPaint.setStyle(Paint.Style.FILL);

            // Centers horizontally by treating the glyph width as textSize, e.g. canvas width 1080
            // and textSize 200 give xPos 440.
            int xPos = (canvas.getWidth() - (int) textSize) / 2;
            // Moves the baseline by half of descent plus ascent (ascent is negative), so the
            // glyph's vertical middle sits on the canvas center.
            int yPos = (int) ((canvas.getHeight() / 2) - ((textPaint.descent() + textPaint.ascent()) / 2)) ;

            canvas.drawText(mLetter.toUpperCase(), xPos, yPos, textPaint);
        }

        Paint scrollBarPaint = new Paint();
        scrollBarPaint.setAntiAlias(true);
        scrollBarPaint.setStyle(Paint.Style.FILL);

        // Label i's baseline is paddingTop + letterY + (i+1)*viewHeight; e.g. padding 0, letterY
        // 20 and viewHeight 40 place the first label at 60 and the third at 140.
        for (int i = 0; i < letters.length; i++) {
            if (showLetter & mLetter != null && !mLetter.equals("")) {
                // A case-insensitive match picks the active section, which is drawn in white bold.
                if (mLetter != null && letters[i].toUpperCase().equals(mLetter.toUpperCase())) {
                    scrollBarPaint.setColor(Color.WHITE);
                    scrollBarPaint.setAlpha(255);
                    scrollBarPaint.setFakeBoldText(true);
                    // Labels use half the column width as text size and are offset by half that
                    // size from letterX.
                    scrollBarPaint.setTextSize(viewWidth / 2);

                    canvas.drawText(letters[i].toUpperCase(), (scrollBarPaint.getTextSize() / 2) + letterX, parent.getPaddingTop() + letterY + (i + 1) * viewHeight, scrollBarPaint);

                    scrollBarPaint.setTextSize(viewWidth);

                    // The bullet uses the full column width as text size, shifted left of letterX
                    // by a third of that size and a third of a row below the label's baseline.
                    canvas.drawText("\u2022", letterX - (scrollBarPaint.getTextSize() / 3), parent.getPaddingTop() + letterY + (i + 1) * viewHeight + (viewHeight / 3), scrollBarPaint);
                } else {
                    // The Paint is reused across iterations, so each branch resets color, alpha,
                    // boldness and size before drawing.
                    scrollBarPaint.setColor(Color.LTGRAY);
                    scrollBarPaint.setAlpha(200);
                    scrollBarPaint.setFakeBoldText(false);
                    scrollBarPaint.setTextSize(viewWidth / 2);

                    canvas.drawText(letters[i].toUpperCase(), (scrollBarPaint.getTextSize() / 2) + letterX, parent.getPaddingTop() + letterY + (i + 1) * viewHeight, scrollBarPaint);
                }
            } else {
                // With no active section, every label gets the same gray, non-bold style.
                scrollBarPaint.setColor(Color.LTGRAY);
                scrollBarPaint.setAlpha(200);
                scrollBarPaint.setFakeBoldText(false);
                scrollBarPaint.setTextSize(viewWidth / 2);

                canvas.drawText(letters[i].toUpperCase(), (scrollBarPaint.getTextSize() / 2) + letterX, parent.getPaddingTop() + letterY + (i + 1) * viewHeight, scrollBarPaint);
            }
        }
    }
}

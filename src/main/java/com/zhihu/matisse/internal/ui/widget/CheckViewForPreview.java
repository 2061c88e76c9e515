/*
 * Draws a fixed 48dp round badge: a filled circle with a check drawable inside, plus either a
 * positive number on an inner circle in countable mode or an inner circle with the drawable again
 * when checked. Paints are created lazily on first draw from theme colour attributes, falling back
 * to colour resources. Mode comes from setCountable, which must be set before setChecked or
 * setCheckedNum, since each throws in the other mode. Failures while building or drawing are
 * reported to AppLogger instead of propagating.
 */
package com.zhihu.matisse.internal.ui.widget;

import F.ColorLoader;
import F.DrawableLoader;

import M9.AppLogger;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

public class CheckViewForPreview extends View {

    /**
     * Loaded in the constructor; if that load fails the field stays null and every onDraw reports
     * the failure instead of drawing.
     */
    public Drawable checkDrawable;
    public float density;
    public boolean countable;
    public boolean checked;
    /**
     * Integer.MIN_VALUE means no number is drawn; setCheckedNum accepts only that value or a
     * positive count.
     */
    public int checkedNum;
    public Paint countPaint;
    public Paint checkPaint;
    public TextPaint textPaint;
    public Rect checkRect;

    /**
     * Only this view's own enabled flag is updated and the view redraws just when the value
     * actually changes; onDraw reads the flag to choose full or half alpha.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            invalidate();
        }
    }

    public boolean enabled = true;

    public CheckViewForPreview(Context context, AttributeSet attrs) {
        super(context, attrs);

        try{

            // Scale factor from dp to pixels, used by every size in this view, so all drawing and
            // measuring assume it was set here.
            density = context.getResources().getDisplayMetrics().density;
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            paint.setStrokeWidth(2*density);

            // The colour comes from a theme attribute if the theme defines it, otherwise from a
            // colour resource; the TypedArray is recycled right after reading.
            TypedArray ta = getContext().getTheme().obtainStyledAttributes(
                    new int[]{2130969328});
            int color =
                    ta.getColor(0, ColorLoader.getColor(getResources(), 2131100768, getContext().getTheme()));
            ta.recycle();
            paint.setColor(color);

            checkDrawable = DrawableLoader.getDrawable(context.getResources(), 2131231112, context.getTheme());


        } catch (Exception | Error e) {
            // Catches Errors as well as Exceptions, so the view is still built even if resources
            // fail, leaving checkDrawable possibly null.
            AppLogger.report(e);
        }
    }

    /**
     * Built once and cached. The drawable sits in a centred 16dp square of the 48dp box: with
     * density 2, padding = 48 - 16 = 32, giving Rect(32, 32, 64, 64) inside a 96px view.
     */
    private Rect getCheckRect() {
        if (checkRect == null) {
            int rectPadding = (int) (48 * density / 2 - 16 * density / 2);
            checkRect = new Rect(rectPadding, rectPadding,
                    (int) (48 * density - rectPadding), (int) (48 * density - rectPadding));
        }
        return checkRect;
    }

    /**
     * Created on first need and reused; same theme-attribute-then-resource lookup as the check
     * paint, with a different attribute and fallback.
     */
    public final void initCountPaint() {
        if (countPaint == null) {
            countPaint = new Paint();
            countPaint.setAntiAlias(true);
            countPaint.setStyle(Paint.Style.FILL);

            TypedArray ta = getContext().getTheme().obtainStyledAttributes(
                    new int[]{2130969327});
            int color =
                    ta.getColor(0, ColorLoader.getColor(getResources(), 2131100767, getContext().getTheme()));
            ta.recycle();
            countPaint.setColor(color);
        }
    }

    /**
     * White bold text sized 12dp; only needed in countable mode, so it is not created otherwise.
     */
    public final void initTextPaint() {
        if (textPaint == null) {
            textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setColor(Color.WHITE);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            textPaint.setTextSize(12 * density);
        }
    }

    /**
     * Uses the same attribute and fallback colour as the constructor.
     */
    public final void initCheckPaint() {
        if (checkPaint == null) {
            checkPaint = new Paint();
            checkPaint.setAntiAlias(true);
            checkPaint.setStyle(Paint.Style.FILL);

            TypedArray ta = getContext().getTheme().obtainStyledAttributes(
                    new int[]{2130969328});
            int color =
                    ta.getColor(0, ColorLoader.getColor(getResources(), 2131100768, getContext().getTheme()));
            ta.recycle();
            checkPaint.setColor(color);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            initCheckPaint();
            // Outer disc of radius 11.5dp centred in the 48dp box; drawn and followed by the check
            // drawable in every state.
            canvas.drawCircle(48 * density / 2, 48 * density / 2, 23 * density / 2, checkPaint);
            checkDrawable.setBounds(getCheckRect());
            checkDrawable.draw(canvas);
            if (countable) {
                // Integer.MIN_VALUE skips the inner disc and number, leaving only the outer disc
                // and drawable.
                if (checkedNum != Integer.MIN_VALUE) {
                    initCountPaint();
                    canvas.drawCircle(48 * density / 2, 48 * density / 2, 11 * density, countPaint);
                    initTextPaint();
                    String text = String.valueOf(checkedNum);
                    // Centres the text: x is half the leftover width; for y, ascent is negative,
                    // so height 96, ascent -22 and descent 6 give (96 - 6 + 22) / 2 = 56 as the
                    // baseline.
                    int baseX = (int) (getWidth() - textPaint.measureText(text)) / 2;
                    int baseY = (int) (getHeight() - textPaint.descent() - textPaint.ascent()) / 2;
                    canvas.drawText(text, baseX, baseY, textPaint);
                }
            } else if (checked) {
                initCountPaint();
                canvas.drawCircle(48 * density / 2, 48 * density / 2, 11 * density, countPaint);
                checkDrawable.setBounds(getCheckRect());
                checkDrawable.draw(canvas);
            }
            // Alpha is applied to the whole view each time it draws, so a disabled badge shows at
            // half opacity.
            this.setAlpha(enabled ? 1.0f : 0.5f);
        } catch (Exception | Error e) {
            AppLogger.report(e);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's constraints and always measures as an exact 48dp square, matching
        // the fixed coordinates used in onDraw.
        final int sizeSpec = MeasureSpec.makeMeasureSpec((int) (48 * density), MeasureSpec.EXACTLY);
        super.onMeasure(sizeSpec, sizeSpec);
    }

    /**
     * Only valid in non-countable mode; redraws to show or hide the inner disc.
     */
    public void setChecked(boolean checked) {
        if (countable) {
            throw new IllegalStateException("CheckViewForPreview is countable, call setCheckedNum() " +
                    "instead.");
        }
        this.checked = checked;
        invalidate();
    }

    public void setCheckedNum(int checkedNum) {
        if (!countable) {
            throw new IllegalStateException("CheckViewForPreview is not countable, call setChecked() " +
                    "instead.");
        }
        // Integer.MIN_VALUE clears the number and any positive value is shown; 0 and negatives
        // fall to the exception.
        if (checkedNum == Integer.MIN_VALUE || checkedNum > 0) {
            this.checkedNum = checkedNum;
            invalidate();
        } else {
            throw new IllegalArgumentException("checked num can't be negative.");
        }
    }

    /**
     * Does not redraw; callers set the mode first, because setChecked and setCheckedNum check it.
     */
    public void setCountable(boolean countable) {
        this.countable = countable;
    }
}

/*
 * Custom view that turns a WheelAdapter into a scrolling picker. scrollPos is the single position
 * moved by drags, flings and snaps, each kept within the item range. Lifting the finger or the end
 * of a fling calls settle. settle either starts a short snap to the nearest row or, once aligned,
 * commits currentItem and posts a WheelSelectRunner if it changed. onDraw places rows relative to
 * scrollPos around the vertical centre.
 */
package com.elretix.record.base.widget.wheelview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.elretix.record.R;
import com.elretix.record.base.widget.wheelview.adapter.WheelAdapter;
import com.elretix.record.base.widget.wheelview.listener.OnItemSelectedListener;

import app.wheelview.WheelSelectRunner;

/**
 * Vertical picker wheel. It shows VISIBLE_ITEMS rows around the current item, between two divider
 * lines; dragging or flinging moves it, and it always comes to rest on an item. On rest the
 * listener is told the new current item (through a posted WheelSelectRunner).
 */
public class WheelView extends View {
    /**
     * Rows shown at once; it also sets the measured height.
     */
    private static final int VISIBLE_ITEMS = 7;

    /** Read by WheelSelectRunner; set through setOnItemSelectedListener. */
    public OnItemSelectedListener onItemSelectedListener;

    private WheelAdapter adapter;
    private int currentItem;
    private int gravity;
    /**
     * Fixed at construction from text size and line spacing; all positions are multiples of it.
     */
    private final int itemHeight;
    /** Scroll position in pixels: item i is centred when scrollPos == i * itemHeight. */
    private int scrollPos;
    private final int textColorOut;
    private final int textColorCenter;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final GestureDetector detector;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.pickerview);
        gravity = a.getInt(R.styleable.pickerview_wheelview_gravity, Gravity.CENTER);
        textColorOut = a.getColor(R.styleable.pickerview_wheelview_textColorOut, 0xFFA8A8A8);
        textColorCenter = a.getColor(R.styleable.pickerview_wheelview_textColorCenter, 0xFF2A2A2A);
        dividerPaint.setColor(a.getColor(R.styleable.pickerview_wheelview_dividerColor, 0xFFD5D5D5));
        dividerPaint.setStrokeWidth(a.getDimension(R.styleable.pickerview_wheelview_dividerWidth, 2f));
        textPaint.setTextSize(a.getDimension(R.styleable.pickerview_wheelview_textSize,
                getResources().getDimension(R.dimen.pickerview_textsize)));
        float spacing = a.getFloat(R.styleable.pickerview_wheelview_lineSpacingMultiplier, 1.6f);
        a.recycle();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // For ascent -30, descent 8 and spacing 1.6: ceil(38 * 1.6) = 61 px per row.
        itemHeight = (int) Math.ceil((fm.descent - fm.ascent) * spacing);
        scroller = new OverScroller(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any fling or snap at once, so the finger takes over.
                scroller.forceFinished(true);
                // Keeps a scrolling parent from taking over the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dy is the distance since the last event, positive when the finger moves up,
                // which moves towards later items.
                scrollPos = clamp(scrollPos + (int) dy);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // Velocity is negated so a downward fling (positive vy) lowers scrollPos; the
                // limits keep it inside the item range.
                scroller.fling(0, scrollPos, 0, (int) -vy, 0, 0, 0, maxScroll());
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /** Keeps the current item, moved onto the last item if the new list is shorter. */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Re-clamps the old index against the new count; with an empty adapter it becomes 0.
        setCurrentItem(currentItem);
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        // Stops any running animation so it cannot overwrite the new position.
        scroller.forceFinished(true);
        // Item 10 with 5 items gives 4, and a negative item gives 0.
        currentItem = Math.max(0, Math.min(item, count() - 1));
        // Jumps directly, with no snap and no listener call.
        scrollPos = currentItem * itemHeight;
        invalidate();
    }

    public int getGravity() {
        return gravity;
    }

    /** Gravity.CENTER, LEFT or RIGHT: where the item text sits across the wheel. */
    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int maxScroll() {
        // Pixel position of the last item; 0 when there are no items or one.
        return Math.max(0, (count() - 1) * itemHeight);
    }

    private int clamp(int pos) {
        return Math.max(0, Math.min(pos, maxScroll()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
        // Height is seven rows plus padding; width is only the minimum, so the parent decides it.
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        // If onFling has just started the scroller, settling waits: computeScroll calls settle
        // when the fling ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // Returns false when no animation runs, so there is nothing to update.
        if (!scroller.computeScrollOffset()) return;
        // Clamping keeps a snap or fling inside the item range.
        scrollPos = clamp(scroller.getCurrY());
        // The end of a fling makes settle start a snap, and the end of that snap makes settle find
        // the row aligned and commit it.
        if (scroller.isFinished()) {
            settle();
        } else {
            postInvalidateOnAnimation();
        }
    }

    /** Snaps to the nearest item; once there, makes it current and reports it. */
    private void settle() {
        // With no items there is nothing to select.
        if (count() == 0) return;
        // With itemHeight 61 and scrollPos 140: 140/61 ≈ 2.30 rounds to 2, so target is 122 and a
        // 200 ms snap of -18 px starts.
        int item = Math.round((float) scrollPos / itemHeight);
        int target = item * itemHeight;
        if (target != scrollPos) {
            scroller.startScroll(0, scrollPos, 0, target - scrollPos, 200);
            postInvalidateOnAnimation();
            return;
        }
        // Reached only when aligned, and the listener hears only of real changes.
        boolean changed = item != currentItem;
        currentItem = item;
        invalidate();
        if (changed && onItemSelectedListener != null) {
            // Posting runs the listener later on the UI thread, outside computeScroll or the touch
            // handler.
            post(new WheelSelectRunner(this));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float half = itemHeight / 2f;
        // The two dividers bound the centre row.
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, dividerPaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, dividerPaint);
        float x;
        // Only the horizontal bits of gravity are tested; any other value centres the text.
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
            textPaint.setTextAlign(Paint.Align.LEFT);
            x = getPaddingLeft();
        } else if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            x = getWidth() - getPaddingRight();
        } else {
            textPaint.setTextAlign(Paint.Align.CENTER);
            x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shift from a row's centre to the baseline that centres the text vertically.
        float baseline = -(fm.ascent + fm.descent) / 2f;
        // Three rows above centre plus one spare; scrollPos 122 with itemHeight 61 gives 2 - 3 - 1
        // = -2, raised to 0 in the loop.
        int first = scrollPos / itemHeight - VISIBLE_ITEMS / 2 - 1;
        // Goes up to first + 9, so rows partly shown at either edge are drawn too.
        for (int i = Math.max(0, first); i < count() && i <= first + VISIBLE_ITEMS + 2; i++) {
            // Row i sits i rows below the list top, shifted up by scrollPos.
            float y = centerY + i * itemHeight - scrollPos;
            float distance = Math.abs(y - centerY);
            // The centre colour applies only while the row centre is within half a row of the
            // middle.
            textPaint.setColor(distance < half ? textColorCenter : textColorOut);
            // Rows fade out towards the top and bottom edges.
            textPaint.setAlpha((int) (255 * Math.max(0f, 1f - distance / (centerY + half))));
            // adapter is non-null here, because count() returns 0 without one and the loop never
            // runs.
            canvas.drawText(String.valueOf(adapter.getItem(i)), x, y + baseline, textPaint);
        }
    }
}

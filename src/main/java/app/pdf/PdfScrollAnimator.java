/*
 * Owns one ValueAnimator and one OverScroller for a PDFView, and each start method calls stop
 * first, so a new animation or fling replaces the running one. Per frame, inner listeners push the
 * animated value into the view; on end or cancel they call the view's p and hide its scroll
 * handle. animateTo animates a value with a fixed point, while startXAnimation and startYAnimation
 * move one offset and keep the other; the X and Y listeners also reset isAnimating.
 */
package app.pdf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

import com.github.barteksc.pdfviewer.PDFView;

// Drives the scroll, fling and zoom animations of a PDFView.
public final class PdfScrollAnimator {
    public ValueAnimator animator;
    public boolean isAnimating = false;
    public boolean isFlinging = false;
    public PDFView pdfView;
    public OverScroller scroller;

    /**
     * Used by animateTo; it keeps the fixed point and, unlike the X and Y listeners, also calls r
     * on normal end and leaves isAnimating untouched.
     */
    public final class PointAnimationListener implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
        public final float targetX;
        public final float targetY;

        public PointAnimationListener(float targetX, float targetY) {
            this.targetX = targetX;
            this.targetY = targetY;
        }

        /**
         * Because ValueAnimator.cancel also fires onAnimationEnd, a cancelled animation reaches
         * both handlers and runs p twice.
         */
        @Override
        public final void onAnimationCancel(Animator animator) {
            PdfScrollAnimator.this.pdfView.p();
            PdfScrollAnimator.hideScrollHandle(PdfScrollAnimator.this);
        }

        @Override
        public final void onAnimationEnd(Animator animator) {
            PdfScrollAnimator.this.pdfView.p();
            PdfScrollAnimator.this.pdfView.r();
            PdfScrollAnimator.hideScrollHandle(PdfScrollAnimator.this);
        }

        @Override
        public final void onAnimationRepeat(Animator animator) {
        }

        @Override
        public final void onAnimationStart(Animator animator) {
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
            // The animated value and a new PointF of the fixed target are passed to the view's w
            // method on every frame.
            PdfScrollAnimator.this.pdfView.w(((Float) valueAnimator.getAnimatedValue()).floatValue(), new PointF(this.targetX, this.targetY));
        }
    }

    public PdfScrollAnimator(PDFView pDFView) {
        this.pdfView = pDFView;
        this.scroller = new OverScroller(pDFView.getContext());
    }

    /**
     * Does nothing when the view has no scroll handle.
     */
    public static void hideScrollHandle(PdfScrollAnimator pdfScrollAnimator) {
        if (pdfScrollAnimator.pdfView.getScrollHandle() != null) {
            pdfScrollAnimator.pdfView.getScrollHandle().a();
        }
    }

    public final void animateTo(float targetX, float targetY, float from, float to) {
        // stop cancels any running animator first, so its cancel and end callbacks fire before
        // this one is built.
        stop();
        // from and to bound the animated value; targetX and targetY are not animated.
        this.animator = ValueAnimator.ofFloat(new float[]{from, to});
        this.animator.setInterpolator(new DecelerateInterpolator());
        PointAnimationListener pointAnimationListener = new PointAnimationListener(targetX, targetY);
        this.animator.addUpdateListener(pointAnimationListener);
        this.animator.addListener(pointAnimationListener);
        // 400 ms with a decelerating curve, the same as the X and Y animations.
        this.animator.setDuration(400);
        this.animator.start();
    }

    public final void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        stop();
        // Set after stop, which clears it, so it stays true until the next stop.
        this.isFlinging = true;
        // OverScroller keeps the fling inside [minX, maxX] and [minY, maxY].
        this.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    /**
     * Animates the X offset from {@code from} to {@code to}; Y is kept at the view's current
     * offset each frame.
     */
    public final void startXAnimation(float from, float to) {
        stop();
        this.animator = ValueAnimator.ofFloat(new float[]{from, to});
        XOffsetListener xOffsetListener = new XOffsetListener();
        this.animator.setInterpolator(new DecelerateInterpolator());
        this.animator.addUpdateListener(xOffsetListener);
        this.animator.addListener(xOffsetListener);
        this.animator.setDuration(400);
        this.animator.start();
    }

    /**
     * Mirror of startXAnimation for the Y offset; X is re-read from the view each frame.
     */
    public final void startYAnimation(float from, float to) {
        stop();
        this.animator = ValueAnimator.ofFloat(new float[]{from, to});
        YOffsetListener yOffsetListener = new YOffsetListener();
        this.animator.setInterpolator(new DecelerateInterpolator());
        this.animator.addUpdateListener(yOffsetListener);
        this.animator.addListener(yOffsetListener);
        this.animator.setDuration(400);
        this.animator.start();
    }

    /**
     * Can run with nothing active: it still clears isFlinging and force-finishes the scroller.
     */
    public final void stop() {
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
            // Dropped so a later stop does not cancel the same animator again.
            this.animator = null;
        }
        this.isFlinging = false;
        // forceFinished(true) halts the scroller at its current position, ending any fling.
        this.scroller.forceFinished(true);
    }

    /**
     * Listener for startXAnimation; end and cancel both run p, clear isAnimating and hide the
     * scroll handle.
     */
    public final class XOffsetListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
        public XOffsetListener() {
        }

        /**
         * Since cancel also triggers onAnimationEnd, a cancelled X animation runs this cleanup
         * twice.
         */
        @Override
        public final void onAnimationCancel(Animator animator) {
            PdfScrollAnimator.this.pdfView.p();
            PdfScrollAnimator.this.isAnimating = false;
            PdfScrollAnimator.hideScrollHandle(PdfScrollAnimator.this);
        }

        @Override
        public final void onAnimationEnd(Animator animator) {
            PdfScrollAnimator.this.pdfView.p();
            PdfScrollAnimator.this.isAnimating = false;
            PdfScrollAnimator.hideScrollHandle(PdfScrollAnimator.this);
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
            float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
            PdfScrollAnimator.this.pdfView.q(floatValue, PdfScrollAnimator.this.pdfView.getCurrentYOffset());
            PdfScrollAnimator.this.pdfView.o();
        }
    }

    /**
     * Listener for startYAnimation, the same as XOffsetListener with the axes swapped.
     */
    public final class YOffsetListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
        public YOffsetListener() {
        }

        @Override
        public final void onAnimationCancel(Animator animator) {
            PdfScrollAnimator.this.pdfView.p();
            PdfScrollAnimator.this.isAnimating = false;
            PdfScrollAnimator.hideScrollHandle(PdfScrollAnimator.this);
        }

        @Override
        public final void onAnimationEnd(Animator animator) {
            PdfScrollAnimator.this.pdfView.p();
            PdfScrollAnimator.this.isAnimating = false;
            PdfScrollAnimator.hideScrollHandle(PdfScrollAnimator.this);
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
            float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
            PdfScrollAnimator.this.pdfView.q(PdfScrollAnimator.this.pdfView.getCurrentXOffset(), floatValue);
            PdfScrollAnimator.this.pdfView.o();
        }
    }
}

/*
 * Defers a selection report for one WheelView; the current item is read when run executes, so
 * scrolling after the task is made still counts.
 */
package app.wheelview;

import com.elretix.record.base.widget.wheelview.view.WheelView;

// Reports the wheel's current item to its selection listener.
public final class WheelSelectRunner implements Runnable {
    public final WheelView view;

    @Override
    public final void run() {
        WheelView wheelView = this.view;
        wheelView.onItemSelectedListener.onItemSelected(wheelView.getCurrentItem());
    }

    public WheelSelectRunner(WheelView wheelView) {
        this.view = wheelView;
    }
}

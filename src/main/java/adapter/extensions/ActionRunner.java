/*
 * Defers one of two static calls: the stored target is cast, when run executes, to the type that
 * kind selects.
 */
package adapter.extensions;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.elretix.record.order.ui.activity.EnvironmentDetectionActivity;

// Runs the action selected by kind on the target.
public final class ActionRunner implements Runnable {
    public final Object target;
    public final int kind;

    public ActionRunner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only 0 selects BaseLoadMoreModule; any other value, negatives included, takes the
        // EnvironmentDetectionActivity branch.
        switch (this.kind) {
            case 0:
                BaseLoadMoreModule.a((BaseLoadMoreModule) this.target);
                return;

            default:
                EnvironmentDetectionActivity.checkAllPermissionsAction((EnvironmentDetectionActivity) this.target);
        }
    }
}

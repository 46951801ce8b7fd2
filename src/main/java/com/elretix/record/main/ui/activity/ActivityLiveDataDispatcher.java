/*
 * One class serves five observers across the login, environment detection, face identify, order
 * list and account-cancel screens. The creator passes the screen object and a kind, and each
 * change is cast and handed to that screen's static handler. The kind must match both the target's
 * type and the value the LiveData emits: Boolean for kinds 0, 1 and the default, String for 2 and
 * 3. A mismatch throws ClassCastException.
 */
package com.elretix.record.main.ui.activity;

import androidx.lifecycle.Observer;

import com.elretix.record.order.ui.activity.EnvironmentDetectionActivity;
import com.elretix.record.order.ui.activity.FaceIdentifyActivity;
import com.elretix.record.order.ui.fragment.OrderListFragment;
import com.elretix.record.user.ui.activity.UserAccountCancelRemindActivity;

// Forwards a LiveData change to the handler of the target selected by kind.
public final class ActivityLiveDataDispatcher implements Observer {
    public final Object target;
    public final int kind;

    public ActivityLiveDataDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Every kind outside 0 to 3 falls to the default and is treated as the account-cancel
        // result.
        switch (this.kind) {
            case 0:
                LoginActivity.onLoginResult((LoginActivity) this.target, (Boolean) obj);
                return;
            case 1:
                EnvironmentDetectionActivity.onDetectionResult((EnvironmentDetectionActivity) this.target, (Boolean) obj);
                return;
            case 2:
                FaceIdentifyActivity.onMessageObserved((FaceIdentifyActivity) this.target, (String) obj);
                return;
            case 3:
                OrderListFragment.onMessageObserved((OrderListFragment) this.target, (String) obj);
                return;
            default:
                UserAccountCancelRemindActivity.onCancelResult((UserAccountCancelRemindActivity) this.target, (Boolean) obj);
                return;
        }
    }
}

package com.elretix.record.main.ui.activity;

import androidx.lifecycle.Observer;

import com.elretix.record.base.ui.activity.BaseActivity;
import com.elretix.record.order.ui.activity.FaceIdentifyActivity;
import com.elretix.record.order.ui.activity.RecordRoomActivity;
import com.elretix.record.user.ui.activity.UserAccountCancelVerifyIdentityActivity;

// Forwards a LiveData change to the handler of the activity selected by kind.
public final class ActivityLiveDataObserver implements Observer {
    /**
     * Held as BaseActivity. onChanged casts it to the subclass that kind expects, so a mismatched
     * pair throws ClassCastException on the first change.
     */
    public final BaseActivity activity;
    public final int kind;

    public ActivityLiveDataObserver(BaseActivity baseActivity, int kind) {
        this.kind = kind;
        this.activity = baseActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                LoginActivity.onGetCodeEnabledChanged((LoginActivity) this.activity, (Boolean) obj);
                return;
            case 1:
                FaceIdentifyActivity.onFaceIdentifyStateChanged((FaceIdentifyActivity) this.activity, (Integer) obj);
                return;
            case 2:
                RecordRoomActivity.onTipMessageObserved((RecordRoomActivity) this.activity, (String) obj);
                return;
            // Every kind other than 0 to 2 lands here, so 3 and any higher or negative value go to
            // the verify-identity handler.
            default:
                UserAccountCancelVerifyIdentityActivity.onVerifyIdentityResult((UserAccountCancelVerifyIdentityActivity) this.activity, (Boolean) obj);
                return;
        }
    }
}

package com.elretix.record.main.ui.activity;

import androidx.lifecycle.Observer;

import com.elretix.record.base.ui.activity.BaseActivity;
import com.elretix.record.order.ui.activity.RecordRoomActivity;

// Forwards a LiveData change to the handler of the activity selected by kind. Only kind 2 (the
// record room's error message) has a handler.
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
            case 2:
                ((RecordRoomActivity) this.activity).onErrorMessage((String) obj);
                return;
        }
    }
}

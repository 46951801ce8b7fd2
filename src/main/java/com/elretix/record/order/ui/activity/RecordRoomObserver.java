package com.elretix.record.order.ui.activity;

import androidx.lifecycle.Observer;

import com.elretix.record.base.ui.activity.BaseActivity;

import java.util.HashMap;

// Forwards a LiveData change to the activity handler selected by kind.
public final class RecordRoomObserver implements Observer {
    public final int kind;
    /**
     * Held as BaseActivity; it must be a RecordRoomActivity, or the cast fails.
     */
    public final BaseActivity activity;

    public RecordRoomObserver(BaseActivity baseActivity, int kind) {
        this.kind = kind;
        this.activity = baseActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                ((RecordRoomActivity) this.activity).onSignPicPath((String) obj);
                return;
            default:
                // Only the raw HashMap type is checked here. The key and value types are not.
                ((RecordRoomActivity) this.activity).onPdfPageObserved((HashMap) obj);
                return;
        }
    }
}

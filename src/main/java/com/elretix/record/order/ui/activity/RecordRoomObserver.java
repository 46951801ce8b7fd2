package com.elretix.record.order.ui.activity;

import androidx.lifecycle.Observer;

import com.elretix.record.base.ui.activity.BaseActivity;
import com.elretix.record.order.entity.FaceSignInputEntity;

import java.util.HashMap;

// Forwards a LiveData change to the activity handler selected by kind.
public final class RecordRoomObserver implements Observer {
    public final int kind;
    /**
     * Held as BaseActivity because the default kind targets FaceIdentifyActivity. Kinds 0 and 1
     * need a RecordRoomActivity, or the cast fails.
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
                RecordRoomActivity.onSignPicPathObserved((RecordRoomActivity) this.activity, (String) obj);
                return;
            case 1:
                // Only the raw HashMap type is checked here. The key and value types are not.
                RecordRoomActivity.onResultMapObserved((RecordRoomActivity) this.activity, (HashMap) obj);
                return;
            default:
                FaceIdentifyActivity.onFaceSignInputChanged((FaceIdentifyActivity) this.activity, (FaceSignInputEntity) obj);
                return;
        }
    }
}

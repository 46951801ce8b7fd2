/*
 * Lets one Observer class feed five record-room LiveData streams into instance methods of the
 * activity. Each instance's kind, fixed at construction, picks both the method and the type the
 * emitted value is cast to.
 */
package com.elretix.record.order.ui.activity;

import androidx.lifecycle.Observer;

import com.elretix.record.order.entity.IDCard;

import java.util.ArrayList;

// Forwards a LiveData change to the RecordRoomActivity handler selected by kind.
public final class RecordRoomValueObserver implements Observer {
    public final int kind;
    public final RecordRoomActivity activity;

    public RecordRoomValueObserver(RecordRoomActivity recordRoomActivity, int kind) {
        this.kind = kind;
        this.activity = recordRoomActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Value types by kind: 0 IDCard, 1 ArrayList, 2 and 3 String, and any other kind String
        // for onActionSucceed. A value of the wrong type throws ClassCastException before the
        // handler runs.
        switch (this.kind) {
            case 0:
                this.activity.onOcrResult((IDCard) obj);
                return;
            case 1:
                this.activity.onSignedFile((ArrayList) obj);
                return;
            case 2:
                this.activity.onSaveTempWordSucceed((String) obj);
                return;
            case 3:
                this.activity.onCurrentFileObserved((String) obj);
                return;
            default:
                this.activity.onActionSucceed((String) obj);
                return;
        }
    }
}

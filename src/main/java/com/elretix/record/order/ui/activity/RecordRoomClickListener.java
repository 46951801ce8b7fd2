package com.elretix.record.order.ui.activity;

import android.view.View;

// Forwards a click to the RecordRoomActivity handler selected by kind.
public final class RecordRoomClickListener implements View.OnClickListener {
    public final int kind;
    public final RecordRoomActivity activity;

    public RecordRoomClickListener(RecordRoomActivity recordRoomActivity, int kind) {
        this.kind = kind;
        this.activity = recordRoomActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only kind 0 reaches the activity's onClick. Every other value, negative included, leaves
        // the room.
        switch (this.kind) {
            case 0:
                this.activity.onClick(view);
                return;
            default:
                this.activity.finish();
                return;
        }
    }
}

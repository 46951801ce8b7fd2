package com.elretix.record.order.ui.activity;

import android.view.View;

import java.util.ArrayList;

// Forwards a click, together with its list, to the RecordRoomActivity handler selected by kind.
public final class RecordRoomListClickListener implements View.OnClickListener {
    public final int kind;
    public final RecordRoomActivity activity;
    /**
     * The same list reference is handed to the handler on every click, so changes made to it after
     * construction are seen by later clicks.
     */
    public final ArrayList list;

    public RecordRoomListClickListener(RecordRoomActivity recordRoomActivity, ArrayList arrayList, int kind) {
        this.kind = kind;
        this.activity = recordRoomActivity;
        this.list = arrayList;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only kind 0 saves the copied words. Every other value runs the page-select handler.
        switch (this.kind) {
            case 0:
                this.activity.showProgressDialog("保存中...", true, true);
                this.activity.getMViewModel().saveTempWord(this.list);
                return;
            default:
                this.activity.handlePdfPageClick(this.activity, this.list, view);
                return;
        }
    }
}

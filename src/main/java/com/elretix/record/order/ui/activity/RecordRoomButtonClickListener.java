/*
 * Lets one listener class serve four record-room buttons. Each instance fixes a kind at
 * construction, and every click passes the activity and the clicked view to the matching static
 * handler: finish, sign clear, next button or next note.
 */
package com.elretix.record.order.ui.activity;

import android.view.View;

// Forwards a button click to the RecordRoomActivity handler selected by kind.
public final class RecordRoomButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final RecordRoomActivity activity;

    public RecordRoomButtonClickListener(RecordRoomActivity recordRoomActivity, int kind) {
        this.kind = kind;
        this.activity = recordRoomActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any kind other than 0, 1 or 2, negative values included, is handled as the next-note
        // click.
        switch (this.kind) {
            case 0:
                RecordRoomActivity.onFinishedClick(this.activity, view);
                return;
            case 1:
                RecordRoomActivity.onSignClearClick(this.activity, view);
                return;
            case 2:
                RecordRoomActivity.onNextButtonClick(this.activity, view);
                return;
            default:
                RecordRoomActivity.onNextNoteClick(this.activity, view);
                return;
        }
    }
}

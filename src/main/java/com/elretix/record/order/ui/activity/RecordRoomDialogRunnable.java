/*
 * Wraps one of five static RecordRoomActivity tasks as a Runnable, chosen by the kind fixed at
 * construction. The task can then be passed wherever a Runnable is expected, carrying the activity
 * it needs.
 */
package com.elretix.record.order.ui.activity;

// Runs the RecordRoomActivity task selected by kind.
public final class RecordRoomDialogRunnable implements Runnable {
    public final int kind;
    public final RecordRoomActivity activity;

    public RecordRoomDialogRunnable(RecordRoomActivity recordRoomActivity, int kind) {
        this.kind = kind;
        this.activity = recordRoomActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kind 0 calls into the nested class
                // RecordRoomActivity$showCardIdentifyTagDialog$1 rather than a static method of
                // the activity itself.
                RecordRoomActivity$showCardIdentifyTagDialog$1.onIdentifyFailed(this.activity);
                return;
            case 1:
                RecordRoomActivity.sendAddressMessage(this.activity);
                return;
            case 2:
                RecordRoomActivity.onAudioIdentifyEnd(this.activity);
                return;
            case 3:
                RecordRoomActivity.onNormalMessageReady(this.activity);
                return;
            // Every kind above 3 or below 0 shows the next button.
            default:
                RecordRoomActivity.invokeShowNextButton(this.activity);
                return;
        }
    }
}

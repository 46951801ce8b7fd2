/*
 * Wraps one of six static RecordRoomActivity tasks as a Runnable, chosen by the kind given at
 * construction. The tasks cover delayed ID card identify, starting recording, card identify, the
 * identifying tip and two ways of showing the next button.
 */
package com.elretix.record.order.ui.activity;

// Runs the RecordRoomActivity task selected by kind.
public final class RecordRoomTaskRunnable implements Runnable {
    public final int kind;
    public final RecordRoomActivity activity;

    public RecordRoomTaskRunnable(RecordRoomActivity recordRoomActivity, int kind) {
        this.kind = kind;
        this.activity = recordRoomActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 5 and any kind outside 0 to 4 run showNextButtonOnMessage.
        switch (this.kind) {
            case 0:
                RecordRoomActivity.identifyIdCardDelayed(this.activity);
                return;
            case 1:
                RecordRoomActivity.startRecordingTask(this.activity);
                return;
            case 2:
                RecordRoomActivity.startCardIdentifyTask(this.activity);
                return;
            case 3:
                RecordRoomActivity.showNextButtonOnNoteEnd(this.activity);
                return;
            case 4:
                RecordRoomActivity.showIdentifyingTip(this.activity);
                return;
            default:
                RecordRoomActivity.showNextButtonOnMessage(this.activity);
                return;
        }
    }
}

/*
 * Wraps one of four static RecordRoomActivity tasks (ID card identify, stop recording, play ID
 * card audio, uninstall recording) as a Runnable chosen by the kind given at construction.
 */
package com.elretix.record.order.ui.activity;

// Runs the RecordRoomActivity task selected by kind.
public final class RecordRoomRunnable implements Runnable {
    public final int kind;
    public final RecordRoomActivity activity;

    public RecordRoomRunnable(RecordRoomActivity recordRoomActivity, int kind) {
        this.kind = kind;
        this.activity = recordRoomActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds other than 0, 1 and 2 run uninstallRecordTask.
        switch (this.kind) {
            case 0:
                RecordRoomActivity.identifyIdCardTask(this.activity);
                return;
            case 1:
                RecordRoomActivity.stopRecordTask(this.activity);
                return;
            case 2:
                RecordRoomActivity.playIdCardAudioTask(this.activity);
                return;
            default:
                RecordRoomActivity.uninstallRecordTask(this.activity);
                return;
        }
    }
}

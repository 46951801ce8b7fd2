/*
 * Lets one listener class serve several dialogs and modules: the kind fixed at construction picks
 * which static handler receives the stored target and the clicked view.
 */
package adapter.extensions;

import android.view.View;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.elretix.record.base.ui.dialog.CommonTagDialog;
import com.elretix.record.order.ui.dialog.CardIdentifyDialog;
import com.elretix.record.order.ui.dialog.RecordTypeSelectedDialog;

// Routes a click to the handler selected by kind.
public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kinds 0, 1 and 2 go to BaseLoadMoreModule, CommonTagDialog and CardIdentifyDialog; any
        // other value, such as 3 or -1, reaches RecordTypeSelectedDialog, and the target must be
        // of the chosen type.
        switch (this.kind) {
            case 0:
                BaseLoadMoreModule.d((BaseLoadMoreModule) this.target, view);
                return;

            case 1:
                CommonTagDialog.onSureClick((CommonTagDialog) this.target, view);
                return;

            case 2:
                CardIdentifyDialog.onNextClick((CardIdentifyDialog) this.target, view);
                return;

            default:
                RecordTypeSelectedDialog.onNativeRecordClick((RecordTypeSelectedDialog) this.target, view);
        }
    }
}

/*
 * Defers a two-value static call: target, argument and kind are stored now and cast to concrete
 * types only when run executes.
 */
package adapter.extensions;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.elretix.record.order.entity.RecordNote;
import com.elretix.record.order.ui.activity.RecordRoomActivity;

// Runs the action selected by kind with the target and its argument.
public final class ArgRunner implements Runnable {
    public final Object argument;
    public final Object target;
    public final int kind;

    public ArgRunner(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 reads target as a RecyclerView.LayoutManager and argument as a
        // BaseLoadMoreModule; any other kind reads them as RecordRoomActivity and RecordNote, so
        // wrong types surface as ClassCastException in run.
        switch (this.kind) {
            case 0:
                BaseLoadMoreModule.b((RecyclerView.LayoutManager) this.target, (BaseLoadMoreModule) this.argument);
                return;

            default:
                RecordRoomActivity.onBeginIdentifyNote((RecordRoomActivity) this.target, (RecordNote) this.argument);
        }
    }
}

/*
 * Turns a BaseResponse into a result by passing it, with the stored view model, to a static
 * function of either the order list or the record room view model. The kind given at construction
 * picks which one.
 */
package com.elretix.record.order.ui.activity;

import com.elretix.record.base.entity.response.BaseResponse;
import com.elretix.record.order.viewmodel.OrderListViewModel;
import com.elretix.record.order.viewmodel.RecordRoomViewModel;

import callback.Key;
import function.CallFunction;

// Maps a response through the view model function selected by kind.
public final class ViewModelCallFunction implements Key, CallFunction {
    public final int kind;
    public final Object viewModel;

    public ViewModelCallFunction(Object viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object call(Object obj) {
        // Only kind 2 reaches OrderListViewModel. Every other kind, 0 and 1 included, casts
        // viewModel to RecordRoomViewModel, so a mismatched pair throws ClassCastException.
        switch (this.kind) {
            case 2:
                return OrderListViewModel.filterUnsentOrders((OrderListViewModel) this.viewModel, (BaseResponse) obj);
            default:
                return RecordRoomViewModel.signNativeFileResult((RecordRoomViewModel) this.viewModel, (BaseResponse) obj);
        }
    }
}

package com.elretix.record.base.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elretix.record.base.entity.response.BaseResponse
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

open class BaseViewModel : ViewModel(), LifecycleEventObserver {
    val errorMessage = MutableLiveData<String>()
    private val subscriptions = CompositeSubscription()

    /**
     * Runs the observable off the main thread and answers on it. A BaseResponse whose httpCode is
     * not "1", or any error on the way, goes to errorCallback with its message.
     */
    fun <T> request(observable: Observable<T>?, errorCallback: (String?) -> Unit, success: (T) -> Unit) {
        if (observable == null) return
        subscriptions.add(observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                if (data is BaseResponse<*> && data.httpCode != "1") errorCallback(data.msg) else success(data)
            }, { e -> errorCallback(e.message) }))
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) subscriptions.clear()
    }

    override fun onCleared() {
        subscriptions.clear()
    }
}

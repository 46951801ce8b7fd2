/*
 * Wraps user API calls through BaseViewModel.request. Sending an SMS code and cancelling the
 * account both report into one shared flag, while agentDetail stores the fetched user.
 */
package com.elretix.record.user.viewmodel

import androidx.lifecycle.MutableLiveData
import com.elretix.record.base.utils.PreferenceManager
import com.elretix.record.base.viewmodel.BaseViewModel
import com.elretix.record.user.net.UserApiServiceManager

class UserViewModel : BaseViewModel() {

    /**
     * Shared by sendSms and accountCancel, so an observer cannot tell which call set it. The first
     * callback writes false and the second writes true.
     */
    var isReqSucceed: MutableLiveData<Boolean> = MutableLiveData()

    fun sendSms() {
        request(UserApiServiceManager.userApiService?.sendCode(), {
            isReqSucceed.value = false
        }, {
            isReqSucceed.value = true
        })
    }

    fun accountCancel(code: String) {
        val param = hashMapOf<String, Any>()
        param["code"] = code
        request(UserApiServiceManager.userApiService?.accountCancel(param), {
            isReqSucceed.value = false
        }, {
            isReqSucceed.value = true
        })
    }

    fun agentDetail() {
        request(UserApiServiceManager.userApiService?.agentDetail(), {

        }, {
            it.data?.let { userBean ->
                userBean.token = PreferenceManager.token
                PreferenceManager.saveUser(userBean)
            }
        })
    }

}

/*
 * Runs the SMS-code login: sendSms requests a code and posts the outcome to isSendSmsSucceed,
 * while login sends the mobile number and code, takes the token from that reply and chains a
 * request for the user details with it. Both hand their observable to the base class request
 * helper, with a failure callback first and a success callback second. A successful login puts the
 * token on the user and saves the user through PreferenceManager before setting isLoginSucceed to
 * true.
 */
package com.elretix.record.main.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.elretix.record.base.entity.response.BaseResponse
import com.elretix.record.base.net.ApiException
import com.elretix.record.base.utils.PreferenceManager
import com.elretix.record.base.viewmodel.BaseViewModel
import com.elretix.record.main.entity.UserBean
import com.elretix.record.main.net.LoginApiServiceManager
import rx.Observable

class LoginViewModel : BaseViewModel() {

    var isSendSmsSucceed = MutableLiveData<Boolean>()

    var isLoginSucceed = MutableLiveData<Boolean>()

    fun sendSms(mobile: String){
        val observable: Observable<BaseResponse<String>>? = LoginApiServiceManager.loginApiService?.sendCode(mobile)
        request(
            observable,
            {
                isSendSmsSucceed.value = false
            },
            { bean: BaseResponse<String> ->
                isSendSmsSucceed.value = true
            }
        )
    }

    fun login(mobile: String, code: String) {
        val conditionsMap: HashMap<String, Any> = HashMap<String, Any>()
        conditionsMap["mobile"] = mobile
        conditionsMap["code"] = code
        conditionsMap["platType"] = "2"
        // Written inside flatMap and read later in the success callback, because the token is only
        // known from the first reply.
        var token = ""
        // Log in first, then fetch the agent details with the returned token
        var observable: Observable<BaseResponse<UserBean>>? = LoginApiServiceManager.loginApiService?.login(conditionsMap)
            ?.flatMap { response ->
                if (TextUtils.isEmpty(response.data)) {
                    // Throwing inside flatMap turns the chain into an error, so agentDetail is
                    // never called without a token.
                    throw ApiException(response.msg)
                }
                token = response.data!!
                LoginApiServiceManager.loginApiService?.agentDetail(
                    token
                )
            }
        request(
            observable,
            {
                isLoginSucceed.value = false
            },
            { response: BaseResponse<UserBean> ->
                val user = response.data
                // A null user is a failed login.
                if (user != null) {
                    user.token = token
                    PreferenceManager.saveUser(user)
                    isLoginSucceed.value = true
                } else {
                    isLoginSucceed.value = false
                }
            }
        )
    }
}

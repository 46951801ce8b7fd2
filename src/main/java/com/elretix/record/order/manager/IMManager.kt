/*
 * Keeps one shared wrapper around the V2TIM SDK. init registers the SDK and advanced message
 * listeners and then starts the SDK, and release undoes this and clears the shared instance. The
 * send, login and logout calls return at once and ignore the SDK's result.
 */
package com.elretix.record.order.manager

import android.content.Context
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMLogListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.imsdk.v2.V2TIMTextElem
import com.tencent.imsdk.v2.V2TIMValueCallback

class IMManager private constructor() {
    private var messageListener: IMMessageListener? = null
    private var advancedMsgListener: IMAdvancedMsgListener? = null
    private var sdkListener: IMSDKListener? = null

    companion object {
        private var instance: IMManager? = null

        /**
         * Creates the instance lazily; after release it builds a fresh one, which needs init
         * again.
         */
        fun getInstance(): IMManager? {
            if (instance == null) {
                instance = IMManager()
            }

            return instance
        }

        fun setInstance(imManager: IMManager?) {
            instance = imManager
        }
    }

    fun init(context: Context, sdkAppID: Int) {
        val imConf = V2TIMSDKConfig()
        imConf.logLevel = V2TIMSDKConfig.V2TIM_LOG_INFO
        imConf.logListener = object : V2TIMLogListener() {
            override fun onLog(logLevel: Int, logContent: String) {
            }
        }

        sdkListener = IMSDKListener()
        V2TIMManager.getInstance().addIMSDKListener(sdkListener)

        // Messages stamped up to 5000 ms before init still pass the listener's time check, and
        // older ones are dropped.
        advancedMsgListener = IMAdvancedMsgListener(System.currentTimeMillis() - 5000)
        V2TIMManager.getMessageManager().addAdvancedMsgListener(advancedMsgListener)

        // 初始化SDK
        V2TIMManager.getInstance().initSDK(context, sdkAppID, imConf)
    }

    fun release() {
        // Logout is not awaited; the listeners are removed and the SDK is uninitialized right
        // after the request is made.
        V2TIMManager.getInstance().logout(object : V2TIMCallback {
            override fun onSuccess() {}
            override fun onError(code: Int, desc: String?) {}
        })
        V2TIMManager.getInstance().removeIMSDKListener(sdkListener)
        V2TIMManager.getInstance().removeSimpleMsgListener(messageListener)
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener)
        V2TIMManager.getInstance().unInitSDK()

        // Clearing the shared instance makes the next getInstance call return a new manager.
        instance = null
        messageListener = null
        advancedMsgListener = null
        sdkListener = null
    }

    /**
     * Sends at normal priority; success and failure are both ignored.
     */
    fun sendGroupTextMessage(message: String, groupID: String) {
        V2TIMManager.getInstance()
            .sendGroupTextMessage(message, groupID, V2TIMMessage.V2TIM_PRIORITY_NORMAL, object :
                V2TIMValueCallback<V2TIMMessage> {
                override fun onSuccess(v2TIMMessage: V2TIMMessage?) {
                }

                override fun onError(code: Int, desc: String) {
                }
            })
    }

    /**
     * Sends one-to-one: no group ID, normal priority, online users only, and empty offline push
     * info.
     */
    fun sendMessage(message: String, userID: String) {
        val msg: V2TIMMessage = V2TIMManager.getMessageManager().createTextMessage(message)
        V2TIMManager.getMessageManager().sendMessage(
            msg, userID, null,
            V2TIMMessage.V2TIM_PRIORITY_NORMAL, true, V2TIMOfflinePushInfo(),
            object : V2TIMSendCallback<V2TIMMessage?> {
                override fun onProgress(progress: Int) {}
                override fun onSuccess(v2TIMMessage: V2TIMMessage?) {

                    val elem: V2TIMTextElem? = v2TIMMessage?.textElem
                    val text: String? = elem?.text

                    // True for text holding the JSON fragment "antType":"-1", e.g.
                    // {"antType":"-1"}; such messages, and null results, return early.
                    val isGPS = v2TIMMessage != null &&
                            elem != null &&
                            text != null &&
                            text.contains("\"antType\":\"-1\"")

                    if (isGPS || v2TIMMessage == null) {
                        return
                    }
                }

                override fun onError(code: Int, desc: String?) {}
            })
    }

    /**
     * Login result is ignored, so callers cannot tell whether it worked.
     */
    fun loginIm(userID: String, userSig: String) {
        V2TIMManager.getInstance().login(userID, userSig, object : V2TIMCallback {
            override fun onSuccess() {
            }

            override fun onError(code: Int, desc: String) {
            }
        })
    }

    /**
     * Unlike release, this only logs out and keeps the listeners and the SDK running.
     */
    fun logoutIm() {
        V2TIMManager.getInstance().logout(object : V2TIMCallback {
            override fun onSuccess() {
            }

            override fun onError(code: Int, desc: String) {
            }
        })
    }
}

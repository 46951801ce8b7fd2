/*
 * Receives WeChat Open SDK callbacks: for the creating intent and for each new intent, a WeChat
 * API object is created and asked to dispatch it to onReq or onResp. Both handlers finish the
 * activity. Exceptions from creating the API or handling the intent are printed and otherwise
 * ignored.
 */
package com.elretix.record.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONObject

/**
 * 微信回调 Activity
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // 初始化微信 API
            val api: IWXAPI = WXAPIFactory.createWXAPI(
                this,
                "YOUR_WECHAT_APP_ID",
                false
            )
            api.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the new intent so later reads of intent return it instead of the creating one.
        this.intent = intent
        try {
            val api: IWXAPI = WXAPIFactory.createWXAPI(
                this,
                "YOUR_WECHAT_APP_ID",
                false
            )
            api.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Any request from WeChat closes the activity without acting on it.
     */
    override fun onReq(baseReq: BaseReq) {
        finish()
    }

    override fun onResp(baseResp: BaseResp) {
        when (baseResp) {
            is SendAuth.Resp -> {
            }
            is SendMessageToWX.Resp -> {
            }
        }
        // Runs after every response, including types matched by neither branch.
        finish()
    }

    /**
     * Builds a JSON string with keys code, message and result; a null message or result leaves
     * that key out, and any exception from JSONObject, such as a non-finite number, yields "{}".
     */
    private fun toJson(code: Int, message: String?, result: Any?): String = try {
        val jsonObj = JSONObject().apply {
            put("code", code)
            put("message", message)
            put("result", result)
        }
        jsonObj.toString()
    } catch (e: Exception) {
        "{}"
    }

}

/*
 * Launches a WeChat mini program, or shares a mini-program card to a WeChat chat, through the
 * WeChat open SDK. Both entry points create an IWXAPI and then check, in order, that WeChat is
 * installed, that its API level supports mini programs, and that the app id registers. The first
 * check that fails shows a toast and stops the flow. Sharing also downloads a cover image, falls
 * back to a bundled drawable, and encodes the image as PNG bytes for the message thumbnail.
 */
package com.elretix.record.base.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.elretix.record.base.R
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.ByteArrayOutputStream
import java.net.URL

object WxUtils {
    /**
     * 微信小程序的原始id
     */
    const val MINI_PROGRAM_USER_NAME = "YOUR_MINI_PROGRAM_USER_NAME"

    /**
     * @param activity 用于创建微信api和显示提示的页面
     * @param appId 开发者在微信开放平台申请得到的appID
     * @param userName 小程序的原始ID
     * @param path 拉起微信小程序时，所带的参数
     * @param miniProgramType 微信小程序版本类型
     */
    fun openMiniProgram(
        activity: Activity?,
        appId: String?,
        userName: String,
        path: String,
        miniProgramType: Int
    ) {
        // A null or finishing activity is ignored without a toast, because the toasts below need a
        // live page.
        if (activity == null || activity.isFinishing) return
        //第一步：注册小程序
        val wxapi = WXAPIFactory.createWXAPI(activity, appId, true)
        if (!wxapi.isWXAppInstalled) {
            activity.showToast("您还未安装微信")
            return
        }
        if (!isWxAppSupportMiniProgram(wxapi)) {
            activity.showToast("您的微信版本过低请升级后重试")
            return
        }
        // Registration comes after the install and version checks, so the toast names the first
        // requirement that is missing.
        if (!wxapi.registerApp(appId)) {
            activity.showToast("注册appId失败")
            return
        }
        //第二步：拉起小程序
        val req = WXLaunchMiniProgram.Req()
        req.userName = userName // 填小程序原始id
        req.path = path //拉起小程序页面的可带参路径
        req.miniprogramType = miniProgramType //可选打开 开发版，体验版和正式版
        // sendReq returns false when the request cannot be passed to WeChat, and the flow then
        // ends here with the failure toast.
        if (!wxapi.sendReq(req)) {
            activity.showToast("拉起微信小程序失败")
            return
        }
        activity.showToast("拉起微信小程序成功")
    }

    /**
     * 分享小程序到微信好友
     * @param title 小程序消息title
     * @param description 小程序消息描述
     * @param miniprogramType 小程序类型
     * @param userName 小程序userName
     * @param path 小程序页面路径
     * @param logo 小程序消息封面图片地址
     */
    fun shareMiniProgram(
        context: Context,
        title: String?,
        description: String?,
        miniprogramType: Int,
        userName: String?,
        path: String?,
        logo: String? = null,
    ) {
        // 替换成自己的id
        val appId = "YOUR_WX_APP_ID"
        //第一步：注册小程序
        val wxApi = WXAPIFactory.createWXAPI(context, appId, true)
        // checkWx has already shown its own toast when it returns false, so the share just stops.
        if (!checkWx(wxApi, appId)) return
        //第二步：创建小程序消息
        val miniProgramObj = WXMiniProgramObject()
        miniProgramObj.webpageUrl = "null" // 低版本微信
        miniProgramObj.miniprogramType = miniprogramType
        miniProgramObj.userName = userName
        miniProgramObj.path = path
        val msg = WXMediaMessage(miniProgramObj)
        msg.title = title
        msg.description = description

        // 小程序消息封面图片，加载失败时使用默认图
        val bm: Bitmap = try {
            // Any exception while building the URL, opening the stream or decoding it drops to the
            // bundled default thumbnail, and use closes the stream either way.
            URL(logo).openStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            BitmapFactory.decodeResource(context.resources, R.drawable.default_wx_share_thumb)
        }

        // The bitmap is recycled inside bmpToByteArray, so bm must not be drawn or reused after
        // this line.
        msg.thumbData = bmpToByteArray(bm, true)
        //第三步：拉起微信
        val req = SendMessageToWX.Req().apply {
            this.transaction = buildTransaction("miniProgram")
            // WXSceneSession sends the card to a single chat instead of the timeline.
            scene = SendMessageToWX.Req.WXSceneSession // 或WXSceneTimeline 分享到朋友圈
            this.message = msg
        }
        wxApi.sendReq(req)
    }

    /**
     * Appends the current time in milliseconds to type. For example, "miniProgram" at time 1234
     * gives "miniProgram1234", and a null type yields just "1234".
     */
    private fun buildTransaction(type: String?): String {
        return if (type == null) System.currentTimeMillis()
            .toString() else type + System.currentTimeMillis()
    }

    /**
     * Compresses the whole bitmap to PNG in memory and returns the bytes. When needRecycle is true
     * the bitmap is recycled after compression, so pass true only for a bitmap the caller owns and
     * no longer needs.
     */
    private fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray? {
        val output = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.PNG, 85, output)
        if (needRecycle) {
            bmp.recycle()
        }
        val result = output.toByteArray()
        try {
            output.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Runs the same ordered checks as openMiniProgram, but reports through the String toast
     * extension, so it needs no activity.
     */
    private fun checkWx(wxApi: IWXAPI, appId: String?): Boolean {
        if (!wxApi.isWXAppInstalled) {
            "您还未安装微信".showToast()
            return false
        }
        if (!isWxAppSupportMiniProgram(wxApi)) {
            "您的微信版本过低请升级后重试".showToast()
            return false
        }
        if (!wxApi.registerApp(appId)) {
            "注册appId失败".showToast()
            return false
        }
        return true
    }

    /**
     * wxAppSupportAPI is the API level of the installed WeChat, and anything below the SDK's
     * mini-program threshold cannot launch or share mini programs.
     */
    private fun isWxAppSupportMiniProgram(wxapi: IWXAPI): Boolean {
        //判断手机安装的微信版本是否支持小程序
        return wxapi.wxAppSupportAPI >= Build.MINIPROGRAM_SUPPORTED_SDK_INT
    }
}

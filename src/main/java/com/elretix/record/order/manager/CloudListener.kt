/*
 * Receives TRTC room callbacks and turns a few of them into OrderEvent posts on the default
 * EventBus: remote user entering (20) or leaving (21) with their id, screen capture starting (22),
 * error -1308 (23) and a failed mix-transcoding setting (24). The other callbacks do nothing or
 * just call the base class.
 */
package com.elretix.record.order.manager

import android.os.Bundle
import com.elretix.record.order.entity.OrderEvent
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus

class CloudListener : TRTCCloudListener() {
    private val TAG = "CloudListener"

    override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
        // Only this error code is forwarded; every other error is dropped without a post.
        if (errCode == -1308) {
            EventBus.getDefault().post(OrderEvent(23,""))
        }
    }

    override fun onEnterRoom(result: Long) {
    }

    override fun onExitRoom(reason: Int) {
    }

    override fun onNetworkQuality(
        localQuality: TRTCCloudDef.TRTCQuality?,
        remoteQuality: ArrayList<TRTCCloudDef.TRTCQuality>?
    ) {
        super.onNetworkQuality(localQuality, remoteQuality)
    }

    override fun onRemoteUserEnterRoom(userId: String) {
        // The remote user's id is the event payload, so subscribers can tell who joined or left.
        EventBus.getDefault().post(OrderEvent(20,userId))
    }

    override fun onRemoteUserLeaveRoom(userId: String, reason: Int) {
        EventBus.getDefault().post(OrderEvent(21,userId))
    }

    override fun onUserVideoAvailable(userId: String, available: Boolean) {
    }

    override fun onUserAudioAvailable(userId: String, available: Boolean) {
    }

    override fun onUserSubStreamAvailable(userId: String?, available: Boolean) {
        super.onUserSubStreamAvailable(userId, available)
    }


    override fun onScreenCaptureStarted() {
        //检测开始屏幕共享
        EventBus.getDefault().post(OrderEvent(22,""))
        super.onScreenCaptureStarted()
    }

    override fun onScreenCaptureResumed() {
        super.onScreenCaptureResumed()
    }

    override fun onScreenCapturePaused() {
        super.onScreenCapturePaused()
    }

    override fun onScreenCaptureStopped(reason: Int) {
        super.onScreenCaptureStopped(reason)
    }

    override fun onSetMixTranscodingConfig(err: Int, errMsg: String?) {
        // Only a non-zero err posts event 24; zero means success and posts nothing.
        if (err != 0){
            //设置画面合流参数失败
            EventBus.getDefault().post(OrderEvent(24,""))
        }
        super.onSetMixTranscodingConfig(err, errMsg)
    }
}

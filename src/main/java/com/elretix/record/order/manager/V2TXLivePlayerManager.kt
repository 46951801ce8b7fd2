/*
 * Wraps one shared live-stream player: initLivePlayer must run first to create it with fill
 * rendering, a small cache and audio paused, then playLive starts a stream, and release stops it
 * and drops the shared instance so the next access builds a new manager.
 */
package com.elretix.record.order.manager

import android.content.Context
import com.tencent.live2.V2TXLiveDef
import com.tencent.live2.V2TXLivePlayer
import com.tencent.live2.impl.V2TXLivePlayerImpl
import com.tencent.rtmp.ui.TXCloudVideoView

class V2TXLivePlayerManager {


    companion object {
        var LIVE_DOMAIN_NAME = "http://live.example"
        var instance: V2TXLivePlayerManager? = null
            get() {
                if (field == null) {
                    field = V2TXLivePlayerManager()
                }
                return field
            }
    }


    private var mLivePlayer: V2TXLivePlayer? = null
    private var currentStreamId: String = ""

    fun initLivePlayer(context: Context) {

        mLivePlayer = V2TXLivePlayerImpl(context)
        mLivePlayer?.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFill)
        mLivePlayer?.setCacheParams(1.0F, 1.0F)
        mLivePlayer?.pauseAudio()

    }

    /**
     * playLive 播放直播
     */
    fun playLive(streamId: String, videoView: TXCloudVideoView) {
        // A repeated id returns early without rebinding the view, and the id is stored even when
        // no player was created.
        if (streamId == currentStreamId)
            return
        currentStreamId = streamId
        mLivePlayer?.setRenderView(videoView)
        // For stream id abc this gives LIVE_DOMAIN_NAME/live/abc.flv.
        val url = "$LIVE_DOMAIN_NAME/live/$currentStreamId" + ".flv"
        mLivePlayer?.startLivePlay(url)
    }

    fun getCurrentStreamId(): String{
        return currentStreamId
    }

    fun release() {
        if (mLivePlayer == null)
            return
        mLivePlayer?.stopPlay()
        mLivePlayer = null
        instance = null
    }


}

/*
 * Wraps two TRTC cloud instances behind a lazily created singleton: the shared instance handles
 * room entry, camera preview, remote views, local audio, music and snapshots, while a second
 * instance built by reflection publishes streams, captures the screen and drives cloud mix
 * transcoding. init must run first, because it stores the user, room, signature and stream ids
 * that later calls read as defaults, and it creates both instances plus the frame manager that
 * receives audio frames from the shared instance. A typical flow is init, then enterRoom, then
 * startLocalPreview, which publishes the stream id that enterRoom built. release tears all of this
 * down and clears the singleton.
 */
package com.elretix.record.order.manager

import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import com.elretix.record.App
import com.tencent.liteav.audio.TXAudioEffectManager
import com.tencent.liteav.trtc.TRTCCloudImpl
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudDef.TRTCMixUser
import com.tencent.trtc.TRTCCloudDef.TRTCRenderParams
import com.tencent.trtc.TRTCCloudDef.TRTCTranscodingConfig
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Arrays
import java.util.zip.Deflater
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class TRTCManager private constructor() {

    /**
     * Shared SDK instance from TRTCCloud.sharedInstance; it is null before init and after release,
     * so every call through it is skipped silently in those states.
     */
    private var mCloud: TRTCCloud? = null
    /**
     * Second instance used for publishing, screen capture and mix transcoding, kept apart from the
     * shared one so both can be in rooms at once.
     */
    var newCloud: TRTCCloudImpl? = null
    private var myUserId = ""
    private var userSign = ""
    var mySdkAppId = 0
    private var cloudRoomId = 0
    /**
     * Set only by enterRoom and readable from outside; startLocalPreview publishes it through
     * newCloud.
     */
    var currentStreamId = ""
        private set
    private var cdnStreamId = ""
    var recordType: String? = null
    private var customerFrameManager: CustomerFrameManager? = null

    /**
     * Builds a signature by HMAC-SHA256 over newline-joined identifier, app id, time and expiry,
     * adding the Base64 result to a JSON object that is then deflated, Base64-encoded and made
     * URL-safe. Any crypto exception leaves sigBase64 empty, and the method then returns an empty
     * string.
     */
    private fun genTestUserSig(userId: String): String {
        // Seconds since the epoch; the same value goes into both the JSON and the signed text, so
        // they stay consistent.
        val keyTime: Long = System.currentTimeMillis() / 1000

        //构造json
        val jsonObject = JSONObject()
        try {
            jsonObject.put("TLS.ver", "2.0")
            jsonObject.put("TLS.identifier", userId)
            jsonObject.put("TLS.sdkappid", TEST_SDK_APP_ID)
            jsonObject.put("TLS.expire", TEST_EXPIRE_TIME)
            jsonObject.put("TLS.time", keyTime)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        //构造sig
        var sig = "TLS.identifier:$userId\n" +
                "TLS.sdkappid:" + TEST_SDK_APP_ID + "\n" +
                "TLS.time:" + keyTime + "\n" +
                "TLS.expire:" + TEST_EXPIRE_TIME + "\n"
        var sigBase64 = ""

        //加密
        try {
            val key = TEST_SECRET_KEY.toByteArray(charset("UTF-8"))
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(SecretKeySpec(key, "HmacSHA256"))
            val crypt = mac.doFinal(sig.toByteArray(charset("UTF-8")))
            sigBase64 = String(Base64.encode(crypt, Base64.NO_WRAP))
        } catch (e: UnsupportedEncodingException) {

        } catch (e: NoSuchAlgorithmException) {

        } catch (e: InvalidKeyException) {

        }
        if (sigBase64.isEmpty())
            return ""

        try {
            jsonObject.put("TLS.sig", sigBase64)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        //压缩
        val compressor = Deflater()
        compressor.setInput(jsonObject.toString().toByteArray(Charset.forName("UTF-8")))
        compressor.finish()
        val compressedBytes = ByteArray(2048)
        val compressedDataLength: Int = compressor.deflate(compressedBytes)
        compressor.end()

        //url安全的base64编码
        val base64Bytes = Base64.encode(
            Arrays.copyOfRange(compressedBytes, 0, compressedDataLength),
            Base64.NO_WRAP
        )
        sigBase64 = String(base64Bytes)
        val sigBytes = sigBase64.toByteArray()
        // Maps the Base64 characters to a URL-safe form: for example "ab+/c=" becomes "ab*-c_".
        for (i in sigBytes.indices) {
            when (sigBytes[i]) {
                '+'.toByte() -> sigBytes[i] = '*'.toByte()
                '/'.toByte() -> sigBytes[i] = '-'.toByte()
                '='.toByte() -> sigBytes[i] = '_'.toByte()
                else -> {}
            }
        }
        return String(sigBytes)
    }

    private fun setVideoEncoderParam() {
        val encParam = TRTCCloudDef.TRTCVideoEncParam()
        encParam.videoResolution = 112
        encParam.videoResolutionMode = 0
        mCloud?.setVideoEncoderMirror(true)
        mCloud?.setVideoEncoderParam(encParam)
    }

    private fun startScreenCapture() {

        val encParams = TRTCCloudDef.TRTCVideoEncParam()
        encParams.videoResolution = 112
        encParams.videoResolutionMode = 0
        encParams.videoFps = 20
        encParams.enableAdjustRes = false
        encParams.videoBitrate = 1200
        val shareParams = TRTCCloudDef.TRTCScreenShareParams()
        newCloud?.startScreenCapture(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, encParams, shareParams)
        newCloud?.muteAllRemoteAudio(true)
    }

    /**
     * Defaults are read from the fields at call time, so calling with no arguments after init uses
     * the stored user, room and signature.
     */
    fun enterRoom(
        userId: String = myUserId,
        roomId: Int = cloudRoomId,
        userSig: String = userSign
    ) {
        // With roomId 1234 and userId "abc" this gives "st_1234_abc".
        currentStreamId = "st" + "_" + roomId + "_" + userId
        val trtcParams = TRTCCloudDef.TRTCParams()
        trtcParams.sdkAppId = mySdkAppId
        trtcParams.userId = userId
        trtcParams.roomId = roomId
        trtcParams.role = TRTCCloudDef.TRTCRoleAnchor
        trtcParams.userSig = userSig
        trtcParams.streamId = currentStreamId
        mCloud?.enterRoom(trtcParams, 1)
    }

    /**
     * Must run before the other methods, since it creates both cloud instances and the frame
     * manager. sdkAppId.toInt() throws NumberFormatException if the string is not a plain integer.
     */
    fun init(
        userId: String,
        roomId: Int,
        userSign: String,
        cdnStreamId: String,
        context: Context,
        recordType: String,
        sdkAppId: String
    ) {
        myUserId = userId
        this.recordType = recordType
        cloudRoomId = roomId
        this.userSign = userSign
        this.cdnStreamId = cdnStreamId
        mySdkAppId = sdkAppId.toInt()
        customerFrameManager = CustomerFrameManager(context)
        mCloud = TRTCCloud.sharedInstance(App.appContext)
        mCloud?.setListener(CloudListener())
        // second, independent cloud instance built through the hidden constructor
        val aClass = TRTCCloudImpl::class.java
        val declaredConstructor = aClass.getDeclaredConstructor(
            Context::class.java,
            Long::class.javaPrimitiveType
        )
        declaredConstructor.isAccessible = true
        newCloud = declaredConstructor.newInstance(context, 0L)
        newCloud?.setListener(CloudListener())
        // The non-null assertion holds because customerFrameManager was assigned a few lines
        // above.
        mCloud?.setAudioFrameListener(CustomerFrameManager.TRTCAudioFrameListenerImpl(customerFrameManager!!))
    }

    /**
     * Uses music id 1 for both the observer and the track, so a new call replaces the observer and
     * plays on the same id. onComplete is invoked whatever errCode the completion reports.
     */
    fun playMusic(path: String, onComplete: (() -> Unit)? = null) {
        val param = TXAudioEffectManager.AudioMusicParam(1, path)
        var restarted = false
        param.publish = true // 将播放声音同步给远端用户
        mCloud?.getAudioEffectManager()?.setMusicObserver(
            1,
            object : TXAudioEffectManager.TXMusicPlayObserver {
                override fun onStart(id: Int, errCode: Int) {
                    // A failed start (nonzero errCode) starts the same track again with the same
                    // param, once.
                    if (errCode != 0 && !restarted) {
                        restarted = true
                        mCloud?.getAudioEffectManager()?.startPlayMusic(param)
                    }
                }

                override fun onPlayProgress(id: Int, curPtsMS: Long, durationMS: Long) {
                }

                override fun onComplete(id: Int, errCode: Int) {
                    onComplete?.invoke()
                }
            })
        mCloud?.getAudioEffectManager()?.setAllMusicVolume(100)
        mCloud?.getAudioEffectManager()?.startPlayMusic(param)

    }

    /**
     * Stops capture and exits both rooms before destroying the instances, then clears instance so
     * the next read of instance builds a fresh manager that needs init again.
     */
    fun release() {
        stopScreenCapture()
        mCloud?.exitRoom()
        newCloud?.stopPublishing()
        newCloud?.exitRoom()
        customerFrameManager?.release()
        customerFrameManager = null
        TRTCCloud.destroySharedInstance()
        TRTCCloudImpl.destroyInstance(newCloud)
        mCloud = null
        newCloud = null
        instance = null
    }

    /**
     * 父view 宽高[windowWidth]
     * @param userNeedNum 需要合并的人数
     * */
    fun setMixTranscodingConfig(
        windowWidth: Int,
        windowHeight: Int,
        userNeedNum: Int? = 1
    ) {
        val config = TRTCTranscodingConfig()
        config.videoWidth = windowHeight
        config.videoHeight = windowWidth
        config.videoBitrate = 1500
        config.videoFramerate = 20
        config.videoGOP = 2
        config.audioSampleRate = 48000
        config.audioBitrate = 64
        config.audioChannels = 2
        // The mixed output goes to the CDN stream id given to init, not to currentStreamId.
        config.streamId = cdnStreamId
        config.mode = 3
        config.mixUsers = ArrayList()

        val mixUser = TRTCMixUser()
        mixUser.userId = "\$PLACE_HOLDER_LOCAL_MAIN\$"
        mixUser.zOrder = 0
        mixUser.x = 0
        mixUser.y = 0
        mixUser.width = windowHeight
        mixUser.height = windowWidth
        mixUser.roomId = null
        mixUser.inputType = 2
        mixUser.streamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG
        config.mixUsers.add(mixUser)
        for (i in 1..userNeedNum!!) {
            val mixUser1 = TRTCMixUser()
            mixUser1.userId = "\$PLACE_HOLDER_REMOTE\$"
            mixUser1.zOrder = 1
            mixUser1.roomId = cloudRoomId.toString()
            mixUser1.inputType = 3
            mixUser1.streamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG
            config.mixUsers.add(mixUser1)
        }

        //设置转码参数，启动服务端云端混流
        newCloud?.setMixTranscodingConfig(config)
    }

    /**
     * Mirroring of the local render is set only when recordType is "2", matching switchCamera. The
     * encoder settings are applied before the preview starts. enterRoom should come first so that
     * the publish at the end uses the stream id it built.
     */
    fun startLocalPreview(
        videoView: TXCloudVideoView
    ) {
        val renderParams = TRTCRenderParams()
        renderParams.fillMode = 0
        if (recordType == "2")
            renderParams.mirrorType = 1
        mCloud?.setLocalRenderParams(renderParams)
        setVideoEncoderParam()
        mCloud?.startLocalPreview(true, videoView)
        startLocalAudio()
        newCloud?.startPublishing(currentStreamId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG)
    }

    fun startRemoteView(
        userId: String,
        videoView: TXCloudVideoView,
        streamType: Int = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG
    ) {
        val params = TRTCRenderParams()
        params.fillMode = 0
        params.mirrorType = 2
        mCloud?.setRemoteRenderParams(userId, streamType, params)
        mCloud?.startRemoteView(
            userId,
            streamType,
            videoView
        )

    }

    /**
     * Enters the room on the second instance with its own identity and stream id, also used as the
     * record id, then starts screen capture on that instance.
     */
    fun startShareVideo(userId: String, roomId: Int, userSig: String, streamId: String) {
        val trtcParams = TRTCCloudDef.TRTCParams()
        trtcParams.sdkAppId = mySdkAppId
        trtcParams.userId = userId
        trtcParams.roomId = roomId
        trtcParams.role = TRTCCloudDef.TRTCRoleAnchor
        trtcParams.userSig = userSig
        trtcParams.streamId = streamId
        trtcParams.userDefineRecordId = streamId
        newCloud?.enterRoom(trtcParams, 0)
        startScreenCapture()
    }

    /**
     * Encoder mirroring follows the camera only for recordType "2"; other types keep the mirror
     * set by setVideoEncoderParam.
     */
    fun switchCamera(isFrontCamera: Boolean) {
        mCloud?.deviceManager?.switchCamera(isFrontCamera)
        if (recordType == "2") {
            mCloud?.setVideoEncoderMirror(isFrontCamera)
        }
    }

    fun updateRemoteView(userId: String, videoView: TXCloudVideoView) {
        val renderParams = TRTCRenderParams()
        renderParams.fillMode = 1
        renderParams.mirrorType = 2
        mCloud?.setRemoteRenderParams(
            userId,
            TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG,
            renderParams
        )
        mCloud?.updateRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, videoView)
    }

    /**
     * userId defaults to null and is passed to the SDK unchanged; the bitmap is forwarded only
     * when a callback is given.
     */
    fun snapshotVideo(userId: String? = null, callBack: ((Bitmap) -> Unit)?) {
        mCloud?.snapshotVideo(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG) {
            callBack?.invoke(it)
        }
    }

    fun exitRoom() {
        mCloud?.exitRoom()
    }

    /**
     * Passes both phrases as one list, with the current recordType, to the frame manager that
     * receives audio frames from the shared instance.
     */
    fun startAudioIdentify(sure: String, unsure: String, userId: String?) {
        customerFrameManager?.beginIdentify(arrayListOf(sure, unsure), recordType, userId)
    }

    fun startLocalAudio() {
        mCloud?.startLocalAudio(1)
    }

    fun startPublishing(streamId: String) {
        newCloud?.startPublishing(streamId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG)
    }

    fun stopAudioIdentify() {
        customerFrameManager?.stopIdentify()
    }

    fun stopLocalRecording() {
        mCloud?.stopLocalRecording()
    }

    fun stopRemoteView(userId: String, videoView: TXCloudVideoView) {
        mCloud?.stopRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG)
    }

    fun stopScreenCapture() {
        newCloud?.stopScreenCapture()
    }

    fun updateLocalPreview(videoView: TXCloudVideoView) {
        mCloud?.updateLocalView(videoView)
    }


    companion object {
        private const val TEST_SDK_APP_ID = 0L
        /**
         * Signature lifetime in seconds, which is seven days.
         */
        private const val TEST_EXPIRE_TIME = 604800L
        private const val TEST_SECRET_KEY = "YOUR_SECRET_KEY"

        /**
         * Created on first read; release sets it back to null, so a later read yields a new,
         * uninitialised manager.
         */
        var instance: TRTCManager? = null
            get() {
                if (field == null) {
                    field = TRTCManager()
                }
                return field
            }
    }

}

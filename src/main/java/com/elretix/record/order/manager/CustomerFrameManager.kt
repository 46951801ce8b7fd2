/*
 * Feeds TRTC audio frames into an AAI speech recognition session and reports results over
 * EventBus. beginIdentify stores the target words, mode and user, clears the shared
 * AudioDataSource and starts recognition on a new thread. TRTCAudioFrameListenerImpl turns frame
 * bytes into 16-bit samples and writes them into that data source, which the AAI request reads
 * from. Slice results containing a target word stop recognition, and segment results and failures
 * are posted as OrderEvent code 30. stopIdentify halts feeding and recognition; release frees the
 * client and nulls every reference.
 */
package com.elretix.record.order.manager

import android.content.Context
import com.elretix.record.order.entity.OrderEvent
import com.tencent.aai.AAIClient
import com.tencent.aai.auth.LocalCredentialProvider
import com.tencent.aai.exception.ClientException
import com.tencent.aai.exception.ServerException
import com.tencent.aai.listener.AudioRecognizeResultListener
import com.tencent.aai.listener.AudioRecognizeStateListener
import com.tencent.aai.model.AudioRecognizeConfiguration
import com.tencent.aai.model.AudioRecognizeRequest
import com.tencent.aai.model.AudioRecognizeResult
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus

/**
 * 音频关键词识别的管理类
 */
class CustomerFrameManager(var context: Context) {
    companion object {
        private val TAG = CustomerFrameManager::class.java.simpleName
    }

    val appid = 0
    var projectId = 0
        private set
    val secretId = "YOUR_SECRET_ID"
    val secretKey = "YOUR_SECRET_KEY"
    private var audioRecognizeRequest: AudioRecognizeRequest? = null
    private val needIdentifyWord: ArrayList<String> = arrayListOf()
     /**
      * Read by the frame listener to decide whether samples go into dataSource; set by
      * beginIdentify and cleared by stopIdentify.
      */
     private var isIdentifying = false
     /**
      * "1" feeds locally captured frames, "2" feeds frames of the remote user in userId; any other
      * value feeds nothing.
      */
     private var recordType : String? = "1"
     private var userId : String? = null
    class AudioRecognizeResultListenerImpl(customerFrameManager: CustomerFrameManager) :
            AudioRecognizeResultListener {
        /**
         * Held weakly so this listener does not keep the manager alive; once it is cleared the
         * slice callback returns early.
         */
        private var customerFrameManagerRef: WeakReference<CustomerFrameManager>
        override fun onSliceSuccess(
            request: AudioRecognizeRequest?,
            result: AudioRecognizeResult?,
            seq: Int
        ) {
            if (customerFrameManagerRef.get() == null) return
            if (result?.text != null) {
                    // Every target word is tested as a substring of the partial text; each match
                    // calls stopAudioRecognize, so several matches call it several times.
                    customerFrameManagerRef.get()?.needIdentifyWord!!.forEach {
                        if (result.text!!.contains(it)){
                            //智能语音识别成功-匹配到制定的文字
                            customerFrameManagerRef.get()?.aaiClient?.stopAudioRecognize()
                        }
                    }
            }
        }

        override fun onSegmentSuccess(
            request: AudioRecognizeRequest?,
            result: AudioRecognizeResult?,
            seq: Int
        ) {
            EventBus.getDefault().post(OrderEvent(30,result?.text))
        }

        override fun onSuccess(request: AudioRecognizeRequest?, result: String?) {
        }

        override fun onFailure(
            request: AudioRecognizeRequest?,
            clientException: ClientException?,
            serverException: ServerException?,
            response: String?
        ) {
            // Failures are posted under the same code 30 as segment text, carrying the response
            // string instead.
            EventBus.getDefault().post(OrderEvent(30,response))
        }

        init {
            customerFrameManagerRef = WeakReference(customerFrameManager)
        }
    }

    class AudioRecognizeStateListenerImpl : AudioRecognizeStateListener {
        override fun onStartRecord(request: AudioRecognizeRequest?) {
        }

        override fun onVoiceVolume(request: AudioRecognizeRequest?, volume: Int) {
        }

        override fun onNextAudioData(audioDatas: ShortArray?, readBufferLength: Int) {
        }

        override fun onStopRecord(request: AudioRecognizeRequest?) {
        }

        override fun onSilentDetectTimeOut() {
        }
    }

    class TRTCAudioFrameListenerImpl(customerFrameManager: CustomerFrameManager) :
        TRTCCloudListener.TRTCAudioFrameListener {
        private var customerFrameManagerRef: WeakReference<CustomerFrameManager>
        override fun onCapturedAudioFrame(trtcAudioFrame: TRTCCloudDef.TRTCAudioFrame?) {
            // Mode "1": captured frames are written as they come, with no sample-rate check.
            if (customerFrameManagerRef.get()?.isIdentifying == true && customerFrameManagerRef.get()?.recordType == "1") {
                customerFrameManagerRef.get()?.dataSource?.writeByte(
                    bytesToShort(
                        trtcAudioFrame?.data
                    )!!
                )
            }
        }

        override fun onLocalProcessedAudioFrame(trtcAudioFrame: TRTCCloudDef.TRTCAudioFrame?) {

        }

        override fun onRemoteUserAudioFrame(
            trtcAudioFrame: TRTCCloudDef.TRTCAudioFrame?,
            remoteUserId: String?
        ) {
            // Mode "2": only frames whose remoteUserId equals the stored userId are used; a null
            // userId turns this path off.
            if (customerFrameManagerRef.get()?.isIdentifying == true && customerFrameManagerRef.get()?.recordType == "2" && customerFrameManagerRef.get()?.userId != null && remoteUserId == customerFrameManagerRef.get()?.userId
            ) {
                // Frames already at 16000 Hz are copied as is, others go through resampleNaive, so
                // this path hands 16 kHz samples to the 16k_zh engine.
                if (trtcAudioFrame!=null&&trtcAudioFrame.sampleRate==16000){//判断是否是16000 需要变为16000的采样率
                    customerFrameManagerRef.get()?.dataSource?.writeByte(
                        bytesToShort(
                            trtcAudioFrame.data
                        )!!
                    )
                }else{//不是16000 需要转换
                    val resampleNaive: ShortArray = resampleNaive(bytesToShort(trtcAudioFrame?.data)!!,trtcAudioFrame?.sampleRate!!)

                    customerFrameManagerRef.get()?.dataSource?.writeByte(
                        resampleNaive
                    )
                }
            }
        }

        override fun onMixedPlayAudioFrame(trtcAudioFrame: TRTCCloudDef.TRTCAudioFrame?) {

        }

        override fun onMixedAllAudioFrame(trtcAudioFrame: TRTCCloudDef.TRTCAudioFrame?) {

        }

        override fun onVoiceEarMonitorAudioFrame(trtcAudioFrame: TRTCCloudDef.TRTCAudioFrame?) {

        }

        init {
            customerFrameManagerRef = WeakReference(customerFrameManager)
        }


        private fun bytesToShort(bytes: ByteArray?): ShortArray? {
            if (bytes == null) return null
            // Two bytes form one sample, read little-endian; an odd last byte is dropped because
            // size / 2 rounds down. Example: bytes 0x34, 0x12 give the sample 0x1234.
            val shorts = ShortArray(bytes.size / 2)
            ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()[shorts]
            return shorts
        }

        /**
         * 将采样率转换成需要的16000
         */
        private fun resampleNaive(inBuffer: ShortArray, inputSampleRate: Int): ShortArray {
            val outputSampleRate: Int = 16000 // 16kHz target sample rate
            // Example: 48000 Hz input gives ratio 3.0, so 960 samples become 320, output i taking
            // input i*3 with no filtering. From 8000 Hz the ratio is 0.5 and each sample appears
            // twice.
            val ratio: Double = inputSampleRate.toDouble() / outputSampleRate
            val outLength = (inBuffer.size / ratio).toInt()
            val outBuffer = ShortArray(outLength)

            for (i in outBuffer.indices) {
                outBuffer[i] = 0 // Initialize with silence
                val inIndex: Int = (i * ratio).toInt()
                // If inIndex ever reaches the end of the input, the remaining output slots stay as
                // the zeros set above.
                if (inIndex < inBuffer.size) {
                    outBuffer[i] = inBuffer[inIndex]
                } else {
                    return outBuffer
                }
            }

            return outBuffer
        }

    }

    class VideoRenderListenerImpl : TRTCCloudListener.TRTCVideoRenderListener {
        override fun onRenderVideoFrame(
            userId: String?,
            streamType: Int,
            frame: TRTCCloudDef.TRTCVideoFrame?
        ) {

        }
    }
    private var aaiClient : AAIClient? = null
    var dataSource: AudioDataSource? = null
    private var audioRecognizeResultListener: AudioRecognizeResultListenerImpl? = null
    private var audioRecognizeStateListener : AudioRecognizeStateListenerImpl? = null

    /**
     * The client and data source are built once here and shared by every beginIdentify call, which
     * builds its own request on this same dataSource.
     */
    init {
        aaiClient = AAIClient(
            this@CustomerFrameManager.context,
            appid,
            projectId,
            secretId,
            LocalCredentialProvider(secretKey)
        )
        dataSource = AudioDataSource()
        audioRecognizeRequest = AudioRecognizeRequest.Builder()
            .pcmAudioDataSource(dataSource)
            .build()
        audioRecognizeResultListener = AudioRecognizeResultListenerImpl(this)
        audioRecognizeStateListener = AudioRecognizeStateListenerImpl()
    }

    fun beginIdentify(identifyWord : ArrayList<String>,recordType: String?,userId : String?){
        // The words of this call replace those of earlier calls.
        this.needIdentifyWord.clear()
        this.needIdentifyWord.addAll(identifyWord)
        this.isIdentifying = true
        this.recordType = recordType
        this.userId = userId
        // Any running session is cancelled and old samples dropped before the new one starts, so
        // audio from an earlier call is not recognized.
        aaiClient?.cancelAudioRecognize()
        dataSource?.clearData()
        // 构造请求
        val audioRecognizeRequest = AudioRecognizeRequest.Builder()
            .pcmAudioDataSource(dataSource)
            .setEngineModelType("16k_zh")
            .setFilterDirty(0)
            .setFilterModal(0)
            .setFilterPunc(0)
            .setConvert_num_mode(1)
            .setNeedvad(0)
            .setWordInfo(1)
            .build()

        val audioRecognizeConfiguration = AudioRecognizeConfiguration.Builder()
            .setSilentDetectTimeOut(false)
            .audioFlowSilenceTimeOut(5000)
            .minVolumeCallbackTime(80).build()
        // startAudioRecognize is called on a new thread, so beginIdentify returns without waiting
        // for it.
        Thread {
            aaiClient?.startAudioRecognize(
                audioRecognizeRequest, audioRecognizeResultListener, audioRecognizeStateListener,
                audioRecognizeConfiguration
            )
        }.start()
    }

    fun release(){
        // The session is cancelled and stopped before the client is released; after dataSource is
        // nulled, frame callbacks skip writing and beginIdentify starts nothing.
        aaiClient?.cancelAudioRecognize()
        aaiClient?.stopAudioRecognize()
        aaiClient?.release()
        aaiClient = null
        dataSource = null
        audioRecognizeRequest = null
        audioRecognizeResultListener = null
        audioRecognizeStateListener = null
    }

    fun stopIdentify(){
        // isIdentifying is cleared first so the frame listener stops adding samples, then the
        // buffer is emptied and recognition stopped.
        isIdentifying = false
        dataSource?.clearData()
        aaiClient?.stopAudioRecognize()
    }
}

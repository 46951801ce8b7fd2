package com.elretix.record.order.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Handler
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elretix.record.R
import com.elretix.record.base.ui.activity.BaseActivity
import com.elretix.record.base.ui.dialog.CommonSucceedDialog
import com.elretix.record.base.utils.hasQ
import com.elretix.record.databinding.OrderActivityRecordRoomBinding
import com.elretix.record.databinding.OrderLayoutRoomSignBinding
import com.elretix.record.main.ui.activity.ActivityLiveDataObserver
import com.elretix.record.order.entity.OrderEvent
import com.elretix.record.order.entity.RecordNote
import com.elretix.record.order.manager.ClockThread
import com.elretix.record.order.manager.FaceDetectorManager
import com.elretix.record.order.manager.IMManager
import com.elretix.record.order.manager.TRTCManager
import com.elretix.record.order.manager.V2TXLivePlayerManager
import com.elretix.record.order.service.MediaService
import com.elretix.record.order.ui.adapter.RecordRoomVideoViewContainerAdapter
import com.elretix.record.order.ui.dialog.CardIdentifyDialog
import com.elretix.record.order.ui.dialog.CardIdentifyTagDialog
import com.elretix.record.order.ui.dialog.CustomerOutRoomTagDialog
import com.elretix.record.order.viewmodel.RecordRoomViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//录音房间

class RecordRoomActivity :
    BaseActivity<OrderActivityRecordRoomBinding, RecordRoomViewModel>(),
    View.OnClickListener {

    private var videoViewAdapter: RecordRoomVideoViewContainerAdapter? = null

    //签名板
    private var signBinding: OrderLayoutRoomSignBinding? = null

    //文件识别
    private var fileImageDialog: CardIdentifyDialog? = null

    //身份证识别
    private var cardIdentifyDialog: CardIdentifyDialog? = null

    private var mHandler: Handler? = null

    //人脸检测
    private var faceDetector: FaceDetectorManager? = null

    private var windowWidth = 0
    private var windowHeight = 0

    //计时器
    private var clock: ClockThread? = null


    //保存成功提示框
    private var saveSucceedDialog: CommonSucceedDialog? = null

    //客户退出房间提示框
    private var customerOutRoomTagDialog: CustomerOutRoomTagDialog? = null

    //Activity销毁,释放资源
    override fun onDestroy() {
        clock?.finish()
        faceDetector?.release()
        TRTCManager.getInstance()?.release()
        // Unregistering here stops OrderEvents from reaching an activity whose managers are
        // already released.
        EventBus.getDefault().unregister(this)
        IMManager.getInstance()?.release()
        V2TXLivePlayerManager.getInstance()?.release()
        // 停止服务
        if (hasQ()) {
            val mServiceIntent = Intent(this, MediaService::class.java)
            stopService(mServiceIntent)
        }
        // All resources are released before super.onDestroy().
        super.onDestroy()
    }

    //初始化Toolbar
    override fun initTitle(toolbar: Toolbar): String {
        // Empty because isNeedTitle() returns false and no toolbar is shown.
        return ""
    }

    //设置Activity配置：横屏、全屏、屏幕常亮
    override fun setActivityConfig() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        // Android requires requestWindowFeature to be called before setContentView, otherwise it
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Keeps the screen on for the whole session, so the display does not sleep mid-recording.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    //是否展示ToolBar
    override fun isNeedTitle(): Boolean {
        return false
    }

    //设置视图
    override fun initView() {
        videoViewAdapter = RecordRoomVideoViewContainerAdapter(this)
        binding.videoViewContainer.setAdapter(videoViewAdapter)
        EventBus.getDefault().register(this)
        binding.ivSwitchCamera.setOnClickListener(this)
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getRealMetrics(dm)
        // Width is always the shorter side and height the longer, whatever the current rotation. A
        // 2400x1080 display gives windowWidth 1080 and windowHeight 2400. getRealMetrics includes
        // the system bars.
        windowWidth = dm.widthPixels.coerceAtMost(dm.heightPixels)
        windowHeight = dm.widthPixels.coerceAtLeast(dm.heightPixels)

    }

    /**
     * 接收EventBus发送的信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlerOrderEvent(event: OrderEvent<Any>) {
        when (event.type) {
            30 -> {
                doAfterAudioIdentify(event)
            }
            40 -> {
                // 解析IM返回的节点数据
                val type = object : TypeToken<RecordNote>() {}.type
                // ext must be a JSON string of a RecordNote and ext2 a String. Any other type
                // makes these casts throw.
                val note = Gson().fromJson<RecordNote>(event.ext as String, type)
                handlerImReturn(note, event.ext2 as String)
            }
            20 -> {
                val delayMillis = 300L
                // Room entry is handled first. Message "13" goes out 300 ms later through
                // mHandler.
                dealCustomerEntryRoom(event, true)
                mHandler?.postDelayed({
                    sendMessage("13", address = mViewModel.address)
                }, delayMillis)
            }
            21 -> {
                // While currentNoteNo is 0 no node has started, so an exit is handled through
                // dealCustomerEntryRoom with false and no dialog is shown.
                if (mViewModel.currentNoteNo == 0) {
                    dealCustomerEntryRoom(event, false)
                    return
                }
                if (mViewModel.recordType == "2") {
                    cardIdentifyDialog?.dismiss()
                    fileImageDialog?.dismiss()
                    // These null checks keep the termination prompt from stacking. It is skipped
                    // once the save-succeeded dialog exists, and shown at most once, because the
                    // field is never cleared here.
                    if (customerOutRoomTagDialog == null && saveSucceedDialog == null) {
                        customerOutRoomTagDialog = CustomerOutRoomTagDialog(this).show(
                            "温馨提示",
                            "双录已终止"
                        ).setOnSureClickListener {
                            finish()
                        }
                    }
                }
            }
            22 -> {
                val delayMillis = 100L
                mHandler?.postDelayed({
                    beginRecord()
                }, delayMillis)
            }
            23 -> {
                // Posting defers finish() until this event dispatch has returned.
                mHandler?.post {
                    finish()
                }
            }

        }

    }

    /**
     * LiveData delivers its current value when an observer becomes active, so values set by the
     * calls above still reach the observers registered below.
     */
    override fun initData() {
        this.getIntentData()
        mViewModel.serNo()
        mViewModel.note()
        //初始化IM
        this.initIm()
        //初始化视频房间
        this.initTRTC()
        this.nextNoteProgress()
        this.initTimer()

        //操作成功
        this.observeActionSucceed()
        //异常信息
        this.observeErrorMessage()
        //已签名文件
        this.observeSignedFile()
        //身份证识别
        this.observeOcrResult()
        //签名图片
        this.observeSignPicPath()
        //当前页
        this.observePdfPage()
        //当前文件
        this.observeCurrentFile()
        //保存临时文件结果
        this.observeSaveTempWordIsSucceed()
    }

    //页面监控
    private fun observeActionSucceed() {
        mViewModel.actionSucceed.observe(this, RecordRoomValueObserver(this, 4))
    }

    private fun observeSignPicPath() {
        mViewModel.signPicPath.observe(
            this,
            RecordRoomObserver(this, 0)
        )
    }

    private fun observeOcrResult() {
        mViewModel.idCard.observe(
            this,
            RecordRoomValueObserver(this, 0)
        )
    }

    private fun observeSignedFile() {
        mViewModel.signedFile.observe(
            this,
            RecordRoomValueObserver(this, 1)
        )
    }

    private fun observeSaveTempWordIsSucceed() {
        mViewModel.saveTempWordIsSucceed.observe(
            this,
            RecordRoomValueObserver(this, 2)
        )
    }

    private fun observePdfPage() {
        mViewModel.pdfPage.observe(this, RecordRoomObserver(this, 1))
    }

    private fun observeCurrentFile() {
        mViewModel.currentFile.observe(
            this,
            RecordRoomValueObserver(this, 3)
        )
    }

    private fun observeErrorMessage() {
        mViewModel.errorMessage.observe(
            this,
            ActivityLiveDataObserver(this, 2)
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_switch_camera -> {
                // The flag is flipped first, and the new value tells TRTC which camera to use.
                mViewModel.isFrontCamera = !mViewModel.isFrontCamera
                TRTCManager.getInstance()?.switchCamera(mViewModel.isFrontCamera)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // The "97" message and the redo prompt are sent only after a node has started.
        // Backgrounding before that does nothing.
        if (mViewModel.currentNoteNo == 0) {
            return
        }
        this.sendMessage("97")
        showCustomerBackgroundTagDialog("双录过程中，请勿退出程序，请重新双录！")
    }

    //记录当前执行任务开始时间
    private fun recordCurrentAction(videoProgressTime: String) {
        // If currentNote is null, no start time is recorded.
        mViewModel.currentNote?.videoStart = videoProgressTime
    }

    //播放节点音频，播放完毕后执行afterMp3CompleteAction
    private fun playMp3(currentNote: RecordNote) {
        TRTCManager.getInstance()?.playMusic(currentNote.nodeAudioUrl) {
            // Runs only after the node audio finishes playing.
            afterMp3CompleteAction(currentNote)
        }
    }

    //展示证件识别提示框
    private fun showCardIdentifyTagDialog(
        contentText: String? = null,
        buttonText: String? = null
    ) {
        CardIdentifyTagDialog(this).show(contentText, buttonText).setOnSureListener(
            StartCardIdentifyListener(this)
        )
    }


}

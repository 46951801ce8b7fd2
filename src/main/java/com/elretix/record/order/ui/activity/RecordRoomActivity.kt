/*
 * Steps a recording session through the view model's list of record notes, with currentNoteNo as a
 * 1-based position and 0 meaning the session has not begun. nextNoteProgress shows the current
 * note and plays its audio, playback completion reaches afterMp3CompleteAction, which opens a view
 * by nodeType, and doNext moves on to the following note. When recordType is "2", sendMessage
 * sends the current note as JSON over IM to the other customers, and notes they send arrive as
 * EventBus events handled by handlerImReturn. Results from the view model's LiveData come back
 * through observers into the public on* methods, and initData fixes the start order.
 */
package com.elretix.record.order.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import coil.load
import com.elretix.record.R
import com.elretix.record.base.ui.activity.BaseActivity
import com.elretix.record.base.ui.dialog.CommonSucceedDialog
import com.elretix.record.base.utils.PreferenceManager
import com.elretix.record.base.utils.getH_M_S
import com.elretix.record.base.utils.getY_M_D_H_M
import com.elretix.record.base.utils.hasQ
import com.elretix.record.base.utils.isStorageContainsPdfFile
import com.elretix.record.base.utils.setSingleClickListener
import com.elretix.record.base.utils.showToast
import com.elretix.record.base.widget.signature.SignaturePad
import com.elretix.record.databinding.OrderActivityRecordRoomBinding
import com.elretix.record.databinding.OrderLayoutRecordNoteTextBinding
import com.elretix.record.databinding.OrderLayoutRoomCopySignBinding
import com.elretix.record.databinding.OrderLayoutRoomCopySignResultBinding
import com.elretix.record.databinding.OrderLayoutRoomPdfScanerBinding
import com.elretix.record.databinding.OrderLayoutRoomSignBinding
import com.elretix.record.databinding.OrderLayoutRoomSignPicBinding
import com.elretix.record.main.ui.activity.ActivityLiveDataObserver
import com.elretix.record.order.entity.CopySignWord
import com.elretix.record.order.entity.Customer
import com.elretix.record.order.entity.IDCard
import com.elretix.record.order.entity.Order
import com.elretix.record.order.entity.OrderEvent
import com.elretix.record.order.entity.OrderFile
import com.elretix.record.order.entity.RecordNote
import com.elretix.record.order.entity.RoomConfig
import com.elretix.record.order.manager.ClockThread
import com.elretix.record.order.manager.FaceDetectorManager
import com.elretix.record.order.manager.IMManager
import com.elretix.record.order.manager.TRTCManager
import com.elretix.record.order.manager.V2TXLivePlayerManager
import com.elretix.record.order.service.MediaService
import com.elretix.record.order.ui.adapter.CopySignAdapter
import com.elretix.record.order.ui.adapter.CopySignResultAdapter
import com.elretix.record.order.ui.adapter.RecordRoomVideoViewContainerAdapter
import com.elretix.record.order.ui.dialog.CardIdentifyDialog
import com.elretix.record.order.ui.dialog.CardIdentifyTagDialog
import com.elretix.record.order.ui.dialog.CustomerOutRoomTagDialog
import com.elretix.record.order.viewmodel.RecordRoomViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.TimeZone
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//录音房间

/**
 * 录音录像页面
 */
class RecordRoomActivity : BaseActivity<OrderActivityRecordRoomBinding, RecordRoomViewModel>(), View.OnClickListener {


    //当前显示窗口的宽度
    private var windowWidth: Int = 0
    //当前显示窗口的高度
    private var windowHeight: Int = 0

    //录音录像时视频连麦区域adapter
    private var videoViewAdapter: RecordRoomVideoViewContainerAdapter? = null

    //计时器
    private var clock: ClockThread? = null

    // 节点文本布局
    private var textBinding: OrderLayoutRecordNoteTextBinding? = null
    // 签名结果文件预览
    private var pdfBinding:OrderLayoutRoomPdfScanerBinding? = null
    //签名板
    private var signBinding: OrderLayoutRoomSignBinding? = null
    // 签名确认View
    private var copySignBinding: OrderLayoutRoomCopySignBinding? = null
    /**
     * Inflated once in showSignResult and reused for every signature result, shown full screen
     * when recordType is "1" and inside flContentContainer otherwise.
     */
    private var picBinding: OrderLayoutRoomSignPicBinding? = null
    // 复制签署结果布局
    private var copySignResultBinding:OrderLayoutRoomCopySignResultBinding? = null

    // 身份证识别结果弹框
    private var cardIdentifyDialog: CardIdentifyDialog? = null
    // 文件展示弹框
    private var fileImageDialog: CardIdentifyDialog? = null
    //客户退出房间提示框
    private var customerOutRoomTagDialog: CustomerOutRoomTagDialog? = null
    //保存成功提示框
    private var saveSucceedDialog: CommonSucceedDialog? = null


    //人脸识别
    private var faceDetector: FaceDetectorManager? = null


    /**
     * Bound to the looper of the thread that builds the activity, so the delayed UI steps posted
     * through it run on that thread; every use goes through ?. so nothing is posted when it is
     * null.
     */
    var mHandler: Handler? = Looper.myLooper()?.let { Handler(it) }


    /**
     * Counts customers after removing duplicates by equals, giving the number of faces the
     * detector must see together; a list of holder, insured and the same holder again gives 2.
     * customerLis must already be set.
     */
    private fun getNeedDetectFaceNo(): Int {
        val distinctCustomers = ArrayList<Customer>()
        mViewModel.customerLis!!.forEach {
            if (!distinctCustomers.contains(it)) {
                distinctCustomers.add(it)
            }
        }
        return distinctCustomers.size

    }

    /**
     * startAudioIdentify posts this with a 4000 ms delay and doAfterAudioIdentify removes it, so
     * recognition is stopped on timeout only when no result has come back first.
     */
    private var stopAudioIdentifyAction: Runnable = Runnable { stopAudioIdentifyCallback() }


    /**
     * Reads the pad from the item-th child the layout manager currently holds, not from an adapter
     * position, and returns null when no such child is attached.
     */
    private fun getSignPad(item: Int): SignaturePad? {
        if (copySignBinding?.copySignContainer?.layoutManager?.getChildAt(item) != null) {
            return copySignBinding?.copySignContainer?.layoutManager?.getChildAt(item)?.findViewById(R.id.sign_pad)
        }
        return null
    }

    /**
     * Only the opening screen (currentNoteNo 0) rebuilds the content area; for later notes this
     * returns at once and the text layout added earlier stays in place. The text binding is
     * inflated the first time and reused afterwards.
     */
    private fun addTextNoteView() {
        if (mViewModel.currentNoteNo != 0) {
            return
        }
        binding.flContentContainer.removeAllViews()
        if (textBinding == null) {
            textBinding = OrderLayoutRecordNoteTextBinding.inflate(layoutInflater, binding.flContentContainer, false)
        }
        binding.flContentContainer.addView(textBinding!!.root)

    }

    /**
     * Runs when a note's audio finishes: it first sends antType "4" for that note, then picks the
     * follow-up view by nodeType; a nodeType outside "1" to "8" gets no follow-up here.
     */
    private fun afterMp3CompleteAction(it: RecordNote) {
        sendMessage("4")
        when (it.nodeType) {
            "1" -> {
                //语音识别
                dealAudioIdentify(it)
            }
            "2" -> {
                //身份证识别
                showCardIdentifyDialog(it)
            }
            "3" -> {
                //滚动合同
                if (it.isFileImage)
                    showFileImgDialog(it)
                else
                    showPdfView(it)
            }
            "4" -> {
                //电子签字
                showSignView(it)

            }
            "5" -> {
                //合同确认页面
                showPdfView(it)

            }
            "6" -> {
                //签字结果显示
                showSignResult(it)
            }
            "7" -> {
                //营业执照
                identifyCustomerIdCard()


            }
            "8" -> {
                //多方签字
                showCopySignView(it)
            }
        }

    }

    /**
     * With autoCheckType "2" the answer is checked by speech recognition, but only recordType "1"
     * starts it here; a shared room starts it from handlerImReturn when an antType "3" note
     * arrives. Any other autoCheckType just shows the next button.
     */
    private fun dealAudioIdentify(it: RecordNote) {
        if (it.autoCheckType == "2") {
            // 语音识别
            if (mViewModel.recordType == "1") {
                showProgressDialog("语音识别中...")
                startAudioIdentify(it.ansWork, it.ansNoWork, it)
            }

        } else {
            showNextButton()
        }

    }

    /**
     * Marks one customer as in or out of the room and makes the bottom-right button clickable once
     * all but one of the listed customers are in; with three tiles and two marked, 2 >= 3 - 1
     * enables it.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun dealCustomerEntryRoom(it: OrderEvent<Any>, isEntry: Boolean) {
        if (mViewModel.recordType == "1") {
            return
        }
        // The event's ext must hold the customer id as a String for this cast to succeed.
        val customerID = it.ext as String
        val customerList = videoViewAdapter?.getDataList()

        var enterNum = 0
        customerList?.forEach {
            if (it.id == customerID) {
                it.isEntryRoom = isEntry
            }
            if (it.isEntryRoom == true) {
                enterNum++
            }
        }
        // The tile list must exist here; both branches refresh the whole adapter so every tile
        // shows its new entered state.
        if (enterNum >= customerList!!.size - 1) {
            binding.tvBottomRightButton.isClickable = true
            binding.tvBottomRightButton.setBackgroundResource(R.mipmap.order_icon_bottom_btn_bg)
            videoViewAdapter?.notifyDataSetChanged()
        } else {
            binding.tvBottomRightButton.isClickable = false
            binding.tvBottomRightButton.setBackgroundResource(R.mipmap.order_icon_bottom_btn_bg_disable)
            videoViewAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Handles a speech-recognition result for the current note; the pending timeout is cancelled
     * first so stopAudioIdentify does not fire after a result has been handled.
     */
    private fun doAfterAudioIdentify(it: OrderEvent<Any>) {
        val recordNote =
            mViewModel.recordNoteList!![mViewModel.currentNoteNo - 1]
        val content = it.ext as String?

        mHandler?.removeCallbacks(stopAudioIdentifyAction)

        // A shared room does not judge the text locally; it sends it to the peers as antType "3"
        // with discernType "3" and the recognized content as message.
        if (mViewModel.recordType == "2") {
            sendMessage("3", discernType = "3", message = content)
            return
        } else {

            // The negative phrase is tested before the positive one, so text containing both
            // counts as negative. A negative answer shows the next button after 1000 ms, a
            // positive one advances after 1000 ms unless this was the last note, and no match
            // shows the next button after 2000 ms.
            if (content != null && content.contains(recordNote.ansNoWork)) {
                //包含不确定的语句
                recordNote.discernContent = recordNote.ansNoWork
                mHandler?.postDelayed({
                    dismissProgressDialog()
                    showNextButton()
                }, 1000L)
            } else if (content != null && content.contains(recordNote.ansWork)) {
                //包含确定的语句
                recordNote.discernContent = recordNote.ansWork
                // On the last note ifFinished returns true and has already turned the button into
                // the end button, so showNextButton is used there instead of doNext.
                mHandler?.postDelayed({
                    dismissProgressDialog()
                    if (ifFinished()) {
                        showNextButton()
                    } else {
                        doNext()
                    }
                }, 1000L)
            } else {
                //不包含
                recordNote.discernContent = "未识别"
                mHandler?.postDelayed({
                    dismissProgressDialog()
                    showNextButton()
                }, 2000L)
            }
        }

    }

    /**
     * Takes a snapshot for ID card OCR: in a shared room from the remote stream of the customer
     * whose userType matches the current note, skipping userType "1", otherwise from the local
     * camera with a null userId.
     */
    internal fun doIdentifyCustomerIdCard() {
        val recordNote = if (mViewModel.recordNoteList != null) {
            mViewModel.recordNoteList!![mViewModel.currentNoteNo - 1]
        } else {
            null
        }

        //直接卡证识别
        var userId: String? = null
        // If several customers match, the last one in the list wins, as the loop does not break.
        if (mViewModel.recordType == "2" && mViewModel.customerLis != null) {
            for (cur in mViewModel.customerLis!!) {
                if (cur.userType == recordNote?.userType && cur.userType != "1")
                    userId = cur.id
            }
        }
        // Remote snapshots are always mirrored; the local camera is mirrored only while the front
        // camera is active, a flag onClick flips.
        var isNeedMirror = if (userId != null) {
            true
        } else {
            mViewModel.isFrontCamera
        }
        // The OCR request goes to mViewModel.idocr only when a bitmap came back; a null bitmap
        // ends the attempt here with no message.
        TRTCManager.instance?.snapshotVideo(userId) { bitmap ->
            if (bitmap != null) {
                mViewModel.idocr(bitmap, isNeedMirror)
            }
        }


    }

    /**
     * Advances to the next note. When the next note is a node of type "5" not yet signed,
     * ifNextNoteNeedSign starts signing and this returns early; onSignedFile then sets ifSign and
     * calls doNext again, and this time the advance goes ahead.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun doNext() {
        //下一段流程

        val recordNote = if (mViewModel.recordNoteList != null) {
            mViewModel.recordNoteList!![mViewModel.currentNoteNo - 1]
        } else {
            null
        }
        if (ifNextNoteNeedSign()) {
            //下一个节点为电子签字时 直接跳往电子签字页面
            return

        }

        if (binding.flContentContainer.visibility != View.VISIBLE) {
            binding.flContentContainer.visibility = View.VISIBLE
        }
        // Full-screen content of the note just finished is taken down before the counter moves, so
        // the next note starts in the normal layout.
        switchFullScreenVideo()

        // After this increment currentNoteNo - 1 is the index of the new note, which is how the
        // other methods find the current note.
        mViewModel.currentNoteNo++
        binding.tvBottomRightButton.visibility = View.GONE
        binding.tvRePlay.visibility = View.GONE
        binding.tvBottomRightButtonTow.visibility = View.GONE
        binding.tvLeftBottomText.text = ""
        binding.tvBottomRightMiddle.visibility = View.GONE
        // Each reusable view left by the previous note is taken out of the content area so the
        // following node can add it again without a parent.
        if (binding.flContentContainer.findViewById<View>(R.id.pdfView) != null) {
            binding.flContentContainer.removeView(pdfBinding?.root)
        }
        if (binding.flContentContainer.findViewById<View>(R.id.sign_root) != null) {
            binding.flContentContainer.removeView(signBinding?.root)
        }
        if (binding.flContentContainer.findViewById<View>(R.id.pic_root) != null) {
            binding.flContentContainer.removeView(picBinding?.root)
        }
        if(copySignResultBinding?.root?.parent != null) {
            binding.flContentContainer.removeView(copySignResultBinding?.root)
        }
        // recordNote was read before the increment, so this styling follows the note just
        // finished: after a nodeType "4" note in recordType "1" the bottom background is hidden
        // and the replay control gets the dark icon and text colour.
        if (mViewModel.recordType == "1") {
            if (recordNote?.nodeType == "4") {
                binding.bottomBg.visibility = View.INVISIBLE
                binding.tvRePlay.setTextColor(Color.parseColor("#17233D"))
                var drawable = resources.getDrawable(R.mipmap.icon_order_mp3_replay_black, null)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                binding.tvRePlay.setCompoundDrawables(drawable, null, null, null);
            } else {
                binding.bottomBg.visibility = View.VISIBLE
                binding.tvRePlay.setTextColor(Color.WHITE)
                var drawable = resources.getDrawable(R.mipmap.icon_order_mp3_replay, null)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                binding.tvRePlay.setCompoundDrawables(drawable, null, null, null);
            }

        }
        // Stores the clock value scaled by 1000 as the current note's videoStart; initTimer treats
        // the same value as elapsed seconds, so this is a millisecond offset into the recording.
        recordCurrentAction((clock!!.timeDuration * 1000).toString())
        // sendMessage reads the note at the already incremented position, so the peers receive the
        // note just entered.
        sendMessage("1", isCheck = "0")
        nextNoteProgress()
    }

    /**
     * Reads the session setup from the launching intent; without extras the view model keeps
     * whatever values it already holds.
     */
    private fun getIntentData() {
        val bundle = intent.extras
        if (bundle != null) {
            // getString gives null for a missing key and toString turns that into the text "null",
            // so these three fields are never null after this step.
            mViewModel.recordType = bundle.getString("recordType").toString()
            mViewModel.address = bundle.getString("address").toString()
            mViewModel.bsType = bundle.getString("bsType").toString()
            mViewModel.roomConfig = bundle.getSerializable("roomConfig") as RoomConfig?
            mViewModel.order = bundle.getSerializable("order") as Order?
            mViewModel.shareRoomConfig = bundle.getSerializable("shareRoomConfig") as RoomConfig?

            mViewModel.customerLis = bundle.getSerializable("customerLis") as ArrayList<Customer>?
            if (mViewModel.customerLis!!.size > 0) {
                // customerLis must be present in the extras; the first customer takes the room
                // address, and an empty list skips this.
                mViewModel.customerLis!![0].address = mViewModel.address
            }

        }
    }

    /**
     * Starts note 1: the counter leaves 0, the first note is rendered and played, the clock
     * starts, the start time is kept in milliseconds, the note's videoStart is set to "0" and face
     * detection begins.
     */
    private fun beginRecord() {
        mViewModel.currentNoteNo++
        nextNoteProgress()

        clock?.beginRecord()
        binding.tvBottomLeftButton.visibility = View.GONE
        binding.tvBottomRightButton.visibility = View.GONE
        binding.tvRunTime.visibility = View.VISIBLE
        sendMessage("1")
        mViewModel.startTime = System.currentTimeMillis().toString()
        //更新当前节点的录音状态
        recordCurrentAction("0")

        //开始人脸识别
        startFaceDetect()

        // The mixed stream is laid out for the number of video tiles, using 1 when the tile list
        // is empty, so three tiles give 3; width and height are the short and long screen sides
        // measured in initView.
        TRTCManager.instance
            ?.setMixTranscodingConfig(windowWidth, windowHeight, if (videoViewAdapter?.getDataList()?.size == 0) 1 else videoViewAdapter?.getDataList()?.size)

    }

    /**
     * Replays a note sent by another participant. The checks run in order: antType "-1" is
     * dropped, "8" and "13" are handled while still on the opening screen, everything else waits
     * until a note is running, and then only notes whose id matches the current note are applied.
     */
    private fun handlerImReturn(note: RecordNote?, userId: String?) {
        if (note?.antType == "-1") {
            return
        }
        // Before the start each antType "8" marks the sending tile ready by matching cardNoMd5;
        // once all but one tiles are ready the share stream is started. Local sessions ignore
        // these notes.
        if (mViewModel.currentNoteNo == 0 && note?.antType == "8") {
            if (mViewModel.recordType == "1") {
                return
            }
            // note cannot be null here because its antType just matched "8".
            val cardNoMd5 = note.__userInfo.cardNoMd5
            var index = 0
            videoViewAdapter?.getDataList()!!.apply {
                forEach {
                    if (it.cardNoMd5 == cardNoMd5) {
                        it.isReady = true
                    }
                    if (it.isReady == true)
                        index++
                }
                // With three tiles, two ready ones satisfy 2 >= 3 - 1; the currentNoteNo check
                // repeats the outer one inside the loop body.
                if (index >= size - 1 && mViewModel.currentNoteNo == 0) {
                    dismissProgressDialog()
                    // When hasQ() is true the MediaService is started before sharing; onDestroy
                    // stops it under the same check.
                    if (hasQ())
                        startService(Intent(this@RecordRoomActivity, MediaService::class.java))
                    TRTCManager.instance?.startShareVideo(
                        mViewModel.shareRoomConfig?.userId!!,
                        mViewModel.shareRoomConfig?.roomId!!,
                        mViewModel.shareRoomConfig?.userSign!!,
                        mViewModel.roomConfig?.streamId!!
                    )
                }
            }
            return
        }
        // Address updates are applied on the opening screen as well as during notes;
        // notifyItemChanged runs for every tile, not only the matching one.
        if (mViewModel.currentNoteNo == 0 && note?.antType == "13") {
            videoViewAdapter!!.run {
                getDataList().forEachIndexed { index, customer ->
                    if (customer.id == userId) customer.address = note.address.toString()
                    videoViewAdapter?.notifyItemChanged(index)
                }
            }
        }
        // Nothing else applies before the first note, as there is no current note to compare
        // against.
        if (mViewModel.currentNoteNo == 0) {
            return
        }
        val currentNote =
            mViewModel.recordNoteList?.get(mViewModel.currentNoteNo - 1)
        //当解析出来的id跟当前note的id不匹配时直接丢弃
        if (note?.id != null && note.id != currentNote?.id) {
            return
        }
        // Copies the sender's isCheck onto the local note; a null value becomes the text "null"
        // through toString.
        currentNote?.isCheck = note?.isCheck.toString()
        when (note?.antType) {
            "1" -> {
                handlerNormalMessage(note)
            }
            "3" -> {
                // Only discernType "1" starts local recognition; on an ID card node (nodeType "2")
                // the start is delayed by 300 ms.
                if (note.discernType == "1") {
                    if (currentNote?.nodeType == "2") {
                        mHandler?.postDelayed({ dealBeginIdentify(this, note) }, 300)
                    } else {
                        dealBeginIdentify(this, note)
                    }
                }
            }
            "6" -> {
                //显示pdf页面
                if (currentNote?.isFileImage != true) {
                    // Sends antType "100", which sendMessage delivers only to customers of a
                    // different userType, then greys the next-page button for 300 ms until
                    // showPdfPage restores it.
                    sendMessage("100")
                    binding.tvBottomRightMiddle.setBackgroundResource(R.drawable.order_next_page_disabled)
                    mHandler?.postDelayed({
                        showPdfPage(note)
                    }, 300)
                } else {
                    fileImageDialog?.setButtonBg(R.drawable.order_next_page_disabled)
                    mHandler?.postDelayed({
                        updateFileImageDialog(note)
                    }, 300)
                }
            }
            "7" -> {
                // A remote request for card recognition is answered with antType "7" and
                // discernType "2" before the snapshot is taken.
                sendMessage("7", null, null, "2")
                doIdentifyCustomerIdCard()
            }
            "9" -> {
                //电子签名
                if (note.eventType == "clear") {
                    // "clear" wipes the pad; any other event replays the sender's point with its
                    // x, y, w, h, event type and sequence number.
                    signBinding?.signPad?.clear()
                } else
                    signBinding?.signPad?.replayRemotePoint(
                        note.x,
                        note.y,
                        note.w,
                        note.h,
                        note.eventType,
                        note.no
                    )
            }
            "11" -> {
                //记录识别
                cardIdentifyDialog?.setButtonBg(R.drawable.order_next_page_disabled)
                // The dialog button stays grey for 300 ms; done "1" closes the dialog, showing the
                // next button only when autoCheckType is "1", and otherwise the dialog moves to
                // the sent fileIndex.
                mHandler?.postDelayed({
                    cardIdentifyDialog?.setButtonBg(R.drawable.order_next_page)
                    if (note.done == "1") {
                        if (currentNote?.autoCheckType == "1") {
                            showNextButton()
                        }
                        cardIdentifyDialog?.dismiss()
                    } else {
                        val fileIndex = note.fileIndex
                        if (fileIndex != null) {
                            val position = fileIndex.toInt()
                            cardIdentifyDialog?.setView(position)
                        }
                    }
                }, 300)
            }
            "12" -> {
                //抄录界面签名
                when (note.eventType) {
                    "clear" -> {
                        //清空
                        getSignPad(note.textNo % 3)?.clear()
                        // textNo % 3 picks both the attached pad and the word slot in the
                        // adapter's current list, so textNo 7 gives index 1; clearing also drops
                        // the stored bitmap for that word.
                        val copyData =
                            ((copySignBinding?.copySignContainer?.adapter) as CopySignAdapter).currentWordList[note.textNo % 3]
                        copyData.bigMap = null
                    }
                    else -> {
                        getSignPad(note.textNo % 3)?.replayRemotePoint(
                            note.x,
                            note.y,
                            note.w,
                            note.h,
                            note.eventType,
                            note.no
                        )
                    }
                }
            }
            "13" -> {
                videoViewAdapter!!.run {
                    getDataList().forEachIndexed { index, customer ->
                        if (customer.id == userId) customer.address = note.address.toString()
                        videoViewAdapter?.notifyItemChanged(index)
                    }
                }
            }
            "14" -> {
                val copySignAdapter = ((copySignBinding?.copySignContainer?.adapter) as CopySignAdapter)
                // pageNo -1 carries the finished images, turned into words with empty text and
                // shown as the result grid after 300 ms; -2 stores a single file from img on the
                // current note; any other value is a page number to display.
                if (note.pageNo == -1) {
                    val additionalInfo = ArrayList<CopySignWord>()
                    note.imgs.forEach {
                        additionalInfo.add(CopySignWord("", it, null, null))
                    }
                    binding.tvBottomRightMiddle.setBackgroundResource(R.drawable.order_next_page_disabled)
                    mHandler?.postDelayed({
                        confirmCopySignResult(currentNote, additionalInfo)
                    }, 300)
                } else if (note.pageNo == -2) {
                    //代表当前交互页缺少媒体文件
                    currentNote?.fileJson = arrayListOf(OrderFile("", "", note.img, ""))
                } else {
                    //当前交互页有多页为图片
                    copySignAdapter.setCurrentPage(note.pageNo)
                    copySignBinding?.tvProgress?.run {
                        text =
                            "${copySignAdapter.page}/${copySignAdapter.getTotalPage()}"
                    }
                    // On page 1 only the previous-page button is updated; the right button's label
                    // changes for later pages.
                    if (note.pageNo == 1) {
                        //如果当前为第一页即是刚进入，此时不需要显示上一页
                        binding.tvBottomLeftMiddle.visibility =
                            if (copySignAdapter.page == 1) View.GONE
                            else View.VISIBLE
                    } else {
                        binding.tvBottomLeftMiddle.visibility = if (copySignAdapter.page <= 1) View.GONE
                        else View.VISIBLE
                        binding.tvBottomRightMiddle.run {
                            text =
                                if (copySignAdapter.page == copySignAdapter.getTotalPage()) "完成" else "下一页"
                        }
                    }
                }
            }
            "97" -> {
                // The failure dialog closes the activity when confirmed;
                // showCustomerBackgroundTagDialog ignores this on the opening screen.
                showCustomerBackgroundTagDialog("双录失败，因为他人已退出程序！")
            }
            "98" -> {
            }
        }
    }

    /**
     * Shows the progress dialog, answers with antType "3" and discernType "2", and starts local
     * recognition only when autoCheckType is "2".
     */
    private fun dealBeginIdentify(activity: RecordRoomActivity, note: RecordNote) {
        activity.showProgressDialog("语音识别中...")
        activity.sendMessage("3", null, null, "2")
        if (note.autoCheckType == "2") {
            activity.startAudioIdentify(note.ansWork, note.ansNoWork, note)
        }
    }

    /**
     * Restores the dialog button after its 300 ms grey period and moves the dialog to fileIndex
     * when one was sent.
     */
    private fun updateFileImageDialog(note: RecordNote) {
        fileImageDialog?.setButtonBg(R.drawable.order_next_page)
        val fileIndex = note.fileIndex
        if (fileIndex != null) {
            val position = fileIndex.toInt()
            fileImageDialog?.setView(position)
        }
    }

    /**
     * Restores the next-page button and loads the file at the sent fileIndex; loadPdf makes that
     * the currentFilePosition.
     */
    private fun showPdfPage(note: RecordNote) {
        binding.tvBottomRightMiddle.setBackgroundResource(R.drawable.order_next_page)
        val fileIndex = note.fileIndex
        if (fileIndex != null) {
            loadPdf(fileIndex.toInt())
        }
    }

    /**
     * note must be non-null; the right button becomes the final confirm button and the
     * previous-page button is hidden before the result grid is built.
     */
    private fun confirmCopySignResult(note: RecordNote?, resultList: ArrayList<CopySignWord>) {
        binding.tvBottomRightMiddle.setBackgroundResource(R.drawable.order_next_page)
        binding.tvBottomLeftMiddle.visibility = View.GONE
        binding.tvBottomRightMiddle.text = "我已确认"
        showCopySignResultView(note!!, resultList)
    }

    /**
     * 处理普通消息
     */
    private fun handlerNormalMessage(noteSend: RecordNote) {
        //这里拿到的签署文件需要赋值给vm中recordNoteList里userType相同的笔记
        val note = mViewModel.recordNoteList?.get(mViewModel.currentNoteNo-1)
        // Applies a peer's antType "1" note by the sender's nodeType, while note is the local
        // current note used for userType and for storing the recognition result. Types "3" to "8"
        // and unknown types all return, so the autoCheckType block below runs only for nodeType
        // "1" and "2".
        when (noteSend.nodeType) {
            "1" -> {}
            "2" -> {}
            "3" -> {
                //文件图片弹窗：高亮按钮，稍后关闭弹窗
                if (note!=null && note.isFileImage){
                    // The button shows the enabled background for 300 ms, then returns to normal,
                    // the next button appears and the dialog closes.
                    fileImageDialog?.setButtonBg(R.drawable.layer_list_btn_next_enable_bg)
                    mHandler?.postDelayed({
                        // 恢复按钮背景，显示下一步并关闭弹窗
                        fileImageDialog?.setButtonBg(R.drawable.layer_list_btn_next_bg)
                        showNextButton()
                        fileImageDialog?.dismiss()
                    },300)
                }else{
                    // Clearing currentPdfPath ends the page-offset polling, since
                    // onPdfPageObserved only continues while the path still matches.
                    mViewModel.currentPdfPath = null
                    binding.tvBottomRightMiddle.setBackgroundResource(R.drawable.layer_list_btn_next_enable_bg)
                    mHandler?.postDelayed({
                        binding.tvBottomRightMiddle.setBackgroundResource(R.drawable.layer_list_btn_next_bg)
                        binding.tvBottomRightMiddle.visibility = View.GONE
                        showNextButton()
                    },300)
                }
                return
            }
            "4" -> {
                // With isCheck other than "1" the sent signature files are copied onto every node
                // of type "4" or "6" with the same userType, peers of other userTypes get antType
                // "100", and the result and next button are shown; isCheck "1" closes the progress
                // dialog and advances.
                if (noteSend.isCheck != "1") {
                    //把签署文件同步给同一客户类型的签署节点（4、6）
                    val gson = Gson()
                    // Serializing and parsing again with this TypeToken gives fileJson as an
                    // ArrayList<OrderFile>, the type the casts in loadPdf and showSignResult
                    // expect.
                    val listType: Type = object : TypeToken<ArrayList<OrderFile>>() {}.type
                    for (record in mViewModel.recordNoteList!!) {
                        if (arrayListOf("4","6").contains(record.nodeType)) {
                            if (note?.userType == record.userType) {
                                record.serNo = mViewModel.serNo
                                val jsonstr = gson.toJson(noteSend.fileJson)
                                val fileList: ArrayList<OrderFile> = gson.fromJson(jsonstr, listType)
                                noteSend.fileJson = fileList
                                record.fileJson = noteSend.fileJson
                            }
                        }
                    }
                    // The third positional argument is fileIndex, so this sends antType "100" with
                    // fileIndex "0" and no isCheck.
                    sendMessage("100", null, "0")
                    // 展示签署结果的布局
                    showSignResult(note!!)
                    //展示“下一步”按钮
                    showNextButton()
                } else {
                    //已校验，进入下一步
                    dismissProgressDialog()
                    doNext()
                }
                return
            }

            "5" -> {
                binding.tvBottomRightMiddle.setBackgroundResource(R.drawable.layer_list_btn_next_enable_bg)
                mHandler?.postDelayed({
                    binding.tvBottomRightMiddle.setBackgroundResource(R.drawable.layer_list_btn_next_bg)
                    binding.tvBottomRightMiddle.visibility = View.GONE
                    showNextButton()
                },300)
                return
            }
            "6" -> {
                showNextButton()
                return
            }
            "7" -> {
                dismissProgressDialog()
                //进入下一步
                doNext()
                return
            }
            "8" -> {
                binding.tvBottomRightMiddle.setBackgroundResource(R.drawable.layer_list_btn_next_enable_bg)
                mHandler?.postDelayed({
                    binding.tvBottomRightMiddle.setBackgroundResource(R.drawable.layer_list_btn_next_bg)
                    //未结束进入下一步
                    if (!ifFinished())
                        doNext()
                },300)
                return
            }
            else -> return
        }
        // Reached only for nodeType "1" and "2": checkStatus "1" or "3" stores the positive answer
        // and after 1000 ms advances unless finished, "2" stores the negative answer and "4"
        // stores "未识别", both then showing the next button after 1000 ms.
        if (noteSend.autoCheckType == "2") {
            dismissProgressDialog()
            if (mutableListOf("1","3").contains(noteSend.checkStatus)) {
                note?.discernContent = note?.ansWork.toString()
                mHandler?.postDelayed({
                    //结束则显示结束按钮，否则进入下一步
                    if (ifFinished())
                        showNextButton()
                    else
                        doNext()
                },1000)
            } else if (noteSend.checkStatus == "2") {
                note?.discernContent = note?.ansNoWork.toString()
                mHandler?.postDelayed({
                    showNextButton()
                },1000)
            } else if (noteSend.checkStatus == "4") {
                note?.discernContent = "未识别"
                mHandler?.postDelayed({
                    showNextButton()
                },1000)
            }
        }
    }

    /**
     * Hides every part of the note text layout; setBeginNote calls it before showing the opening
     * text alone.
     */
    private fun hideAllButton() {
        textBinding?.tvNodeText?.visibility = View.GONE
        textBinding?.tvTitle?.visibility = View.GONE
        textBinding?.tvAnswerText?.visibility = View.GONE
        textBinding?.iconHorn?.visibility = View.GONE
        textBinding?.iconPerson?.visibility = View.GONE
    }

    /**
     * Hides the advance and replay controls while a note is replayed; showNextButton brings them
     * back.
     */
    private fun hideNextButton() {
        binding.tvBottomRightButton.visibility = View.GONE
        binding.tvRePlay.visibility = View.GONE
    }

    /**
     * 客户身份证识别
     */
    private fun identifyCustomerIdCard() {
        // The first customer whose userType equals the current note's is named in the prompt.
        var customer: Customer? = null
        for (item in mViewModel.customerLis!!) {
            if (mViewModel.currentNote?.userType == item.userType!!) {
                customer = item
                break
            }
        }
        binding.flContentContainer.visibility = View.INVISIBLE
        binding.tvLeftBottomText.setTextColor(Color.WHITE)
        binding.tvLeftBottomText.visibility = View.VISIBLE
        binding.tvLeftBottomText.text =
            "请" + customer?.userTypeName + "出示身份证正反面，并各保持3秒"
        binding.tvBottomRightButton.visibility = View.GONE
        binding.tvRePlay.visibility = View.GONE
        // The next button appears after 6000 ms, the time the prompt asks for: 3 seconds for each
        // side of the card.
        mHandler?.postDelayed({
            showNextButton()
        },6000)
    }

    /**
     * 判断是否结束，结束了就显示“结束双录”按钮
     */
    private fun ifFinished(): Boolean {
        // True when the current note is the last one, for example the 5th of 5, and in that case
        // it also turns the bottom-right button into the end button, so every caller triggers that
        // change.
        val ifFinished = mViewModel.currentNoteNo == mViewModel.recordNoteList!!.size
        if (ifFinished) {
            val note = mViewModel.recordNoteList!![mViewModel.currentNoteNo - 1]
            textBinding?.root?.visibility = View.VISIBLE
            binding.tvRePlay.visibility = View.VISIBLE
            binding.tvBottomRightMiddle.visibility = View.GONE
            if (copySignResultBinding?.root?.parent!=null)
                binding.flContentContainer.removeView(copySignResultBinding?.root)

            if (arrayListOf("7","8").contains(note.nodeType)){
                binding.tvRePlay.visibility = View.GONE
            }
            binding.tvBottomRightButton.visibility = View.VISIBLE
            binding.tvBottomRightButton.text = "结束双录"
            binding.tvBottomRightButton.setBackgroundResource(R.drawable.layer_list_btn_next_bg)
            // 结束双录按钮点击事件
            binding.tvBottomRightButton.setOnClickListener {
                // Ending sends antType "99", saves the record with the current time and state "3"
                // for recordType "1" or "2" otherwise, and stops screen capture.
                showProgressDialog()
                sendMessage("99")
                val state = if (mViewModel.recordType == "1") "3" else "2"
                mViewModel.saveRecordToNative(System.currentTimeMillis().toString(), state)
                //停止屏幕采集
                TRTCManager.instance?.stopScreenCapture()
            }
        }
        return ifFinished
    }

    /**
     * 判断下一个节点是否需要签署，需要则发起签署
     */
    private fun ifNextNoteNeedSign(): Boolean {
        //判断下一个是不是做签署
        var isNextNeedSign = false
        // currentNoteNo is 1-based, so indexing by it reads the note after the current one; at
        // currentNoteNo 2 this is the third note. A node of type "5" not yet signed starts
        // signFile with the serial number and makes doNext stop.
        val nextNote = mViewModel.recordNoteList?.get(mViewModel.currentNoteNo)
        if (nextNote != null) {
            if ("5" == nextNote.nodeType && ! nextNote.ifSign) {
                showProgressDialog(null, false, false)
                mViewModel.signFile(mViewModel.serNo)
                isNextNeedSign = true
            }
        }
        return isNextNeedSign
    }

    /**
     *初始化IM
     */
    private fun initIm() {
        // IM is used only in a shared room; appId is parsed as an Int here, while TRTC receives it
        // as given.
        if ("2" != mViewModel.recordType) {
            return
        }
        IMManager.getInstance()?.init(this, mViewModel.roomConfig?.appId!!.toInt())
        IMManager.getInstance()?.loginIm(mViewModel.roomConfig?.userId!!, mViewModel.roomConfig?.userSign!!)
    }

    /**
     * 初始化TRTC
     */
    private fun initTRTC() {
        // Joins the video room with roomConfig, whose fields must all be present. recordType "1"
        // previews the local camera in the main view and hides the tile strip; otherwise the tiles
        // are filled with customers and the main view plays the current stream id.
        TRTCManager.instance?.init(mViewModel.roomConfig?.userId!!, mViewModel.roomConfig?.roomId!!, mViewModel.roomConfig?.userSign!!, mViewModel.roomConfig?.streamId!!, this, mViewModel.recordType, mViewModel.roomConfig?.appId!!)
        TRTCManager.instance?.enterRoom()
        if ("1" == mViewModel.recordType) {
            binding.videoViewContainer.visibility = View.GONE
            TRTCManager.instance?.startLocalPreview(binding.mainVideoView)
        } else {
            binding.videoViewContainer.visibility = View.VISIBLE
            V2TXLivePlayerManager.instance?.initLivePlayer(this)
            val streamId = TRTCManager.instance?.currentStreamId
            videoViewAdapter?.setData(mViewModel.customerLis!!)
            V2TXLivePlayerManager.instance?.playLive(streamId!!, binding.mainVideoView)
        }

    }

    /**
     * rest() runs before the listener is set and begin() only after, so the first tick already
     * reaches the listener; updates go through runOnUiThread so the views change on the main
     * thread whatever thread the clock calls from.
     */
    private fun initTimer() {
        clock = ClockThread().apply {
            rest()
            setClockRunningListener {
                runOnUiThread {
                    // The clock value is taken as elapsed seconds and moved back by the zone offset
                    // before formatting in the default zone, so 90 shows as 00:01:30.
                    binding.tvRunTime.text = getH_M_S(it * 1000L - TimeZone.getDefault().getOffset(0L))
                    if (mViewModel.recordType == "2")
                        binding.tvTopTagLeft.text = getY_M_D_H_M(System.currentTimeMillis())
                    else
                        binding.tvTopTagRight.text = getY_M_D_H_M(System.currentTimeMillis())
                }
            }
        }.also { it.begin() }

    }

    /**
     * Loads file number position of the current note into the PDF view; an empty list returns
     * before currentFilePosition changes.
     */
    private fun loadPdf(position: Int) {
        val list = mViewModel.recordNoteList!!
        val currentNote = list[mViewModel.currentNoteNo - 1]
        val files = currentNote.fileJson as ArrayList<OrderFile>
        if (files.size <= 0) return
        mViewModel.currentFilePosition = position
        // The file name is the last path segment, so "docs/a/b.pdf" gives "b.pdf", which is then
        // looked up in local storage.
        val split = files[mViewModel.currentFilePosition].path.split("/")
        val fileName = split[split.size - 1]
        val pdfFile = isStorageContainsPdfFile(fileName)
        // In a shared room the confirm button is shown grey at once, labelled for the last file or
        // for moving on to the next one.
        if (mViewModel.recordType == "2") {
            binding.tvBottomRightMiddle.visibility = View.VISIBLE
            binding.tvBottomRightMiddle.setBackgroundResource(R.drawable.order_ic_with_old_gray_bg)
            binding.tvBottomRightMiddle.text =
                if (mViewModel.currentFilePosition == files.size - 1) "我已确认" else "我已确认，下一个"
        }
        pdfBinding?.pdfView?.fromFile(pdfFile)
            ?.onPageChange { page, pageCount ->
                onPDFPageChange(page, pageCount)
            }
            ?.enableAnnotationRendering(true)
            ?.onError {
                // A load error shows progress and asks the view model to download the same file
                // again.
                onLoadPdfError(files, it)
            }
            ?.onLoad {
                // A finished load starts page polling for shared rooms.
                onPdfPageSelected(files, it)
            }
            ?.load()
        // Every load starts from the first page.
        pdfBinding?.pdfView?.jumpTo(0)
    }

    /**
     * onCurrentFileObserved reloads the PDF when it is later called with a result other than "-1".
     */
    private fun onLoadPdfError(files: ArrayList<OrderFile>, e: Throwable) {
        showProgressDialog()
        mViewModel.reDownLoadFile(files[mViewModel.currentFilePosition].path)
    }

    /**
     * Only shared rooms record the path and request its page; onPdfPageObserved keeps requesting
     * while this path stays current.
     */
    private fun onPdfPageSelected(files: ArrayList<OrderFile>, page: Int) {
        if (mViewModel.recordType == "2") {
            mViewModel.currentPdfPath = files[mViewModel.currentFilePosition].path
            mViewModel.getPdfPage(mViewModel.currentPdfPath!!)
        }
    }

    /**
     * Renders the current note: at 0 it shows the opening screen, otherwise it fills title and
     * text, wires the next button to doNext, clears PDF page state, plays the audio, in a shared
     * room points the main video at the note's customer, adds answer or file text by nodeType and
     * wires replay.
     */
    private fun nextNoteProgress() {
        addTextNoteView()
        if (mViewModel.currentNoteNo == 0) {
            setBeginNote()
        } else {
            val recordNoteList = mViewModel.recordNoteList
            // An empty note list stops here, while a null list goes on.
            if (recordNoteList?.size == 0) return
            val currentNote = mViewModel.currentNote
            textBinding?.root?.visibility = View.VISIBLE
            textBinding?.tvTitle?.visibility = View.VISIBLE
            textBinding?.iconHorn?.visibility = View.VISIBLE
            textBinding?.tvAnswerText?.visibility = View.GONE
            textBinding?.iconPerson?.visibility = View.GONE
            textBinding?.tvTitle?.text = currentNote?.nodeName
            textBinding?.tvNodeText?.text = currentNote?.nodeTxt
            binding.tvBottomRightButton.text = "下一步"
            binding.tvBottomRightButton.setSingleClickListener {
                doNext()
            }
            mViewModel.clearPdfPage()
            if (currentNote != null) {
                playMp3(currentNote)
            }
            if (mViewModel.recordType == "2") {
                if (currentNote != null) {
                    switchMainVideoView(currentNote)
                }
            }
            when (currentNote?.nodeType) {
                "1" -> {
                    setVoiceNode(currentNote)
                }
                "2" -> {
                    setVoiceNode(currentNote)
                }
                "3" -> {
                    setSignFile(currentNote)
                }
                "5" -> {
                    setSignFile(currentNote)
                }
            }
            // The replay listener captures this note, so a later replay works on it even after
            // other views change.
            binding.tvRePlay.setOnClickListener {
                onNextNoteClick(currentNote)
            }
        }
    }

    /**
     * Replays a note: peers get antType "2" then "1", PDF state is cleared and controls hidden; a
     * signing note clears the pad and its views, file nodes rebuild their text, and the audio
     * plays again, which reruns afterMp3CompleteAction.
     */
    private fun onNextNoteClick(note: RecordNote?) {
        sendMessage("2")
        sendMessage("1")
        mViewModel.clearPdfPage()
        hideNextButton()
        if (note?.nodeType == "4") {
            signBinding?.signPad?.clear()
            if (mViewModel.recordType == "1")
                switchFullScreenVideo()
            else {
                if (picBinding?.root?.parent != null)
                    binding.flContentContainer.removeView(picBinding?.root)
                if (signBinding?.root?.parent != null)
                    binding.flContentContainer.removeView(signBinding?.root)
            }
        } else if (arrayListOf("3", "5").contains(note?.nodeType)) {
            setSignFile(note!!)
        }
        playMp3(note!!)
    }

    /**
     * Only result "2" is handled: an OrderEvent of type 5 is posted and the success dialog closes
     * the activity when dismissed. Keeping it in saveSucceedDialog makes onStop and the leave
     * handlers skip their prompts.
     */
    fun onActionSucceed(result: String?) {
        if (result == "2") {
            dismissProgressDialog()
            val event = OrderEvent<Any>(5, "")
            EventBus.getDefault().post(event)
            saveSucceedDialog = CommonSucceedDialog(this).show("保存成功", mHandler)
                .setOnDismissClickListener {
                    finish()
                }
        }
    }

    fun onCurrentFileObserved(result: String?) {
        dismissProgressDialog()
        // Any result other than "-1" reloads the file at currentFilePosition; "-1" starts another
        // download of it.
        if (result != "-1") {
            loadPdf(mViewModel.currentFilePosition)
        } else {
            showProgressDialog()
            (mViewModel.currentNote?.fileJson as ArrayList<OrderFile>?)?.get(mViewModel.currentFilePosition)?.let {
                mViewModel.reDownLoadFile(it.path)
            }
        }
    }

    /**
     * Only "1" is handled: shared rooms report the failed card read as antType "7" with
     * discernType "3", local ones show the try-again dialog.
     */
    fun onErrorMessage(result: String?) {
        if (result == "1") {
            dismissProgressDialog()
            if (mViewModel.recordType == "2") {
                sendMessage("7", discernType = "3")
            } else {
                showCardIdentifyTagDialog(getString(R.string.string_identify_error), getString(R.string.string_identify_again))
            }
        }
    }

    /**
     * Shared rooms forward the card number as ocrResult; local ones advance after the success
     * dialog when a number was read and show the try-again dialog otherwise.
     */
    fun onOcrResult(card: IDCard) {
        dismissProgressDialog()
        if (mViewModel.recordType == "2") {
            sendMessage("7", discernType = "3", ocrResult = card.cardNo)
        } else {
            if (card.cardNo != null) {
                CommonSucceedDialog(this)
                    .show(getString(R.string.string_card_identify_succeed), mHandler)
                    .setOnDismissClickListener {
                        doNext()
                    }
            } else {
                showCardIdentifyTagDialog(getString(R.string.string_identify_error), getString(R.string.string_identify_again))
            }
        }
    }

    /**
     * The page value is a percentage turned into a 0 to 1 offset, so "50" gives 0.5; only a result
     * for the current path applies, and each one requests the next, so polling runs until
     * currentPdfPath changes.
     */
    fun onPdfPageObserved(param: HashMap<String, String>) {
        val page = param["page"]?.toFloat()?.div(100)
        val path = param["path"]
        if (mViewModel.currentPdfPath == path) {
            try {
                page?.let {
                    // Errors from setPositionOffset are ignored so the polling below still
                    // continues.
                    pdfBinding?.pdfView?.setPositionOffset(it)
                }
            } catch (e: Exception) {
            }
            mViewModel.getPdfPage(mViewModel.currentPdfPath!!)
        }
    }

    /**
     * After temporary words are saved the session advances, unless the last note was reached and
     * the end button shown.
     */
    fun onSaveTempWordSucceed(result: String?) {
        dismissProgressDialog()
        if (ifFinished()) return
        doNext()
    }

    /**
     * result is not read; the image shown comes from the note or from signPicPath inside
     * showSignResult.
     */
    fun onSignPicPath(result: String?) {
        dismissProgressDialog()
        val recordNoteList = mViewModel.recordNoteList
        val note = recordNoteList?.get(mViewModel.currentNoteNo - 1)
        showSignResult(note!!)
        showNextButton()
    }

    /**
     * The signed files belong to the next note, at index currentNoteNo; an empty result keeps its
     * existing files, and ifSign true lets doNext pass the signing check.
     */
    fun onSignedFile(result: ArrayList<OrderFile>) {
        dismissProgressDialog()
        val nextNote = mViewModel.recordNoteList!![mViewModel.currentNoteNo]
        if (result.size > 0)
            nextNote.fileJson = result
        nextNote.ifSign = true
        doNext()
    }

    /**
     * Near the end of a file the confirm button appears unless the next button is already showing;
     * with 5 pages, page 4 (0-based) triggers it. Its click loads the next file, or on the last
     * one calls doNext.
     */
    private fun onPDFPageChange(page: Int, pageCount: Int) {
        val list = mViewModel.recordNoteList!!
        val note = list[mViewModel.currentNoteNo - 1]
        val files = note.fileJson as ArrayList<OrderFile>
        if (page >= pageCount - 1 && binding.tvBottomRightButton.visibility != View.VISIBLE) {
            binding.tvBottomRightMiddle.visibility = View.VISIBLE
            binding.tvBottomRightMiddle.text =
                if (mViewModel.currentFilePosition == files.size - 1) "我已确认" else "我已确认，下一个"
            binding.tvBottomRightMiddle.setBackgroundResource(R.drawable.order_ic_with_new_btn_bg)
            binding.tvBottomRightMiddle.setOnClickListener {
                if (mViewModel.currentFilePosition < files.size - 1) {
                    loadPdf(mViewModel.currentFilePosition + 1)
                } else {
                    doNext()
                }
            }
        }
    }

    /**
     * Builds the opening screen: shared rooms show the date on the left and hide the right tag,
     * local ones show address and date. In a shared room the start button stays unclickable until
     * dealCustomerEntryRoom enables it.
     */
    private fun setBeginNote() {
        hideAllButton()
        textBinding?.tvNodeText?.visibility = View.VISIBLE
        binding.tvBottomRightButton.visibility = View.VISIBLE
        binding.tvBottomLeftButton.visibility = View.VISIBLE
        textBinding?.tvNodeText?.text = Html.fromHtml(getString(R.string.string_record_begin_text))
        binding.tvBottomRightButton.text = "开始"
        binding.tvBottomLeftButton.text = "退出房间"
        if (mViewModel.recordType == "2") {
            binding.tvTopTagLeft.text =
                getY_M_D_H_M(System.currentTimeMillis())
            binding.tvTopTagRight.visibility = View.INVISIBLE
        } else {
            binding.tvTopTagLeft.text = mViewModel.address
            binding.tvTopTagRight.text = getY_M_D_H_M(System.currentTimeMillis())
            binding.tvTopTagRight.visibility = View.VISIBLE
        }
        // Start in a shared room sends antType "-1" with start true; local sessions start sharing
        // at once. beginRecord itself runs on EventBus type 22.
        binding.tvBottomRightButton.setSingleClickListener { view -> handleBeginNoteClick(this, view) }
        binding.tvBottomLeftButton.setOnClickListener(RecordRoomClickListener(this, 1))
        if (mViewModel.recordType == "1") {
            binding.tvBottomRightButton.setBackgroundResource(R.drawable.order_shape_bg_edittext_blue_round)
        } else {
            binding.tvBottomRightButton.isClickable = false
            binding.tvBottomRightButton.setBackgroundResource(R.drawable.order_shape_bg_grey_r8)
        }
    }

    /**
     * Builds HTML from the node text, with its line breaks as <br/>, followed by each file name in
     * bold; if fileJson is not an ArrayList the exception is ignored and the text stays as it was.
     */
    private fun setSignFile(currentNote: RecordNote) {
        try {
            val list = currentNote.fileJson as ArrayList<OrderFile>
            val sb = StringBuffer()
            sb.append(currentNote.nodeTxt.replace("\n", "<br/>"))
            sb.append("<br/>")
            sb.append("<br/>")
            list.forEach {
                sb.append("<strong>")
                sb.append(it.name)
                sb.append("</strong>")
                sb.append("<br/>")
                sb.append("<br/>")
            }
            textBinding?.tvNodeText?.text = Html.fromHtml(sb.toString())
        } catch (e: Exception) {

        }
    }

    /**
     * Same text as setSignFile, but names are wrapped into 20-character lines and the first line
     * of each is followed by spaces and the 已阅读 label.
     */
    private fun setSignFileScannedView(currentNote: RecordNote) {
        try {
            val list = currentNote.fileJson as ArrayList<OrderFile>
            val sb = StringBuffer()
            sb.append(currentNote.nodeTxt.replace("\n", "<br/>"))
            sb.append("<br/>")
            sb.append("<br/>")
            list.forEach {
                // A 45-character name becomes chunks of 20, 20 and 5 characters, the last one
                // followed by the blank lines.
                val fileNames = it.name.splitStringByInt(20)
                fileNames.forEachIndexed { index, s ->
                    if (index == 0) {
                        sb.append("<strong>")
                        sb.append(s)
                        sb.append("</strong>")
                        sb.append("<font color=\"#22BD6B\" >")
                        sb.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp")
                        sb.append(" 已阅读")
                        sb.append("</font>")
                    } else {
                        sb.append("<br/>")
                        sb.append("<strong>")
                        sb.append(s)
                        sb.append("</strong>")
                    }
                    if (index == fileNames.size - 1) {
                        sb.append("<br/>")
                        sb.append("<br/>")
                    }
                }
            }
            textBinding?.tvNodeText?.text = Html.fromHtml(sb.toString())
        } catch (e: Exception) {
        }
    }

    /**
     * Shows the expected answers only when both are set; nodeType "2" uses a fixed prompt, other
     * nodes name the role from userTypeMap.
     */
    private fun setVoiceNode(currentNote: RecordNote) {
        if (TextUtils.isEmpty(currentNote.ansWork) || TextUtils.isEmpty(currentNote.ansNoWork)) {
            return
        }
        textBinding?.tvAnswerText?.visibility = View.VISIBLE
        textBinding?.iconPerson?.visibility = View.VISIBLE
        val sb = StringBuffer().run {
            if (currentNote.nodeType == "2") {
                append("请投保人回答：")
            } else {
                append("请${mViewModel.userTypeMap[currentNote.userType]}回答：")
            }
            append("<font color=\"#FDB002\">")
                .append(currentNote.ansWork)
                .append("/")
                .append(currentNote.ansNoWork)
                .append("</font>")
        }
        textBinding?.tvAnswerText?.text = Html.fromHtml(sb.toString())
    }

    /**
     * Status true ends the dialog: local sessions then run dealAudioIdentify, shared ones with
     * autoCheckType "2" send "10", the rest send "5" and show the next button. Status false sends
     * "6" with the viewed index.
     */
    private fun showCardIdentifyDialog(currentNote: RecordNote) {
        val list: ArrayList<OrderFile> = currentNote.fileJson as ArrayList<OrderFile>
        cardIdentifyDialog = CardIdentifyDialog(this, list, mViewModel.recordType)
            .show()
            .setOnFinishListener { status, recordNo ->
                if (status) {
                    if (mViewModel.recordType == "1") {
                        dealAudioIdentify(currentNote)
                        return@setOnFinishListener
                    }
                    if (currentNote.autoCheckType == "2") {
                        sendMessage("10")
                        return@setOnFinishListener
                    }
                    sendMessage("5")
                    showNextButton()
                } else {
                    sendMessage("6", fileIndex = recordNo.toString())
                }
            }
    }

    /**
     * Replaces the copy grid with a 17-column result grid made anew on each call, hides the note
     * text, and wires the confirm button only in local sessions.
     */
    private fun showCopySignResultView(currentNote: RecordNote, data: ArrayList<CopySignWord>) {
        if (copySignBinding?.root?.parent != null) {
            binding.flContentContainer.removeView(copySignBinding?.root)
        }
        if (copySignResultBinding == null) {
            copySignResultBinding = OrderLayoutRoomCopySignResultBinding.inflate(
                layoutInflater, binding.flContentContainer, false
            )
        }
        if (null != copySignResultBinding?.root?.parent) {
            binding.flContentContainer.removeView(copySignResultBinding?.root)
        }
        val layoutManager = GridLayoutManager(this, 17)
        copySignResultBinding?.container?.layoutManager = layoutManager
        val resultAdapter = CopySignResultAdapter(this)
        copySignResultBinding?.container?.adapter = resultAdapter
        binding.flContentContainer.addView(copySignResultBinding?.root)
        textBinding?.root?.visibility = View.GONE
        // Pad with empty words so the last grid row is filled
        val sum = data.size % 17
        // Pads to a full row: 20 words give 20 % 17 = 3 and 14 blanks for 34 cells, while 17 words
        // give 0, so stillAdd 17 falls outside 1..16 and nothing is added.
        val stillAdd = 17 - sum
        val newArray = ArrayList<CopySignWord>().apply {
            addAll(data)
            if (stillAdd in 1..16) {
                for (i in 0 until stillAdd) {
                    add(CopySignWord("", null, null))
                }
            }
        }
        resultAdapter.setData(newArray)
        if (mViewModel.recordType == "1") {
            binding.tvBottomRightMiddle.setOnClickListener(
                RecordRoomListClickListener(this, data, 0)
            )
        }
    }

    /**
     * Stamps these fields onto the current note and sends it as JSON over IM; local sessions and
     * an empty note list send nothing. Each omitted argument resets its field to null, and antType
     * must be given.
     */
    private fun sendMessage(
        antType: String? = null,
        isCheck: String? = null,
        fileIndex: String? = null,
        discernType: String? = null,
        message: String? = null,
        ocrResult: String? = null,
        start: Boolean? = null,
        tkResult: Int? = null,
        address: String? = null,
    ) {
        if ((mViewModel.recordNoteList?.size ?: 1) == 0) {
            return
        }
        if (mViewModel.recordType != "2") {
            return
        }
        // On the opening screen (currentNoteNo 0) the first note carries the message.
        val index = if (mViewModel.currentNoteNo != 0) mViewModel.currentNoteNo - 1 else 0
        val note: RecordNote? = mViewModel.recordNoteList?.get(index)
        note?.apply {
            this.antType = antType!!
            this.isCheck = isCheck
            this.fileIndex = fileIndex
            this.discernType = discernType
            this.message = message
            this.ocrResult = ocrResult
            this.start = start
            this.tkResult = tkResult
            this.serNo = mViewModel.serNo
            this.address = address
        }
        // holder is the tile the adapter reports; the customer whose id equals
        // PreferenceManager.userId is skipped.
        val holder = videoViewAdapter?.getHolder()
        val customers = mViewModel.customerLis!!
        customers.forEach { customer ->
            if (customer.id == PreferenceManager.userId) return@forEach
            // antType "100" goes only to customers whose userType differs from the note's.
            if (antType == "100") {
                if (customer.userType != note?.userType) {
                    IMManager.getInstance()?.sendMessage(Gson().toJson(note), customer.id)
                }
                return@forEach
            }

            // Listed antTypes, and any message on a node of type "3" or "5", go to customers of
            // userType "2" and to every customer other than the holder tile; the rest go only to
            // customers of the note's userType.
            if (arrayOf("-1", "1", "4", "10", "99", "5", "13", "97").contains(antType) ||
                arrayOf("3", "5").contains(note?.nodeType)
            ) {
                if (customer.userType == "2" || customer.id != holder?.id) {
                    IMManager.getInstance()?.sendMessage(Gson().toJson(note), customer.id)
                }
                return@forEach
            }
            if (customer.userType == note?.userType && antType != "1") {
                IMManager.getInstance()?.sendMessage(Gson().toJson(note), customer.id)
            }
        }
    }

    /**
     * Shared rooms ask the peers to start and wait under a progress dialog; local sessions start
     * the MediaService when hasQ() and then screen sharing.
     */
    private fun handleBeginNoteClick(activity: RecordRoomActivity, view: View) {
        if (mViewModel.recordType == "2") {
            showProgressDialog()
            sendMessage("-1", start = true)
        } else {
            if (hasQ()) {
                startService(Intent(this, MediaService::class.java))
            }
            TRTCManager.instance?.startShareVideo(
                mViewModel.shareRoomConfig?.userId!!,
                mViewModel.shareRoomConfig?.roomId!!,
                mViewModel.shareRoomConfig?.userSign!!,
                mViewModel.roomConfig?.streamId!!
            )
        }
    }

    /**
     * Shared rooms ignore this. Otherwise the tapped view is hidden and the next file is loaded,
     * or on the last file full screen is left and the next button shown.
     */
    fun handlePdfPageClick(activity: RecordRoomActivity, fileList: ArrayList<*>, view: View) {
        if (activity.mViewModel.recordType == "2") {
            return
        }
        view.visibility = View.GONE
        if (activity.mViewModel.currentFilePosition != fileList.size - 1) {
            activity.mViewModel.currentFilePosition += 1
            activity.loadPdf(activity.mViewModel.currentFilePosition)
        } else {
            activity.switchFullScreenVideo()
            activity.showNextButton()
        }
    }

    /**
     * 展示签名画板
     */
    @SuppressLint("SetTextI18n")
    private fun showCopySignView(currentNote: RecordNote) {
        // Local sessions use 4 columns and shared ones 3; the binding is reused, but a fresh
        // adapter is made each time.
        val spanCount = if (mViewModel.recordType == "1") 4 else 3
        if (null == copySignBinding) {
            copySignBinding = OrderLayoutRoomCopySignBinding.inflate(
                layoutInflater,
                binding.flContentContainer, false
            )
        }
        val layoutManager = GridLayoutManager(this, spanCount)
        copySignBinding?.copySignContainer?.layoutManager = layoutManager
        // 适配器
        val adapter = CopySignAdapter(this)
        copySignBinding?.copySignContainer?.adapter = adapter
        // 添加
        binding.flContentContainer.addView(copySignBinding?.root)
        // 隐藏
        textBinding?.root?.visibility = View.GONE

        // dataList
        val data = arrayListOf<CopySignWord>()
        // Each character of copyProText becomes one word cell, so a 10-character text gives 10
        // cells.
        for (i in currentNote.copyProText.indices) {
            val word = currentNote.copyProText[i].toString()
            data.add(CopySignWord(word, null, null))
        }
        adapter.setRecordType(mViewModel.recordType)
        adapter.setData(data, spanCount)
        adapter.setCurrentPage(1)
        // 显示信息
        copySignBinding?.tvProgress?.text = adapter.page.toString() + "/" + adapter.getTotalPage()
        // show next button
        binding.tvBottomRightMiddle.text = "下一页"
        binding.tvBottomRightMiddle.visibility = View.VISIBLE
        // 下一页
        if (mViewModel.recordType == "1") {
            // Paging listeners are wired only for local sessions; in shared rooms pages change
            // through antType "14" in handlerImReturn.
            binding.tvBottomRightMiddle.setOnClickListener {
                onCopySignNextClick(adapter, this, currentNote, it)
            }
        }
        // 上一页
        if (mViewModel.recordType == "1") {
            binding.tvBottomLeftMiddle.setOnClickListener {
                adapter.previousPage()
                // 显示
                copySignBinding?.tvProgress?.text = adapter.page.toString() + "/" + adapter.getTotalPage()
                // 是否第一页
                binding.tvBottomLeftMiddle.visibility = if (adapter.page == 1) View.GONE else View.VISIBLE

                binding.tvBottomRightMiddle.text = if (adapter.page == adapter.getTotalPage()) "完成" else "下一页"
                nextButtonClickable(adapter.isAllSigned())
            }
        }
        // 不可点击
        nextButtonClickable(false)

        // adapter 绑定事件
        adapter.setPadSignListener {
            // 是否所有字均已签署
            nextButtonClickable(it)
        }

    }

    /**
     * 修改下一步按钮是否可点击
     */
    private fun nextButtonClickable(clickable: Boolean) {
        // Sets focus and click together so a disabled button ignores taps, with a matching
        // background.
        if (clickable) {
            binding.tvBottomRightMiddle.isFocusable = true
            binding.tvBottomRightMiddle.isClickable = true
            binding.tvBottomRightMiddle.setBackgroundResource(R.drawable.order_bottom_button_bg)
        } else {
            binding.tvBottomRightMiddle.isFocusable = false
            binding.tvBottomRightMiddle.isClickable = false
            binding.tvBottomRightMiddle.setBackgroundResource(R.drawable.order_bottom_button_bg_default)
        }
    }

    /**
     * 点击下一页逻辑
     */
    private fun onCopySignNextClick(
        adapter: CopySignAdapter,
        activity: RecordRoomActivity,
        currentNote: RecordNote,
        v: View
    ) {
        // On the last page the full word list goes to the result grid; otherwise the page moves on
        // and the button is enabled only when adapter.isAllSigned() is true.
        if (adapter.page == adapter.getTotalPage()) {
            // 最后一页
            activity.showCopySignResultView(currentNote, adapter.getData())
            // 不显示上一页
            binding.tvBottomLeftMiddle.visibility = View.GONE
            // 显示确认
            binding.tvBottomRightMiddle.text = "我已确认"

        } else {
            adapter.nextPage()
            // 当前显示 page/maxPage
            copySignBinding?.tvProgress?.text = adapter.page.toString() + "/" + adapter.getTotalPage()
            // 展示上一页
            if (adapter.page > 1) binding.tvBottomLeftMiddle.visibility = View.VISIBLE
            else binding.tvBottomLeftMiddle.visibility = View.GONE
            // 文字
            binding.tvBottomRightMiddle.text = if (adapter.page == adapter.getTotalPage()) "完成" else "下一页"

            activity.nextButtonClickable(adapter.isAllSigned())
        }
    }

    /**
     * 展示双录失败弹框，确认后关闭页面
     */
    private fun showCustomerBackgroundTagDialog(contentText: String?) {
        // 当前节点号为0时不展示
        if (mViewModel.currentNoteNo == 0) return

        // Open dialogs are closed so the failure dialog is the one left showing.
        cardIdentifyDialog?.dismiss()
        fileImageDialog?.dismiss()

        // Created only once and never after a successful save.
        if (customerOutRoomTagDialog == null && null == saveSucceedDialog) customerOutRoomTagDialog =
            CustomerOutRoomTagDialog(this)
                .show(
                    "双录失败",
                    contentText
                )
                // 点击确认按钮
                .setOnSureClickListener {
                    finish()
                }

    }

    /**
     * 展示文件列表并显示
     */
    private fun showFileImgDialog(currentNote: RecordNote) {
        // Shows the note's files as images; the next button appears when the dialog reports done.
        val imgList = currentNote.fileJson as ArrayList<OrderFile>
        fileImageDialog =
            CardIdentifyDialog(this, imgList, mViewModel.recordType)
                .show()
                // 添加监听
                .setOnFinishListener { it, position ->
                    if (it) {
                        // show
                        showNextButton()
                    }
                }
    }


    /**
     * 展示下一步按钮
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun showNextButton() {
        // An open PDF view is taken down before the next button shows.
        if (binding.flContentContainer.findViewById<View?>(R.id.pdf_root) != null) {
            binding.flContentContainer.removeView(pdfBinding?.root)
        }
        // 展示重新播放
        binding.tvRePlay.visibility = View.VISIBLE
        binding.tvBottomRightButton.visibility = View.VISIBLE
        binding.tvBottomRightButtonTow.visibility = View.GONE
        binding.tvBottomRightButton.setBackgroundResource(R.drawable.order_bottom_button_bg)
        // The label follows nodeType: "4" confirms the signature, "3" and "5" confirm the files,
        // "7" only confirms, others read next.
        binding.tvBottomRightButton.text =
            if (mViewModel.currentNote?.nodeType == "4") "签名已确认，下一步"
            else if (listOf(
                    "3",
                    "5"
                ).contains(mViewModel.currentNote?.nodeType)
            ) "已确认，下一步"
            else if (listOf("7")
                    .contains(mViewModel.currentNote?.nodeType)
            ) "已确认"
            else "下一步"
        // clear left button text
        if (mViewModel.currentNote?.nodeType != "7") binding.tvLeftBottomText.text =
            ""
        // 节点类型7不展示重新播放
        if (listOf("7").contains(mViewModel.currentNote?.nodeType)) binding.tvRePlay.visibility =
            View.GONE
        else binding.tvRePlay.visibility = View.VISIBLE

        // File nodes get their text rebuilt with the read labels.
        if (mViewModel.currentNote != null && listOf("3", "5").contains(
                mViewModel.currentNote?.nodeType
            )
        ) {
            // 显示个人签名pdf
            setSignFileScannedView(mViewModel.currentNote!!)
        }

        if (mViewModel.recordType == "1") {
            //设置重新播放背景色
            if (mViewModel.currentNote?.nodeType == "4") {
                binding.bottomBg.visibility = View.INVISIBLE
                binding.tvRePlay.setTextColor(Color.parseColor("#17233D"))
                var drawable = resources.getDrawable(R.mipmap.icon_order_mp3_replay_black, null)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                binding.tvRePlay.setCompoundDrawables(drawable, null, null, null)
            } else {
                binding.bottomBg.visibility = View.VISIBLE
                binding.tvRePlay.setTextColor(Color.WHITE)
                var drawable = resources.getDrawable(R.mipmap.icon_order_mp3_replay, null)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                binding.tvRePlay.setCompoundDrawables(drawable, null, null, null)
            }
        }

        // 下一步按钮点击监听
        binding.tvBottomRightButton.setSingleClickListener {
            onNextButtonClick(this, it)
        }
        // Called last so that on the final note the end button overrides the label and listener
        // set above.
        ifFinished()

    }

    /**
     * 点击下一步操作
     */
    private fun onNextButtonClick(activity: RecordRoomActivity, v: View) {
        // Signature nodes in shared rooms submit with antType "5" and wait; local ones advance.
        // Node "7" in shared rooms asks for a remote check, locally it starts card reading.
        if (mViewModel.currentNote?.nodeType == "4") {
            if (activity.mViewModel.recordType == "2") {
                activity.showProgressDialog("保存中")
                // 直接提交
                sendMessage("5")
                return

            } else doNext()
        } else if (mViewModel.currentNote?.nodeType == "7"
            && mViewModel.recordType == "2"
        ) {
            showProgressDialog(null, false, false)
            // Positional arguments: isCheck null, fileIndex null, discernType "3", message null,
            // ocrResult "1".
            sendMessage("7", null,
                null, "3", null, "1")

        } else if (mViewModel.currentNote?.nodeType == "7") {
            // Local recording: the card held up to the camera is read now.
            CardIdentifyTagCallback.startCardIdentify(this)
        } else {
            doNext()
        }


    }

    /**
     * 文件展示
     */

    private fun showPdfView(currentNote: RecordNote) {
        // 判断是否有文件
        if (TextUtils.isEmpty(currentNote.fileJson.toString())) return
        // 判断文件数量
        val contentList = currentNote.fileJson as ArrayList<OrderFile>
        // Nothing is shown without files. A new binding is inflated on each call; local sessions
        // show it full screen with the camera moved to the small top-right view, shared rooms put
        // it in the content area.
        if (contentList.size <= 0) return
        // 展示内容
        pdfBinding = OrderLayoutRoomPdfScanerBinding.inflate(
            layoutInflater, binding.flContentContainer, false
        )
        if (mViewModel.recordType == "1") {
            pdfBinding?.root?.setBackgroundColor(Color.WHITE)
            binding.flFullScreenContentContainer.visibility = View.VISIBLE
            binding.flFullScreenContentContainer.addView(pdfBinding?.root)
            // 隐藏底部bg
            binding.bottomBg.visibility = View.INVISIBLE
            binding.rightTopVideoView.visibility = View.VISIBLE
            TRTCManager.instance?.updateLocalPreview(binding.rightTopVideoView)
            // 隐藏父布局
            binding.flContentContainer.visibility = View.INVISIBLE
        } else {
            binding.flContentContainer.addView(pdfBinding?.root)
        }
        // 加载第一个文件
        loadPdf(0)
    }

    /**
     * Local sessions show the image from signPicPath full screen and the next button at once;
     * shared rooms show the first file of the note.
     */
    private fun showSignResult(note: RecordNote) {
        if (picBinding == null) {
            picBinding = OrderLayoutRoomSignPicBinding.inflate(
                layoutInflater, binding.flContentContainer, false
            )
        }
        if (mViewModel.recordType == "1") {
            binding.flFullScreenContentContainer.visibility = View.VISIBLE
            binding.flFullScreenContentContainer.removeAllViews()
            picBinding?.root?.setBackgroundColor(Color.WHITE)
            binding.flFullScreenContentContainer.addView(picBinding?.root)
            TRTCManager.instance?.updateLocalPreview(binding.rightTopVideoView)
            binding.flContentContainer.visibility = View.INVISIBLE
            picBinding?.signPic?.load(mViewModel.signPicPath.value)
            showNextButton()
        } else {
            // The reused view is detached from any earlier parent before being added again.
            if (picBinding?.root?.parent != null) {
                (picBinding?.root?.parent as ViewGroup).removeView(picBinding?.root)
            }
            binding.flContentContainer.addView(picBinding?.root)
            note.fileJson?.let {
                val files = it as List<OrderFile>
                picBinding?.signPic?.load(files.get(0).path)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showSignView(currentNote: RecordNote) {
        // The first customer whose userType matches the note is named in the prompt.
        val noteUser = mViewModel.customerLis!!.find {
            currentNote.userType == it.userType!!
        }
        if (signBinding == null) {
            signBinding = OrderLayoutRoomSignBinding.inflate(
                layoutInflater, binding.flContentContainer, false
            )
        }
        binding.tvLeftBottomText.text = "请${noteUser?.userTypeName}${noteUser?.name}签名"
        if (mViewModel.recordType == "1") {
            binding.flFullScreenContentContainer.visibility = View.VISIBLE
            signBinding?.root?.setBackgroundColor(Color.WHITE)
            binding.flFullScreenContentContainer.addView(signBinding?.root)
            binding.bottomBg.visibility = View.INVISIBLE
            binding.rightTopVideoView.visibility = View.VISIBLE
            TRTCManager.instance?.updateLocalPreview(binding.rightTopVideoView)
            binding.flContentContainer.visibility = View.INVISIBLE
            binding.tvLeftBottomText.setTextColor(Color.parseColor("#17233D"))
        } else {
            // Removing before adding puts the reused pad back without a parent conflict.
            binding.flContentContainer.removeView(signBinding?.root)
            binding.flContentContainer.addView(signBinding?.root)
            binding.tvLeftBottomText.setTextColor(Color.WHITE)

            // In a shared room the pad takes no local input; strokes arrive as antType "9" and are
            // replayed.
            signBinding?.signPad?.isEnabled = false
        }
        signBinding?.signPad?.clear()

        if (mViewModel.recordType == "2") {
            binding.tvBottomRightButton.visibility = View.GONE
            binding.tvBottomRightButtonTow.visibility = View.GONE
        } else {
            binding.tvBottomRightButton.apply {
                visibility = View.VISIBLE
                text = "提交签名"
                setOnClickListener {
                    // An empty pad shows a toast and submits nothing; otherwise the bitmap goes to
                    // saveSign under a progress dialog.
                    signBinding?.signPad?.signatureBitmap?.run {
                        if (signBinding?.signPad?.isEmpty == true) {
                            this@RecordRoomActivity.showToast("签名内容为空，无法提交，请先签名")
                            return@setOnClickListener
                        }
                        showProgressDialog("保存中...", false, false)
                        mViewModel.saveSign(this)
                    }
                }
            }
            binding.tvBottomRightButtonTow.apply {
                visibility = View.VISIBLE
                text = "重新签名"
                setOnClickListener {
                    signBinding?.signPad?.clear()
                }
            }
        }
    }

    /**
     * Splits into chunks of len characters, the last one shorter: length 45 with len 20 gives
     * [0,20), [20,40), [40,45); length 40 gives two chunks; an empty string gives an empty list.
     */
    private fun String.splitStringByInt(len: Int): ArrayList<String> {
        val list: ArrayList<String> = ArrayList()
        val total = if (length % len != 0) length / len + 1 else length / len
        for (i in 0 until total) {
            var temp: String = if (i != total - 1) {
                substring(i * len, i * len + len)
            } else {
                substring(i * len, length)
            }
            list.add(temp)
        }
        return list
    }

    /**
     * Shared rooms aim recognition at the stream of the customer whose userType matches the note,
     * the last match winning; local sessions pass null.
     */
    private fun startAudioIdentify(
        sure: String, unsure: String, note: RecordNote
    ) {
        var audioIdentifyUserId: String? = null
        if (mViewModel.recordType == "2") {
            videoViewAdapter?.getDataList()!!.forEach { customer ->
                if (customer.userType == note.userType) {
                    audioIdentifyUserId = customer.id
                }
            }
        }
        TRTCManager.instance?.startAudioIdentify(
            sure, unsure, audioIdentifyUserId
        )
        mHandler?.postDelayed(
            stopAudioIdentifyAction, 4000L
        )
    }


    // 启动人脸识别
    private fun startFaceDetect() {
        // The detector pulls snapshots: index 0 with a null uid, later indices with the customer's
        // id, and local sessions take only the first.
        faceDetector = FaceDetectorManager()
        val needFaceNo = getNeedDetectFaceNo()

        if (faceDetector != null) {
            faceDetector!!.setObtainBitMapFactory {
                val bmps = ArrayList<Bitmap>()
                var uid:String?=null
                for ((index, customer) in mViewModel.customerLis!!.withIndex()) {
                    if(index>0){
                        uid=customer.id
                    }
                    TRTCManager.instance?.snapshotVideo(uid) { bitmap ->
                        bmps.add(bitmap)
                    }
                    if (mViewModel.recordType == "1") {
                        break
                    }
                }
                // Snapshots arrive through callbacks, so the 200 ms sleep gives them time to fill
                // the list before it is returned.
                Thread.sleep(200L)
                bmps
            }
            faceDetector!!.setDetectorReturn { count ->
                runOnUiThread {
                    // The face count is compared with the distinct customers; with none needed no
                    // label is shown. Each result is also sent as antType "-1" with tkResult 1 or
                    // 0.
                    if (needFaceNo == 0) return@runOnUiThread
                    binding.ifTogether.visibility = View.VISIBLE
                    if (count >= needFaceNo) {
                        binding.ifTogether.text = getString(R.string.string_together)
                        binding.ifTogether.setBackgroundResource(R.drawable.order_shape_blue_20)
                        sendMessage("-1", tkResult = 1)
                    } else {
                        binding.ifTogether.text = getString(R.string.string_no_together)
                        binding.ifTogether.setBackgroundResource(R.drawable.order_shape_red_20)
                        sendMessage("-1", tkResult = 0)
                    }
                }
            }
            faceDetector!!.startDetect()
        }
    }


    /**
     * Acts only in local sessions and only while the full-screen container is showing: it empties
     * it, restores the content area and moves the local preview back to the main view.
     */
    private fun switchFullScreenVideo() {
        if (mViewModel.recordType == "1") {
            if (binding.flFullScreenContentContainer.visibility == View.VISIBLE) {
                if (binding.flContentContainer.visibility != View.VISIBLE) {
                    binding.flContentContainer.visibility = View.VISIBLE
                }
                binding.flFullScreenContentContainer.removeAllViews()
                binding.flFullScreenContentContainer.visibility = View.GONE
                binding.rightTopVideoView.visibility = View.GONE
                TRTCManager.instance?.updateLocalPreview(binding.mainVideoView)
            }
        }
    }

    /**
     * Picks the order's agent, holders or insures by userType "1", "2" or "3"; any other userType
     * returns.
     */
    private fun switchMainVideoView(item: RecordNote) {
        val user = hashMapOf(
            "1" to mViewModel.order?.agent,
            "2" to mViewModel.order?.holders,
            "3" to mViewModel.order?.insures
        ).get(item.userType) ?: return

        // Stream ids follow "st_<roomId>_<customerId>", so roomId 100 and customer "u1" give
        // "st_100_u1"; an empty holder list leaves only the prefix.
        var id = "st_${mViewModel.roomConfig?.roomId}_"
        if (user is Customer) {
            id += user.id
        } else if (user is ArrayList<*>) {
            if (user.size > 0) {
                val customer: Customer = user.get(0) as Customer
                id += customer.id
            }
        }
        V2TXLivePlayerManager.instance?.playLive(id, binding.mainVideoView)
    }

    //Activity销毁,释放资源
    override fun onDestroy() {
        // Releases the clock, detector, TRTC, EventBus, IM and player before the base class tears
        // down.
        clock?.finish()
        faceDetector?.release()
        TRTCManager.instance?.release()
        EventBus.getDefault().unregister(this)
        IMManager.getInstance()?.release()
        V2TXLivePlayerManager.instance?.release()
        // 停止服务
        if (hasQ()) {
            stopService(Intent(this, MediaService::class.java))
        }
        super.onDestroy()
    }

    //初始化Toolbar
    override fun initTitle(toolbar: Toolbar): String {
        return ""
    }

    //设置Activity配置：横屏、全屏、屏幕常亮
    override fun setActivityConfig() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    //是否展示ToolBar
    override fun isNeedTitle(): Boolean {
        return false
    }

    //设置视图
    override fun initView() {
        // EventBus registration here is undone in onDestroy.
        videoViewAdapter = RecordRoomVideoViewContainerAdapter(this)
        binding.videoViewContainer.setAdapter(videoViewAdapter)
        EventBus.getDefault().register(this)
        binding.ivSwitchCamera.setOnClickListener(this)
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getRealMetrics(dm)
        // Width gets the shorter side and height the longer, so 2400x1080 gives 1080 and 2400
        // whatever the orientation.
        windowWidth = dm.widthPixels.coerceAtMost(dm.heightPixels)
        windowHeight = dm.widthPixels.coerceAtLeast(dm.heightPixels)

    }

    /**
     * 接收EventBus发送的信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlerOrderEvent(event: OrderEvent<Any>) {
        // Runs on the main thread: 30 is a recognition result, 40 an IM note as JSON in ext with
        // the sender id in ext2, 20 and 21 a customer entering or leaving, 22 starts recording
        // after 100 ms, and 23 closes the page.
        when (event.type) {
            30 -> {
                doAfterAudioIdentify(event)
            }
            40 -> {
                // 解析IM返回的节点数据
                val type = object : TypeToken<RecordNote>() {}.type
                val note = Gson().fromJson<RecordNote>(event.ext as String, type)
                handlerImReturn(note, event.ext2 as String)
            }
            20 -> {
                dealCustomerEntryRoom(event, true)
                // The room address is sent 300 ms after a customer enters.
                mHandler?.postDelayed({
                    sendMessage("13", address = mViewModel.address)
                }, 300L)
            }
            21 -> {
                // On the opening screen a leaving customer only updates the tiles; later, a shared
                // room shows the ended dialog once and closes on confirm.
                if (mViewModel.currentNoteNo == 0) {
                    dealCustomerEntryRoom(event, false)
                    return
                }
                if (mViewModel.recordType == "2") {
                    cardIdentifyDialog?.dismiss()
                    fileImageDialog?.dismiss()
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
                mHandler?.postDelayed({
                    beginRecord()
                }, 100L)
            }
            23 -> {
                mHandler?.post {
                    finish()
                }
            }

        }

    }

    override fun initData() {
        // Intent extras must come first, since recordType and roomConfig drive initIm and
        // initTRTC, and nextNoteProgress needs currentNoteNo 0 to show the opening screen.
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
                // The flag also decides mirroring in doIdentifyCustomerIdCard.
                mViewModel.isFrontCamera = !mViewModel.isFrontCamera
                TRTCManager.instance?.switchCamera(mViewModel.isFrontCamera)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // The "97" message and the redo prompt are sent only after a node has started and before
        // the record is saved. Backgrounding before or after that does nothing.
        if (mViewModel.currentNoteNo == 0 || saveSucceedDialog != null) {
            return
        }
        // Peers receive antType "97" while this side shows its own failure dialog, which closes
        // the page on confirm.
        this.sendMessage("97")
        showCustomerBackgroundTagDialog("双录过程中，请勿退出程序，请重新双录！")
    }

    //记录当前执行任务开始时间
    private fun recordCurrentAction(videoProgressTime: String) {
        // Sets videoStart on the view model's current note: "0" at the start, otherwise the
        // clock-derived value from doNext.
        mViewModel.currentNote?.videoStart = videoProgressTime
    }

    //播放节点音频，播放完毕后执行afterMp3CompleteAction
    private fun playMp3(currentNote: RecordNote) {
        // The completion callback is what moves each note on to its follow-up view.
        TRTCManager.instance?.playMusic(currentNote.nodeAudioUrl) {
            afterMp3CompleteAction(currentNote)
        }
    }

    //展示证件识别提示框
    private fun showCardIdentifyTagDialog(
        contentText: String? = null,
        buttonText: String? = null
    ) {
        CardIdentifyTagDialog(this).show(contentText, buttonText).setOnSureListener(
            CardIdentifyTagCallback(this)
        )
    }

    companion object {

        /**
         * Stops recognition through the TRTC singleton, with no activity state needed.
         */
        private fun stopAudioIdentifyCallback() {
            TRTCManager.instance?.stopAudioIdentify()
        }
    }

}

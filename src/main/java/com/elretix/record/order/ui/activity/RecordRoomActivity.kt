package com.elretix.record.order.ui.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import com.elretix.record.R
import com.elretix.record.base.ui.activity.BaseActivity
import com.elretix.record.base.ui.dialog.CommonSucceedDialog
import com.elretix.record.base.widget.signature.SignaturePad
import com.elretix.record.databinding.OrderActivityRecordRoomBinding
import com.elretix.record.databinding.OrderLayoutRecordNoteTextBinding
import com.elretix.record.databinding.OrderLayoutRoomCopySignBinding
import com.elretix.record.databinding.OrderLayoutRoomCopySignResultBinding
import com.elretix.record.databinding.OrderLayoutRoomPdfScanerBinding
import com.elretix.record.databinding.OrderLayoutRoomSignBinding
import com.elretix.record.databinding.OrderLayoutRoomSignPicBinding
import com.elretix.record.order.entity.Customer
import com.elretix.record.order.entity.Order
import com.elretix.record.order.entity.OrderEvent
import com.elretix.record.order.entity.RecordNote
import com.elretix.record.order.entity.RoomConfig
import com.elretix.record.order.manager.ClockThread
import com.elretix.record.order.manager.FaceDetectorManager
import com.elretix.record.order.manager.TRTCManager
import com.elretix.record.order.ui.adapter.RecordRoomVideoViewContainerAdapter
import com.elretix.record.order.ui.dialog.CardIdentifyDialog
import com.elretix.record.order.ui.dialog.CustomerOutRoomTagDialog
import com.elretix.record.order.viewmodel.RecordRoomViewModel

class RecordRoomActivity : BaseActivity<OrderActivityRecordRoomBinding, RecordRoomViewModel>(), View.OnClickListener {


    //当前显示窗口的宽度
    private var windowWidth: Int = 0
    //当前显示窗口的高度
    private var windowHeight: Int = 0

    private var videoViewAdapter: RecordRoomVideoViewContainerAdapter? = null

    private var clock: ClockThread? = null

    private var textBinding: OrderLayoutRecordNoteTextBinding? = null
    private var pdfBinding:OrderLayoutRoomPdfScanerBinding? = null
    private var signBinding: OrderLayoutRoomSignBinding? = null
    private var copySignBinding: OrderLayoutRoomCopySignBinding? = null
    private var picBinding: OrderLayoutRoomSignPicBinding? = null
    private var copySignResultBinding:OrderLayoutRoomCopySignResultBinding? = null

    private var cardIdentifyDialog: CardIdentifyDialog? = null
    private var fileImageDialog: CardIdentifyDialog? = null
    private var customerOutRoomTagDialog: CustomerOutRoomTagDialog? = null
    private var saveSucceedDialog: CommonSucceedDialog? = null


    //人脸识别
    private var faceDetector: FaceDetectorManager? = null


    /**
     * Bound to the looper of the thread creating the activity; null if that thread has no looper.
     */
    var mHandler: Handler? = Looper.myLooper()?.let { Handler(it) }


    /**
     * Counts distinct customers by equals, e.g. [A, B, A] gives 2. A null customerLis throws.
     */
    private fun getNeedDetectFaceNo(): Int {
        val noRepet = ArrayList<Customer>()
        mViewModel.customerLis!!.forEach {
            if (!noRepet.contains(it)) {
                noRepet.add(it)
            }
        }
        return noRepet.size

    }

    private var stopAudioIdentifyAction: Runnable = Runnable { stopAudioIdentifyCallback() }


    private fun getSignPad(item: Int): SignaturePad? {
        // getChildAt indexes the children currently attached to the layout manager, so an index
        // with no attached child yields null.
        if (copySignBinding?.copySignContainer?.layoutManager?.getChildAt(item) != null) {
            return copySignBinding?.copySignContainer?.layoutManager?.getChildAt(item)?.findViewById(R.id.sign_pad)
        }
        return null
    }

    private fun addTextNoteView() {
        // Only acts before the first note is reached.
        if (mViewModel.currentNoteNo != 0) {
            return
        }
        binding.flContentContainer.removeAllViews()
        if (textBinding == null) {
            textBinding = OrderLayoutRecordNoteTextBinding.inflate(layoutInflater, binding.flContentContainer, false)
        }
        binding.flContentContainer.addView(textBinding!!.root)

    }

    private fun afterMp3CompleteAction(it: RecordNote) {
        // Sent for every node; an unknown nodeType gets this message and nothing else.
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

    private fun dealAudioIdentify(it: RecordNote) {
        // With autoCheckType "2" but recordType other than "1", neither identification nor the
        // next button is started.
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

    @SuppressLint("NotifyDataSetChanged")
    private fun dealCustomerEntryRoom(it: OrderEvent<Any>, isEntry: Boolean) {
        // Entry tracking is skipped entirely when recordType is "1".
        if (mViewModel.recordType == "1") {
            return
        }
        val customerID = it.ext as String
        val customerList = videoViewAdapter?.dataList

        var enterNum = 0
        customerList?.forEach {
            if (it.id == customerID) {
                it.isEntryRoom = isEntry
            }
            if (it.isEntryRoom == true) {
                enterNum++
            }
        }
        // The button unlocks once all but one list entries have entered, e.g. 2 of 3. An empty
        // list gives 0 >= -1, so it unlocks too; a null adapter list throws here.
        if (enterNum >= customerList!!.size - 1) {
            binding.tvBottomRightButton.isClickable = true
            binding.tvBottomRightButton.setBackgroundResource(R.mipmap.order_icon_bottom_btn_bg)
            videoViewAdapter?.notifyDataSetChanged()
        } else {
            binding.tvBottomRightButton.isClickable = false
            binding.tvBottomRightButton.setBackgroundResource(R.mipmap.order_icon_bottom_btn_bg_disable)
        }
    }

    private fun doAfterAudioIdentify(it: OrderEvent<Any>) {
        // currentNoteNo is 1-based once recording starts, so note n sits at index n - 1; a value
        // of 0 would index -1 and throw.
        val recordNote =
            mViewModel.recordNoteList!![mViewModel.currentNoteNo - 1]
        val content = it.ext as String?

        mHandler?.removeCallbacks(stopAudioIdentifyAction)

        // For recordType "2" the recognised text is forwarded and no local answer matching takes
        // place.
        if (mViewModel.recordType == "2") {
            sendMessage("3", detail = "3", content = content)
            return
        } else {

            // The uncertain answer is tested before the certain one, so content containing both
            // counts as uncertain.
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
                mHandler?.postDelayed({
                    dismissProgressDialog()
                    // When ifFinished is true the user must press next instead of advancing
                    // automatically.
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

    private fun doIdentifyCustomerIdCard() {
        val recordNote = if (mViewModel.recordNoteList != null) {
            mViewModel.recordNoteList!![mViewModel.currentNoteNo - 1]
        } else {
            null
        }

        //直接卡证识别
        var userId: String? = null
        if (mViewModel.recordType == "2" && mViewModel.customerLis != null) {
            // The last customer whose userType matches the note wins; userType "1" is never
            // chosen.
            for (cur in mViewModel.customerLis!!) {
                if (cur.userType == recordNote?.userType && cur.userType != "1")
                    userId = cur.id
            }
        }
        // A snapshot of another user is always mirrored; with no matching user, mirroring follows
        // the local camera facing.
        var isNeedMirror = if (userId != null) {
            true
        } else {
            mViewModel.isFrontCamera
        }
        TRTCManager.getInstance()?.snapshotVideo(userId) { bitmap ->
            if (bitmap != null) {
                mViewModel.idocr(bitmap, isNeedMirror)
            }
        }


    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun doNext() {
        //下一段流程

        val recordNote = if (mViewModel.recordNoteList != null) {
            mViewModel.recordNoteList!![mViewModel.currentNoteNo - 1]
        } else {
            null
        }
        // Returns before the increment, so the note number stays on the current note.
        if (ifNextNoteNeedSign()) {
            //下一个节点为电子签字时 直接跳往电子签字页面
            return

        }

        if (binding.flContentContainer.visibility != View.VISIBLE) {
            binding.flContentContainer.visibility = View.VISIBLE
        }
        switchFullScreenVideo()

        mViewModel.currentNoteNo++
        binding.tvBottomRightButton.visibility = View.GONE
        binding.tvRePlay.visibility = View.GONE
        binding.tvBottomRightButtonTow.visibility = View.GONE
        binding.tvLeftBottomText.text = ""
        binding.tvBottomRightMiddle.visibility = View.GONE
        if (binding.flContentContainer.findViewById<View>(R.id.pdf_view) != null) {
            binding.flContentContainer.removeView(pdfBinding?.root)
        }
        if (binding.flContentContainer.findViewById<View>(R.id.sign_view) != null) {
            binding.flContentContainer.removeView(signBinding?.root)
        }
        if (binding.flContentContainer.findViewById<View>(R.id.root_sign_pic) != null) {
            binding.flContentContainer.removeView(picBinding?.root)
        }
        // Checked by parent instead of by view id, unlike the views above.
        if(copySignResultBinding?.root?.parent != null) {
            binding.flContentContainer.removeView(copySignResultBinding?.root)
        }
        if (mViewModel.recordType == "1") {
            if (recordNote?.nodeType == "4") {
                binding.bottomBg.visibility = View.INVISIBLE
                binding.tvRePlay.setTextColor(Color.parseColor("#17233D"))
                var drawable = resources.getDrawable(R.mipmap.order_icon_refresh_blue, null)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                binding.tvRePlay.setCompoundDrawables(drawable, null, null, null);
            } else {
                binding.bottomBg.visibility = View.VISIBLE
                binding.tvRePlay.setTextColor(-0x1)
                var drawable = resources.getDrawable(R.mipmap.order_icon_refresh_white, null)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                binding.tvRePlay.setCompoundDrawables(drawable, null, null, null);
            }

        }
        // The clock duration is scaled by 1000 and sent as text, e.g. 12 becomes "12000".
        recordCurrentAction((clock!!.timeDuration * 1000).toString())
        sendMessage("1", status = "0")
        nextNoteProgress()
    }

    private fun getIntentData() {
        val bundle = intent.extras
        if (bundle != null) {
            // getString returns null for a missing key, and toString turns that into the text
            // "null" rather than null.
            mViewModel.recordType = bundle.getString("recordType").toString()
            mViewModel.address = bundle.getString("address").toString()
            mViewModel.bsType = bundle.getString("bsType").toString()
            mViewModel.roomConfig = bundle.getSerializable("roomConfig") as RoomConfig?
            mViewModel.order = bundle.getSerializable("order") as Order?
            mViewModel.shareRoomConfig = bundle.getSerializable("shareRoomConfig") as RoomConfig?

            var customerLis = bundle.getSerializable("customerLis") as ArrayList<Customer>?
            mViewModel.customerLis = customerLis
            // Requires the customerLis extra, or the !! throws; only the first customer receives
            // the address.
            if (mViewModel.customerLis!!.size > 0) {
                mViewModel.customerLis!![0].address = mViewModel.address
            }

        }
    }

    private fun beginRecord() {
        // Moves from 0 to 1, which makes currentNoteNo 1-based for every later index of
        // currentNoteNo - 1.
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

        TRTCManager.getInstance()
            ?.setMixTranscodingConfig(windowWidth, windowHeight, if (videoViewAdapter?.dataList?.size == 0) 1 else videoViewAdapter?.dataList?.size)

    }

    companion object {

        private fun stopAudioIdentifyCallback() {
        }
    }

}

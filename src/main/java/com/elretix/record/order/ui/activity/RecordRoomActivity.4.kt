package com.elretix.record.order.ui.activity

import android.os.Handler
import android.view.View
import com.elretix.record.R
import com.elretix.record.base.ui.activity.BaseActivity
import com.elretix.record.base.ui.dialog.CommonSucceedDialog
import com.elretix.record.base.utils.getH_M_S
import com.elretix.record.base.utils.getY_M_D_H_M
import com.elretix.record.base.utils.isStorageContainsPdfFile
import com.elretix.record.base.utils.setSingleClickListener
import com.elretix.record.databinding.OrderActivityRecordRoomBinding
import com.elretix.record.databinding.OrderLayoutRecordNoteTextBinding
import com.elretix.record.databinding.OrderLayoutRoomPdfScanerBinding
import com.elretix.record.databinding.OrderLayoutRoomSignBinding
import com.elretix.record.databinding.OrderLayoutRoomSignPicBinding
import com.elretix.record.order.entity.IDCard
import com.elretix.record.order.entity.OrderEvent
import com.elretix.record.order.entity.OrderFile
import com.elretix.record.order.entity.RecordNote
import com.elretix.record.order.manager.ClockThread
import com.elretix.record.order.viewmodel.RecordRoomViewModel
import org.greenrobot.eventbus.EventBus

class RecordRoomActivity : BaseActivity<OrderActivityRecordRoomBinding, RecordRoomViewModel>(),
    View.OnClickListener {

    private var mHandler: Handler? = null
    private var clock: ClockThread? = null

    private var saveSucceedDialog: CommonSucceedDialog? = null

    private var textBinding: OrderLayoutRecordNoteTextBinding? = null

    private var pdfBinding: OrderLayoutRoomPdfScanerBinding? = null

    private var picBinding: OrderLayoutRoomSignPicBinding? = null

    private var signBinding: OrderLayoutRoomSignBinding? = null

    private fun initTimer() {
        clock = ClockThread().apply {
            rest()
            setClockRunningListener {
                // The listener runs on the clock thread, so view updates are posted to the UI
                // thread.
                runOnUiThread {
                    // The clock value is taken as elapsed seconds and moved back eight hours
                    // (28,800,000 ms) before formatting, so 90 gives 90,000 − 28,800,000 ms.
                    binding.tvRunTime.text = getH_M_S((it * 1000 - 1000 * 60 * 60 * 8).toLong())
                    if (mViewModel.recordType == "2")
                        binding.tvTopTagLeft.text = getY_M_D_H_M(System.currentTimeMillis())
                    else
                        binding.tvTopTagRight.text = getY_M_D_H_M(System.currentTimeMillis())
                }
            }
        }.also { it.begin() }

    }

    private fun loadPdf(position: Int) {
        val list = mViewModel.recordNoteList!!
        // currentNoteNo is 1-based here, so note 1 is list index 0.
        val currentNote = list[mViewModel.currentNoteNo - 1]
        val file = currentNote.fileJson as ArrayList<OrderFile>
        // With no files, this returns before currentFilePosition is changed.
        if (file.size <= 0) return
        mViewModel.currentFilePosition = position
        // The local file is looked up by the last path segment only, e.g. "a/b/c.pdf" gives
        // "c.pdf".
        val split = file[mViewModel.currentFilePosition].path.split("/")
        val fileName = split[split.size - 1]
        val file2 = isStorageContainsPdfFile(fileName)
        if (mViewModel.recordType == "2") {
            binding.tvBottomRightMiddle.visibility = View.VISIBLE
            binding.tvBottomRightMiddle.setBackgroundResource(R.drawable.order_ic_with_old_gray_bg)
            binding.tvBottomRightMiddle.text =
                if (mViewModel.currentFilePosition == file.size - 1) "我已确认" else "我已确认，下一个"
        }
        pdfBinding?.pdfView?.fromFile(file2)
            ?.onPageChange { page, pageCount ->
                onPDFPageChange(page, pageCount)
            }
            ?.enableAnnotationRendering(true)
            ?.onError {
                onLoadPdfError(file, it)
            }
            ?.onLoad {
                onPdfPageSelected(file, it)
            }
            ?.load()
        // Every load starts at the first page.
        pdfBinding?.pdfView?.jumpTo(0)
    }

    private fun onLoadPdfError(file: ArrayList<OrderFile>, e: Throwable) {
        showProgressDialog()
        // A failed load downloads the current file again. The load is retried once the download is
        // observed.
        mViewModel.reDownLoadFile(file[mViewModel.currentFilePosition].path)
    }

    private fun onPdfPageSelected(file: ArrayList<OrderFile>, page: Int) {
        if (mViewModel.recordType == "2") {
            mViewModel.currentPdfPath = file[mViewModel.currentFilePosition].path
            mViewModel.getPdfPage(mViewModel.currentPdfPath!!)
        }
    }

    private fun nextNoteProgress() {
        addTextNoteView()
        // Note number 0 means no note has started yet.
        if (mViewModel.currentNoteNo == 0) {
            setBeginNote()
        } else {
            val recordNoteList = mViewModel.recordNoteList
            // A null list does not return here, because null == 0 is false.
            if (recordNoteList?.size == 0) return
            val currentNote = mViewModel.getCurrentNote()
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
            // Types 1 and 2 show the voice node, 3 and 5 the sign file, and other types add
            // nothing.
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
            // Rebound on every step, so replay always uses the note shown now.
            binding.tvRePlay.setOnClickListener {
                onNextNoteClick(currentNote)
            }
        }
    }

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
                // The parent checks mean only views that are attached get removed.
                if (picBinding?.root?.parent != null)
                    binding.flContentContainer.removeView(picBinding?.root)
                if (signBinding?.root?.parent != null)
                    binding.flContentContainer.removeView(signBinding?.root)
            }
        } else if (arrayListOf("3", "5").contains(note?.nodeType)) {
            setSignFile(note!!)
        }
        // A null note fails here after the views have been reset.
        playMp3(note!!)
    }

    private fun onActionSucceed(result: String?) {
        // Only "2" counts as a finished save. Dismissing the dialog closes the screen.
        if (result == "2") {
            dismissProgressDialog()
            val event = OrderEvent<Any>(5, "")
            EventBus.getDefault().post(event)
            saveSucceedDialog = CommonSucceedDialog(this).show("保存成功", mHandler)
                .setOnDismissClickListener(object : CommonSucceedDialog.OnDismissClickListener {
                    override fun onClick() {
                        finish()
                    }
                })
        }
    }

    private fun onCurrentFileObserved(result: String?) {
        dismissProgressDialog()
        // "-1" means the file is not usable, so the current one is downloaded again.
        if (result != "-1") {
            loadPdf(mViewModel.currentFilePosition)
        } else {
            showProgressDialog()
            (mViewModel.getCurrentNote()?.fileJson as ArrayList<OrderFile>?)?.get(mViewModel.currentFilePosition)?.let {
                mViewModel.reDownLoadFile(it.path)
            }
        }
    }

    private fun onErrorMessage(result: String?) {
        if (result == "1") {
            dismissProgressDialog()
            if (mViewModel.recordType == "2") {
                sendMessage("7", ifUpload = "3")
            } else {
                showCardIdentifyTagDialog(getString(R.string.order_ocr_fail1), getString(R.string.order_ocr_fail2))
            }
        }
    }

    private fun onOcrResult(card: IDCard) {
        dismissProgressDialog()
        // For record type 2, the result is always sent on, even with no card number.
        if (mViewModel.recordType == "2") {
            sendMessage("7", ifUpload = "3", idNo = card.cardNo)
        } else {
            if (card.cardNo != null) {
                CommonSucceedDialog(this)
                    .show(getString(2131755183), mHandler)
                    .setOnDismissClickListener(object : CommonSucceedDialog.OnDismissClickListener {
                        override fun onClick() {
                            doNext()
                        }
                    })
            } else {
                showCardIdentifyTagDialog(getString(R.string.order_ocr_fail1), getString(R.string.order_ocr_fail2))
            }
        }
    }

    private fun onPdfPageObserved(param: HashMap<String, String>) {
        // The page value is a percentage turned into a 0–1 offset, e.g. "50" gives 0.5.
        val page = param["page"]?.toFloat()?.div(100)
        val path = param["path"]
        // Replies for a PDF other than the current one are dropped.
        if (mViewModel.currentPdfPath == path) {
            try {
                page?.let {
                    pdfBinding?.pdfView?.setPositionOffset(it)
                }
            } catch (e: Exception) {
            }
            // Requesting again after each reply keeps the position polled while this PDF stays
            // current.
            mViewModel.getPdfPage(mViewModel.currentPdfPath!!)
        }
    }

    private fun onSaveTempWordSucceed(result: String?) {
        dismissProgressDialog()
        // Nothing moves on once the recording has finished.
        if (ifFinished()) return
        doNext()
    }

    private fun onSignPicPath(result: String?) {
        dismissProgressDialog()
        val recordNoteList = mViewModel.recordNoteList
        val note = recordNoteList?.get(mViewModel.currentNoteNo - 1)
        showSignResult(note!!)
        showNextButton()
    }

    private fun onSignedFile(result: ArrayList<OrderFile>) {
        dismissProgressDialog()
        // Unlike elsewhere, this indexes with currentNoteNo itself, which is the note after the
        // 1-based current one, so it needs currentNoteNo < list size.
        val nextNote = mViewModel.recordNoteList!![mViewModel.currentNoteNo]
        // An empty result keeps the note's existing files, but the note is marked signed either
        // way.
        if (result.size > 0)
            nextNote.fileJson = result
        nextNote.ifSign = true
        doNext()
    }

    private fun onPDFPageChange(page: Int, pageCount: Int) {
        val list = mViewModel.recordNoteList!!
        val note = list[mViewModel.currentNoteNo - 1]
        val file = note.fileJson as ArrayList<OrderFile>
        // Pages are 0-based, so with 5 pages this fires on page 4, and only while the main bottom
        // button is hidden.
        if (page >= pageCount - 1 && binding.tvBottomRightButton.visibility != View.VISIBLE) {
            binding.tvBottomRightMiddle.visibility = View.VISIBLE
            binding.tvBottomRightMiddle.text =
                if (mViewModel.currentFilePosition == file.size - 1) "我已确认" else "我已确认，下一个"
            binding.tvBottomRightMiddle.setBackgroundResource(R.drawable.order_ic_with_new_btn_bg)
            binding.tvBottomRightMiddle.setOnClickListener {
                // Advances to the next file, or moves on after the last one is confirmed.
                if (mViewModel.currentFilePosition < file.size - 1) {
                    loadPdf(mViewModel.currentFilePosition + 1)
                } else {
                    doNext()
                }
            }
        }
    }
}

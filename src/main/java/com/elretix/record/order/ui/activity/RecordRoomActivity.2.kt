package com.elretix.record.order.ui.activity

import android.content.Intent
import android.os.Handler
import android.view.View
import com.elretix.record.R
import com.elretix.record.base.ui.activity.BaseActivity
import com.elretix.record.base.utils.hasQ
import com.elretix.record.databinding.OrderActivityRecordRoomBinding
import com.elretix.record.databinding.OrderLayoutRoomCopySignBinding
import com.elretix.record.databinding.OrderLayoutRoomSignBinding
import com.elretix.record.order.entity.CopySignWord
import com.elretix.record.order.entity.OrderFile
import com.elretix.record.order.entity.RecordNote
import com.elretix.record.order.manager.TRTCManager
import com.elretix.record.order.service.MediaService
import com.elretix.record.order.ui.adapter.CopySignAdapter
import com.elretix.record.order.ui.adapter.RecordRoomVideoViewContainerAdapter
import com.elretix.record.order.ui.dialog.CardIdentifyDialog
import com.elretix.record.order.viewmodel.RecordRoomViewModel

class RecordRoomActivity :
    BaseActivity<OrderActivityRecordRoomBinding, RecordRoomViewModel>(),
    View.OnClickListener {

    private var cardIdentifyDialog: CardIdentifyDialog? = null

    private var copySignBinding: OrderLayoutRoomCopySignBinding? = null

    private var fileImageDialog: CardIdentifyDialog? = null

    private var signBinding: OrderLayoutRoomSignBinding? = null

    private var videoViewAdapter: RecordRoomVideoViewContainerAdapter? = null

    var mHandler: Handler? = Handler()

    private fun handlerImReturn(note: RecordNote?, userId: String?) {
        // antType "-1" notes are dropped before any state changes.
        if (note?.antType == "-1") {
            return
        }
        // Before the first note (currentNoteNo 0), only "8" readiness notes and "13" address notes
        // do anything. Every other type returns at the currentNoteNo check below. When recordType
        // is "1", readiness notes are ignored entirely.
        if (mViewModel.currentNoteNo == 0 && note?.antType == "8") {
            if ((mViewModel as RecordRoomViewModel).recordType == "1") {
                return
            }
            val cardNoMd5 = note.__userInfo.cardNoMd5
            var index = 0
            videoViewAdapter?.dataList!!.apply {
                forEach {
                    if (it.cardNoMd5 == cardNoMd5) {
                        it.isReady = true
                    }
                    if (it.isReady == true)
                        index++
                }
                // This counts every entry already marked ready, not only the one just matched.
                // Sharing starts once all but one entry are ready, so 2 ready of 3 gives 2 >= 3 -
                // 1. Each !! on the room configs throws if that share field is missing.
                if (index >= size - 1 && mViewModel.currentNoteNo == 0) {
                    dismissProgressDialog()
                    if (hasQ())
                        startService(Intent(this@RecordRoomActivity, MediaService::class.java))
                    TRTCManager.getInstance()?.startShareVideo(
                        mViewModel.shareRoomConfig?.userId!!,
                        mViewModel.shareRoomConfig?.roomId!!,
                        mViewModel.shareRoomConfig?.userSign!!,
                        mViewModel.roomConfig?.streamId!!
                    )
                }
            }
            return
        }
        if (mViewModel.currentNoteNo == 0 && note?.antType == "13") {
            // Every row is notified, not just the row whose id matches userId. Control then
            // reaches the currentNoteNo check and returns.
            videoViewAdapter!!.run {
                dataList.forEachIndexed { index, customer ->
                    if (customer.id == userId) customer.address = note.address.toString()
                    videoViewAdapter?.notifyItemChanged(index)
                }
            }
        }
        if (mViewModel.currentNoteNo == 0) {
            return
        }
        // currentNoteNo counts from 1, so note 1 reads index 0. An index past the end of the list
        // throws.
        val currentNote =
            (mViewModel as RecordRoomViewModel).recordNoteList?.get(mViewModel.currentNoteNo - 1)
        //当解析出来的id跟当前note的id不匹配时直接丢弃
        if (note?.id != null && note.id != currentNote?.id) {
            return
        }
        // check is copied onto the current note before dispatch, so it changes even for types that
        // have no branch.
        currentNote?.check = note?.isCheck.toString()
        when (note?.antType) {
            "1" -> {
                handlerNormalMessage(note)
            }
            "3" -> {
                if (note.discernType == "1") {
                    if (currentNote?.nodeType == "2") {
                        // When nodeType is "2", recognition starts 300 ms later instead of at
                        // once.
                        mHandler?.postDelayed({ dealBeginIdentify(this, note) }, 300)
                    } else {
                        dealBeginIdentify(this, note)
                    }
                }
            }
            "6" -> {
                //显示pdf页面
                if (currentNote?.isFileImage != true) {
                    // The next-page button stays disabled until showPdfPage restores it 300 ms
                    // later.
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
                sendMessage("7", null, null, "2")
                doIdentifyCustomerIdCard()
            }
            "9" -> {
                //电子签名
                if (note.eventType == "clear") {
                    signBinding?.signPad?.c()
                } else
                    signBinding?.signPad?.e(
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
                // The button is disabled at once and re-enabled after 300 ms. If done is "1" the
                // dialog closes; otherwise the dialog moves to fileIndex.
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
                        getSignPad(note.textNo % 3)?.c()
                        // Pads and words are addressed by textNo modulo 3, so textNo 4 maps to
                        // slot 1. Clearing a pad also drops that word's bigMap. The cast throws if
                        // the container has no CopySignAdapter.
                        val copyData =
                            ((copySignBinding?.copySignContainer?.adapter) as CopySignAdapter).currentWordList[note.textNo % 3]
                        copyData.bigMap = null
                    }
                    else -> {
                        getSignPad(note.textNo % 3)?.e(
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
                    dataList.forEachIndexed { index, customer ->
                        if (customer.id == userId) customer.address = note.address.toString()
                        videoViewAdapter?.notifyItemChanged(index)
                    }
                }
            }
            "14" -> {
                val copySignAdapter = ((copySignBinding?.copySignContainer?.adapter) as CopySignAdapter)
                // pageNo -1 carries the final images and -2 means the page has no media file. Any
                // other value is the page to show.
                if (note.pageNo == -1) {
                    val additionalInfo = ArrayList<CopySignWord>()
                    note.imgs.forEach {
                        // Each image becomes a word with an empty first field.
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
                    copySignAdapter.currentPage = note.pageNo
                    copySignBinding?.tvProgress?.run {
                        text =
                            "${copySignAdapter.page}/${copySignAdapter.totalPage}"
                    }
                    // On page 1 the right button's text is left unchanged.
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
                                if (copySignAdapter.page == copySignAdapter.totalPage) "完成" else "下一页"
                        }
                    }
                }
            }
            "97" -> {
                // "97" shows a failure dialog, while "98" is accepted and does nothing.
                showCustomerBackgroundTagDialog("双录失败，因为他人已退出程序！")
            }
            "98" -> {
            }
        }
    }

    /**
     * The progress dialog and message "3" are always sent. Audio recognition starts only when
     * autoCheckType is "2".
     */
    private fun dealBeginIdentify(activity: RecordRoomActivity, note: RecordNote) {
        activity.showProgressDialog("语音识别中...")
        activity.sendMessage("3", null, null, "2")
        if (note.autoCheckType == "2") {
            activity.startAudioIdentify(note.ansWork, note.ansNoWork, note)
        }
    }

    private fun updateFileImageDialog(note: RecordNote) {
        fileImageDialog?.setButtonBg(R.drawable.order_next_page)
        val fileIndex = note.fileIndex
        if (fileIndex != null) {
            val position = fileIndex.toInt()
            fileImageDialog?.setView(position)
        }
    }

    private fun showPdfPage(note: RecordNote) {
        binding.tvBottomRightMiddle.setBackgroundResource(R.drawable.order_next_page)
        val fileIndex = note.fileIndex
        if (fileIndex != null) {
            loadPdf(fileIndex.toInt())
        }
    }

    /**
     * This throws if the current note is null, since the result view needs it.
     */
    private fun confirmCopySignResult(note: RecordNote?, resultList: ArrayList<CopySignWord>) {
        binding.tvBottomRightMiddle.setBackgroundResource(R.drawable.order_next_page)
        binding.tvBottomLeftMiddle.visibility = View.GONE
        binding.tvBottomRightMiddle.text = "我已确认"
        showCopySignResultView(note!!, resultList)
    }


}

package com.elretix.record.order.ui.activity

import android.content.Intent
import android.text.Html
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.elretix.record.R
import com.elretix.record.base.ui.activity.BaseActivity
import com.elretix.record.base.utils.PreferenceManager
import com.elretix.record.base.utils.getY_M_D_H_M
import com.elretix.record.base.utils.hasQ
import com.elretix.record.base.utils.setSingleClickListener
import com.elretix.record.databinding.OrderActivityRecordRoomBinding
import com.elretix.record.databinding.OrderLayoutRecordNoteTextBinding
import com.elretix.record.databinding.OrderLayoutRoomCopySignBinding
import com.elretix.record.databinding.OrderLayoutRoomCopySignResultBinding
import com.elretix.record.order.entity.CopySignWord
import com.elretix.record.order.entity.OrderFile
import com.elretix.record.order.entity.RecordNote
import com.elretix.record.order.manager.IMManager
import com.elretix.record.order.manager.TRTCManager
import com.elretix.record.order.service.MediaService
import com.elretix.record.order.ui.adapter.CopySignResultAdapter
import com.elretix.record.order.ui.adapter.RecordRoomVideoViewContainerAdapter
import com.elretix.record.order.ui.dialog.CardIdentifyDialog
import com.elretix.record.order.viewmodel.RecordRoomViewModel

class RecordRoomActivity :
    BaseActivity<OrderActivityRecordRoomBinding, RecordRoomViewModel>(),
    View.OnClickListener {

    private var textBinding: OrderLayoutRecordNoteTextBinding? = null
    private var cardIdentifyDialog: CardIdentifyDialog? = null
    private var videoViewAdapter: RecordRoomVideoViewContainerAdapter? = null
    private var copySignBinding: OrderLayoutRoomCopySignBinding? = null
    private var copySignResultBinding: OrderLayoutRoomCopySignResultBinding? = null

    private fun setBeginNote() {
        hideAllButton()
        textBinding?.tvNodeText?.visibility = View.VISIBLE
        binding.tvBottomRightButton.visibility = View.VISIBLE
        binding.tvBottomLeftButton.visibility = View.VISIBLE
        textBinding?.tvNodeText?.text = Html.fromHtml(getString(R.string.order_room_begin_tips))
        binding.tvBottomRightButton.text = "开始"
        binding.tvBottomLeftButton.text = "退出房间"
        // recordType "2" shows only the time; other types show the address with the time on the
        // right.
        if (mViewModel.recordType == "2") {
            binding.tvTopTagLeft.text =
                System.currentTimeMillis().getY_M_D_H_M()
            binding.tvTopTagRight.visibility = View.INVISIBLE
        } else {
            binding.tvTopTagLeft.text = mViewModel.address
            binding.tvTopTagRight.text = System.currentTimeMillis().getY_M_D_H_M()
            binding.tvTopTagRight.visibility = View.VISIBLE
        }
        binding.tvBottomRightButton.setSingleClickListener { view -> handleBeginNoteClick(this, view) }
        binding.tvBottomLeftButton.setOnClickListener(RecordRoomClickListener(this))
        // Only recordType "1" gets a clickable, blue start button.
        if (mViewModel.recordType == "1") {
            binding.tvBottomRightButton.setBackgroundResource(R.drawable.order_shape_bg_edittext_blue_round)
        } else {
            binding.tvBottomRightButton.isClickable = false
            binding.tvBottomRightButton.setBackgroundResource(R.drawable.order_shape_bg_grey_r8)
        }
    }

    private fun setSignFile(currentNote: RecordNote) {
        // If fileJson is not that list, the exception is swallowed and tvNodeText keeps its
        // previous text.
        try {
            val list = currentNote.fileJson as ArrayList<OrderFile>
            val sb = StringBuffer()
            // Html.fromHtml treats newlines as spaces, so they become <br/>.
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

    private fun setSignFileScannedView(currentNote: RecordNote) {
        try {
            val list = currentNote.fileJson as ArrayList<OrderFile>
            val sb = StringBuffer()
            sb.append(currentNote.nodeTxt.replace("\n", "<br/>"))
            sb.append("<br/>")
            sb.append("<br/>")
            list.forEach {
                // Only the first piece of a name carries the "已阅读" marker. Later pieces start on
                // new lines, and a blank line follows the last piece.
                val fileNames = splitStringByInt(it.name, 20)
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

    private fun setVoiceNode(currentNote: RecordNote) {
        // Both answers are required; otherwise the answer views are left untouched.
        if (TextUtils.isEmpty(currentNote.ansWork) || TextUtils.isEmpty(currentNote.ansNoWork)) {
            return
        }
        textBinding?.tvAnswerText?.visibility = View.VISIBLE
        textBinding?.iconPerson?.visibility = View.VISIBLE
        val sb = StringBuffer().run {
            if (currentNote.nodeType == "2") {
                append("请投保人回答：")
            } else {
                // A userType missing from userTypeMap is rendered as the text "null".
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

    private fun showCardIdentifyDialog(currentNote: RecordNote) {
        val list: ArrayList<OrderFile> = currentNote.fileJson as ArrayList<OrderFile>
        cardIdentifyDialog = CardIdentifyDialog(this, list, mViewModel.recordType)
            .show()
            .setOnFinishListener { status, recordNo ->
                if (status) {
                    // For recordType "1", audio identification follows and no message is sent.
                    if (mViewModel.recordType == "1") {
                        dealAudioIdentify(currentNote)
                        return@setOnFinishListener
                    }
                    // autoCheckType "2" reports "10" and does not show the next button.
                    if (currentNote.autoCheckType == "2") {
                        sendMessage("10")
                        return@setOnFinishListener
                    }
                    sendMessage("5")
                    showNextButton()
                } else {
                    // On failure, recordNo is passed as fileIndex.
                    sendMessage("6", fileIndex = recordNo.toString())
                }
            }
    }

    private fun showCopySignResultView(currentNote: RecordNote, data: ArrayList<CopySignWord>) {
        if (copySignBinding?.root?.parent != null) {
            binding.flContentContainer.removeView(copySignBinding?.root)
        }
        if (copySignResultBinding == null) {
            copySignResultBinding = OrderLayoutRoomCopySignResultBinding.inflate(
                layoutInflater, binding.flContentContainer, false
            )
        }
        // The result binding is reused across calls, so detach it before addView. Adding a view
        // that already has a parent throws.
        if (null != copySignResultBinding?.root?.parent) {
            binding.flContentContainer.removeView(copySignResultBinding?.root)
        }
        // The column count must stay equal to the 17 used in the padding below.
        val layoutManager = GridLayoutManager(this, 17)
        copySignResultBinding?.container?.layoutManager = layoutManager
        val resultAdapter = CopySignResultAdapter(this)
        copySignResultBinding?.container?.adapter = resultAdapter
        binding.flContentContainer.addView(copySignResultBinding?.root)
        textBinding?.root?.visibility = View.GONE
        // Pad with empty words so the last grid row is filled
        val sum = data.size % 17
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
            // The listener gets the unpadded words, so the blank cells never reach it.
            binding.tvBottomRightMiddle.setOnClickListener(
                RecordRoomListClickListener(this, data, 0)
            )
        }
    }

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
        // A null list does not return here; only an empty one does. With a null list, note below
        // is null.
        if ((mViewModel.recordNoteList?.size ?: 1) == 0) {
            return
        }
        // Only recordType "2" sends notes to other participants.
        if (mViewModel.recordType != "2") {
            return
        }
        // currentNoteNo is 1-based. For example, 3 selects index 2, and 0 falls back to the first
        // note.
        val index = if (mViewModel.currentNoteNo != 0) mViewModel.currentNoteNo - 1 else 0
        val note: RecordNote? = mViewModel.recordNoteList?.get(index)
        // This overwrites the shared note in place. Any argument left at its null default clears
        // the value from a previous send.
        note?.apply {
            this.antType = antType
            this.check = isCheck
            this.fileIndex = fileIndex
            this.discernType = discernType
            this.message = message
            this.ocrResult = ocrResult
            this.start = start
            this.tkResult = tkResult
            this.serNo = mViewModel.serNo
            this.address = address
        }
        val holder = videoViewAdapter?.holder
        // Throws if the customer list was never loaded.
        val lis = mViewModel.customerLis!!
        lis.forEach { customer ->
            if (customer.id == PreferenceManager.userId) return@forEach
            // Type "100" goes only to customers whose userType differs from the note's.
            if (antType == "100") {
                if (customer.userType != note?.userType) {
                    IMManager.instance?.sendMessage(Gson().toJson(note), customer.id)
                }
                return@forEach
            }

            // These types, and notes of nodeType "3" or "5", go to every userType "2" customer and
            // to everyone except the video holder.
            if (arrayOf("-1", "1", "4", "10", "99", "5", "13", "97").contains(antType) ||
                arrayOf("3", "5").contains(note?.nodeType)
            ) {
                if (customer.userType == "2" || customer.id != holder?.id) {
                    IMManager.instance?.sendMessage(Gson().toJson(note), customer.id)
                }
                return@forEach
            }
            // Otherwise the note reaches only customers of the note's own userType.
            if (customer.userType == note?.userType && antType != "1") {
                IMManager.instance?.sendMessage(Gson().toJson(note), customer.id)
            }
        }
    }

    private fun handleBeginNoteClick(activity: RecordRoomActivity, view: View) {
        // recordType "2" starts by messaging "-1" with start = true; the other types start screen
        // sharing instead.
        if (mViewModel.recordType == "2") {
            showProgressDialog()
            sendMessage("-1", start = true)
        } else {
            // On Android Q and later, MediaService is started before sharing begins.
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

    private fun handlePdfPageClick(activity: RecordRoomActivity, fileList: ArrayList<*>, view: View) {
        if (activity.mViewModel.recordType == "2") {
            return
        }
        view.visibility = View.GONE
        // Advance through the files until the last one, then switch to full-screen video and show
        // the next button.
        if (activity.mViewModel.currentFilePosition != fileList.size - 1) {
            activity.mViewModel.currentFilePosition += 1
            activity.loadPdf(activity.mViewModel.currentFilePosition)
        } else {
            activity.switchFullScreenVideo()
            activity.showNextButton()
        }
    }

}

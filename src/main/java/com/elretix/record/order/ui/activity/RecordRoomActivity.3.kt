package com.elretix.record.order.ui.activity

import android.graphics.Color
import android.os.Handler
import android.view.View
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elretix.record.R
import com.elretix.record.base.ui.activity.BaseActivity
import com.elretix.record.databinding.OrderActivityRecordRoomBinding
import com.elretix.record.databinding.OrderLayoutRecordNoteTextBinding
import com.elretix.record.databinding.OrderLayoutRoomCopySignResultBinding
import com.elretix.record.order.entity.Customer
import com.elretix.record.order.entity.OrderFile
import com.elretix.record.order.entity.RecordNote
import com.elretix.record.order.manager.IMManager
import com.elretix.record.order.manager.TRTCManager
import com.elretix.record.order.manager.V2TXLivePlayerManager
import com.elretix.record.order.ui.adapter.RecordRoomVideoViewContainerAdapter
import com.elretix.record.order.ui.dialog.CardIdentifyDialog
import com.elretix.record.order.viewmodel.RecordRoomViewModel
import java.lang.reflect.Type

/**
 * 录音录像页面
 */
class RecordRoomActivity : BaseActivity<OrderActivityRecordRoomBinding, RecordRoomViewModel>() ,View.OnClickListener{

    //录音录像时视频连麦区域adapter
    private var videoViewAdapter: RecordRoomVideoViewContainerAdapter? = null
    //文件电子签dialog
    private var fileImageDialog: CardIdentifyDialog? = null
    // 节点文本布局
    private var textBinding: OrderLayoutRecordNoteTextBinding? = null
    // 复制签署结果布局
    private var copySignResultBinding: OrderLayoutRoomCopySignResultBinding? = null

    var mHandler: Handler? = null

    /**
     * 处理普通消息
     */
    private fun handlerNormalMessage(noteSend: RecordNote) {
        //这里拿到的签署文件需要赋值给vm中recordNoteList里userType相同的笔记
        val note = mViewModel.recordNoteList?.get(mViewModel.currentNoteNo-1)
        // Only node types "1" and "2" fall through to the auto-check handling below. Every other
        // type returns inside its branch, including unknown types.
        when (noteSend.nodeType) {
            "1" -> {}
            "2" -> {}
            "3" -> {
                //文件图片弹窗：高亮按钮，稍后关闭弹窗
                if (note!=null && note.isFileImage){
                    fileImageDialog?.setButtonBg(R.drawable.layer_list_btn_next_enable_bg)
                    // The delayed steps run only when mHandler is set. Otherwise the highlighted
                    // background stays and the next button never appears.
                    mHandler?.postDelayed({
                        // 恢复按钮背景，显示下一步并关闭弹窗
                        fileImageDialog?.setButtonBg(R.drawable.layer_list_btn_next_bg)
                        showNextButton()
                        fileImageDialog?.dismiss()
                    },300)
                }else{
                    mViewModel.currentPdfPath = null
                    binding?.tvBottomRightMiddle!!.setBackgroundResource(R.drawable.layer_list_btn_next_enable_bg)
                    mHandler?.postDelayed({
                        binding?.tvBottomRightMiddle!!.setBackgroundResource(R.drawable.layer_list_btn_next_bg)
                        binding?.tvBottomRightMiddle!!.visibility = View.GONE
                        showNextButton()
                    },300)
                }
                return
            }
            "4" -> {
                if (noteSend.isCheck != "1") {
                    //把签署文件同步给同一客户类型的签署节点（4、6）
                    val gson = Gson()
                    // A TypeToken keeps the ArrayList<OrderFile> element type at runtime, so Gson
                    // builds OrderFile objects rather than generic maps.
                    val listType: Type = object : TypeToken<ArrayList<OrderFile>>() {}.type
                    for (record in mViewModel.recordNoteList!!) {
                        if (arrayListOf("4","6").contains(record.nodeType)) {
                            // If note is null, this matches only records whose userType is also
                            // null.
                            if (note?.userType == record.userType) {
                                record.serNo = mViewModel.serNo
                                // The round trip runs once per matching record. Each record
                                // therefore gets its own new list, and the last one is shared with
                                // noteSend.
                                val jsonstr = gson.toJson(noteSend.fileJson)
                                val fileList: ArrayList<OrderFile> = gson.fromJson(jsonstr, listType)
                                noteSend.fileJson = fileList
                                record.fileJson = noteSend.fileJson
                            }
                        }
                    }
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
                binding?.tvBottomRightMiddle!!.setBackgroundResource(R.drawable.layer_list_btn_next_enable_bg)
                mHandler?.postDelayed({
                    binding?.tvBottomRightMiddle!!.setBackgroundResource(R.drawable.layer_list_btn_next_bg)
                    binding?.tvBottomRightMiddle!!.visibility = View.GONE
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
                binding?.tvBottomRightMiddle!!.setBackgroundResource(R.drawable.layer_list_btn_next_enable_bg)
                mHandler?.postDelayed({
                    binding?.tvBottomRightMiddle!!.setBackgroundResource(R.drawable.layer_list_btn_next_bg)
                    //未结束进入下一步
                    if (!ifFinished())
                        doNext()
                },300)
                return
            }
            else -> return
        }
        // Status "1" or "3" clears the node and, after 1 s, either ends or advances. Status "2"
        // and "4" record the outcome and wait for a manual next step. Any other status only closes
        // the progress dialog.
        if (noteSend.autoCheckType == "2") {
            dismissProgressDialog()
            if (mutableListOf("1","3").contains(noteSend.checkStatus)) {
                // If ansWork is null, discernContent becomes the text "null".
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
     * This hides only the note-text views. The bottom buttons are left as they are.
     */
    private fun hideAllButton() {
        textBinding?.tvNodeText?.visibility = View.GONE
        textBinding?.tvTitle?.visibility = View.GONE
        textBinding?.tvAnswerText?.visibility = View.GONE
        textBinding?.iconHorn?.visibility = View.GONE
        textBinding?.iconPerson?.visibility = View.GONE
    }

    private fun hideNextButton() {
        binding?.tvBottomRightButton!!.visibility = View.GONE
        binding?.tvRePlay!!.visibility = View.GONE
    }

    /**
     * 客户身份证识别
     */
    private fun identifyCustomerIdCard() {
        var customer: Customer? = null
        for (item in mViewModel.customerLis!!) {
            if (mViewModel.currentNote?.userType == item.userType!!) {
                customer = item
                break
            }
        }
        binding?.flContentContainer!!.visibility = View.INVISIBLE
        binding?.tvLeftBottomText!!.setTextColor(Color.WHITE)
        binding?.tvLeftBottomText!!.visibility = View.VISIBLE
        // With no matching customer, the prompt contains "null" in place of the type name.
        binding?.tvLeftBottomText!!.text =
            "请" + customer?.userTypeName + "出示身份证正反面，并各保持3秒"
        binding?.tvBottomRightButton!!.visibility = View.GONE
        binding?.tvRePlay!!.visibility = View.GONE
        // 6000 ms matches the prompt, which asks for two sides at 3 s each.
        mHandler?.postDelayed({
            showNextButton()
        },6000)
    }

    /**
     * 判断是否结束，结束了就显示“结束双录”按钮
     */
    private fun ifFinished(): Boolean {
        // The recording is finished when the 1-based current number reaches the list size. For
        // example, 5 notes are finished at number 5.
        val ifFinished = mViewModel.currentNoteNo == mViewModel.recordNoteList!!.size
        if (ifFinished) {
            val note = mViewModel.recordNoteList!![mViewModel.currentNoteNo - 1]
            textBinding?.root?.visibility = View.VISIBLE
            binding?.tvRePlay!!.visibility = View.VISIBLE
            binding?.tvBottomRightMiddle!!.visibility = View.GONE
            if (copySignResultBinding?.root?.parent!=null)
                binding?.flContentContainer!!.removeView(copySignResultBinding?.root)

            // Nodes "7" and "8" offer no replay, even on the final note.
            if (arrayListOf("7","8").contains(note.nodeType)){
                binding?.tvRePlay!!.visibility = View.GONE
            }
            binding?.tvBottomRightButton!!.visibility = View.VISIBLE
            binding?.tvBottomRightButton!!.text = "结束双录"
            binding?.tvBottomRightButton!!.setBackgroundResource(R.drawable.layer_list_btn_next_bg)
            // 结束双录按钮点击事件
            binding?.tvBottomRightButton!!.setOnClickListener {
                showProgressDialog()
                sendMessage("99")
                // recordType "1" saves state "3". Every other type saves "2".
                val state = if (mViewModel.recordType == "1") "3" else "2"
                mViewModel.saveRecordToNative(System.currentTimeMillis().toString(), state)
                //停止屏幕采集
                TRTCManager.getInstance()?.stopScreenCapture()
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
        // With a 1-based current number, this index is the next note. It throws on the last note,
        // so callers must rule out the finished case first.
        val nextNote = mViewModel.recordNoteList?.get(mViewModel.currentNoteNo)
        if (nextNote != null) {
            // Only an unsigned node "5" starts signing. Its progress dialog cannot be cancelled.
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
        // IM is used only for recordType "2".
        if ("2" != mViewModel.recordType) {
            return
        }
        // appId must be numeric, or toInt throws.
        IMManager.getInstance()?.init(this, mViewModel.roomConfig?.appId!!.toInt())
        IMManager.getInstance()?.loginIm(mViewModel.roomConfig?.userId!!, mViewModel.roomConfig?.userSign!!)
    }

    /**
     * 初始化TRTC
     */
    private fun initTRTC() {
        TRTCManager.getInstance()?.init(mViewModel.roomConfig?.userId!!, mViewModel.roomConfig?.roomId!!, mViewModel.roomConfig?.userSign!!, mViewModel.roomConfig?.streamId!!, this, mViewModel.recordType, mViewModel.roomConfig?.appId!!)
        TRTCManager.getInstance()?.enterRoom()
        // Type "1" previews the local camera in the main view. Other types show the remote stream
        // there and the video list container beside it.
        if ("1" == mViewModel.recordType) {
            binding?.videoViewContainer?.visibility = View.GONE
            TRTCManager.getInstance()?.startLocalPreview(binding.mainVideoView)
        } else {
            binding?.videoViewContainer?.visibility = View.VISIBLE
            V2TXLivePlayerManager.getInstance()?.initLivePlayer(this)
            // The stream id is read after init. The !! below throws if it is null.
            val streamId = TRTCManager.getInstance()?.currentStreamId
            videoViewAdapter?.setData(mViewModel.customerLis!!)
            V2TXLivePlayerManager.getInstance()?.playLive(streamId!!, binding.mainVideoView)
        }

    }
}

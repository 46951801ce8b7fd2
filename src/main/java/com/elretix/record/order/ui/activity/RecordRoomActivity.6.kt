package com.elretix.record.order.ui.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.elretix.record.R
import com.elretix.record.base.ui.activity.BaseActivity
import com.elretix.record.base.ui.dialog.CommonSucceedDialog
import com.elretix.record.base.utils.setSingleClickListener
import com.elretix.record.databinding.OrderActivityRecordRoomBinding
import com.elretix.record.databinding.OrderLayoutRecordNoteTextBinding
import com.elretix.record.databinding.OrderLayoutRoomCopySignBinding
import com.elretix.record.databinding.OrderLayoutRoomPdfScanerBinding
import com.elretix.record.order.entity.CopySignWord
import com.elretix.record.order.entity.OrderFile
import com.elretix.record.order.entity.RecordNote
import com.elretix.record.order.manager.TRTCManager
import com.elretix.record.order.ui.adapter.CopySignAdapter
import com.elretix.record.order.ui.dialog.CardIdentifyDialog
import com.elretix.record.order.ui.dialog.CustomerOutRoomTagDialog
import com.elretix.record.order.viewmodel.RecordRoomViewModel

// This file shows part of the RecordRoomActivity class: the copy-sign pages, the next-button state,
// the tag and card dialogs, and the PDF scan view. Members it uses that are declared elsewhere:
//   private fun doNext()
//   private fun ifFinished(): Boolean
//   private fun loadPdf(position: Int)
//   private fun setSignFileScannedView(currentNote: RecordNote)
//   private fun showCopySignResultView(currentNote: RecordNote, data: ArrayList<CopySignWord>)
//   fun sendMessage(/* ... */)
class RecordRoomActivity : BaseActivity<OrderActivityRecordRoomBinding, RecordRoomViewModel>(),
    View.OnClickListener {
    // 签名确认View
    private var copySignBinding: OrderLayoutRoomCopySignBinding? = null

    // 签名结果文件预览
    private var pdfBinding: OrderLayoutRoomPdfScanerBinding? = null

    // 文本View
    private var textBinding: OrderLayoutRecordNoteTextBinding? = null

    // 身份证识别结果弹框
    private var cardIdentifyDialog: CardIdentifyDialog? = null

    // 双录失败后弹框
    private var customerOutRoomTagDialog: CustomerOutRoomTagDialog? = null

    // 提交成功弹框
    private var saveSucceedDialog: CommonSucceedDialog? = null

    // 文件展示弹框
    private var fileImageDialog: CardIdentifyDialog? = null

    /**
     * 展示签名画板
     */
    @SuppressLint("SetTextI18n")
    private fun showCopySignView(currentNote: RecordNote) {
        // The column count also goes to adapter.setData, so it sets how many words fit on a page
        // as well as the grid width.
        val spanCount = if (mViewModel.recordType == "1") 4 else 3
        // The binding is inflated once and reused on later calls, but the layout manager and
        // adapter below are rebuilt each time, so signatures from an earlier call are not kept.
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
        // Each character of copyProText becomes one cell to sign; for "ABCDE" with a span count of
        // 4 that gives 5 words, split over pages by the adapter.
        for (i in currentNote.copyProText.indices) {
            val word = currentNote.copyProText[i].toString()
            data.add(CopySignWord(word, null, null))
        }
        adapter.recordType = mViewModel.recordType
        adapter.setData(data, spanCount)
        // The page is set after setData so that the progress text below reads the first page.
        adapter.currentPage = 1
        // 显示信息
        copySignBinding?.tvProgress?.text = adapter.page.toString() + "/" + adapter.totalPage
        // show next button
        binding.tvBottomRightMiddle.text = "下一页"
        binding.tvBottomRightMiddle.visibility = View.VISIBLE
        // 下一页
        if (mViewModel.recordType == "1") {
            // setOnClickListener makes the view clickable again, so the nextButtonClickable(false)
            // call further down has to stay after this, or the next button would start out
            // enabled.
            binding.tvBottomRightMiddle.setOnClickListener {
                onCopySignNextClick(adapter, this, currentNote, it)
            }
        }
        // 上一页
        if (mViewModel.recordType == "1") {
            binding.tvBottomLeftMiddle.setOnClickListener {
                adapter.previousPage()
                // 显示
                copySignBinding?.tvProgress?.text = adapter.page.toString() + "/" + adapter.totalPage
                // 是否第一页
                binding.tvBottomLeftMiddle.visibility = if (adapter.page == 1) View.GONE else View.VISIBLE

                // The right button reads "完成" only on the last page.
                binding.tvBottomRightMiddle.text = if (adapter.page == adapter.totalPage) "完成" else "下一页"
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
        // Focusable and clickable are switched together, and the background shows which state the
        // button is in.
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
        // On the last page a tap opens the result view instead of paging, and the button becomes
        // the confirm step.
        if (adapter.page == adapter.totalPage) {
            // 最后一页
            activity.showCopySignResultView(currentNote, adapter.data)
            // 不显示上一页
            binding.tvBottomLeftMiddle.visibility = View.GONE
            // 显示确认
            binding.tvBottomRightMiddle.text = "我已确认"

        } else {
            adapter.nextPage()
            // 当前显示 page/maxPage
            copySignBinding?.tvProgress?.text = adapter.page.toString() + "/" + adapter.totalPage
            // 展示上一页
            if (adapter.page > 1) binding.tvBottomLeftMiddle.visibility = View.VISIBLE
            else binding.tvBottomLeftMiddle.visibility = View.GONE
            // 文字
            binding.tvBottomRightMiddle.text = if (adapter.page == adapter.totalPage) "完成" else "下一页"

            // Clickability is worked out again for each new page from adapter.isAllSigned, because
            // the pad listener only reports changes made while signing.
            activity.nextButtonClickable(adapter.isAllSigned)
        }
    }

    /**
     * 展示双录失败弹框，确认后关闭页面
     */
    private fun showCustomerBackgroundTagDialog(contentText: String?) {
        // 当前节点号为0时不展示
        if (mViewModel.currentNoteNo == 0) return

        // Other dialogs are closed first so the failure dialog is not stacked over them.
        cardIdentifyDialog?.dismiss()
        fileImageDialog?.dismiss()

        // The dialog is shown at most once and never after the success dialog exists. The field is
        // not cleared here, so later calls do nothing, and confirming closes the activity.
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
        // fileJson must be an ArrayList<OrderFile> at run time, or this cast throws.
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
        // The PDF view is removed only if a view with the PDF container id is found under
        // flContentContainer.
        if (binding.flContentContainer.findViewById<View?>(R.id.order_record_pdf_content_container) != null) {
            binding.flContentContainer.removeView(pdfBinding?.root)
        }
        // 展示重新播放
        binding.tvRePlay.visibility = View.VISIBLE
        binding.tvBottomRightButton.visibility = View.VISIBLE
        binding.tvBottomRightButtonTow.visibility = View.GONE
        binding.tvBottomRightButton.setBackgroundResource(R.drawable.order_bottom_button_bg)
        // Label by nodeType: "4" is a signed confirmation, "3" and "5" are confirm-and-next, "7"
        // is confirm only, and anything else is a plain next.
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

        // Nodes "3" and "5" also show the signed PDF. The null check comes first so the !! below
        // cannot throw.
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
                var drawable = resources.getDrawable(R.drawable.shape_bottom_bg_default, null)
                // setCompoundDrawables does not size the drawable itself, so without these bounds
                // the icon would not be drawn.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                binding.tvRePlay.setCompoundDrawables(drawable, null, null, null)
            } else {
                binding.bottomBg.visibility = View.VISIBLE
                binding.tvRePlay.setTextColor(Color.WHITE)
                var drawable = resources.getDrawable(R.drawable.shape_bottom_bg, null)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                binding.tvRePlay.setCompoundDrawables(drawable, null, null, null)
            }
        }

        // 下一步按钮点击监听
        setSingleClickListener(
            binding.tvBottomRightButton
        ) {
            // The listener is set again on each call, so the handler always reads the current
            // node.
            onNextButtonClick(this, it)
        }
        ifFinished()

    }

    /**
     * 点击下一步操作
     */
    private fun onNextButtonClick(activity: RecordRoomActivity, v: View) {
        // For node "4" with recordType "2", the result is sent right away and doNext is skipped.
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
            // The progress dialog is shown before sending so it covers the wait for the reply.
            showProgressDialog(null, false, false)
            sendMessage("7", null,
                null, "3", null, "1")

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
        if (contentList.size <= 0) return
        // 展示内容
        pdfBinding = OrderLayoutRoomPdfScanerBinding.inflate(
            layoutInflater, binding.flContentContainer, false
        )
        // For recordType "1" the PDF fills the screen and the local camera preview moves to the
        // small top-right view. The content container is made INVISIBLE, so it keeps its layout
        // space.
        if (mViewModel.recordType == "1") {
            pdfBinding?.root?.setBackgroundColor(Color.WHITE)
            binding.flFullScreenContentContainer.visibility = View.VISIBLE
            binding.flFullScreenContentContainer.addView(pdfBinding?.root)
            // 隐藏底部bg
            binding.bottomBg.visibility = View.INVISIBLE
            binding.rightTopVideoView.visibility = View.VISIBLE
            TRTCManager.getInstance()?.updateLocalPreview(binding.rightTopVideoView)
            // 隐藏父布局
            binding.flContentContainer.visibility = View.INVISIBLE
        } else {
            // Other record types show the PDF inside the content container.
            binding.flContentContainer.addView(pdfBinding?.root)
        }
        // 加载第一个文件
        loadPdf(0)
    }

}

/*
 * Lets the user share an order to a customer as a WeChat mini program, copy a link, or move on to
 * the record room. initData needs an order number in the intent extras or the screen closes; it
 * then registers the salesmanName observer and asks the view model for a WeChat link. Tapping
 * share shows a progress dialog and requests order details, and the observer dismisses that dialog
 * on each salesmanName value, sharing only when the name is non-empty. Entering the room forwards
 * the incoming extras, plus view model values, to RecordRoomActivity.
 */
package com.elretix.record.order.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.Toolbar

import com.elretix.record.R
import com.elretix.record.base.ui.activity.BaseActivity
import com.elretix.record.base.utils.ConfigUtils
import com.elretix.record.base.utils.WxUtils
import com.elretix.record.base.utils.setSingleClickListener
import com.elretix.record.base.utils.showToast
import com.elretix.record.databinding.OrderActivityShareToCustomerBinding
import com.elretix.record.order.viewmodel.ShareToCustomerViewModel

class ShareToCustomerActivity :
    BaseActivity<OrderActivityShareToCustomerBinding, ShareToCustomerViewModel>(),
    View.OnClickListener {
    override fun initTitle(toolBar: Toolbar) = "转发客户"
    override fun isNeedTitle() = true
    override fun initView() {
        binding.shareToCustomer.setOnClickListener(this)
        binding.enterRoom.setSingleClickListener(this)
        binding.copyLine.setOnClickListener(this)


    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.enter_room -> {
                goToRecordRoom()
            }
            R.id.share_to_customer -> {
                showProgressDialog()
                mViewModel.getOrderDetail()
            }
            R.id.copy_line -> {
                //获取剪贴板管理器：
                val cm: ClipboardManager =
                    getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                // 创建普通字符型ClipData
                val mClipData = ClipData.newPlainText("Label", mViewModel.urlLink)
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData)
                showToast("复制成功！")
            }
        }
    }

    /**
     * 进入双录室
     */
    private fun goToRecordRoom() {
        val intent = Intent(this, RecordRoomActivity::class.java)

        // An extra missing from the incoming intent is passed on as null.
        intent.putExtra("roomConfig", this.intent.extras?.getSerializable("roomConfig"))
        intent.putExtra("customerLis", this.intent.extras?.getSerializable("customerLis"))
        intent.putExtra("order", this.intent.extras?.getSerializable("order"))
        // recordType and address come from the view model, which initData filled from this
        // screen's own extras.
        intent.putExtra("recordType", mViewModel.recordType)

        intent.putExtra("shareRoomConfig", this.intent.extras?.getSerializable("shareRoomConfig"))
        intent.putExtra("address", mViewModel.address)
        intent.putExtra("bsType", this.intent.extras?.getString("bsType"))
        startActivity(intent)
        // Finishing here means pressing back from the record room does not return to this screen;
        // the progress dialog is dismissed afterwards.
        finish()
        dismissProgressDialog()
    }

    override fun initData() {
        // A missing orderNo becomes an empty string, which the check below treats as a reason to
        // close.
        mViewModel.orderNo = intent.extras?.getString("orderNo") ?: ""//获取订单号
        // A missing address becomes the four-letter string "null", not null, because toString is
        // called on the nullable value.
        mViewModel.address = intent.extras?.getString("address").toString() //获取地址

        if (TextUtils.isEmpty(mViewModel.orderNo)) {
            finish();
            return
        }
        // As with address, a missing recordType is stored as "null".
        mViewModel.recordType = intent.extras?.getString("recordType").toString()
        observeSalesmanName()
        //获取微信链接
        val message = "orderNo=" + mViewModel.orderNo
        // Index by miniProgramType, as WeChat numbers it: 0 gives "release", 1 "develop" and 2
        // "trial". Any other value throws IndexOutOfBoundsException.
        val environment = arrayListOf(
            "release",
            "develop",
            "trial"
        )[ConfigUtils.miniProgramType]
        mViewModel.getWxLink(message, environment)


    }


    /**
     * 订阅业务员名字
     */
    private fun observeSalesmanName() {
        // The type is read once, when the observer is registered, so later changes to
        // miniProgramType do not reach the share.
        val type = ConfigUtils.miniProgramType
        mViewModel.run {
            // The observer follows this activity's lifecycle.
            salesmanName.observe(this@ShareToCustomerActivity) {
                dismissProgressDialog()
                if (!TextUtils.isEmpty(it)) {
                    // orderNo is read from the view model when a value arrives; for A1 the path is
                    // pages/index/index?orderNo=A1.
                    val path = String.format("pages/index/index?orderNo=%s", orderNo)
                    WxUtils.shareMiniProgram(
                        this@ShareToCustomerActivity,
                        "业务员" + it + "邀请您进行保单双录",
                        "请在光线良好及安静的环境下进行双录",
                        type,
                        "YOUR_MINI_PROGRAM_ID",
                        path
                    )
                }
            }
        }
    }
}

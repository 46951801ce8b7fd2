/*
 * Runs face verification for an order's customers through the WbCloudFaceVerifySdk, one customer
 * per button press, and finishes with RESULT_OK for the caller. A press asks the view model for
 * SDK input, and the faceSignInputEntity observer then starts the SDK. On a successful
 * verification faceEnd or faceCustomEnd is called, and the faceEnd observer either picks the next
 * customer or finishes. The view model's currentCustomer index is shared across these steps: it
 * chooses which input and end calls run, and it is advanced only by getNextNeedIdentifyCustomer.
 */
package com.elretix.record.order.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.elretix.record.R
import com.elretix.record.base.ui.activity.BaseActivity
import com.elretix.record.base.utils.setSingleClickListener
import com.elretix.record.databinding.OrderActivityFaceIdentifyBinding
import com.elretix.record.order.entity.Customer
import com.elretix.record.order.viewmodel.FaceIdentifyViewModel
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError

class FaceIdentifyActivity : BaseActivity<OrderActivityFaceIdentifyBinding, FaceIdentifyViewModel>(),
    View.OnClickListener {

    @SuppressLint("SetTextI18n")
    private fun observeFaceEnd() {
        mViewModel.faceEnd.observe(this) {
            dismissProgressDialog()
            val nextNeedIdentifyCustomer = getNextNeedIdentifyCustomer()
            // The lookup above runs first and may raise currentCustomer. So for recordType "2",
            // the first completed verification finishes the screen either way: through this branch
            // if another face customer exists, or through the null branch if none does.
            if (mViewModel.recordType == "2" && mViewModel.currentCustomer > 0) {
                setResult(RESULT_OK)
                finish()
            } else {
                if (nextNeedIdentifyCustomer == null) {
                    setResult(RESULT_OK)
                    finish()
                } else {
                    binding.sureButton.text =
                        (if (mViewModel.recordType == "2") "" else nextNeedIdentifyCustomer.userTypeName) + "开始人脸认证"
                }
            }
        }
    }

    private fun observeFaceSignInputEntity() {
        mViewModel.faceSignInputEntity.observe(this) {
            startIdentify()
        }
    }

    private fun observeErrorMessage() {
        mViewModel.errorMessage.observe(this) {
            dismissProgressDialog()
        }
    }

    private fun getNextNeedIdentifyCustomer(): Customer? {
        var index = 0
        mViewModel.customerList.forEach {
            // Only customers after currentCustomer with face set qualify, and currentCustomer
            // becomes the found index. Example: currentCustomer 0 and customers [face, no face,
            // face] return the third one and set currentCustomer to 2. If none qualifies, null is
            // returned and currentCustomer is unchanged.
            val needIdentify = index > mViewModel.currentCustomer && it.face
            if (needIdentify) {
                mViewModel.currentCustomer = index++
                return it
            } else {
                index++
                return@forEach
            }
        }
        return null
    }

    override fun initTitle(toolbar: Toolbar): String {
        return "本地双录"
    }

    override fun isNeedTitle(): Boolean {
        return true
    }

    override fun initView() {
        binding.sureButton.setSingleClickListener(this)
    }

    override fun initData() {
        mViewModel.orderNo = intent.extras?.getString("orderNo").toString()
        mViewModel.recordType = intent.extras?.getString("recordType").toString()
        mViewModel.customerList = intent.extras
            ?.getSerializable("customerLis") as ArrayList<Customer>
        observeFaceSignInputEntity()
        observeFaceEnd()
        observeErrorMessage()
        // Replaces the fixed text from initTitle: "1" keeps the local label, and any other
        // recordType shows the remote one.
        findViewById<TextView>(androidx.media.R.id.title)!!.text = if (mViewModel.recordType == "1") {
            "本地双录"
        } else {
            "远程双录"
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sureButton -> {
                showProgressDialog(cancelable = false, outsideTouchAble = false)
                // currentCustomer 0 selects the first-customer input call and any other value the
                // per-customer call. startIdentify applies the same test to choose the matching
                // end call.
                if (mViewModel.currentCustomer == 0) {
                    mViewModel.getFaceIdentifyInputData()
                } else {
                    mViewModel.getCustomerFaceIdentifyInputData()
                }
            }
        }
    }

    private fun startIdentify() {
        val inputData = mViewModel.faceSignInputEntity.value?.getInputData(Bundle(), mViewModel.orderNo)
        val faceVerifySdk = WbCloudFaceVerifySdk.getInstance()
        faceVerifySdk.initSdk(this, inputData,
            object : WbCloudFaceVerifyLoginListener {
                override fun onLoginSuccess() {
                    // The SDK is released after every verification result and after a failed
                    // login, so each press goes through initSdk again.
                    faceVerifySdk.startWbFaceVerifySdk(this@FaceIdentifyActivity) { result ->
                        if (result != null && result.isSuccess) {
                            if (mViewModel.currentCustomer == 0) {
                                mViewModel.faceEnd()
                            } else {
                                mViewModel.faceCustomEnd()
                            }
                        } else {
                            // A failed or missing result only closes the dialog and leaves
                            // currentCustomer unchanged, so pressing again retries the same
                            // customer.
                            dismissProgressDialog()
                        }
                        faceVerifySdk.release()
                    }
                }

                override fun onLoginFailed(error: WbFaceError?) {
                    faceVerifySdk.release()
                    dismissProgressDialog()
                }
            }
        )
    }
}

/*
 * Starts ID card identification on the record room activity two seconds after being invoked, by
 * posting to its handler. Starting shows a progress dialog, then calls doIdentifyCustomerIdCard.
 */
package com.elretix.record.order.ui.activity

internal class CardIdentifyTagCallback(private val activity: RecordRoomActivity) : () -> Unit {
    override fun invoke() {
        // If mHandler is null, nothing is posted and identification does not start.
        activity.mHandler?.postDelayed(Runnable { startCardIdentify(activity) }, 2000)
    }

    companion object {
        /**
         * 启动身份证识别流程
         */
        internal fun startCardIdentify(activity: RecordRoomActivity) {
            // 展示证件识别过程弹窗信息
            showCardIdentifyProgress(activity)
        }

        private fun showCardIdentifyProgress(activity: RecordRoomActivity) {
            activity.showProgressDialog("证件识别中...")
            // 进行证件识别
            activity.doIdentifyCustomerIdCard()
        }
    }
}

package com.elretix.record.order.ui.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import coil.load
import com.elretix.record.R
import com.elretix.record.base.ui.activity.BaseActivity
import com.elretix.record.base.utils.showToast
import com.elretix.record.databinding.OrderActivityRecordRoomBinding
import com.elretix.record.databinding.OrderLayoutRoomSignBinding
import com.elretix.record.databinding.OrderLayoutRoomSignPicBinding
import com.elretix.record.order.entity.Customer
import com.elretix.record.order.entity.OrderFile
import com.elretix.record.order.entity.RecordNote
import com.elretix.record.order.manager.FaceDetectorManager
import com.elretix.record.order.manager.TRTCManager
import com.elretix.record.order.manager.V2TXLivePlayerManager
import com.elretix.record.order.ui.adapter.RecordRoomVideoViewContainerAdapter
import com.elretix.record.order.viewmodel.RecordRoomViewModel

class RecordRoomActivity : BaseActivity<OrderActivityRecordRoomBinding, RecordRoomViewModel>(),
    View.OnClickListener {
    private var signBinding: OrderLayoutRoomSignBinding? = null
    private var picBinding: OrderLayoutRoomSignPicBinding? = null
    private var videoViewAdapter: RecordRoomVideoViewContainerAdapter? = null
    private var faceDetector: FaceDetectorManager? = null

    private fun showSignResult(actionRemainRecord: RecordNote) {
        if (picBinding == null) {
            picBinding = OrderLayoutRoomSignPicBinding.inflate(
                layoutInflater, binding.flContentContainer, false
            )
        }
        if (mViewModel.recordType == "1") {
            binding.flFullScreenContentContainer.visibility = View.VISIBLE
            // Clears earlier full-screen content so only the signature picture is shown.
            binding.flFullScreenContentContainer.removeAllViews()
            picBinding?.root?.setBackgroundColor(Color.WHITE)
            binding.flFullScreenContentContainer.addView(picBinding?.root)
            // The full-screen content covers the main view, so the local preview moves to the
            // small top-right view.
            TRTCManager.getInstance()?.updateLocalPreview(binding.rightTopVideoView)
            binding.flContentContainer.visibility = View.INVISIBLE
            picBinding?.signPic?.load(mViewModel.signPicPath.value)
            showNextButton()
        } else {
            // A view can have only one parent, and addView throws IllegalStateException otherwise,
            // so the reused view is detached first.
            if (picBinding?.root?.parent != null) {
                (picBinding?.root?.parent as ViewGroup).removeView(picBinding?.root)
            }
            binding.flContentContainer.addView(picBinding?.root)
            actionRemainRecord.fileJson?.let {
                // At least one file is required, because the first file's path is loaded.
                val files = it as List<OrderFile>
                picBinding?.signPic?.load(files.get(0).path)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showSignView(currentNote: RecordNote) {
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
            TRTCManager.getInstance()?.updateLocalPreview(binding.rightTopVideoView)
            binding.flContentContainer.visibility = View.INVISIBLE
            binding.tvLeftBottomText.setTextColor(Color.parseColor("#17233D"))
        } else {
            // Removing before adding lets the reused sign view be shown again without a second
            // parent.
            binding.flContentContainer.removeView(signBinding?.root)
            binding.flContentContainer.addView(signBinding?.root)
            binding.tvLeftBottomText.setTextColor(Color.WHITE)

            signBinding?.signPad?.isEnabled = false
        }
        signBinding?.signPad?.clear()

        // Type "2" offers no submit or re-sign buttons.
        if (mViewModel.recordType == "2") {
            binding.tvBottomRightButton.visibility = View.GONE
            binding.tvBottomRightButtonTow.visibility = View.GONE
        } else {
            binding.tvBottomRightButton.apply {
                visibility = View.VISIBLE
                text = "提交签名"
                setOnClickListener {
                    signBinding?.signPad?.signatureBitmap?.run {
                        // A non-null bitmap can still be blank, so emptiness is checked before
                        // saving.
                        if (signBinding?.signPad?.isEmpty == true) {
                            showToast(this@RecordRoomActivity, "签名内容为空，无法提交，请先签名")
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

    private fun String.splitStringByInt(len: Int): ArrayList<String> {
        val list: ArrayList<String> = ArrayList()
        // Ceiling division so a shorter tail gets its own chunk. For example, "abcdefg" with len 3
        // gives 3 chunks: "abc", "def", "g". An empty string gives an empty list. len must be
        // positive, because a zero len throws ArithmeticException.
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

    private var mHandler: Handler? = null
    private lateinit var stopAudioIdentifyAction: Runnable

    private fun startAudioIdentify(
        sure: String?, unsure: String?, actionRemainRecord: RecordNote
    ) {
        var audioIdentifyUserId: String? = null
        if (mViewModel.recordType == "2") {
            // Only type "2" targets a remote user: the customer whose userType matches the note.
            // If several match, the last one wins. If none matches, null is passed.
            videoViewAdapter?.dataList!!.forEach { customer ->
                if (customer.userType == actionRemainRecord.userType) {
                    audioIdentifyUserId = customer.id
                }
            }
        }
        TRTCManager.getInstance()?.startAudioIdentify(
            sure, unsure, audioIdentifyUserId
        )
        // Recognition is stopped after 4 seconds. With no handler, no stop is scheduled.
        mHandler?.postDelayed(
            stopAudioIdentifyAction, 4000L
        )
    }


    // 启动人脸识别
    private fun startFaceDetect() {
        faceDetector = FaceDetectorManager()
        val noFaceNo = getNeedDetectFaceNo()

        if (faceDetector != null) {
            faceDetector!!.setObtainBitMapFactory {
                val bmps = ArrayList<Bitmap>()
                var uid:String?=null
                for ((index, customer) in mViewModel.customerLis!!.withIndex()) {
                    // The first customer keeps a null uid, which snapshots the local stream. Later
                    // customers are snapshotted by their own id.
                    if(index>0){
                        uid=customer.id
                    }
                    TRTCManager.getInstance()?.snapshotVideo(uid) { bitmap ->
                        bmps.add(bitmap)
                    }
                    // Type "1" only checks the local face, so it stops after the first customer.
                    if (mViewModel.recordType == "1") {
                        break
                    }
                }
                // Snapshots arrive through callbacks, so this wait on the detector's thread gives
                // them time to fill the list before it is returned.
                Thread.sleep(200L)
                bmps
            }
            faceDetector!!.setDetectorReturn { count ->
                runOnUiThread {
                    // Zero required faces means no face check is shown or reported.
                    if (noFaceNo == 0) return@runOnUiThread
                    binding.ifTogether.visibility = View.VISIBLE
                    // Success needs at least as many detected faces as required. The result is
                    // sent as message "-1" with needFaceCustomer 1 or 0.
                    if (count >= noFaceNo) {
                        binding.ifTogether.text = getString(R.string.order_face_discern_success)
                        binding.ifTogether.setBackgroundResource(R.drawable.order_shape_blue_20)
                        sendMessage("-1", needFaceCustomer = 1)
                    } else {
                        binding.ifTogether.text = getString(R.string.order_face_discern_failed)
                        binding.ifTogether.setBackgroundResource(R.drawable.order_shape_red_20)
                        sendMessage("-1", needFaceCustomer = 0)
                    }
                }
            }
            faceDetector!!.startDetect()
        }
    }


    private fun switchFullScreenVideo() {
        if (mViewModel.recordType == "1") {
            if (binding.flFullScreenContentContainer.visibility == View.VISIBLE) {
                if (binding.flContentContainer.visibility != View.VISIBLE) {
                    binding.flContentContainer.visibility = View.VISIBLE
                }
                binding.flFullScreenContentContainer.removeAllViews()
                binding.flFullScreenContentContainer.visibility = View.GONE
                binding.rightTopVideoView.visibility = View.GONE
                // Local preview returns to the main view once the full-screen content is closed.
                TRTCManager.getInstance()?.updateLocalPreview(binding.mainVideoView)
            }
        }
    }

    private fun switchMainVideoView(item: RecordNote) {
        // Maps the note's userType to the order party. An unknown or null type plays nothing.
        val user = hashMapOf(
            "1" to mViewModel.order?.agent,
            "2" to mViewModel.order?.holders,
            "3" to mViewModel.order?.insures
        ).get(item.userType) ?: return

        // Stream id is "st_<roomId>_<customerId>". For example, room 12 and customer 7 give
        // "st_12_7". For a list, the first customer is used, and an empty list leaves the id
        // ending in "_".
        var id = "st_${mViewModel.roomConfig?.roomId}_"
        if (user is Customer) {
            id += user.id
        } else if (user is ArrayList<*>) {
            if (user.size > 0) {
                val customer: Customer = user.get(0) as Customer
                id += customer.id
            }
        }
        V2TXLivePlayerManager.getInstance()?.playLive(id, binding.mainVideoView)
    }
}

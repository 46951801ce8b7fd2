/*
 * Checks the device permissions a recording needs and lets the user re-check until every listed
 * item passes. It then loads the order's configuration and routes to recording. On start it
 * requests the permissions and observes ifActionSucceed. Each resume and each bottom-button press
 * re-reads the adapter items into hasAllPermissions, which sets both the button text and what a
 * press does. After getConfig succeeds, the flow either opens the record or share screen directly
 * or first runs face verification, which comes back through onActivityResult with request code 1.
 */
package com.elretix.record.order.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.elretix.record.R
import com.elretix.record.base.callback.PermissionListener
import com.elretix.record.base.ui.activity.BaseActivity
import com.elretix.record.base.utils.setSingleClickListener
import com.elretix.record.base.utils.showToast
import com.elretix.record.databinding.OrderActivityEnvironmentDetectionBinding
import com.elretix.record.order.ui.adapter.EnvironmentContainerAdapter
import com.elretix.record.order.viewmodel.EnvironmentDetectionViewModel
import java.io.IOException

class EnvironmentDetectionActivity :
    BaseActivity<OrderActivityEnvironmentDetectionBinding, EnvironmentDetectionViewModel>(),
    View.OnClickListener {

    /**
     * Starts true and is only recomputed in checkAllPermissions; onClick reads it to choose
     * between re-checking and continuing.
     */
    private var hasAllPermissions: Boolean = true
    /**
     * Requested as one batch in requestPermissions; the fine-location grant is one of the two that
     * getCurrentLocation accepts.
     */
    private val PERMISSIONS = arrayOf(
        android.Manifest.permission.READ_PHONE_STATE,
        android.Manifest.permission.CAMERA,
        android.Manifest.permission.RECORD_AUDIO,
        android.Manifest.permission.ACCESS_FINE_LOCATION
    )

    private fun checkAllPermissions() {
        // Runs 100 ms later on the UI thread, so the flag and the button text change after this
        // call returns. With an empty item list the loop never runs and the flag keeps its
        // previous value. Example: items granted, denied, granted give false, and the loop stops
        // at the second item.
        binding.bottomButton.postDelayed({
            val adapter = binding.environmentContainer.adapter as EnvironmentContainerAdapter
            // Stops at the first item that still lacks its permission
            for (detection in adapter.data) {
                if (!detection.hasPermission) {
                    hasAllPermissions = false
                    break
                }
                // Set back to true for each granted item, so a full pass ends true even if an
                // earlier check had set it false.
                hasAllPermissions = true
            }
            setBottomButtonText()
        }, 100L)
    }

    private fun observeIfActionSucceed() {
        // On success the screen moves on to the next step. On failure only the dialog from onClick
        // is closed, and the user can press again.
        mViewModel.ifActionSucceed.observe(this) {
            if (it) {
                if (!isNeedFaceIdentify()) {
                    goToRecordRoom()
                } else {
                    goIdentify()
                }
            } else {
                dismissProgressDialog()
            }
        }
    }

    private fun requestPermissions() {
        // Both outcomes set the same flag, and deniedPermissions is not used. Whether each item is
        // granted is read later through hasPermission in checkAllPermissions.
        handlePermissions(PERMISSIONS, object : PermissionListener {
            override fun onGranted() {
                val adapter = binding.environmentContainer.adapter as EnvironmentContainerAdapter
                adapter.hasRequestPermissions = true
            }

            override fun onDenied(deniedPermissions: List<String>) {
                val adapter = binding.environmentContainer.adapter as EnvironmentContainerAdapter
                adapter.hasRequestPermissions = true
            }
        })
    }

    override fun initTitle(toolbar: Toolbar): String {
        return "环境检测"
    }

    override fun isNeedTitle(): Boolean {
        return true
    }

    override fun initView() {
        binding.environmentContainer.adapter = EnvironmentContainerAdapter(this)
        binding.environmentContainer.isNestedScrollingEnabled = false
        binding.bottomButton.setSingleClickListener(this)
    }

    override fun initData() {
        // Read before the permission request and the observer are set up; goIdentify later passes
        // orderNo and recordType on to face verification.
        mViewModel.orderNo = intent.extras?.getString("orderNo").toString()
        mViewModel.recordType = intent.extras?.getString("recordType").toString()
        requestPermissions()
        observeIfActionSucceed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 is the one goIdentify uses. RESULT_OK is what FaceIdentifyActivity sets
        // when it finishes its verifications, and any other code, such as backing out, shows a
        // toast and closes the dialog.
        when (requestCode) {
            1 -> {
                if (resultCode == RESULT_OK) {
                    goToRecordRoom()
                } else {
                    showToast("人脸认证失败，请重新认证")
                    dismissProgressDialog()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.bottom_button -> {
                // Until every permission passes, a press only rebinds the list and re-checks. The
                // dialog cannot be cancelled, so the user cannot press again while getConfig is
                // pending.
                if (!hasAllPermissions) {
                    (binding.environmentContainer.adapter as EnvironmentContainerAdapter).notifyDataSetChanged()
                    checkAllPermissions()
                } else {
                    showProgressDialog(cancelable = false, outsideTouchAble = false)
                    mViewModel.getConfig()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        checkAllPermissions()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Rebinds every item on each focus change, such as returning from a system permission
        // prompt, so the list shows the current grants.
        binding.environmentContainer.adapter?.notifyDataSetChanged()
    }

    @SuppressLint("MissingPermission")
    private fun getLastKnownLocation(locationManager: LocationManager): Location? {
        // Asks every provider, enabled or not, and keeps the fix with the smallest accuracy
        // radius. Example: a gps fix at 30 m and a network fix at 12 m return the network fix.
        // Providers with no cached fix are skipped, and if no provider has one the result is null.
        val providers = locationManager.allProviders
        var bestLocation: Location? = null
        for (provider in providers) {
            val l = locationManager.getLastKnownLocation(provider) ?: continue
            if (bestLocation == null || l.accuracy < bestLocation.accuracy) {
                bestLocation = l
            }
        }
        return bestLocation
    }

    /**
     * Returns "" when neither location permission is granted, no last fix exists, or the geocoder
     * gives no address or fails.
     */
    private fun getCurrentLocation(): String {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // 检查是否有定位权限
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return ""
        }

        val lastKnownLocation: Location = getLastKnownLocation(locationManager) ?: return ""

        // maxResults is 1, so the loop below keeps at most one address. With no network or no
        // geocoding service the lookup throws, and the address stays "".
        val addresses = try {
            Geocoder(this)
                .getFromLocation(
                    lastKnownLocation.latitude, lastKnownLocation.longitude, 1
                )
        } catch (e: IOException) {
            null
        }

        // Joins the last address's locality and subLocality with no separator between them.
        var locality = ""
        if (addresses != null) {
            for (address in addresses) {
                locality = address.locality + address.subLocality
            }
        }
        return locality
    }

    private fun goToRecordRoom() {
        // A recordType of "1" opens the local recording room; any other value opens the screen
        // that shares the session with the customer. Both receive the config, customers and order
        // from the view model, and the address is geocoded here, synchronously, before the
        // activity starts.
        val isLocalRecord = mViewModel.recordType == "1"
        if (isLocalRecord) {
            val intent = Intent(this, RecordRoomActivity::class.java)
            intent.putExtra("roomConfig", mViewModel.roomConfig)
            intent.putExtra("customerLis", mViewModel.customerLis)
            intent.putExtra("order", mViewModel.order)
            intent.putExtra("recordType", mViewModel.recordType)
            intent.putExtra("shareRoomConfig", mViewModel.shareRoomConfig)
            intent.putExtra("bsType", this.intent.extras?.getString("bsType"))
            intent.putExtra("address", getCurrentLocation())
            startActivity(intent)
            // Removes this screen from the back stack, so leaving the next screen does not return
            // to the check.
            finish()
        } else {
            val intent = Intent(this, ShareToCustomerActivity::class.java)
            intent.putExtra("orderNo", this.intent.extras?.getString("orderNo"))
            intent.putExtra("orderId", this.intent.extras?.getString("orderId"))
            intent.putExtra("bsType", this.intent.extras?.getString("bsType"))
            intent.putExtra("recordType", mViewModel.recordType)
            intent.putExtra("address", getCurrentLocation())
            intent.putExtra("roomConfig", mViewModel.roomConfig)
            intent.putExtra("customerLis", mViewModel.customerLis)
            intent.putExtra("order", mViewModel.order)
            intent.putExtra("shareRoomConfig", mViewModel.shareRoomConfig)
            startActivity(intent)
            finish()
        }
        dismissProgressDialog()
    }

    private fun isNeedFaceIdentify(): Boolean {
        // Returns true at the first customer with face set; an empty list gives false, and
        // verification is skipped.
        mViewModel.customerLis.forEach {
            if (it.face) {
                return true
            }
        }
        return false
    }

    private fun goIdentify() {
        val intent = Intent(this, FaceIdentifyActivity::class.java)
        intent.putExtra("orderNo", mViewModel.orderNo)
        intent.putExtra("customerLis", mViewModel.customerLis)
        intent.putExtra("recordType", mViewModel.recordType)
        startActivityForResult(intent, 1)
    }

    private fun setBottomButtonText() {
        if (hasAllPermissions) {
            binding.bottomButton.text = getString(R.string.string_next_step)
        } else {
            binding.bottomButton.text = getString(R.string.string_test_again)
        }
    }
}

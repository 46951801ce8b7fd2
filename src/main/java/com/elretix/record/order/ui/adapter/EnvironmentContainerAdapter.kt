/*
 * Lists five fixed environment checks (battery, network, camera, microphone and GPS) and marks
 * each row passed or failed when it is bound. convert decides by row position and by the row's
 * permission string: row 0 tests the battery, row 1 adds a network-type test after its permission,
 * and the location row adds a GPS-provider test. The outcome is stored in item.hasPermission for
 * callers to read. Until hasRequestPermissions is set, failed rows hide their button and hint;
 * setting it rebinds every row, so failures then show a denied icon with either a grey hint or a
 * button that opens system settings.
 */
package com.elretix.record.order.ui.adapter

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elretix.record.R
import com.elretix.record.base.ui.dialog.CommonTagDialog
import com.elretix.record.base.utils.checkPermission
import com.elretix.record.order.entity.EnvironmentDetection

class EnvironmentContainerAdapter(val activity: Activity):BaseQuickAdapter<EnvironmentDetection, BaseViewHolder>(R.layout.order_item_environment_state) {

    /**
     * Every assignment, even of the same value, rebinds all rows through notifyDataSetChanged.
     */
    var hasRequestPermissions = false
        set(value){
            field = value
            notifyDataSetChanged()
        }

    init {
        // Order matters: convert treats position 0 as the battery row and position 1 as the
        // network row, so inserting a row ahead of them changes which checks run.
        val data = ArrayList<EnvironmentDetection>()
        data.add(
            EnvironmentDetection(
                getString(R.string.string_environment_detection_power),
                "",getString(R.string.string_lower_power)
            )
        )
        data.add(
            EnvironmentDetection(
                getString(R.string.string_environment_detection_speed),
                Manifest.permission.READ_PHONE_STATE,
                getString(R.string.order_environment_detection_net_status_des)
            )
        )
        data.add(
            EnvironmentDetection(
                getString(R.string.string_environment_detection_camera),
                Manifest.permission.CAMERA
            )
        )
        data.add(
            EnvironmentDetection(
                getString(R.string.string_environment_detection_audio),
                Manifest.permission.RECORD_AUDIO
            )
        )
        data.add(
            EnvironmentDetection(
                getString(R.string.string_environment_detection_gps),
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        )
        setNewData(data)
    }

    override fun convert(holder: BaseViewHolder, item: EnvironmentDetection) {
        holder.setText(R.id.title, item.name)

        val btnPermissionsUnable = holder.getView<View>(R.id.btnGetPermission)
        val btnPermissionsDesc = holder.getView<TextView>(R.id.tvStatus)
        val topLineView = holder.getView<View>(R.id.topLine)

        val bottomLineView = holder.getView<View>(R.id.bottomLine)
        val ivStatus = holder.getView<ImageView>(R.id.dot)

        var hasPermission = false
        var des = ""

        // The first row hides the top connector line, the last row hides the bottom one, and
        // middle rows show both.
        if(holder.layoutPosition == 0){
            // 电池相关
            topLineView.visibility = View.GONE
            bottomLineView.visibility = View.VISIBLE
            hasPermission = getBatteryStatus(context)
            if(!hasPermission) des = context.getString(R.string.string_lower_power)
        }else {
            if(holder.layoutPosition == data.size-1){
                topLineView.visibility = View.VISIBLE
                bottomLineView.visibility = View.GONE
            }else{
                topLineView.visibility = View.VISIBLE
                bottomLineView.visibility = View.VISIBLE
            }
        }
        // An empty permission string skips this, so the battery row keeps its battery result;
        // every other row starts from whether its permission is granted.
        if(!TextUtils.isEmpty(item.permission)) hasPermission = checkPermission(activity, item.permission)

        // Network quality is checked only once READ_PHONE_STATE is granted; a failure here sets
        // the grey hint text instead of a settings button.
        if(hasPermission && holder.layoutPosition == 1){
            hasPermission = checkNetStatus(context)
            if(!hasPermission) des = context.getString(R.string.order_environment_detection_net_status_des)
        }
        // Location passes only when both the permission is granted and the GPS provider is on; no
        // hint is set, so a failure gets the settings button.
        if(hasPermission && item.permission == Manifest.permission.ACCESS_FINE_LOCATION){
            hasPermission = checkGPSIsOpen()
        }

        item.hasPermission = hasPermission
        if(hasPermission){
            ivStatus.setBackgroundResource(R.drawable.order_shape_green_dot)
            btnPermissionsUnable.visibility = View.GONE
            btnPermissionsDesc.visibility = View.GONE
        }else {
            if(!hasRequestPermissions){// 没有尝试请求授权，不显示灰色关联控件
                btnPermissionsUnable.visibility = View.GONE
                btnPermissionsDesc.visibility = View.GONE
            }else{// 已经尝试授权，或者获取位置状态等
                if(holder.layoutPosition == 0) {
                    // Once permissions have been requested, a low battery is recorded as passed in
                    // item.hasPermission, while the row still shows the denied icon and its
                    // low-power hint.
                    item.hasPermission = true
                }
                // 可知晓错误图标
                ivStatus.setBackgroundResource(R.drawable.order_request_permission_denied)

                // An empty hint means the fix lies in settings, so the button is shown; the
                // camera, microphone and location rows never set a hint.
                if(TextUtils.isEmpty(des)){// 显示去打开
                    btnPermissionsDesc.visibility = View.GONE
                    btnPermissionsUnable.visibility = View.VISIBLE
                    btnPermissionsUnable.setOnClickListener {
                        onPermissionClick(item,this,it)
                    }
                }else{// 显示灰色不可用
                    btnPermissionsDesc.visibility = View.VISIBLE
                    btnPermissionsUnable.visibility = View.GONE
                    btnPermissionsDesc.text = des
                }
            }
        }
    }

    private fun onPermissionClick(item:EnvironmentDetection,adapter:EnvironmentContainerAdapter,view:View){
        // Opens the GPS prompt only when the location permission is granted but GPS is off; any
        // other case, including a denied location permission, goes to the app's settings page.
        if(item.permission == Manifest.permission.ACCESS_FINE_LOCATION && checkPermission(adapter.activity, item.permission) &&!adapter.checkGPSIsOpen()){
            adapter.openGps()
        }else{
            adapter.openPermissionSetting(adapter.activity)
        }
    }

    private fun getBatteryStatus(context: Context):Boolean{
        val  batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        // 电量
        if(batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)>=40){
            return true
        }

        // 获取充电状态
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // A null receiver with ACTION_BATTERY_CHANGED returns the last sticky battery broadcast
        // without registering anything; if it is null, status stays null, which isCharging treats
        // as not charging.
        val batteryStatus = context.registerReceiver(null, filter)
        val status = batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        // 是否充电
        val isCharging = isCharging(status)

        if(isCharging) return true

        // 通过BatteryManager属性获取充电状态
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val chargingStatus = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
            isCharging(chargingStatus)
        } else {
            batteryManager.isCharging
        }
    }


    private fun isCharging(status:Int?):Boolean{
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
    }

    /**
     * 检查网络
     */
    private fun checkNetStatus(context:Context):Boolean{
        val connectivityManager = context.getSystemService(
            Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // A missing or disconnected network fails at once, and Wi-Fi always passes.
        if(activeNetworkInfo == null || !activeNetworkInfo.isConnected) return false

        if(activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI){
            return true
        }

        // Mobile data passes only for LTE, NR or an unknown network type, so an older type such as
        // 3G fails, as does any other connection type.
        if(activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE){
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val networkType = telephonyManager.networkType
            if( networkType== TelephonyManager.NETWORK_TYPE_UNKNOWN
                || networkType==TelephonyManager.NETWORK_TYPE_LTE
                || networkType==TelephonyManager.NETWORK_TYPE_NR
            ) return true
        }


        return false
    }

    private  fun checkGPSIsOpen(): Boolean {
        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

    }


    private fun openGps() {
        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Returns without a dialog if GPS is already on; otherwise confirming the dialog opens the
        // system location settings.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) return
        CommonTagDialog(activity).show("请打开GPS位置服务功能").setOnSureClickListener {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * 打开权限设置
     */
    private fun openPermissionSetting(context: Context){
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        )
        // The package URI points the details screen at this app, where the user can grant the
        // denied permissions.
        intent.data = Uri.fromParts("package", context.packageName, null)
        context.startActivity(intent)
    }



    private fun getString(@StringRes id: Int) = activity.getString(id)

}

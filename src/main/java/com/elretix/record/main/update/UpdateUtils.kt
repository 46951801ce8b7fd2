/*
 * Asks the update service for the latest release and opens UpdateActivity when this install is
 * older. A BaseViewModel observing the activity lifecycle runs the request, and its success
 * handler compares the installed version code with the server's lowest and latest versions to
 * choose a forced update, a reminder or none. The latest version is stored in PreferenceManager on
 * each answer. A callback given by the caller receives the result instead of the dialog opening,
 * and reminders can be held back until a stored time passes.
 */
package com.elretix.record.main.update

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import com.elretix.record.base.utils.PreferenceManager
import com.elretix.record.base.viewmodel.BaseViewModel
import com.elretix.record.main.net.UpdateApiServiceManager

object UpdateUtils {
    /**
     * 获取版本号
     */
    private fun getAppVersionCode(context: Context?): Long {
        // A null context or a failed lookup yields version code 0.
        if (context == null) {
            return 0
        }
        var appVersionCode = 0L
        val pm = context.packageManager
        try {
            val pi = pm.getPackageInfo(context.packageName, 0)
            if (pi != null) {
                appVersionCode = pi.versionCode.toLong()
            }
        } catch (_: Exception) {
        }
        return appVersionCode
    }

    /**
     * 更新检测
     *
     * @param activity 当前页面
     * @param checkUpdateTime 是否按检测时间间隔限制提醒
     * @param updateCallBack 是否需要更新的回调，不传时直接弹出更新页面
     */
    fun checkUpdate(
        activity: ComponentActivity,
        checkUpdateTime: Boolean = false,
        updateCallBack: ((isUpdate: Boolean) -> Unit)? = null
    ) {
        // The view model is added as an observer of the activity's lifecycle before the request
        // starts.
        val vm = BaseViewModel()
        activity.lifecycle.addObserver(vm)
        vm.request(
            UpdateApiServiceManager.updateApiService?.update("1"), {

            },
            success = { data ->
                val updateEntity = data.data
                updateEntity?.let { it ->
                    val appVersionCode = getAppVersionCode(activity)
                    val lowestVersion = updateEntity.lowestVersion
                    val latestVersion = updateEntity.version
                    PreferenceManager.setMaxVersion(
                        latestVersion
                    )
                    var updateStrategy = UpdateActivity.UPDATE_NORMAL
                    // Example with lowest 5 and latest 8: code 4 is forced, codes 5 to 7 get a
                    // reminder, and 8 or above needs no update.
                    if (appVersionCode < lowestVersion) {
                        updateStrategy = UpdateActivity.UPDATE_FORCE
                    } else if (lowestVersion <= appVersionCode && appVersionCode < latestVersion) {
                        updateStrategy = UpdateActivity.UPDATE_REMIND
                    }
                    // No update: the callback receives false and nothing opens.
                    if (updateStrategy == UpdateActivity.UPDATE_NORMAL) {
                        updateCallBack?.invoke(false)
                        return@request
                    }
                    // With a callback only true is reported; the dialog does not open and the
                    // reminder time is left alone, even for a forced update.
                    if (updateCallBack != null) {
                        updateCallBack.invoke(true)
                        return@request
                    } else if (updateStrategy == UpdateActivity.UPDATE_REMIND && checkUpdateTime) {
                        val updateTime = PreferenceManager.checkUpdateTime
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis < updateTime) {
                            return@request
                        }
                        // 设置下次弹更新的时间（12 小时后）
                        PreferenceManager.setCheckUpdateTime(currentTimeMillis + 43200000)
                    }
                    // The three extras are the ones UpdateActivity reads in onCreate; an empty
                    // upgradeUrl makes it close at once.
                    val intent = Intent(
                        activity,
                        UpdateActivity::class.java
                    )
                    intent.putExtra(
                        UpdateActivity.CONTENT,
                        it.content
                    )
                    intent.putExtra(UpdateActivity.UPDATE_STRATEGY, updateStrategy)
                    intent.putExtra(UpdateActivity.UPGRADE_URL, it.upgradeUrl)
                    activity.startActivity(intent)
                }
            })
    }
}

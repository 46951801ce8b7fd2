/*
 * Robolectric tests for the environment check screen shown before recording. Each test opens the
 * screen for an order and record type, then drives permission results, location state and button
 * clicks. It asserts what the rows show and where the next step leads. The shared server from
 * AppTest supplies the order data, and rows reads the row views currently laid out in the screen's
 * RecyclerView. The cases are: all checks passing, failing checks with their settings shortcuts
 * and retry, an order whose next step opens nothing, and a failed address lookup.
 */
package com.elretix.record

import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elretix.record.order.entity.Order
import com.elretix.record.order.entity.RoomConfig
import com.elretix.record.order.ui.activity.EnvironmentDetectionActivity
import com.elretix.record.order.ui.activity.RecordRoomActivity
import com.elretix.record.order.ui.activity.ShareToCustomerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class EnvironmentTest : AppTest() {
    /**
     * Only children currently attached to the RecyclerView are returned, so the checks rely on all
     * five rows being laid out at once.
     */
    private fun rows(env: EnvironmentDetectionActivity) = env.findViewById<RecyclerView>(R.id.environment_container).let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /**
     * Checks only the view's own visibility flag, unlike isShown, which also requires every
     * ancestor to be visible.
     */
    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun allChecksPassThenNextOpensRecordRoomOrShare() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*ENV_PERMISSIONS)
        val env = envScreen("TB202400000006", "1")
        assertEquals(listOf("电量", "网速", "摄像头", "麦克风", "定位"), rows(env).map { it.findViewById<TextView>(R.id.title).text.toString() })
        assertTrue(rows(env).none { it.shown(R.id.tvStatus) || it.shown(R.id.btnGetPermission) })
        assertEquals("下一步", env.bottomButton().text)

        val room = nextScreen(env)
        assertEquals(RecordRoomActivity::class.java.name, room.component!!.className)
        @Suppress("DEPRECATION") val config = room.getSerializableExtra("roomConfig") as RoomConfig
        @Suppress("DEPRECATION") val share = room.getSerializableExtra("shareRoomConfig") as RoomConfig
        val streamId = server.getOrder("TB202400000006")!!.get("_streamId").asString
        assertEquals(streamId to streamId, config.streamId to share.streamId)
        // The shared room config differs from the local one only by the share_ prefix on the user
        // id. Both carry the stream id the server stored for the order.
        assertEquals("A1001" to "share_A1001", config.userId to share.userId)
        // agent, holder and (the product asks for the insured) the insured person
        assertEquals(listOf("1" to "王测试", "2" to "郑投保", "3" to "郑被保"), customers(room).map { it.userType to it.name })
        @Suppress("DEPRECATION") assertEquals("TB202400000006", (room.getSerializableExtra("order") as Order).orders!!.orderNo)
        assertEquals("1", room.getStringExtra("recordType"))
        assertTrue(env.isFinishing)

        // Record type 2 leads to ShareToCustomerActivity instead of the record room, still
        // carrying the same three customers.
        val remote = nextScreen(envScreen("TB202400000006", "2"))
        assertEquals(ShareToCustomerActivity::class.java.name, remote.component!!.className)
        assertEquals("TB202400000006" to "2", remote.getStringExtra("orderNo") to remote.getStringExtra("recordType"))
        assertEquals(3, customers(remote).size)
    }

    @Test
    fun failingChecksOfferSettingsAndRetry() {
        val env = envScreen("TB202400000006", "1", battery = 10, gps = false)
        val request = shadowOf(env).lastRequestedPermission
        assertEquals(ENV_PERMISSIONS.toList(), request.requestedPermissions.toList())
        // Denying every requested permission, together with the low battery set when opening,
        // should leave the first row with a status text. Rows 1 to 4 should each show a permission
        // button.
        env.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(ENV_PERMISSIONS.size) { PackageManager.PERMISSION_DENIED })
        idleFor(400)
        val battery = rows(env)[0].findViewById<TextView>(R.id.tvStatus)
        assertTrue(battery.isShown)
        assertEquals("电量过低", battery.text)
        assertTrue(rows(env).drop(1).all { it.shown(R.id.btnGetPermission) })
        assertEquals("重新检测", env.bottomButton().text)

        // Row 2's button opens this app's details page in system settings.
        rows(env)[2].findViewById<View>(R.id.btnGetPermission).performClick()
        shadowOf(env).nextStartedActivity.let {
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, it.action)
            assertEquals("package:com.elretix.record", it.dataString)
        }

        // Permissions granted in settings; GPS is still off, so the location row sends the user to the location settings.
        shadowOf(env.application).grantPermissions(*ENV_PERMISSIONS)
        env.bottomButton().performClick()
        idleFor(400)
        // With permissions granted, only the last row still offers its button, because the GPS
        // provider remains disabled.
        assertEquals(listOf(false, false, false, false, true), rows(env).map { it.shown(R.id.btnGetPermission) })
        assertEquals("重新检测", env.bottomButton().text)
        rows(env)[4].findViewById<View>(R.id.btnGetPermission).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue("请打开GPS位置服务功能" in shownTexts(dialog.window!!.decorView))
        dialog.findViewById<View>(R.id.sure).performClick()
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(env).nextStartedActivity.action)

        shadowOf(env.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        pastClickGuard()
        env.bottomButton().performClick()
        idleFor(400)
        assertEquals("下一步", env.bottomButton().text) // low battery is shown but does not block
    }

    @Test
    fun refusedConfigStaysOnScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*ENV_PERMISSIONS)
        val env = envScreen("TB209900000099", "1")
        env.bottomButton().performClick()
        val progress = ShadowDialog.getLatestDialog()
        assertTrue(progress.isShowing)
        // The progress dialog closing marks the end of the request. Only after that can the test
        // tell that no activity was started and the screen is not finishing.
        waitFor { !progress.isShowing }
        assertNull(shadowOf(env).nextStartedActivity)
        assertFalse(env.isFinishing)
    }

    /** A geocoder with no network: every lookup fails. */
    @Implements(Geocoder::class)
    class OfflineGeocoder {
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = throw IOException("offline")
    }

    @Test
    @Config(shadows = [OfflineGeocoder::class])
    fun recordRoomOpensWithNoAddressWhenTheLookupFails() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*ENV_PERMISSIONS)
        val env = envScreen("TB202400000006", "1")
        // A GPS fix is supplied so an address lookup is attempted. The shadowed geocoder then
        // fails it, and the room must still open with an empty address extra.
        shadowOf(env.getSystemService(LocationManager::class.java))
            .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 39.9; longitude = 116.4 })
        val room = nextScreen(env)
        assertEquals(RecordRoomActivity::class.java.name, room.component!!.className)
        assertEquals("", room.getStringExtra("address"))
    }
}

/*
 * Drives the share-to-customer screen under Robolectric. The first test grants the listed
 * permissions and opens the screen for order TB202400000006. It then checks four things in turn:
 * copying puts the view model's exact link on the clipboard; that link resolves to the order's
 * mini-program page and query; sharing the card ends with the not-installed toast; and entering
 * the room hands the record type, room config and three customers to RecordRoomActivity and
 * finishes the screen. The second test opens the screen with a bare intent after login and expects
 * it to finish at once.
 */
package com.elretix.record

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import com.elretix.record.order.entity.RoomConfig
import com.elretix.record.order.ui.activity.RecordRoomActivity
import com.elretix.record.order.ui.activity.ShareToCustomerActivity
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL

// The WeChat SDK's classes carry no stack map frames; instrumenting them lets the JVM verify them.
@Config(instrumentedPackages = ["com.tencent.mm.opensdk"])
@RunWith(RobolectricTestRunner::class)
class ShareToCustomerTest : AppTest() {

    @Test
    fun linkIsCopiedCardNeedsWeChatAndRoomOpens() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*ENV_PERMISSIONS)
        val intent = nextScreen(envScreen("TB202400000006", "2"))
        val share = Robolectric.buildActivity(ShareToCustomerActivity::class.java, intent).setup().get()
        // The link arrives after setup returns, so nothing below may run until the view model
        // holds a non-empty one.
        waitFor { share.mViewModel.urlLink.isNotEmpty() }

        share.findViewById<View>(R.id.copy_line).performClick()
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast())
        val link = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        assertEquals(share.mViewModel.urlLink, link)
        // Reading the link over HTTP yields a JSON object naming the page, query and env_version
        // it was made for.
        val target = JsonParser.parseString(URL(link).readText()).asJsonObject
        assertEquals("pages/index/index", target.get("path").asString)
        assertEquals("orderNo=TB202400000006", target.get("query").asString)
        assertEquals("develop", target.get("env_version").asString) // miniProgramType 1 in config.properties, as on the card

        // The card goes out through the WeChat app, which this device lacks.
        share.findViewById<View>(R.id.share_to_customer).performClick()
        // The latest dialog is the progress shown while sharing; waiting for it to hide ensures
        // the toast read next comes from the share attempt.
        val progress = ShadowDialog.getLatestDialog()
        waitFor { !progress.isShowing }
        assertEquals("您还未安装微信", ShadowToast.getTextOfLatestToast())

        share.findViewById<View>(R.id.enter_room).performClick()
        val room = shadowOf(share).nextStartedActivity
        assertEquals(RecordRoomActivity::class.java.name, room.component!!.className)
        assertEquals("2", room.getStringExtra("recordType"))
        @Suppress("DEPRECATION") assertEquals("A1001", (room.getSerializableExtra("roomConfig") as RoomConfig).userId)
        assertEquals(3, customers(room).size)
        assertTrue(share.isFinishing)
    }

    @Test
    fun noOrderClosesTheScreen() {
        login()
        val share = Robolectric.buildActivity(ShareToCustomerActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ShareToCustomerActivity::class.java)).setup().get()
        assertTrue(share.isFinishing)
    }
}

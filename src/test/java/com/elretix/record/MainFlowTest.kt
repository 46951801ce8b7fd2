/*
 * Robolectric tests of the app's entry flow: the session policy dialog, login by SMS code, the
 * main screen's pages, the update check and download, and the WeChat reply callback. MainAreaTest
 * gives the tests shared helpers. signIn logs in through LoginViewModel against the server,
 * nextStarted polls for the activity a screen starts, standIn reaches into the server's stored
 * fields by reflection, and setVersionCode changes the version the app reports. Tests that change
 * state outliving a single test, such as the dialog's cached preferences and the server's app
 * version, set it back in a finally block.
 */
package com.elretix.record

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import com.elretix.record.base.utils.PhoneUtils
import com.elretix.record.base.utils.PreferenceManager
import com.elretix.record.main.ui.activity.LoginActivity
import com.elretix.record.main.ui.activity.MainActivity
import com.elretix.record.main.ui.activity.SessionPolicyActivity
import com.elretix.record.main.ui.dialog.SessionPolicyDialog
import com.elretix.record.main.update.UpdateActivity
import com.elretix.record.main.viewmodel.LoginViewModel
import com.elretix.record.order.entity.OrderEvent
import com.elretix.record.wxapi.WXEntryActivity
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration

/** Helpers shared by the main, user and WeChat tests. */
abstract class MainAreaTest : AppTest() {
    companion object {
        /**
         * Used both to request a code and to read that code back with server.getLastCode.
         */
        const val MOBILE = "13800000001"
    }

    /** Logs the seed agent in through the app's own LoginViewModel. */
    fun signIn() {
        // Driving the view model directly logs in without building LoginActivity and its policy
        // dialog.
        val vm = LoginViewModel()
        vm.sendSms(MOBILE)
        // Waiting for the send to succeed first means getLastCode returns the code just sent, so
        // the !! on the next line holds.
        waitFor { vm.isSendSmsSucceed.value == true }
        vm.login(MOBILE, server.getLastCode(MOBILE)!!)
        // Returns only once PreferenceManager reports a login, so callers can then build screens
        // that need one.
        waitFor { PreferenceManager.isLogin() }
    }

    /** The next activity [a] started, waiting for it to come. */
    fun nextStarted(a: Activity): Intent {
        var i: Intent? = null
        // Robolectric's nextStartedActivity removes the intent it returns from the queue. Each
        // call therefore consumes one started activity, and a later call sees the next one.
        waitFor { i = shadowOf(a).nextStartedActivity; i != null }
        return i!!
    }

    /** A field of the stand-in's in-memory store (to set up or undo seed state no endpoint changes). */
    fun standIn(field: String): Any {
        // Reflection reads the private "st" field of the server and then the named field on it.
        // The result is the object itself, so changes made to it reach the server.
        val st = BackendServer::class.java.getDeclaredField("st").apply { isAccessible = true }.get(server)
        return st.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(st)
    }

    /**
     * Clicks the first clickable span that is either not a URLSpan or is a URLSpan whose url
     * equals href. A plain ClickableSpan that comes first is clicked whatever href says. The call
     * throws if the text is not Spanned or no span matches.
     */
    fun TextView.clickLink(href: String) =
        (text as Spanned).getSpans(0, text.length, ClickableSpan::class.java).first { it !is URLSpan || it.url == href }.onClick(this)

    fun setVersionCode(code: Int) {
        val app = RuntimeEnvironment.getApplication()
        // Changes the versionCode Robolectric reports for this package. In
        // updateForcedBelowLowestVersionNoneWhenCurrent, 0 puts the app below lowestVersion 1.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionCode = code
    }
}

@RunWith(RobolectricTestRunner::class)
class MainFlowTest : MainAreaTest() {

    /**
     * setup() runs create, start and resume. By the time it returns, the policy dialog has shown,
     * or a logged-in user has been sent on.
     */
    private fun login() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    /**
     * The latest dialog Robolectric saw shown; the cast fails if it is not an AlertDialog.
     */
    private fun policyDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun AlertDialog.view(id: Int) = findViewById<TextView>(id)!!

    /** Drops the dialog's cached preferences (kept across tests), so the next start counts as the first. */
    private fun forgetPolicy() =
        SessionPolicyDialog::class.java.getDeclaredField("mPreferences").apply { isAccessible = true }.set(SessionPolicyDialog, null)

    /**
     * Read relative to the working directory. The tests compare downloads with these bytes and
     * write parts of them to disk.
     */
    private val apk = File("stubs/backend/files/record.apk").readBytes()

    /**
     * Where the test expects the archive: record.apk in the app's external Downloads directory.
     */
    private fun archive(a: Activity) = File(a.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "record.apk")

    /** Opens the update dialog for [url] with [onDisk] saved where the archive goes, and taps update. */
    private fun update(url: String, onDisk: ByteArray): UpdateActivity {
        val start = Intent(RuntimeEnvironment.getApplication(), UpdateActivity::class.java)
            .putExtra(UpdateActivity.UPGRADE_URL, url).putExtra(UpdateActivity.CONTENT, "说明")
        val a = Robolectric.buildActivity(UpdateActivity::class.java, start).setup().get()
        // Written after setup and before the tap, so the file is on disk when the download begins.
        archive(a).writeBytes(onDisk)
        a.findViewById<View>(R.id.positiveButton).performClick()
        return a
    }

    private fun appVersion(version: Int, lowest: Int) {
        // Edits the appVersion entry under key "1" of the server's seed data in place. The next
        // version check sees the new numbers until the test sets them back.
        val v = (standIn("seed") as JsonObject).getAsJsonObject("appVersion").getAsJsonObject("1")
        v.addProperty("version", version)
        v.addProperty("lowestVersion", lowest)
    }

    @Test
    fun sessionPolicyAgreeIsRememberedRefuseTwiceQuits() = try {
        // Cleared first, so this test's first start counts as the first even if another test
        // agreed earlier.
        forgetPolicy()
        val first = login()
        var d = policyDialog()
        // A first refuse keeps the dialog open but switches to the privacy4 view and hides
        // privacy1.
        d.view(R.id.refuse).performClick()
        assertEquals(View.VISIBLE, d.view(R.id.privacy4).visibility)
        assertEquals(View.GONE, d.view(R.id.privacy1).visibility)
        d.view(R.id.privacy4).clickLink("#1")
        assertEquals(View.VISIBLE, d.view(R.id.privacy1).visibility)
        // From privacy1, refusing takes two more taps: the first leaves the activity open, and the
        // second finishes it.
        d.view(R.id.refuse).performClick()
        assertFalse(first.isFinishing)
        d.view(R.id.refuse).performClick()
        assertTrue(first.isFinishing)

        // The refusal is not remembered, so a new start shows the dialog again.
        val second = login()
        d = policyDialog()
        assertTrue(d.isShowing)
        // The "#2" link opens the privacy page with the server's base URL and its title in the
        // intent.
        d.view(R.id.privacy1).clickLink("#2")
        val page = shadowOf(second).nextStartedActivity
        assertEquals(SessionPolicyActivity::class.java.name, page.component!!.className)
        assertEquals(server.baseUrl() + "privacy-agreement.html", page.getStringExtra(SessionPolicyActivity.URL))
        assertEquals("隐私政策", page.getStringExtra(SessionPolicyActivity.TITLE))
        d.view(R.id.agree).performClick()
        waitFor { !d.isShowing }
        // A third start adds no dialog. The count stays at 2, one from each of the first two
        // starts, because agreeing is stored.
        login()
        assertEquals(2, ShadowDialog.getShownDialogs().size)
    } finally {
        // Cleared again so the stored agreement does not hide the dialog from later tests.
        forgetPolicy()
    }

    @Test
    fun agreementPageShowsUrlAndTitle() {
        val a = login()
        // The "#1" link of the agreement text starts SessionPolicyActivity, and that intent is
        // used as it is to build the page.
        a.binding.tvPolicy.clickLink("#1")
        val page = Robolectric.buildActivity(SessionPolicyActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        // The page's WebView is the first child of its container.
        val web = page.binding.container.getChildAt(0) as WebView
        assertEquals(server.baseUrl() + "user-agreement.html", shadowOf(web).lastLoadedUrl)
        val title = page.findViewById<TextView>(R.id.title)
        assertEquals("用户协议", title.text.toString())
        // A title the page reports later replaces the one passed in the intent.
        shadowOf(web).webChromeClient!!.onReceivedTitle(web, "协议正文")
        assertEquals("协议正文", title.text.toString())
    }

    @Test
    fun smsLoginStoresUserAndOpensMain() {
        val a = login()
        a.binding.etPhone.setText(MOBILE)
        a.binding.tvCode.performClick()
        // Sending the code starts a countdown whose first shown value is 59S. Idling the main
        // looper for 60 s runs it out, and the button gets its label and click listener back.
        waitFor { a.binding.tvCode.text.toString() == "59S" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals(a.getString(R.string.get_phone_code), a.binding.tvCode.text.toString())
        assertTrue(a.binding.tvCode.hasOnClickListeners())

        // ivCheck marks agreement to the terms; loginChecksAndWrongCodeRefused shows that login is
        // refused without it.
        a.binding.ivCheck.performClick()
        a.binding.etCode.setText(server.getLastCode(MOBILE))
        a.binding.tvLogin.performClick()
        // nextStarted waits because MainActivity is started only after the login call returns.
        assertEquals(MainActivity::class.java.name, nextStarted(a).component!!.className)
        assertTrue(a.isFinishing)
        // The name "王测试" comes back from the server for MOBILE and is kept in PreferenceManager,
        // along with a non-empty token.
        assertEquals("王测试", PreferenceManager.name)
        assertTrue(PreferenceManager.token.isNotEmpty())

        // Once logged in, LoginActivity opens MainActivity and finishes straight away during
        // setup.
        val again = login()
        assertTrue(again.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun loginChecksAndWrongCodeRefused() {
        val a = login()
        // Taps login and returns the toast it leaves, so each call shows which check failed first.
        fun loginToast(): String {
            a.binding.tvLogin.performClick()
            return ShadowToast.getTextOfLatestToast().toString()
        }
        // Requesting a code with no phone number is refused with input_phone.
        a.binding.tvCode.performClick()
        assertEquals(a.getString(R.string.input_phone), ShadowToast.getTextOfLatestToast().toString())
        // The agreement check comes before the phone check: with the phone still empty, the toast
        // is about the agreement.
        assertEquals("请先勾选许可协议、隐私指引", loginToast())
        a.binding.ivCheck.performClick()
        assertTrue(a.binding.ivCheck.isSelected)
        assertEquals(a.getString(R.string.input_phone), loginToast())
        // Eleven digits starting with 12 are refused as a wrong number, while MOBILE, starting
        // with 13, passes.
        a.binding.etPhone.setText("12800000001")
        assertEquals(a.getString(R.string.error_phone), loginToast())
        // With the country code and no plus.
        assertTrue(PhoneUtils.isPhoneNum("86$MOBILE"))
        a.binding.etPhone.setText(MOBILE)
        // With a valid phone, the only check left is the code, which is still empty.
        assertEquals(a.getString(R.string.input_phone_code), loginToast())

        a.binding.tvCode.performClick()
        waitFor { a.binding.tvCode.text.toString() == "59S" }
        // Picks a code that surely differs from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        a.binding.etCode.setText(if (server.getLastCode(MOBILE) == "000000") "111111" else "000000")
        a.binding.tvLogin.performClick()
        // A refused code sets isLoginSucceed to false. Nothing is stored, the screen stays open
        // and nothing is started.
        waitFor { a.mViewModel.isLoginSucceed.value == false }
        assertFalse(PreferenceManager.isLogin())
        assertFalse(a.isFinishing)
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test
    fun bottomTabsAndOrderEventSwitchPages() {
        signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pager = main.binding.pagerContainer
        main.findViewById<View>(R.id.main_bottom_user).performClick()
        // The pager's pages are indexed home 0, work pool 1 and user 2.
        assertEquals(2, pager.currentItem)
        // An OrderEvent with 3 moves to page 1 and selects the work pool tab, and one with 2
        // leaves the pager on page 1.
        EventBus.getDefault().post(OrderEvent<Any>(3))
        assertEquals(1, pager.currentItem)
        assertEquals(R.id.main_bottom_work_pool, main.binding.bottomNavigationView.selectedItemId)
        EventBus.getDefault().post(OrderEvent<Any>(2))
        assertEquals(1, pager.currentItem)
        main.findViewById<View>(R.id.main_bottom_home).performClick()
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun updateReminderShowsOnceIn12Hours() {
        // The server now offers version 2 while still allowing 1. The app gets a reminder, not a
        // forced update.
        appVersion(2, 1)
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup()
            val up = nextStarted(main.get())
            assertEquals(UpdateActivity::class.java.name, up.component!!.className)
            assertEquals(UpdateActivity.UPDATE_REMIND, up.getIntExtra(UpdateActivity.UPDATE_STRATEGY, -1))
            assertEquals(server.baseUrl() + "files/record.apk", up.getStringExtra(UpdateActivity.UPGRADE_URL))
            assertEquals("测试版本说明：修复已知问题。", up.getStringExtra(UpdateActivity.CONTENT))
            val next = PreferenceManager.checkUpdateTime - System.currentTimeMillis()
            // The next check is due 12 hours on, which is 12 × 3,600,000 = 43,200,000 ms. The
            // lower bound leaves 100 s for the time the test itself took.
            assertTrue(next in 43_100_000L..43_200_000L)

            // Clearing the stored max version and resuming shows that the check runs again and
            // stores 2. It still starts nothing while the 12-hour wait is on.
            PreferenceManager.setMaxVersion(0)
            main.pause().resume()
            waitFor { PreferenceManager.getMaxVersion() == 2L }
            assertNull(shadowOf(main.get()).nextStartedActivity)

            // Moving the due time 1 ms into the past lets the next resume remind again.
            PreferenceManager.setCheckUpdateTime(System.currentTimeMillis() - 1)
            main.pause().resume()
            assertEquals(UpdateActivity::class.java.name, nextStarted(main.get()).component!!.className)
        } finally {
            // Set back so that other tests see no pending update.
            appVersion(1, 1)
        }
    }

    @Test
    fun updateForcedBelowLowestVersionNoneWhenCurrent() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Waiting for the stored max version 1 makes sure the check has finished before asserting
        // that nothing was started.
        waitFor { PreferenceManager.getMaxVersion() == 1L }
        assertNull(shadowOf(main.get()).nextStartedActivity)

        // Version code 0 is below lowestVersion 1, so the update becomes forced.
        setVersionCode(0)
        main.pause().resume()
        val up = nextStarted(main.get())
        assertEquals(UpdateActivity.UPDATE_FORCE, up.getIntExtra(UpdateActivity.UPDATE_STRATEGY, -1))
        val dialog = Robolectric.buildActivity(UpdateActivity::class.java, up).setup().get()
        // A forced update has no cancel button, and the back key does not close it.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.negativeButton).visibility)
        dialog.onBackPressed()
        assertFalse(dialog.isFinishing)
    }

    @Test
    fun updateDownloadResumesAndRefusesForeignArchive() {
        // 1000 bytes of the archive are on disk before the tap. The final file equals the whole
        // archive, so the download continued from those bytes.
        val a = update(server.baseUrl() + "files/record.apk", apk.copyOf(1000))
        val file = archive(a)
        // Installs from this app are not allowed yet, so after the download the user is sent to
        // the unknown-sources settings.
        val settings = nextStarted(a)
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.action)
        assertArrayEquals(apk, file.readBytes())
        assertEquals(100, a.findViewById<ProgressBar>(R.id.progressbar).progress)

        // Coming back with a refusal shows a dialog with the purpose text, and its positive button
        // opens the settings again.
        shadowOf(a).callOnActivityResult(256, Activity.RESULT_CANCELED, null)
        val refused = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(a.getString(R.string.install_external_permission_purpose),
            refused.findViewById<TextView>(android.R.id.message)!!.text.toString())
        refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, nextStarted(a).action)

        // Once installs are allowed, returning from settings deletes the archive and the activity
        // finishes.
        shadowOf(a.packageManager).setCanRequestPackageInstalls(true)
        shadowOf(a).callOnActivityResult(256, Activity.RESULT_OK, null)
        assertFalse(file.exists())
        assertTrue(a.isFinishing)
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test
    fun updateDownloadStartsOverWhereTheFileOnDiskIsNoPartOfIt() {
        // A longer file on disk: the range is refused, and the archive comes whole.
        val longer = update(server.baseUrl() + "files/record.apk", apk + apk)
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, nextStarted(longer).action)
        assertArrayEquals(apk, archive(longer).readBytes())
        // A server that ignores the range sends the whole archive, which replaces the part on disk.
        val plain = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Answers every request with 200 and the full body, whatever Range header was sent. Port 0
        // takes any free port.
        plain.createContext("/record.apk") { ex -> ex.sendResponseHeaders(200, apk.size.toLong()); ex.responseBody.use { it.write(apk) } }
        plain.start()
        val url = "http://127.0.0.1:${plain.address.port}/record.apk"
        try {
            val whole = update(url, apk.copyOf(1000))
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, nextStarted(whole).action)
            assertArrayEquals(apk, archive(whole).readBytes())
        } finally {
            // Stopped in finally so that no server is left listening if an assert fails.
            plain.stop(0)
        }
        // With the server gone the dialog is back as it opened, to try again.
        val failed = update(url, apk.copyOf(1000))
        // After the failed download the positive button comes back, along with the content text
        // and the cancel button.
        waitFor { failed.findViewById<View>(R.id.positiveButton).visibility == View.VISIBLE }
        assertEquals("说明", failed.findViewById<TextView>(R.id.tv_content).text.toString())
        assertEquals(View.VISIBLE, failed.findViewById<View>(R.id.negativeButton).visibility)
    }

    @Test
    fun wechatCallbackHandlesResponseAndFinishes() {
        val content = "weixin://sendresp"
        // Resp with errCode 0 writes its fields into the extras. The remaining extras use the
        // SDK's own keys to mimic a reply sent from the com.tencent.mm package.
        val extras = Bundle().also { SendMessageToWX.Resp().apply { errCode = 0 }.toBundle(it) }
        val intent = Intent(RuntimeEnvironment.getApplication(), WXEntryActivity::class.java).putExtras(extras)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", 1)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, 1, "com.tencent.mm"))
            .putExtra("_wxapi_command_type", 2)
        val a = Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup().get()
        // The entry activity finishes during setup, once it has handled the reply.
        assertTrue(a.isFinishing)
    }
}

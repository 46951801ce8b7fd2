package com.elretix.record

import android.os.Looper
import backend.BackendServer
import com.elretix.record.base.utils.ConfigUtils
import com.elretix.record.base.utils.PreferenceManager
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Points the app at the backend stand-in (one per test JVM) and starts each test logged out. */
abstract class AppTest {
    companion object {
        val server: BackendServer by lazy { BackendServer.start(File("stubs/backend/seed.json")) }
    }

    @Before
    fun pointAtBackend() {
        ConfigUtils.baseUrl = server.baseUrl()
        ConfigUtils.wxApiUrl = server.baseUrl()
        PreferenceManager.clearUserData()
    }

    /** Runs the main looper until [done] holds, for at most ten seconds. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        assertTrue("condition not met in time", done())
    }
}

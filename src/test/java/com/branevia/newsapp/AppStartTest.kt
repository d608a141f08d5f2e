/*
 * Robolectric tests of app launch. Each test first starts Firebase through its init provider, as a
 * real launch does. One test checks the splash-to-dashboard handoff on the main looper's virtual
 * clock. The other checks how the dashboard handles a token request that fails offline.
 */
package com.branevia.newsapp

import android.os.Looper
import android.util.Log
import com.branevia.newsapp.baseclasses.SplashActivity
import com.branevia.newsapp.dashboard.DashboardActivity
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** What Android does at launch: FirebaseInitProvider first, then the launcher activity. */
fun startFirebase() {
    // The provider is set up only while no FirebaseApp exists, so repeated calls in one process
    // set it up at most once.
    if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.branevia.newsapp.firebaseinitprovider")
    }
}

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Before
    fun setUp() = startFirebase()

    /** The start: splash, then after 1 s the dashboard; prints the dashboard's tabs. */
    @Test
    fun splashOpensDashboardAfterOneSecond() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Idling to 900 ms runs every post due by then; no activity may have started yet, which
        // shows the handoff waits past that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(splash.isFinishing)

        // The next 100 ms reaches the 1 s mark, by which the splash must have started the
        // dashboard and begun finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(DashboardActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

        // Building the dashboard from the intent the splash fired gives it the same extras a real
        // launch would.
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, next).setup().get()
        val tabs = dashboard.findViewById<TabLayout>(R.id.tabs)
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        println("Dashboard tabs: " + titles.joinToString(", "))
        assertEquals(listOf("English", "Hindi", "Results", "videos"), titles)
        assertEquals(AdSize.BANNER, dashboard.findViewById<AdView>(R.id.adView).adSize)
    }

    /** Offline the token request fails: a warning is logged and no toast is shown. */
    @Test
    fun dashboardAsksForTokenAndLogsFailure() {
        Robolectric.buildActivity(DashboardActivity::class.java).setup()
        // Polls for up to 20 s of wall time, running posted work and sleeping 50 ms each pass. The
        // failure may arrive asynchronously, so a single idle call could miss it.
        val deadline = System.currentTimeMillis() + 20_000
        while (ShadowLog.getLogsForTag("DashboardActivity").isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // single() also fails if the dashboard wrote more than one line under its tag.
        val log = ShadowLog.getLogsForTag("DashboardActivity").single()
        assertEquals(Log.WARN, log.type)
        assertEquals("getInstanceId failed", log.msg)
        assertNull(ShadowToast.getLatestToast())
    }
}

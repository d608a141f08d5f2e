/*
 * Drives the dashboard's navigation drawer under Robolectric. Each menu item is triggered by id.
 * The tests then check what the item saves to preferences, which activity or chooser it starts,
 * and which toast it shows. A final test checks that selecting the videos tab brings its fragment
 * to the resumed state.
 */
package com.branevia.newsapp

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.branevia.newsapp.dashboard.DashboardActivity
import com.branevia.newsapp.dashboard.drawer_activity.ContactBugActivity
import com.branevia.newsapp.dashboard.english.EngNews
import com.branevia.newsapp.dashboard.english.EnglishActivity
import com.branevia.newsapp.dashboard.videos.VideosFragment
import com.branevia.newsapp.util.PreferenceConnector
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DrawerTest {
    private lateinit var dashboard: DashboardActivity

    @Before
    fun setUp() {
        startFirebase()
        dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
    }

    /**
     * performIdentifierAction runs the item as a tap would. Idling afterwards lets any dialog or
     * activity start it posts finish before the asserts run.
     */
    private fun select(itemId: Int) {
        dashboard.findViewById<NavigationView>(R.id.main_drawer_navigation).menu.performIdentifierAction(itemId, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun fontSizeChoiceSetsThePageText() {
        select(R.id.menu_setting)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Clicking list position 1 must save 1 under "fontsize". The English page built next must
        // then show its body text at size 18.
        dialog.listView.performItemClick(null, 1, 1)
        assertEquals(1, PreferenceConnector.readInteger(dashboard, "fontsize", 0))

        val page = Robolectric.buildActivity(EnglishActivity::class.java,
            Intent().putExtra("news", EngNews().apply { newsDetail = "Body" })).setup().get()
        assertEquals(18f, page.findViewById<TextView>(R.id.titleid).textSize, 0.01f)
    }

    @Test
    fun notificationSwitchShowsAndSavesTheChoice() {
        val item = dashboard.findViewById<NavigationView>(R.id.main_drawer_navigation).menu.findItem(R.id.notificationId)
        val switch = item.actionView as CompoundButton
        // The switch starts checked when nothing is saved. The default of true passed to
        // getBoolean means a missing write would fail the test.
        assertTrue(switch.isChecked)
        switch.isChecked = false
        val prefs = dashboard.getSharedPreferences("wrestlingnews", Context.MODE_PRIVATE)
        assertFalse(prefs.getBoolean("notifiction", true))
    }

    @Test
    fun contactOpensMailChooser() {
        select(R.id.menu_contact)
        val chooser = shadowOf(dashboard).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The mail intent travels inside the chooser as EXTRA_INTENT, so it is unwrapped to check
        // its action and mailto address.
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        assertEquals("newsdesk@mail.example", mail.data!!.schemeSpecificPart)
    }

    @Test
    fun rateWithoutStoreShowsToast() {
        // With checkActivities(true), starting an intent that no activity can handle throws, which
        // sends the rate item to its toast.
        shadowOf(dashboard.application).checkActivities(true)
        select(R.id.menu_rate)
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aboutOpensAboutScreen() {
        select(R.id.menu_about)
        assertEquals(ContactBugActivity::class.java.name, shadowOf(dashboard).nextStartedActivity.component!!.className)
    }

    @Test
    fun videosTabOpensItsPage() {
        // Index 3 is the videos tab, matching the tab order asserted in the launch test.
        dashboard.findViewById<TabLayout>(R.id.tabs).getTabAt(3)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if no VideosFragment is attached, or more than one.
        val videos = dashboard.supportFragmentManager.fragments.filterIsInstance<VideosFragment>().single()
        assertTrue(videos.isResumed)
        assertNotNull(videos.view)
    }
}

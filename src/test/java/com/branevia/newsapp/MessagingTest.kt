/*
 * Feeds messages straight into the messaging service and inspects what the notification manager
 * holds: each notification's title, its text, and the activity its tap opens. Other tests check
 * that a saved switch turned off suppresses notifications and that a new token is stored.
 */
package com.branevia.newsapp

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import com.branevia.newsapp.dashboard.DashboardActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessagingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * Builds the RemoteMessage from raw bundle keys, so the service receives a topic message
     * carrying this body.
     */
    private fun receive(body: String) = service.onMessageReceived(RemoteMessage(Bundle().apply {
        putString("from", "/topics/wrestlegossip")
        putString("gcm.n.e", "1")
        putString("gcm.n.body", body)
    }))

    @Test
    fun messagesShowNotificationsThatOpenTheDashboard() {
        receive("Title match tonight")
        // The 5 ms pause keeps the two messages apart in time; the test expects both to remain as
        // separate notifications.
        Thread.sleep(5)
        receive("New champion")
        assertEquals(2, notifications.size)
        assertEquals(setOf("Title match tonight", "New champion"), notifications.map {
            it.extras.getCharSequence(Notification.EXTRA_TEXT).toString()
        }.toSet())
        for (notification in notifications) {
            assertEquals("Branevia News", notification.extras.getString(Notification.EXTRA_TITLE))
            // Sending each content intent records a started activity, which must be the dashboard
            // for both notifications.
            notification.contentIntent.send()
            assertEquals(DashboardActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun switchOffShowsNoNotification() {
        // commit() writes synchronously, so the value is already saved when the message arrives.
        app.getSharedPreferences("wrestlingnews", Context.MODE_PRIVATE).edit().putBoolean("notifiction", false).commit()
        receive("Title match tonight")
        assertEquals(0, notifications.size)
    }

    @Test
    fun newTokenIsSaved() {
        // The token must land in the default preferences under the service's FIREBASE_TOKEN key.
        service.onNewToken("token-1")
        assertEquals("token-1", PreferenceManager.getDefaultSharedPreferences(app).getString(MyFirebaseMessagingService.FIREBASE_TOKEN, null))
    }
}

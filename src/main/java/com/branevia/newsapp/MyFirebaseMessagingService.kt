/*
 * Receives push messages and, when the stored notification setting allows, shows each one as a
 * system notification that opens DashboardActivity. onMessageReceived reads the setting from the
 * DashboardActivity preferences file and passes the message to sendNotification, which builds the
 * notification and posts it. onNewToken stores a refreshed token in the default shared
 * preferences, a different store from the one holding the setting.
 */
package com.branevia.newsapp

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.preference.PreferenceManager
import android.text.Html
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.branevia.newsapp.dashboard.DashboardActivity
import java.util.Calendar

class MyFirebaseMessagingService : FirebaseMessagingService() {


    override fun onMessageReceived(remoteMessage: RemoteMessage?) {

        // Checking notification options

        try {
            // Exceptions from reading the preference or building the notification are caught and
            // printed, so the logging after this block still runs.
            var sharedPreferences =
                applicationContext.getSharedPreferences(DashboardActivity.pref, Context.MODE_PRIVATE)
            // Notifications are on until the drawer switch stores false, as the switch shows.
            var shownoti = sharedPreferences.getBoolean(DashboardActivity.notifiction, true)
            Log.e("shownoti" , shownoti.toString())
            if (shownoti) {
                if (remoteMessage != null) {
                    sendNotification(remoteMessage)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        Log.d(TAG, "From: " + remoteMessage!!.from!!)

        Log.e(TAG, "Notification Message Body: " + remoteMessage)
    }

    override fun onNewToken(token: String?) {
        Log.d(TAG, "Refreshed token: $token")
        PreferenceManager.getDefaultSharedPreferences(applicationContext).edit().putString(FIREBASE_TOKEN, token).apply()
    }

    /**
     * This field is overwritten on every send with the current time in milliseconds. Its Int form
     * is used as both the PendingIntent request code and the notification ID.
     */
    var notificationId: Long = 1

    private fun sendNotification(remoteMessage: RemoteMessage) {

        val cal = Calendar.getInstance()
        notificationId = cal.timeInMillis

        val intent = Intent(this, DashboardActivity::class.java)
        // CLEAR_TOP reuses a running DashboardActivity by finishing the activities above it.
        // NEW_TASK is needed to start an activity from a service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // A request code per notification gives each its own one-shot PendingIntent.
        val pendingIntent = PendingIntent.getActivity(this, notificationId.toInt()  /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT)
        val channelId = getString(R.string.default_notification_channel_id)
        // The body is parsed as HTML, so its tags render as styled text. A message with no
        // notification payload throws at the non-null assertion, and the try block in
        // onMessageReceived catches it.
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setContentTitle(getString(R.string.app_name)).setContentText(
                Html.fromHtml(remoteMessage.notification!!.body)
            )
            .setAutoCancel(true).setSmallIcon(R.drawable.notify)
            .setDefaults(Notification.DEFAULT_VIBRATE or Notification.DEFAULT_LIGHTS).setVisibility(
                NotificationCompat.VISIBILITY_PUBLIC).setContentIntent(
                pendingIntent)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the color tints the small icon and its background circle in the
            // notification shade.
            notificationBuilder.setColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorPrimary
                )
            ).setSmallIcon(R.drawable.notify)
        }

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager // Since android Oreo notification channel is needed.
        // On Android 8 and later a notification is not shown unless its channel exists.
        // Registering the same channel ID again does not reset the importance the user has chosen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = getString(R.string.app_name)
            val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }

        // toInt keeps only the low 32 bits of the millisecond time, so the ID can be negative. Two
        // messages handled in the same millisecond share an ID, and the second replaces the first.
        notificationManager.notify(notificationId.toInt() /* ID of notification */, notificationBuilder.build())
    }

    companion object {
        private var TAG = "FCM Service"
        var FIREBASE_TOKEN = ""
    }
}

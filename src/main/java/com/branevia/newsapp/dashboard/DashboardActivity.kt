/*
 * Builds the main screen: a banner ad, four news tabs backed by a view pager, a navigation drawer
 * and Firebase Cloud Messaging setup. onCreate wires these in order, and the drawer's item
 * listener sends each tap to an email chooser, an about screen, a font-size dialog or the store
 * page. The notification switch and the font-size choice persist in shared preferences. The switch
 * uses the keys held in the companion object, and the font size goes through PreferenceConnector
 * under "fontsize".
 */
package com.branevia.newsapp.dashboard

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import com.branevia.newsapp.CustomPagerAdapter
import com.branevia.newsapp.R
import com.branevia.newsapp.baseclasses.BaseActivity
import com.branevia.newsapp.dashboard.drawer_activity.ContactBugActivity
import com.branevia.newsapp.dashboard.english.EnglishFragment
import com.branevia.newsapp.dashboard.hindi.HindiFragment
import com.branevia.newsapp.dashboard.result.ResultFragment
import com.branevia.newsapp.dashboard.videos.VideosFragment
import com.branevia.newsapp.util.PreferenceConnector
import org.jetbrains.anko.startActivity

class DashboardActivity : BaseActivity() {
    private val TAG = "DashboardActivity"

    /**
     * These are public in the companion, so other classes can read the same preference file and
     * the key that the notification switch writes.
     */
    companion object {
        val pref = "wrestlingnews"
        val notifiction = "notifiction"

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)
        //initialize the mobile ads
        MobileAds.initialize(this) {}
        // A default request with no extra options; the banner in R.id.adView loads once per
        // onCreate.
        val adRequest = AdRequest.Builder().build()
        findViewById<AdView>(R.id.adView).loadAd(adRequest)
        //initialize the viewPager
        val viewPager: ViewPager = findViewById(R.id.viewPagerId)
        // The adapter must be set before setupWithViewPager below, because the tabs are built from
        // the pager's adapter.
        setupViewPager(viewPager)
        setDrawer()
        //initialize the TabLayout with view Pager
        val tabLayout = findViewById<TabLayout>(R.id.tabs)
        tabLayout.setupWithViewPager(findViewById(R.id.viewPagerId))
        /* keep listening the firebase notification in the Firebase*/
        FirebaseMessaging.getInstance().isAutoInitEnabled = true
        // The topic subscription is requested on each launch. The token request that follows only
        // logs the token and shows it in a toast; on failure it logs the exception and returns
        // early.
        FirebaseMessaging.getInstance().subscribeToTopic("/topics/wrestlegossip")
        // firebase token listner
        FirebaseInstanceId.getInstance().instanceId
                .addOnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        Log.w(TAG, "getInstanceId failed", task.exception)
                        return@addOnCompleteListener
                    }
                    // Get new Instance ID token
                    val token = task.result?.token
                    // Log and toast
                    val msg = getString(R.string.msg_token_fmt, token)
                    Log.d(TAG, msg)
                    Toast.makeText(baseContext, msg, Toast.LENGTH_SHORT).show()
                }


    }

    private fun setupViewPager(viewPager: ViewPager) {
        // Tab order follows the order of the addFragment calls: English, Hindi, Results and videos
        // at positions 0 to 3.
        val adapter = CustomPagerAdapter(supportFragmentManager);
        adapter.addFragment(EnglishFragment(), "English")
        adapter.addFragment(HindiFragment(), "Hindi")
        adapter.addFragment(ResultFragment(), "Results")
        adapter.addFragment(VideosFragment(), "videos")
        viewPager.adapter = adapter
    }

    private fun setDrawer() {
        val toggle = ActionBarDrawerToggle(
                this, findViewById<DrawerLayout>(R.id.main_drawer), findViewById<Toolbar>(R.id.toolbar),
                R.string.app_name, R.string.app_name)
        findViewById<DrawerLayout>(R.id.main_drawer).addDrawerListener(toggle)
        // syncState makes the toolbar's drawer icon match whether the drawer is open right now.
        toggle.syncState()
        findViewById<NavigationView>(R.id.main_drawer_navigation).setNavigationItemSelectedListener(select)
        /*notrification switch in drawer*/
        val view: NavigationView = findViewById(R.id.main_drawer_navigation)
        val item = (view.menu.findItem(R.id.notificationId))
        val sharedPreferences = getSharedPreferences(pref, Context.MODE_PRIVATE)
        val notificationSwitch: CompoundButton = item.actionView as CompoundButton
        // Defaults to on when the key has never been written.
        notificationSwitch.isChecked = sharedPreferences.getBoolean(notifiction, true)
        notificationSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            val editor = getSharedPreferences(pref, Context.MODE_PRIVATE).edit()
            editor.putBoolean(notifiction, isChecked)
            // apply writes to disk asynchronously, but later reads of the same preferences see the
            // new value at once.
            editor.apply()
            Log.e("shownoticompundButton", isChecked.toString())
        }
    }

    /**
     * Returning true marks the tapped item as selected, and every tap closes the drawer, including
     * one on an unmatched id.
     */
    private val select = NavigationView.OnNavigationItemSelectedListener { menuItem ->
        when (menuItem.itemId) {
            R.id.menu_contact -> {
                // ACTION_SENDTO with a mailto URI limits the chooser to email apps, with the
                // subject and body prefilled.
                val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "newsdesk@mail.example", null))
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject")
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Body")
                startActivity(Intent.createChooser(emailIntent, "Send email..."))
            }
            R.id.menu_about -> {
                startActivity<ContactBugActivity>()
            }
            R.id.menu_setting -> {
                listFontSizeDialog()
            }
            R.id.menu_rate -> launchMarket()
        }
        //close the drawer
        findViewById<DrawerLayout>(R.id.main_drawer).closeDrawers()
        true
    }


    private fun listFontSizeDialog() {
        val alertDialogBuilder = AlertDialog.Builder(this)
        //setting the title of the alert dialog
        alertDialogBuilder.setTitle("Select Font Size")
        //setting the attribute of the alert dialog box
        alertDialogBuilder.setCancelable(false)
        //Adding the operation in the alert dialog box
        val position = PreferenceConnector.readInteger(this, "fontsize", 0)
        // The index read just above preselects the row at that position, so stored values must
        // stay within 0 to 2 to match the three labels.
        val list = ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice)
        list.add("Small")
        list.add("Medium")
        list.add("Large")
        alertDialogBuilder.setNegativeButton("cancel", { dialogInterface, i ->
            dialogInterface.dismiss()
        })
        // Each tap writes the choice at once, so Ok and cancel only close the dialog and neither
        // undoes the write. For example, tapping Large stores 2, and the next opening preselects
        // Large.
        alertDialogBuilder.setSingleChoiceItems(list, position, { dialog, which ->
            when (which) {
                0 -> {
                    PreferenceConnector.writeInteger(this, "fontsize", 0)
                }
                1 -> {
                    PreferenceConnector.writeInteger(this, "fontsize", 1)
                }
                2 -> {
                    PreferenceConnector.writeInteger(this, "fontsize", 2)
                }
                else -> {
                    // Any index outside 0 to 2 falls back to storing 0, the small size.
                    PreferenceConnector.writeInteger(this, "fontsize", 0)

                }
            }

        })
        alertDialogBuilder.setPositiveButton("Ok") { dialogInterface, i ->
            dialogInterface.dismiss()
        }
        alertDialogBuilder.show()

    }

    private fun launchMarket() {
        // The market scheme opens the store app on this app's package. When no app can handle it,
        // startActivity throws ActivityNotFoundException, and the catch turns that into a toast.
        val uri = Uri.parse("market://details?id=$packageName")
        val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(myAppLinkToMarket)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show()
        }
    }
}

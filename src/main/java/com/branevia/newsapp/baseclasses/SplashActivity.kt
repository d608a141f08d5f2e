package com.branevia.newsapp.baseclasses

import android.os.Bundle
import android.os.Handler
import com.branevia.newsapp.R
import com.branevia.newsapp.dashboard.DashboardActivity
import org.jetbrains.anko.startActivity

/*
Shows the splash screen and, after a short delay, starts the DashBoard Activity
 */
class SplashActivity : BaseActivity() {
    val ISFIRSTTIME: String = "firsttime"
    private var isFirstTime: Boolean = true
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // After 1000 ms the dashboard opens and the splash finishes, so pressing back there does
        // not return here. Leaving the splash before then cancels it in onDestroy.
        handler.postDelayed({
            isFirstTime = false
            // start dashboard
            startActivity<DashboardActivity>()
            finish()
            // Called after finish so the fade-in replaces the default transition. 0 means no exit
            // animation.
            overridePendingTransition(R.anim.activity_fade_in, 0)
        }, 1000L)
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}

/*
 * Starts the Mobile Ads SDK once when the process starts, with an empty completion callback.
 */
package com.branevia.newsapp.baseclasses

import android.app.Application
import com.google.android.gms.ads.MobileAds

class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()

        MobileAds.initialize(this)
        {

        }
    }
}

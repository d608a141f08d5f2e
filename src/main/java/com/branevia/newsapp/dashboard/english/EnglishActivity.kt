/*
 * Displays one news item handed over by the list. It loads a banner ad, sizes the body text from a
 * stored preference, and fills the title, body and image from the EngNews extra. When the item
 * carries tweet markup, it also renders that markup in a WebView.
 */
package com.branevia.newsapp.dashboard.english

import android.os.Bundle
import android.util.TypedValue
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.branevia.newsapp.R
import com.branevia.newsapp.util.PreferenceConnector

class EnglishActivity : AppCompatActivity() {
    private lateinit var news: EngNews
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_english)
        val adRequest = AdRequest.Builder().build()
        findViewById<AdView>(R.id.adView).loadAd(adRequest)

        // A stored 0, 1 or 2 selects 16, 18 or 20 sp for the titleid view, which receives the
        // detail text below. Any other value, or a missing one read as 0, gives 16 sp.
        when (PreferenceConnector.readInteger(this, "fontsize", 0)) {
            0 -> findViewById<TextView>(R.id.titleid).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            1 -> findViewById<TextView>(R.id.titleid).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            2 -> findViewById<TextView>(R.id.titleid).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            else -> findViewById<TextView>(R.id.titleid).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }
        // Expects the "news" extra that EnglishAdapter's click handler puts on the intent.
        news = intent.getSerializableExtra("news") as EngNews
        findViewById<TextView>(R.id.textView3).text = news.title
        findViewById<TextView>(R.id.titleid).text = news.newsDetail
        Glide.with(this)
                .load(news.picUrl)
                .into(findViewById<ImageView>(R.id.imageView5))
        // An empty tweet string leaves the WebView untouched.
        if (news.tweet.isNotEmpty()) {
            findViewById<WebView>(R.id.tw__web_view).settings.javaScriptEnabled = true
            // The tweet markup is wrapped in an html element and given a mobile.twitter.com base
            // URL, so relative references in it resolve against that site.
            findViewById<WebView>(R.id.tw__web_view).loadDataWithBaseURL("https://mobile.twitter.com", "<html>${news.tweet}</html>", "text/html", "UTF-8", "")
        }
    }
}

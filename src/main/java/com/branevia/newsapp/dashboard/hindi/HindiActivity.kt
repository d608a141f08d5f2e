/*
 * Shows one Hindi news item opened from the list. It loads a banner ad and sizes the body text
 * from the saved font preference. It then fills the title, body and image from the HindiNews sent
 * in the Intent, and shows the tweet markup in a web view when there is some.
 */
package com.branevia.newsapp.dashboard.hindi

import android.os.Bundle
import android.util.TypedValue
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.branevia.newsapp.R
import com.branevia.newsapp.util.PreferenceConnector
import kotlinx.android.synthetic.main.activity_hindi.*

class HindiActivity : AppCompatActivity() {
    private lateinit var news: HindiNews
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hindi)
        val adRequest= AdRequest.Builder().build()
        adView.loadAd(adRequest)


            // A stored 1 gives 18sp and 2 gives 20sp; the default 0, or any other value, gives
            // 16sp.
            when(PreferenceConnector.readInteger(this,"fontsize",0)){
              1->titleid.setTextSize(TypedValue.COMPLEX_UNIT_SP,18F)
              2->titleid.setTextSize(TypedValue.COMPLEX_UNIT_SP,20F)
                else->titleid.setTextSize(TypedValue.COMPLEX_UNIT_SP,16F)
            }


        // The cast throws if the "news" extra is absent or is not a HindiNews.
        news = intent.getSerializableExtra("news") as HindiNews
        textView3.text=news.title
        titleid.text=news.newsDetail

        Glide.with(this)
            .load(news.picUrl)
            .into(imageView5)

        // An empty tweet string leaves the web view unloaded.
        if (news.tweet.length>0){
        tw__web_view.getSettings().setJavaScriptEnabled(true)
        tw__web_view.loadDataWithBaseURL(
            "https://mobile.twitter.com",
            "<html>${news.tweet}</html>",
            "text/html",
            "UTF-8",
            ""

        )}
    }
}

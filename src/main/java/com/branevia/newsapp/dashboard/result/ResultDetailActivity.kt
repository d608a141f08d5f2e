/*
 * Shows one result passed in as the serializable "result" extra: its title, its body text sized
 * from the stored font preference, a picture loaded by Glide and, when present, tweet markup in a
 * web view. Everything is read once in onCreate and no listener is kept, so the screen shows the
 * result as it was when its row was tapped.
 */
package com.branevia.newsapp.dashboard.result

import android.os.Bundle
import android.util.TypedValue
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.branevia.newsapp.R
import com.branevia.newsapp.util.PreferenceConnector
import kotlinx.android.synthetic.main.activity_result_detail.*

class ResultDetailActivity : AppCompatActivity() {

    private lateinit var result: ResultUpload

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result_detail)

        var adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

        // The cast throws if the extra is absent or of another type. ResultDetailAdapter is the
        // sender shown, and it puts the tapped row's ResultUpload here.
        result = intent.getSerializableExtra("result") as ResultUpload

        // A stored preference of 0, 1 or 2 gives 16, 18 or 20 sp. Any other stored value, for
        // instance 5, falls back to 16 sp, the same as the default 0.
        when (PreferenceConnector.readInteger(this, "fontsize", 0)) {
            0 -> titleid.setTextSize(TypedValue.COMPLEX_UNIT_SP , 16f)
            1 -> titleid.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            2 -> titleid.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            else -> {
                titleid.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }
        }

        textView3.text = result.tittle
        titleid?.text = result.detail

        Glide.with(this)
            .load(result.picUrl)
            .into(imageView5)

        // An empty tweet leaves the web view unloaded. Otherwise the markup is wrapped in html
        // tags and loaded with JavaScript enabled, and relative references resolve against the
        // given mobile base URL.
        if (result.tweet.isNotEmpty()){
            tw__web_view.settings.javaScriptEnabled = true
            tw__web_view.loadDataWithBaseURL("https://mobile.twitter.com",
                "<html>" + result.tweet + "</html>", "text/html", "UTF-8", "");
        }
    }

}

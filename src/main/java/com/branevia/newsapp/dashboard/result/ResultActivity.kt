/*
 * Shows one list of results read live from the Firestore collection named by the "btnname" extra,
 * newest first by its "date" field. onCreate loads a banner ad, reads the extras, builds the query
 * and hands it to an inline ResultDetailAdapter. That adapter's callbacks show or hide an
 * empty-state text view and show a snackbar on errors. The adapter listens while the screen is in
 * use: startListening runs in onCreate and onResume, and stopListening in onStop, so updates
 * resume when the user comes back from another screen.
 */
package com.branevia.newsapp.dashboard.result

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdRequest
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.Query
import com.branevia.newsapp.R
import com.branevia.newsapp.baseclasses.BaseActivity
import kotlinx.android.synthetic.main.activity_result.*

class ResultActivity : BaseActivity() {

    private lateinit var adapter: ResultDetailAdapter

    private var drawable : Int? =null
    private var btnname : String = "raw"
    private var wrestling : String = "nxt"

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result)

        var adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

        db = FirebaseFirestore.getInstance()
        drawable = intent.getIntExtra("drawable", R.drawable.smackdown)
        wrestling = intent.getStringExtra("wrestling")
        btnname = intent.getStringExtra("btnname")

        // The collection name comes straight from the extra. For example, tapping the RAW row in
        // ResultAdapter sends "raw", so this queries collection "raw" sorted by date, newest
        // first.
        val query = db.collection(btnname)
            .orderBy("date", Query.Direction.DESCENDING)

        resultRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = object : ResultDetailAdapter(this, query) {
            override fun onDataChanged() {

                val tv = findViewById<TextView>(R.id.textView)

                // itemCount reflects the documents the query has delivered. An empty collection
                // shows the text view, and it is hidden again as soon as any document arrives.
                if (itemCount == 0) {
                    tv.visibility = View.VISIBLE
                } else {
                    tv.visibility = View.GONE
                }
            }

            override fun onError(e: FirebaseFirestoreException) {
                // Show a snackbar on errors
                Snackbar.make(findViewById(android.R.id.content),
                    "Error: check logs for info.", Snackbar.LENGTH_LONG).show()
            }
        }

        resultRecycler.adapter = adapter
        adapter.startListening()
    }

    override fun onResume() {
        super.onResume()
        adapter.startListening()

    }

    override fun onStop() {
        super.onStop()
        adapter.stopListening()

    }
}

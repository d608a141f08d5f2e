/*
 * Hosts the English news list. onCreateView builds a newest-first query on the engnews collection
 * and hands it to an EnglishAdapter subclass. That subclass toggles an empty-state message and
 * shows a snackbar on errors. Listening starts in onCreateView, is stopped in onStop, and is
 * started again in onResume.
 */
package com.branevia.newsapp.dashboard.english

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.Query
import com.branevia.newsapp.R
import com.branevia.newsapp.baseclasses.BaseFragment

class EnglishFragment : BaseFragment() {
    private lateinit var adapter: EnglishAdapter
    private val TAG = EnglishFragment::class.java.simpleName

    fun getTAG(): String{
        return TAG
    }

    var engList : ArrayList<EngNews>? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        db = FirebaseFirestore.getInstance()
        // Descending date order puts the newest stored items first in the list.
        val query: Query = db.collection("engnews").orderBy("date", Query.Direction.DESCENDING)


        val view = inflater.inflate(R.layout.fragment_english, container, false)
        engList = ArrayList()


        view.findViewById<RecyclerView>(R.id.engRecycler).layoutManager = LinearLayoutManager(context!!, RecyclerView.VERTICAL, false)
        adapter = object : EnglishAdapter(context!!, query) {
            override fun onDataChanged() {
                // textView acts as the empty-state message: visible when there are zero items,
                // hidden otherwise.
                if (getItemCount() == 0) {
                    view.findViewById<TextView>(R.id.textView).visibility = View.VISIBLE
                } else {
                    view.findViewById<TextView>(R.id.textView).visibility = View.GONE
                }
            }

            // Only a generic message reaches the user; the exception's details are not shown.
            override fun onError(e: FirebaseFirestoreException) {
                Snackbar.make(
                        view, "Error: check logs for info.",
                        Snackbar.LENGTH_LONG
                ).show()
            }
        }

        view.findViewById<RecyclerView>(R.id.engRecycler).adapter = adapter
        // Listening begins as soon as the view exists, before the first onResume.
        adapter.startListening()

        return view
    }

    override fun onResume() {
        super.onResume()
        // Pairs with stopListening in onStop so the adapter receives updates again when the screen
        // returns.
        adapter.startListening()
    }

    override fun onStop() {
        super.onStop()
        adapter.stopListening()
    }
}

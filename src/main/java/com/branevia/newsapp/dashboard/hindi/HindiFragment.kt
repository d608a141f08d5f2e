/*
 * Lists the hindinews Firestore collection in a vertical RecyclerView, newest first. An anonymous
 * HindiAdapter subclass shows an empty-state text view when no items come back and hides it
 * otherwise. It shows a snackbar when the query fails. Listening starts when the view is created
 * and again on resume, and it stops in onStop.
 */
package com.branevia.newsapp.dashboard.hindi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.Query
import com.branevia.newsapp.R
import com.branevia.newsapp.baseclasses.BaseFragment
import kotlinx.android.synthetic.main.fragment_hindi.view.*

class HindiFragment : BaseFragment() {
   private lateinit var adapter : HindiAdapter
    val TAG = HindiFragment::class.java.simpleName
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        db = FirebaseFirestore.getInstance()
        // Sorting by date descending puts the largest date value, the newest item, at position 0.
        val query = db.collection("hindinews")
            .orderBy("date", Query.Direction.DESCENDING)
        val view = inflater.inflate(R.layout.fragment_hindi, container, false)



        // context!! throws if the fragment is not attached to a context.
        view.hindiRecycler.layoutManager=LinearLayoutManager(context!!,RecyclerView.VERTICAL,false)
        adapter=object : HindiAdapter(context!!,query){
            override fun onDataChanged() {
                // Show/hide content if the query returns empty.
                if (itemCount == 0) {

                    view.textView.visibility = View.VISIBLE
                } else {

                    view.textView.visibility = View.GONE
                }
            }

            override fun onError(e: FirebaseFirestoreException) {
                // Show a snackbar on errors
                Snackbar.make(view,
                    "Error: check logs for info.", Snackbar.LENGTH_LONG).show()
            }



        }
        view.hindiRecycler.adapter=adapter
        // The view needs its first results before the fragment is shown, so listening starts here.
        adapter.startListening()
        return view
    }


    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreateView on first display, so startListening is
        // called twice at that point. After onStop it turns the updates back on.
        adapter.startListening()
    }

    override fun onStop() {
        super.onStop()
        adapter.stopListening()
    }
    }

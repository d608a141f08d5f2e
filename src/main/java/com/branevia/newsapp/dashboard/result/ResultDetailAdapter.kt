/*
 * Turns each Firestore snapshot supplied by FirestoreAdapter into a row_detail_result row with a
 * title, a Glide-loaded picture and a formatted date. Tapping a row opens ResultDetailActivity
 * with the whole ResultUpload. The class is open so ResultActivity can subclass it inline and
 * react to data changes and errors.
 */
package com.branevia.newsapp.dashboard.result

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.firebase.firestore.Query
import com.branevia.newsapp.R
import com.branevia.newsapp.dashboard.FirestoreAdapter
import com.branevia.newsapp.util.toSimpleString
import kotlinx.android.synthetic.main.row_detail_result.view.*
import java.util.Date

open class ResultDetailAdapter(private val cntx: Context, query: Query)
    : FirestoreAdapter<ResultDetailAdapter.MyViewHolder>(query) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.row_detail_result,
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // The snapshot at this position is converted again on each bind, so a rebound row shows
        // the adapter's current data for that slot.
        val result = getSnapshot(position).toObject(ResultUpload::class.java)

        holder.itemView.titleId?.text = result?.tittle

        Glide.with(cntx)
            .load(result?.picUrl)
            .into(holder.itemView.imageId!!)

        // The date must be present: a snapshot that maps to null, or one with no date, throws
        // here. The value goes to the Date constructor, and toSimpleString produces the text
        // shown.
        holder.itemView.dateId.text = Date(result?.date!!).toSimpleString()

        holder.itemView.setOnClickListener {

            cntx.startActivity(Intent(cntx, ResultDetailActivity::class.java).apply {
                // ResultDetailActivity reads this back with getSerializableExtra and casts it to
                // ResultUpload.
                putExtra("result", result)
            })
        }
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view)
}

/*
 * Binds Firestore query results to rows of English news. On each bind, the row's snapshot is
 * converted to EngNews and shown as a title, a formatted date and an image. Tapping the row opens
 * EnglishActivity with that object as the "news" extra. Fetching and tracking snapshots belongs to
 * the FirestoreAdapter base.
 */
package com.branevia.newsapp.dashboard.english

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.firebase.firestore.Query
import com.branevia.newsapp.R
import com.branevia.newsapp.dashboard.FirestoreAdapter
import com.branevia.newsapp.util.toSimpleString

import java.util.Date

/**
 * Open so callers can override hooks such as onDataChanged and onError, as EnglishFragment does.
 */
open class EnglishAdapter(private val cntx: Context, query: Query) :
    FirestoreAdapter<EnglishAdapter.MyViewHolder>(query) {

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_english, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Conversion happens on every bind, so a row scrolled back into view is read again from
        // its snapshot.
        val news = getSnapshot(position).toObject(EngNews::class.java)
        holder.itemView.setOnClickListener {
            val intent = Intent(cntx, EnglishActivity::class.java)
            intent.putExtra("news", news)
            cntx.startActivity(intent)
        }

        holder.itemView.findViewById<TextView>(R.id.titleid).text = news?.title
        // Date(Long) treats date as milliseconds since the epoch, so a stored 0 shows the epoch
        // moment.
        holder.itemView.findViewById<TextView>(R.id.timeId).text = Date(news!!.date).toSimpleString()
        Glide.with(cntx)
            .load(news.picUrl)
            .into(holder.itemView.findViewById<ImageView>(R.id.imageView))
    }
}

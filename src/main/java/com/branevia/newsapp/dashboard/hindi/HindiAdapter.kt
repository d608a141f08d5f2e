/*
 * Binds each Firestore snapshot from the FirestoreAdapter query to a row with its title, formatted
 * date and image. Tapping a row opens HindiActivity with that row's HindiNews as the "news" extra.
 * The class is open so HindiFragment can override onDataChanged and onError in an anonymous
 * subclass.
 */
package com.branevia.newsapp.dashboard.hindi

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
import kotlinx.android.synthetic.main.row_english.view.*
import java.util.Date

open class HindiAdapter (private val cntx: Context, query: Query): FirestoreAdapter<HindiAdapter.MyViewHolder>(query){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_english, parent, false)

        return MyViewHolder(view)
    }


    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // toObject fills a new HindiNews from the fields of the snapshot at this position.
        val itemdata = getSnapshot(position).toObject(HindiNews::class.java)
        holder.itemView.setOnClickListener {
            cntx.startActivity(Intent(cntx, HindiActivity::class.java).apply {
                putExtra("news",itemdata)
            })
        }
        holder.itemView.titleid.text=itemdata?.title
        // date is read as epoch milliseconds by java.util.Date, then formatted with
        // toSimpleString.
        holder.itemView.timeId.text=Date(itemdata!!.date).toSimpleString()
        Glide.with(cntx)
            .load(itemdata.picUrl)
            .into(holder.itemView.imageView)



    }



    /**
     * Has no fields of its own; binding reaches child views through synthetic properties on
     * itemView.
     */
    inner  class MyViewHolder(view: View): RecyclerView.ViewHolder(view)

}

/*
 * Binds a fixed menu of Result entries to row_result rows, each showing its name and image, and
 * turns a tap into a launch of ResultActivity. The tapped Result decides what the next screen
 * queries: resultDetail travels as "btnname", the Firestore collection name, and resultName
 * travels as "wrestling".
 */
package com.branevia.newsapp.dashboard.result

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branevia.newsapp.R

class ResultAdapter(private val cntx: Context, private val resultList: List<Result>) :
    RecyclerView.Adapter<ResultAdapter.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.row_result,
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val result: Result = resultList[position]

        holder.itemView.findViewById<TextView>(R.id.textView2).text=result.resultName
        // drawable must be a valid drawable resource id, or getDrawable throws.
        holder.itemView.findViewById<ImageView>(R.id.imageView3).setImageDrawable(cntx.getDrawable(result.drawable))
        // For Result("WWE NXT RESULTS","nxt",...) the extras are drawable=R.drawable.showhub_nxt,
        // wrestling="WWE NXT RESULTS" and btnname="nxt".
        holder.itemView.setOnClickListener {
            cntx.startActivity(Intent(cntx, ResultActivity::class.java).apply {
                putExtra("drawable", result.drawable)
                putExtra("wrestling",result.resultName)
                putExtra("btnname" ,result.resultDetail)
            })
        }
    }

    override fun getItemCount(): Int {
        // The size is read on every call, so rows added to resultList after construction appear
        // once the owner notifies the adapter.
        return resultList.size
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view)
}

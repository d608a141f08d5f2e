/*
 * Builds the top-level results menu: four fixed Result entries for RAW, SMACKDOWN, NXT and PPV,
 * shown in a vertical list through ResultAdapter. Tapping an entry hands its resultDetail ("raw",
 * "smackdown", "nxt" or "ppv") to ResultActivity as the collection to query.
 */
package com.branevia.newsapp.dashboard.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.branevia.newsapp.R
import kotlinx.android.synthetic.main.fragment_result.view.*
import java.util.ArrayList

class ResultFragment : Fragment() {
    var resultList: ArrayList<Result>?=null

    override fun onCreateView(
        inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View? {

        val view=inflater.inflate(R.layout.fragment_result,container,false)

        // A fresh list on each onCreateView stops the four entries from doubling when the view is
        // recreated.
        resultList = arrayListOf()
        view.resultRecycler.layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false)
        // The adapter holds this same list object, so the adds below reach it without building a
        // new adapter.
        view.resultRecycler.adapter =
            ResultAdapter(
                context!!,
                resultList!!
            )
        resultList!!.add(Result("WWE RAW RESULTS","raw","",R.drawable.raw))

        resultList!!.add(Result("WWE SMACKDOWN RESULTS","smackdown","1",R.drawable.smackdown))

        resultList!!.add(Result("WWE NXT RESULTS","nxt","",R.drawable.showhub_nxt))

        resultList!!.add(Result("WWE PPV RESULTS","ppv","1",R.drawable.wp))

        // The items were added after the adapter was attached, so this refresh makes the
        // RecyclerView lay out all four rows.
        view.resultRecycler.adapter!!.notifyDataSetChanged()

        return view
    }

}

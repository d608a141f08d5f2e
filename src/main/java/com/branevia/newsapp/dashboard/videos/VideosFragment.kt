/*
 * Gives the videos tab its view by inflating fragment_videos without attaching it, leaving the
 * fragment manager to add it to the container.
 */
package com.branevia.newsapp.dashboard.videos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.branevia.newsapp.R

/** The dashboard's "videos" page. */
class VideosFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_videos, container, false)
    }
}

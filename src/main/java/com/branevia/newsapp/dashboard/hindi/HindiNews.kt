/*
 * Holds one Hindi news record, read from Firestore and passed between screens as a Serializable
 * extra.
 */
package com.branevia.newsapp.dashboard.hindi

import java.io.Serializable

class HindiNews : Serializable {
    var title: String = ""
    var date: Long = 0
    var picUrl: String = ""
    var newsDetail: String = ""
    var tweet: String = ""
}

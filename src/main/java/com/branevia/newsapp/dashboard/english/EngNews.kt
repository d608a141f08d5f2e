/*
 * Holds one English news item; Serializable lets it travel as an Intent extra.
 */
package com.branevia.newsapp.dashboard.english

import java.io.Serializable

class EngNews : Serializable {
    var title = ""
    var newsDetail = ""
    var picUrl = ""
    var date: Long = 0
    var tweet = ""

}

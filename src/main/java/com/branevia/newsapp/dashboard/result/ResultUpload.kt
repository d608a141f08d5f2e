package com.branevia.newsapp.dashboard.result

import java.io.Serializable

/**
 * One result document; the no-arg constructor and defaults let Firestore fill the fields by name.
 */
class ResultUpload : Serializable {
    var tittle: String = ""
    var detail: String = ""
    var picUrl: String = ""
    var tweet: String = ""
    var date: Long = 0
}

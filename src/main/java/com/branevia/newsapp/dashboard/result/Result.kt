package com.branevia.newsapp.dashboard.result

import java.io.Serializable

/**
 * drawable holds a drawable resource id; date is empty unless given.
 */
data class Result(val resultName : String, val resultDetail : String, val picUrl : String,val drawable : Int , val date : String ="") : Serializable

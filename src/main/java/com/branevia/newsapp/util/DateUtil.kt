package com.branevia.newsapp.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A short readable date for the list rows, such as "18 Dec 2026". */
fun Date.toSimpleString(): String = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(this)

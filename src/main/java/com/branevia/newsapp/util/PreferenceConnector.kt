package com.branevia.newsapp.util

import android.content.Context
import android.preference.PreferenceManager

/** Stored integers, such as the "fontsize" choice, in the app's default preferences. */
object PreferenceConnector {
    fun readInteger(context: Context, key: String, defaultValue: Int): Int =
        PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue)

    fun writeInteger(context: Context, key: String, value: Int) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply()
    }
}

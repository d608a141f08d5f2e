/*
 * Shows a screen built only from the activity_contact_bug layout, adding no behavior beyond
 * inflating it.
 */
package com.branevia.newsapp.dashboard.drawer_activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.branevia.newsapp.R

class ContactBugActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_bug)
    }
}

// Stand-in for Anko's startActivity<T>() (org.jetbrains.anko), which is not served here: the one
// form the app calls, with no extras.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent

inline fun <reified T : Activity> Context.startActivity() = startActivity(Intent(this, T::class.java))

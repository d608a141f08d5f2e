/*
 * Shared base for the app's activities, with helpers for the status bar, toolbar, fragment
 * switching, resources, toasts, snackbars and logging. loadFragment expects the subclass layout to
 * contain a view with the containerId ID. The lateinit db must be assigned by a subclass before it
 * is read.
 */
package com.branevia.newsapp.baseclasses

import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.util.Log
import android.util.Patterns
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.firestore.FirebaseFirestore
import com.branevia.newsapp.R

abstract class BaseActivity : AppCompatActivity() {

    val TAGBASE = "BASEACTIVITY"
    lateinit var db :FirebaseFirestore

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
    }

    /**
     * The status bar color only shows once translucency is cleared and the window draws the system
     * bar backgrounds, so the flag changes must come first.
     */
    fun setstatusBarColor() {
// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
// finally change the color
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
    }



    /**
     * With tabIndex 0 the fragment simply replaces the container and no back stack entry is added.
     * Any other value first pops every back stack entry and then records this replace. For
     * example, loadFragment(f, "home") adds nothing, while loadFragment(f, "news", 2) leaves
     * exactly one entry.
     */
    fun loadFragment(fragment: Fragment, tag: String, tabIndex: Int = 0) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.containerId, fragment, tag)
        Log.e(TAGBASE, "tag: $tag")
        if (tabIndex != 0) {
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            fragmentTransaction.addToBackStack(fragment.tag)
            Log.e(TAGBASE, "onTabSelected: $tabIndex")
        }
        fragmentTransaction.commit()
    }

    fun String.isValidEmail(): Boolean {
        return this.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()
    }

    /**
     * The title is always hidden. The up arrow appears only when homebtn is true, and passing null
     * for homebtn throws.
     */
    fun setUpToolbar(toolbarId: Toolbar?, homebtn: Boolean? = false) {
        setSupportActionBar(toolbarId)
        assert(toolbarId != null)

        if (homebtn!!) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        supportActionBar!!.setDisplayShowTitleEnabled(false)
    }

    fun getDrawableFunc(drawable: Int): Drawable {
        return resources.getDrawable(drawable, null)
    }

    /**
     * Resources.getColor with a theme argument needs API 23, which is why the annotation is there.
     * The null theme means no theme attributes are resolved.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun getColorFuc(@ColorRes color: Int): Int {
        return resources.getColor(color, null)
    }

    fun showtoast(msg: String) {
        Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()
    }
    /**
     * msg is used as a string resource ID, and a null value throws.
     */
    fun showtoast(msg: Int?) {
        Toast.makeText(applicationContext, msg!!, Toast.LENGTH_SHORT).show()
    }

    /**
     * Nothing is shown when no view has focus, because the snackbar needs a view from which to
     * find its parent layout.
     */
    fun showSnackbar(msg: String) {
        if (currentFocus != null)
            Snackbar.make(currentFocus!!.rootView, msg, Snackbar.LENGTH_SHORT).show()
    }

    fun printlog(TAG: String, msg: String) {
        Log.e(TAG, "printlog: $msg")
    }
}

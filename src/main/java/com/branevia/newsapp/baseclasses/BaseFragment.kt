/*
 * Gives fragments a view lifecycle owner that they drive themselves, plus helpers for swapping
 * fragments, setting up the toolbar, hiding the keyboard and showing short messages. onViewCreated
 * creates a fresh owner and moves it to CREATED. The start, resume, pause and stop callbacks then
 * forward the matching events to it, and onDestroyView sends ON_DESTROY and drops it. Code that
 * observes through getViewLifecycleOwner must therefore run only between onViewCreated and
 * onDestroyView.
 */
package com.branevia.newsapp.baseclasses

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.branevia.newsapp.R
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.firestore.FirebaseFirestore

abstract class BaseFragment : Fragment(){
   lateinit var db: FirebaseFirestore
    companion object{
        /**
         * Owns its own registry, so its state changes only when the enclosing fragment calls
         * handleLifecycleEvent on it.
         */
        class ViewLifecycleOwner : LifecycleOwner {
            private val lifecycleRegistry = LifecycleRegistry(this)
            override fun getLifecycle(): LifecycleRegistry {
                return lifecycleRegistry
            }
        }
    }
    private var lifecycleOwnerHolder: ViewLifecycleOwner? = null
    /**
     * Throws a NullPointerException when called before onViewCreated or after onDestroyView,
     * because the holder is null then.
     */
    override fun getViewLifecycleOwner(): LifecycleOwner {
        return lifecycleOwnerHolder!!
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleOwnerHolder = ViewLifecycleOwner()
        lifecycleOwnerHolder?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        // The null check skips the event when no view exists yet or it has already been destroyed.
        if(lifecycleOwnerHolder!=null){
            lifecycleOwnerHolder?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_START)
        }
    }

    override fun onResume() {
        super.onResume()
        if(lifecycleOwnerHolder!=null){
            lifecycleOwnerHolder?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        }
    }

    /**
     * Pause and stop reach the owner before the super call, the reverse of the order used for
     * start and resume.
     */
    override fun onPause() {
        if(lifecycleOwnerHolder!=null){
            lifecycleOwnerHolder?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        }
        super.onPause()
    }
    override fun onStop() {
        if(lifecycleOwnerHolder!=null){
            lifecycleOwnerHolder?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        }
        super.onStop()
    }

    override fun onDestroyView() {
        if(lifecycleOwnerHolder!=null) {
            lifecycleOwnerHolder?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            // Clearing the holder makes later callbacks skip the owner until the next
            // onViewCreated creates a new one.
            lifecycleOwnerHolder = null
        }
        super.onDestroyView()
    }

    fun loadFragment(
        fragment: Fragment,
        addtoBackStack: Boolean?
    ) {
        val transaction = fragmentManager!!.beginTransaction()
        transaction.replace(R.id.containerId, fragment)
        // Both branches put the transaction on the back stack: true names the entry after the
        // fragment's tag, and false leaves it unnamed. A null argument throws.
        when (addtoBackStack!!) {
            true -> transaction.addToBackStack(fragment.tag)
            false -> transaction.addToBackStack(null)
        }

        transaction.commit()
    }
    fun setUpToolbar(toolbarId: Toolbar) {
        (activity as AppCompatActivity).setSupportActionBar(toolbarId)
        (activity as BaseActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        (activity as BaseActivity).supportActionBar!!.setDisplayShowHomeEnabled(true)
        (activity as BaseActivity).supportActionBar!!.setDisplayShowTitleEnabled(false)
        // The toolbar's up button pops one back-stack entry and does nothing when the stack is
        // empty.
        toolbarId.setNavigationOnClickListener {
            if (fragmentManager!!.backStackEntryCount > 0) {
                fragmentManager!!.popBackStack()
            }
        }
    }

    fun hideSoftKeyboard(context: Context, et: View) {
        try {
            val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(et.windowToken, 0)
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
        }
    }
    fun showtoast(msg: String) {
        Toast.makeText(context?.applicationContext, msg, Toast.LENGTH_SHORT).show()
    }
    fun showSnackbar(msg: String) {
        // view!! throws when the fragment has no view, so call this only while the view exists.
        assert(view != null)
        Snackbar.make(view!!, msg, Snackbar.LENGTH_SHORT).show()

    }

}

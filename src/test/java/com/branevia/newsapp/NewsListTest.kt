/*
 * Exercises the news and result lists against the in-memory FirebaseFirestore. There, add() stores
 * a document and posts a fresh snapshot on the main looper to each listener on that collection.
 * Helpers open a screen, check that the empty text shows, and add documents out of date order.
 * Rows must then come back newest first, and a tap must start the matching page with the tapped
 * item. Pages must show the title, the body at the saved font size and the tweet HTML. The last
 * tests follow the adapter's listener through pause and resume and through an error.
 */
package com.branevia.newsapp

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.branevia.newsapp.dashboard.DashboardActivity
import com.branevia.newsapp.dashboard.FirestoreAdapter
import com.branevia.newsapp.dashboard.english.EngNews
import com.branevia.newsapp.dashboard.english.EnglishActivity
import com.branevia.newsapp.dashboard.hindi.HindiActivity
import com.branevia.newsapp.dashboard.hindi.HindiNews
import com.branevia.newsapp.dashboard.result.ResultActivity
import com.branevia.newsapp.dashboard.result.ResultDetailActivity
import com.branevia.newsapp.dashboard.result.ResultUpload
import com.branevia.newsapp.util.PreferenceConnector
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NewsListTest {
    @Before
    fun setUp() = startFirebase()

    /**
     * 100 ms of virtual time is enough to run the snapshot posts that listener registration and
     * add() queue on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** News documents carry "title", result documents "tittle". */
    private fun addNews(collection: String, title: String, date: Long) = FirebaseFirestore.getInstance()
        .collection(collection).add(mapOf("title" to title, "tittle" to title, "date" to date, "picUrl" to ""))

    /**
     * Reads only the rows laid out as children; with a few documents that is every row, in order
     * from the top.
     */
    private fun rowTexts(recycler: RecyclerView, id: Int) =
        (0 until recycler.childCount).map { recycler.getChildAt(it).findViewById<TextView>(id).text.toString() }

    /** A news tab of the dashboard: empty text, then rows newest first, and a tap opening the page. */
    private fun checkNewsTab(recyclerId: Int, collection: String, page: Class<out Activity>): Intent {
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        idle()
        val recycler = dashboard.findViewById<RecyclerView>(recyclerId)
        // The empty-state text is found through the recycler's parent and must show before any
        // document exists.
        val empty = (recycler.parent as View).findViewById<TextView>(R.id.textView)
        assertEquals(View.VISIBLE, empty.visibility)

        // Adding the documents out of date order means the expected Newest, Middle, Oldest order
        // can come only from sorting on date.
        addNews(collection, "Middle", 1_600_000_000_000)
        addNews(collection, "Newest", 1_700_000_000_000)
        addNews(collection, "Oldest", 1_500_000_000_000)
        idle()
        assertEquals(View.GONE, empty.visibility)
        assertEquals(listOf("Newest", "Middle", "Oldest"), rowTexts(recycler, R.id.titleid))
        // Row 1 is Middle; its date of 1_600_000_000_000 ms must print as "13 Sep 2020" through
        // the dd MMM yyyy pattern.
        assertEquals("13 Sep 2020", rowTexts(recycler, R.id.timeId)[1])

        // The started intent is returned so each caller can check the item it carries.
        recycler.getChildAt(0).performClick()
        val started = shadowOf(dashboard).nextStartedActivity
        assertEquals(page.name, started.component!!.className)
        return started
    }

    @Test
    fun englishListShowsNewestFirstAndOpensThePage() {
        val started = checkNewsTab(R.id.engRecycler, "engnews", EnglishActivity::class.java)
        // The top row's document must reach the page as an EngNews under "news".
        assertEquals("Newest", (started.getSerializableExtra("news") as EngNews).title)
    }

    @Test
    fun hindiListShowsNewestFirstAndOpensThePage() {
        val started = checkNewsTab(R.id.hindiRecycler, "hindinews", HindiActivity::class.java)
        assertEquals("Newest", (started.getSerializableExtra("news") as HindiNews).title)
    }

    /** A page: title, body at the saved size, tweet in the web view. */
    private fun checkPage(page: Class<out Activity>, extra: String, item: java.io.Serializable, fontsize: Int, sp: Float) {
        // The size is saved before the activity is built, because the assert follows setup
        // directly; level 1 must give 18 and level 2 must give 20.
        PreferenceConnector.writeInteger(RuntimeEnvironment.getApplication(), "fontsize", fontsize)
        val intent = Intent().putExtra(extra, item)
        val activity = Robolectric.buildActivity(page, intent).setup().get()
        assertEquals("Title", activity.findViewById<TextView>(R.id.textView3).text.toString())
        val body = activity.findViewById<TextView>(R.id.titleid)
        assertEquals("Body", body.text.toString())
        assertEquals(sp, body.textSize, 0.01f)
        val web = shadowOf(activity.findViewById<WebView>(R.id.tw__web_view))
        // The tweet HTML must reach the web view wrapped in html tags through loadDataWithBaseURL.
        assertEquals("<html><blockquote>tweet</blockquote></html>", web.lastLoadDataWithBaseURL.data)
    }

    @Test
    fun englishPageShowsTheNews() = checkPage(EnglishActivity::class.java, "news", EngNews().apply {
        title = "Title"; newsDetail = "Body"; tweet = "<blockquote>tweet</blockquote>"
    }, 1, 18f)

    @Test
    fun hindiPageShowsTheNews() = checkPage(HindiActivity::class.java, "news", HindiNews().apply {
        title = "Title"; newsDetail = "Body"; tweet = "<blockquote>tweet</blockquote>"
    }, 2, 20f)

    @Test
    fun resultPageShowsTheResult() = checkPage(ResultDetailActivity::class.java, "result", ResultUpload().apply {
        tittle = "Title"; detail = "Body"; tweet = "<blockquote>tweet</blockquote>"
    }, 2, 20f)

    @Test
    fun resultsTabOpensEachShow() {
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        // Page 2 of the ViewPager is the results tab; it must show four rows without any document
        // being added.
        dashboard.findViewById<ViewPager>(R.id.viewPagerId).currentItem = 2
        idle()
        val recycler = dashboard.findViewById<RecyclerView>(R.id.resultRecycler)
        assertEquals(4, recycler.childCount)
        // Each tap must start ResultActivity; the "btnname" extras give the collection order raw,
        // smackdown, nxt, ppv.
        val collections = (0 until 4).map {
            recycler.getChildAt(it).performClick()
            val started = shadowOf(dashboard).nextStartedActivity
            assertEquals(ResultActivity::class.java.name, started.component!!.className)
            started.getStringExtra("btnname")
        }
        assertEquals(listOf("raw", "smackdown", "nxt", "ppv"), collections)
    }

    /**
     * "btnname" names the collection that ResultActivity lists, as the tests below show by adding
     * documents to it.
     */
    private fun showIntent(collection: String) = Intent().putExtra("btnname", collection).putExtra("wrestling", "WWE RESULTS")

    @Test
    fun resultListShowsItsShowNewestFirst() {
        val activity = Robolectric.buildActivity(ResultActivity::class.java, showIntent("nxt")).setup().get()
        idle()
        val recycler = activity.findViewById<RecyclerView>(R.id.resultRecycler)
        assertEquals(View.VISIBLE, activity.findViewById<TextView>(R.id.textView).visibility)

        addNews("nxt", "Week 1", 1_600_000_000_000)
        addNews("nxt", "Week 2", 1_700_000_000_000)
        // The newest document goes to another collection and must not appear, so the list holds
        // only the collection named by btnname.
        addNews("raw", "Other show", 1_800_000_000_000)
        idle()
        assertEquals(View.GONE, activity.findViewById<TextView>(R.id.textView).visibility)
        assertEquals(listOf("Week 2", "Week 1"), rowTexts(recycler, R.id.titleId))
        assertEquals("13 Sep 2020", rowTexts(recycler, R.id.dateId)[1])

        // Row 1 is Week 1, and the detail page must receive it converted to ResultUpload under
        // "result".
        recycler.getChildAt(1).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ResultDetailActivity::class.java.name, started.component!!.className)
        assertEquals("Week 1", (started.getSerializableExtra("result") as ResultUpload).tittle)
    }

    /** FirestoreAdapter: updates while listening, none after stopListening, a fresh snapshot on resume. */
    @Test
    fun resultListFollowsItsListenerLifecycle() {
        val controller = Robolectric.buildActivity(ResultActivity::class.java, showIntent("ppv")).setup()
        val adapter = controller.get().findViewById<RecyclerView>(R.id.resultRecycler).adapter!!
        addNews("ppv", "First", 1_600_000_000_000)
        idle()
        assertEquals(1, adapter.itemCount)

        // Stopping the activity must remove the listener, so the second add reaches no one and the
        // count stays at 1.
        controller.pause().stop()
        addNews("ppv", "Second", 1_700_000_000_000)
        idle()
        assertEquals(1, adapter.itemCount)

        // On resume a new registration is posted a fresh snapshot, which now holds both documents.
        controller.restart().start().resume()
        idle()
        assertEquals(2, adapter.itemCount)
    }

    /** A listener error reaches the screen's onError, which shows its message instead of crashing. */
    @Test
    fun listenerErrorShowsSnackbar() {
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        idle()
        val adapter = dashboard.findViewById<RecyclerView>(R.id.engRecycler).adapter as FirestoreAdapter<*>
        // A direct error call with no snapshot must reach the screen's onError instead of changing
        // the rows.
        adapter.onEvent(null, FirebaseFirestoreException("PERMISSION_DENIED"))
        idle()
        val shown = ArrayList<View>()
        // The search covers the whole window, so exactly one view may carry the error text.
        dashboard.window.decorView.findViewsWithText(shown, "Error: check logs for info.", View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, shown.size)
    }
}

package com.renmevia.contactlogger

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renmevia.contactlogger.data.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<Activity>
    private val activity get() = controller.get()
    private val list get() = activity.findViewById<RecyclerView>(R.id.recyclerView)

    @Before
    fun clearDatabase() {
        // The database is a process-wide singleton, so rows would outlive a test.
        AppDatabase.getInstance(app)!!.clearAllTables()
    }

    /** Starts the activity that the manifest names as the launcher. */
    @Suppress("UNCHECKED_CAST")
    private fun launch() {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        controller = Robolectric.buildActivity(launcher, intent).setup()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Room refreshes its LiveData on a background thread, so the rows come some time later. */
    private fun rows(count: Int): List<View> {
        repeat(300) {
            idle()
            if (list.adapter?.itemCount == count && list.childCount == count) {
                return (0 until count).map { list.getChildAt(it) }
            }
            Thread.sleep(10)
        }
        fail("the list never showed $count rows")
        throw AssertionError()
    }

    private fun hintsVisibility() = listOf(R.id.howToAddContactTextView, R.id.infoTextView)
        .map { activity.findViewById<View>(it).visibility }.toSet()

    @Test
    fun launcherShowsEmptyListWithHints() {
        launch()
        assertEquals(0, rows(0).size)
        assertEquals(setOf(View.VISIBLE), hintsVisibility())
    }
}

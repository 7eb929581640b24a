/*
 * Robolectric tests that drive the launcher activity through its visible widgets and check the
 * contact list against the real database. Each test launches through the manifest's launch intent
 * and then acts through the add dialog, a row's delete button or the share action. It then polls
 * the RecyclerView until the expected number of rows appears. The tables are emptied before every
 * test. The main looper is idled after each click so that posted work runs before the assertions.
 */
package com.renmevia.contactlogger

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.renmevia.contactlogger.data.AppDatabase
import java.text.SimpleDateFormat
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set only by launch, so every test must call launch before it touches activity or list.
     */
    private lateinit var controller: ActivityController<Activity>
    /**
     * Getters rather than stored values, so they read the new activity after controller.recreate
     * replaces it.
     */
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
        // Going through the launch intent tests the manifest's launcher entry instead of naming an
        // activity class directly.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        // setup drives the activity through create, start, resume and visible, so its views exist
        // when this returns.
        controller = Robolectric.buildActivity(launcher, intent).setup()
    }

    /**
     * Runs every task queued on the paused main looper; clicks, dialogs and LiveData deliveries
     * wait until this is called.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Room refreshes its LiveData on a background thread, so the rows come some time later. */
    private fun rows(count: Int): List<View> {
        // Gives up after 300 rounds of 10 ms sleeps, about three seconds plus idling time.
        repeat(300) {
            idle()
            // Both counts must match: itemCount shows the adapter has the data, and childCount
            // shows that layout has placed the rows.
            if (list.adapter?.itemCount == count && list.childCount == count) {
                return (0 until count).map { list.getChildAt(it) }
            }
            Thread.sleep(10)
        }
        throw AssertionError("the list never showed $count rows")
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Collected into a set, so a one-element result means both hints share that visibility.
     */
    private fun hintsVisibility() = listOf(R.id.howToAddContactTextView, R.id.infoTextView)
        .map { activity.findViewById<View>(it).visibility }.toSet()

    private fun typeInAddDialog(contact: String, button: Int) {
        activity.findViewById<View>(R.id.action_add).performClick()
        idle()
        // The add action opens an AlertDialog, and the shadow returns the most recently shown
        // dialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.contactEditText)!!.setText(contact)
        dialog.getButton(button).performClick()
        idle()
    }

    @Test
    fun launcherShowsEmptyListWithHints() {
        launch()
        assertEquals(0, rows(0).size)
        assertEquals(setOf(View.VISIBLE), hintsVisibility())
    }

    @Test
    fun savedContactsShowWithTheirDayAndSurviveRecreation() {
        launch()
        typeInAddDialog("Alice", DialogInterface.BUTTON_POSITIVE)
        val row = rows(1).single()
        assertEquals("Alice", row.text(R.id.contactTextView))
        // insertWithTimestamp stamps createdAt with the current time
        assertEquals(SimpleDateFormat("dd/MM/yyyy").format(Date()), row.text(R.id.createdAtTextView))
        assertEquals(setOf(View.GONE), hintsVisibility())
        typeInAddDialog("Bob", DialogInterface.BUTTON_POSITIVE)
        rows(2)
        // Destroys and rebuilds the activity, so both rows must come back from the database, not
        // from the old views.
        controller.recreate()
        // Compared as a set because the test does not depend on the list's order.
        assertEquals(setOf("Alice", "Bob"), rows(2).map { it.text(R.id.contactTextView) }.toSet())
    }

    @Test
    fun cancelStoresNothing() {
        launch()
        // Dave being the only row afterwards shows that the cancelled Carol was never stored.
        typeInAddDialog("Carol", DialogInterface.BUTTON_NEGATIVE)
        typeInAddDialog("Dave", DialogInterface.BUTTON_POSITIVE)
        assertEquals("Dave", rows(1).single().text(R.id.contactTextView))
    }

    @Test
    fun deleteRemovesOnlyThatContact() {
        launch()
        typeInAddDialog("Alice", DialogInterface.BUTTON_POSITIVE)
        typeInAddDialog("Bob", DialogInterface.BUTTON_POSITIVE)
        // The row is found by its text because the order of the two rows is not fixed here.
        rows(2).first { it.text(R.id.contactTextView) == "Alice" }
            .findViewById<View>(R.id.deleteButton).performClick()
        val left = rows(1).single()
        assertEquals("Bob", left.text(R.id.contactTextView))
        assertEquals(setOf(View.GONE), hintsVisibility())
        left.findViewById<View>(R.id.deleteButton).performClick()
        rows(0)
        assertEquals(setOf(View.VISIBLE), hintsVisibility())
    }

    @Test
    fun shareStartsChooserWithTextAndStoreLink() {
        launch()
        activity.findViewById<View>(R.id.action_share).performClick()
        // Robolectric records started intents instead of launching them, so the chooser can be
        // inspected.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(app.getString(R.string.menu_item_share), chooser.getStringExtra(Intent.EXTRA_TITLE))
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals(
            app.getString(R.string.share_text) + "\n" + Constants.GOOGLE_PLAY_APPLICATION_URL,
            send.getStringExtra(Intent.EXTRA_TEXT)
        )
    }
}

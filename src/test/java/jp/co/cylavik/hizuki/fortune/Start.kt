package jp.co.cylavik.hizuki.fortune

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import jp.co.cylavik.hizuki.fortune.activity.TopActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The README's start command: starts the fortune API stand-in, opens the launcher, TopActivity,
 * under Robolectric, which stands in for Android here, and prints what the top screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        val server = startApi()
        val top = Robolectric.buildActivity(TopActivity::class.java).setup().get()
        waitUntil { top.findViewById<View>(R.id.progressBar).visibility == View.GONE }
        ShadowAlertDialog.getLatestAlertDialog()?.let { println("Alert: " + shadowOf(it).title + " " + shadowOf(it).message) }
        show(top.findViewById(android.R.id.content), "")
        for (id in listOf(R.id.seeThroughSelectedMenu, R.id.topTarotSelectedMenu)) {
            top.findViewById<Button>(id).performClick()
            println(top.resources.getResourceEntryName(id) + " offers: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).items.joinToString(" / "))
        }
        server.stop(0)
    }

    private fun show(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id == View.NO_ID) "" else " " + view.resources.getResourceEntryName(view.id)
        println(indent + view.javaClass.simpleName + id + ((view as? TextView)?.let { " \"" + it.text + "\"" } ?: ""))
        if (view is ViewGroup) for (i in 0 until view.childCount) show(view.getChildAt(i), "$indent  ")
    }
}

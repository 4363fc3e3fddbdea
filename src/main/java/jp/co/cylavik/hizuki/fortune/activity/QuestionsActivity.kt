/*
 * Shows the questions screen: after inflating its layout it passes the progress bar to the
 * inherited initialize, makes an underlined text view open an external web page through an
 * ACTION_VIEW intent, and lets the back button close the screen.
 */
package jp.co.cylavik.hizuki.fortune.activity

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import jp.co.cylavik.hizuki.fortune.R

class QuestionsActivity: CustomActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_questions)
        // Looked up only after setContentView, because findViewById searches the layout inflated
        // there.
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        initialize(progressBar)

        findViewById<TextView>(R.id.unsubscribeButton).setOnClickListener { v ->
            val uri: Uri = Uri.parse("https://support.google.com/googleplay/answer/7018481?co=GENIE.Platform%3DAndroid&hl=ja")
            val myIntent = Intent(Intent.ACTION_VIEW, uri)
            // Throws ActivityNotFoundException if no installed app can view the URI.
            startActivity(myIntent)
        }

        // Plain assignment replaces every paint flag the view already had, so only underline
        // remains set.
        findViewById<TextView>(R.id.unsubscribeButton).paintFlags = Paint.UNDERLINE_TEXT_FLAG

        // finish() ends this screen, returning to whatever screen lies below it in the back stack.
        findViewById<Button>(R.id.backButton).setOnClickListener { v ->
            finish()
        }
    }
}

package jp.co.cylavik.hizuki.fortune.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import io.realm.RealmResults
import jp.co.cylavik.hizuki.fortune.Prefix
import jp.co.cylavik.hizuki.fortune.commons.showAlertDialog
import jp.co.cylavik.hizuki.fortune.realm.RealmManager
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64

/**
 * The base of the app's screens: the local store, the progress bar, moving between screens and the
 * fortune API.
 */
open class CustomActivity : Activity() {
    val realmManager by lazy { RealmManager(this) }
    private var progressBar: ProgressBar? = null

    /** The progress bar stays hidden until a request is under way. */
    fun initialize(progressBar: ProgressBar) {
        this.progressBar = progressBar
        progressBar.visibility = View.GONE
    }

    /** Opens the screen of intent, sliding in for "right"; isFinish closes activity. */
    fun presentNextActivity(activity: Activity, intent: Intent, isFinish: Boolean, direction: String) {
        activity.startActivity(intent)
        if (direction == "right") activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        if (isFinish) activity.finish()
    }

    /**
     * Opens the result of itemcd, whose back button returns to the screen named by from. With no
     * profile saved, sends the user to registration instead.
     */
    fun sendResult(itemcd: String, profileDatas: RealmResults<*>, from: String) {
        if (profileDatas.isEmpty()) {
            showAlertDialog(this, Prefix.preResultProfileNothingMainMessage, Prefix.preResultProfileNothingSubMessage, "OK") {
                presentNextActivity(this, Intent(this, RegisterActivity::class.java), false, "right")
            }
        } else {
            val intent = Intent(this, ResultActivity::class.java).putExtra("itemcd", itemcd).putExtra("from", from)
            presentNextActivity(this, intent, false, "right")
        }
    }

    /**
     * Requests url with the progress bar shown: a GET, or with body a POST of JSON with the result
     * API's Basic credentials. onSuccess gets the response on the main thread; a failed request
     * shows the connection error instead.
     */
    fun request(url: String, body: String?, onSuccess: (String) -> Unit) {
        progressBar?.visibility = View.VISIBLE
        Thread {
            val response = try {
                (URL(url).openConnection() as HttpURLConnection).run {
                    if (body != null) {
                        val credentials = Prefix.resultApiAuthId() + ":" + Prefix.resultApiAuthPassword()
                        setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.toByteArray()))
                        setRequestProperty("Content-Type", "application/json; charset=utf-8")
                        doOutput = true
                        outputStream.use { it.write(body.toByteArray()) }
                    }
                    inputStream.bufferedReader().use { it.readText() }
                }
            } catch (e: IOException) {
                null
            }
            runOnUiThread {
                progressBar?.visibility = View.GONE
                if (response == null) {
                    showAlertDialog(this, Prefix.connectionErrorMainMessage, Prefix.connectionErrorSubMessage, "OK") { }
                } else {
                    onSuccess(response)
                }
            }
        }.start()
    }
}

package jp.co.cylavik.hizuki.fortune.commons

import android.app.Activity
import android.app.AlertDialog
import android.os.Handler
import android.os.Looper

object CommonMethods {
    /** Runs action on the main thread after ms milliseconds. */
    fun delayProcess(ms: Long, action: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed(action, ms)
    }
}

/** Shows an alert with one button; a tap on it runs action. */
fun showAlertDialog(activity: Activity, title: String, message: String, button: String, action: () -> Unit) {
    AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(button) { _, _ -> action() }
        .show()
}

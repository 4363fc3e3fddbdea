package jp.co.cylavik.hizuki.fortune.activity

import android.widget.Button
import jp.co.cylavik.hizuki.fortune.Prefix
import jp.co.cylavik.hizuki.fortune.R

/** Runs when the crystal-ball sequence has ended: sends the result of the chosen menu. */
class SeeThroughEndAction(private val setup: SeeThroughTouchListenerSetup) : () -> Unit {
    override fun invoke() {
        val activity = setup.activity
        activity.sendResult(Prefix.seeThroughRecommendItemcd[activity.findViewById<Button>(R.id.seeThroughSelectedMenu).tag.toString().toInt()], setup.profileDatas, "TopActivity")
    }
}

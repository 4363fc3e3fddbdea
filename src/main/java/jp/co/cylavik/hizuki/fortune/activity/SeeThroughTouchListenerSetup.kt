/*
 * Wires a tap handler onto the crystal-ball image. Once a menu is picked and any needed partner
 * profile exists, the handler plays a timed four-step fade between the ball and two motif images,
 * then hands off to SeeThroughEndAction. The caller supplies the BooleanRef that is read and set
 * here, so the one-shot state survives across taps and is shared with anyone else holding that
 * reference. The menu check and the profile check run on every tap before the flag is read, so
 * their alerts can still appear after the sequence has begun.
 */
package jp.co.cylavik.hizuki.fortune.activity

import android.content.Intent
import android.os.Handler
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.Button
import android.widget.ImageView
import io.realm.RealmResults
import jp.co.cylavik.hizuki.fortune.Prefix
import jp.co.cylavik.hizuki.fortune.R
import jp.co.cylavik.hizuki.fortune.commons.CommonMethods
import jp.co.cylavik.hizuki.fortune.commons.showAlertDialog
import kotlin.jvm.internal.Ref

/**
 * activity and profileDatas stay readable from outside, and this object itself is handed to
 * SeeThroughEndAction when the sequence ends.
 */
class SeeThroughTouchListenerSetup(
    val activity: TopActivity,
    private val isSeeThroughTouched: Ref.BooleanRef,
    val profileDatas: RealmResults<*>
) : () -> Unit {

    /**
     * Looks views up by id, so it needs the activity's layout already in place; calling it again
     * replaces the earlier click listener on the ball.
     */
    override fun invoke() {
        activity.findViewById<ImageView>(R.id.topSeeThroughTouch).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // If the button still shows its placeholder prompt, no menu has been chosen yet,
                // so only an alert is shown and nothing is scheduled.
                if (activity.findViewById<Button>(R.id.seeThroughSelectedMenu).text == "占う項目を選択してください▼") {
                    showAlertDialog(
                        activity,
                        "占う項目を選択してください。",
                        "",
                        "OK"
                    ) { }
                } else {
                    // The button's tag must hold an integer string that is a valid index into
                    // Prefix.seeThroughRecommendItemcd; otherwise toInt or the index lookup
                    // throws.
                    val targetItemcd = Prefix.seeThroughRecommendItemcd[activity.findViewById<Button>(R.id.seeThroughSelectedMenu).tag.toString().toInt()]

                    val targetContentsInfoParams = activity.realmManager.getContentsInfo(Prefix.appCode, targetItemcd)
                    // For a menu whose person value is "2", the last profile's targetFullName must
                    // be non-empty. The && short-circuit means the !! is reached only in that
                    // case, and it throws if getLastProfile returned null.
                    val profileParams = activity.realmManager.getLastProfile()

                    // 2人用メニュー＆プロフィール登録済判定
                    if (targetContentsInfoParams.person == "2" && profileParams!!.targetFullName == "") {
                        // The OK callback moves to RegisterActivity, and the flag is left
                        // untouched, so a later tap can start the sequence once the profile
                        // exists.
                        showAlertDialog(
                            activity,
                            Prefix.preResultProfileShortageMainMessage,
                            Prefix.preResultProfileShortageSubMessage,
                            "OK"
                        ) { activity.presentNextActivity(activity, Intent(activity, RegisterActivity::class.java), false, "right") }
                    } else {
                        // Timeline in ms after the tap: the ball fades out 100–1300, motif2 fades
                        // in 1400–2600, motif2 fades out 2700–3900, and motif3 fades in 4000–5200.
                        // Each no-argument Handler posts to the looper of the current thread,
                        // which is the UI thread inside onClick.
                        if (!isSeeThroughTouched.element) {
                            // 水晶玉（フェードアウト）
                            Handler().postDelayed({
                                // フェードアウトアニメーション開始
                                val fadeOut = AlphaAnimation(1.0f, 0.0f)
                                fadeOut.duration = 1200
                                // fillAfter keeps the ending alpha once the animation finishes, so
                                // the ball stays hidden instead of snapping back to visible.
                                fadeOut.fillAfter = true
                                activity.findViewById<ImageView>(R.id.topSeeThroughTouch).startAnimation(fadeOut)
                            }, 100)

                            // モチーフ（フェードイン）
                            Handler().postDelayed({
                                // フェートインアニメーション開始
                                val fadeIn = AlphaAnimation(0.0f, 1.0f)
                                fadeIn.duration = 1200
                                // Each start delay leaves a 100 ms gap after the previous 1200 ms
                                // fade ends, e.g. 100 + 1200 + 100 = 1400.
                                fadeIn.fillAfter = true
                                activity.findViewById<ImageView>(R.id.topSeeThroughMotif2).startAnimation(fadeIn)
                            }, 1400)

                            // 水晶玉から、パーティクル中心のモチーフ(フェードアウト)
                            Handler().postDelayed({
                                // フェードアウトアニメーション開始
                                val fadeOut2 = AlphaAnimation(1.0f, 0.0f)
                                fadeOut2.duration = 1200
                                fadeOut2.fillAfter = true
                                // Fading motif2 back out clears the way for motif3; with fillAfter
                                // it stays transparent after 3900 ms rather than reappearing.
                                activity.findViewById<ImageView>(R.id.topSeeThroughMotif2).startAnimation(fadeOut2)
                            }, 2700)

                            // 最後のモチーフ（フェードイン）
                            Handler().postDelayed({
                                // フェートインアニメーション開始
                                val fadeIn = AlphaAnimation(0.0f, 1.0f)
                                fadeIn.duration = 1200
                                fadeIn.fillAfter = true
                                // The end action is scheduled at 5200 ms, exactly when this last
                                // 1200 ms fade, starting at 4000 ms, completes.
                                activity.findViewById<ImageView>(R.id.topSeeThroughMotif3).startAnimation(fadeIn)
                            }, 4000)

                            // 処理遅延
                            CommonMethods.delayProcess(5200, SeeThroughEndAction(this@SeeThroughTouchListenerSetup))
                            // Set after scheduling, so an alert above leaves the next tap free to
                            // start the sequence.
                            isSeeThroughTouched.element = true
                        }
                    }
                }
            }
        })
    }
}

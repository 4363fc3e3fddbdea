/*
 * Attaches a one-shot tap handler to the first tarot card image. After checking that a menu is
 * chosen and any needed partner profile exists, the handler plays a staged card animation and
 * finally calls activity.sendResult with the chosen item code. The sequence is a chain of timers:
 * card 0 fades out, cards 1 to 6 fade in at 300 ms steps, then a light image grows and brightens
 * before the result is sent. A BooleanRef local to invoke and captured by the listener blocks
 * every later tap once the sequence has started, including the checks and their alerts.
 */
package jp.co.cylavik.hizuki.fortune.activity

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Handler
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import io.realm.RealmResults
import jp.co.cylavik.hizuki.fortune.Prefix
import jp.co.cylavik.hizuki.fortune.R
import jp.co.cylavik.hizuki.fortune.commons.CommonMethods
import jp.co.cylavik.hizuki.fortune.commons.showAlertDialog
import kotlin.jvm.internal.Ref

/**
 * profileDatas is not read here; it is only forwarded to sendResult at the end of the sequence.
 */
class TarotCardListenerSetup(
    private val activity: TopActivity,
    private val profileDatas: RealmResults<*>
) : () -> Unit {

    override fun invoke() {
        // Created fresh on each invoke call and captured by the listener, so each call to invoke
        // starts with taps unlocked again.
        val isNeverTouch = Ref.BooleanRef()
        isNeverTouch.element = true
        for (i in 0 until activity.findViewById<RelativeLayout>(R.id.topTarotParentView).childCount) {
            activity.findViewById<ImageView>(R.id.topTarotCard0).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // When the flag is false, every tap is ignored outright, without even the menu
                    // or profile alerts.
                    if (isNeverTouch.element) {
                        // Placeholder text on the button means no menu was picked, so only an
                        // alert is shown and the flag stays true.
                        if (activity.findViewById<Button>(R.id.topTarotSelectedMenu).text == "占う項目を選択してください▼") {
                            showAlertDialog(
                                activity,
                                "占う項目を選択してください。",
                                "",
                                "OK"
                            ) { }
                        } else {
                            // The tag must be an integer string indexing
                            // Prefix.tarotRecommendItemcds; a missing or out-of-range tag makes
                            // toInt or the lookup throw here.
                            val targetItemcd = Prefix.tarotRecommendItemcds[activity.findViewById<Button>(R.id.topTarotSelectedMenu).tag.toString().toInt()]

                            val targetContentsInfoParams = activity.realmManager.getContentsInfo(Prefix.appCode, targetItemcd)
                            // If the menu's person value is "2", the latest profile needs a
                            // non-empty targetFullName; the !! is reached only then and throws on
                            // a null profile.
                            val profileParams = activity.realmManager.getLastProfile()

                            // 2人用メニュー＆プロフィール登録済判定
                            if (targetContentsInfoParams.person == "2" && profileParams!!.targetFullName == "") {
                                // On OK this leads to RegisterActivity and keeps the flag true, so
                                // the tap can be retried after registering.
                                showAlertDialog(
                                    activity,
                                    Prefix.preResultProfileShortageMainMessage,
                                    Prefix.preResultProfileShortageSubMessage,
                                    "OK"
                                ) { activity.presentNextActivity(activity, Intent(activity, RegisterActivity::class.java), false, "right") }
                            } else {
                                // 7枚またお互いに画像を入れ替える
                                Handler().postDelayed({
                                    // ０枚目フェードアウト
                                    val fadeOut = AlphaAnimation(1.0f, 0.0f)
                                    // Card 0 fades out over 100–1100 ms, and fillAfter keeps it
                                    // transparent afterwards.
                                    fadeOut.duration = 1000
                                    fadeOut.fillAfter = true
                                    activity.findViewById<ImageView>(R.id.topTarotCard0).startAnimation(fadeOut)
                                }, 100)

                                // Starting at 1300 ms, cards 1 to 6 begin fading in 300 ms apart,
                                // each over 1500 ms. Up to five fades therefore overlap; for
                                // example, at 2800 ms cards 2 to 6 are all mid-fade.
                                Handler().postDelayed({
                                    // 1枚目フェートイン
                                    val fadeIn = AlphaAnimation(0.0f, 1.0f)
                                    fadeIn.duration = 1500
                                    fadeIn.fillAfter = true
                                    activity.findViewById<ImageView>(R.id.topTarotCard1).startAnimation(fadeIn)
                                }, 1300)

                                Handler().postDelayed({
                                    // 2枚目フェートイン
                                    val fadeIn = AlphaAnimation(0.0f, 1.0f)
                                    fadeIn.duration = 1500
                                    fadeIn.fillAfter = true
                                    activity.findViewById<ImageView>(R.id.topTarotCard2).startAnimation(fadeIn)
                                }, 1600)

                                Handler().postDelayed({
                                    // 3枚目フェートイン
                                    val fadeIn = AlphaAnimation(0.0f, 1.0f)
                                    fadeIn.duration = 1500
                                    fadeIn.fillAfter = true
                                    activity.findViewById<ImageView>(R.id.topTarotCard3).startAnimation(fadeIn)
                                }, 1900)

                                Handler().postDelayed({
                                    // 4枚目フェートイン
                                    val fadeIn = AlphaAnimation(0.0f, 1.0f)
                                    fadeIn.duration = 1500
                                    fadeIn.fillAfter = true
                                    activity.findViewById<ImageView>(R.id.topTarotCard4).startAnimation(fadeIn)
                                }, 2200)

                                Handler().postDelayed({
                                    // 5枚目フェートイン
                                    val fadeIn = AlphaAnimation(0.0f, 1.0f)
                                    fadeIn.duration = 1500
                                    fadeIn.fillAfter = true
                                    activity.findViewById<ImageView>(R.id.topTarotCard5).startAnimation(fadeIn)
                                }, 2500)

                                Handler().postDelayed({
                                    // 6枚目フェートイン
                                    val fadeIn = AlphaAnimation(0.0f, 1.0f)
                                    fadeIn.duration = 1500
                                    fadeIn.fillAfter = true
                                    // Card 6's fade runs 2800–4300 ms, so it is still finishing
                                    // when the light effect starts at 4100 ms.
                                    activity.findViewById<ImageView>(R.id.topTarotCard6).startAnimation(fadeIn)
                                }, 2800)

                                // 処理遅延
                                CommonMethods.delayProcess(4100) {
                                    // 演出
                                    // 光の球アルファアニメーション
                                    val light_alpha = ObjectAnimator.ofFloat(activity.findViewById<ImageView>(R.id.topTarotAnimationLight), "alpha", 0.0f, 1.0f)
                                    // The light image goes from transparent to opaque while scaleX
                                    // and scaleY grow. All three animators are started one after
                                    // another with the same 1800 ms duration, so they run
                                    // together.
                                    light_alpha.duration = 1800
                                    light_alpha.start()

                                    // 光の球スケーリングアニメーション
                                    val light_scaleX = ObjectAnimator.ofFloat(activity.findViewById<ImageView>(R.id.topTarotAnimationLight), "scaleX", 1000.0f)
                                    // Given a single value, ObjectAnimator animates from the
                                    // view's current scaleX up to 1000 times its size.
                                    light_scaleX.duration = 1800
                                    light_scaleX.start()

                                    // 光の球スケーリングアニメーション
                                    val light_scaleY = ObjectAnimator.ofFloat(activity.findViewById<ImageView>(R.id.topTarotAnimationLight), "scaleY", 1000.0f)
                                    light_scaleY.duration = 1800
                                    light_scaleY.start()

                                    // 処理遅延
                                    CommonMethods.delayProcess(1800) {
                                        // Queued 1800 ms after the light starts, matching the
                                        // light animators' duration. The item code is read again
                                        // from the button's tag at this moment rather than reusing
                                        // targetItemcd, so the tag value at send time is what gets
                                        // sent.
                                        activity.sendResult(Prefix.tarotRecommendItemcds[activity.findViewById<Button>(R.id.topTarotSelectedMenu).tag.toString().toInt()], profileDatas, "TopActivity")
                                    }
                                }
                                // Cleared synchronously right after all timers are queued, so any
                                // tap arriving after this one is ignored even while the animations
                                // are still running.
                                isNeverTouch.element = false
                            }
                        }
                    }
                }
            }
            )
        }
    }
}

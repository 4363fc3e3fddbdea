package jp.co.cylavik.hizuki.fortune.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.Button
import jp.co.cylavik.hizuki.fortune.Prefix
import jp.co.cylavik.hizuki.fortune.R
import kotlin.jvm.internal.Ref
import org.json.JSONArray

/** The top screen: the crystal ball and the tarot card, each with its menu button. */
class TopActivity : CustomActivity() {
    // Set by the crystal-ball handler once its sequence is scheduled, cleared here for a new reading.
    private val isSeeThroughTouched = Ref.BooleanRef()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_top)
        initialize(findViewById(R.id.progressBar))

        setupMenuButton(R.id.seeThroughSelectedMenu, Prefix.seeThroughRecommendItemcd)
        setupMenuButton(R.id.topTarotSelectedMenu, Prefix.tarotRecommendItemcds)
        findViewById<Button>(R.id.topQuestionsButton).setOnClickListener {
            presentNextActivity(this, Intent(this, QuestionsActivity::class.java), false, "right")
        }

        request(Prefix.contentsInfoUrl(Prefix.appCode), null) { realmManager.saveContentsInfo(Prefix.appCode, JSONArray(it)) }
    }

    /** Each time the screen shows, a new reading: the first pictures back, the taps armed again. */
    override fun onResume() {
        super.onResume()
        findViewById<View>(R.id.topSeeThroughTouch).clearAnimation()
        findViewById<View>(R.id.topTarotCard0).clearAnimation()
        for (id in listOf(R.id.topSeeThroughMotif2, R.id.topSeeThroughMotif3, R.id.topTarotCard1, R.id.topTarotCard2,
                R.id.topTarotCard3, R.id.topTarotCard4, R.id.topTarotCard5, R.id.topTarotCard6)) {
            findViewById<View>(id).startAnimation(AlphaAnimation(0.0f, 0.0f).apply { fillAfter = true })
        }
        findViewById<View>(R.id.topTarotAnimationLight).run {
            alpha = 0.0f
            scaleX = 1.0f
            scaleY = 1.0f
        }

        isSeeThroughTouched.element = false
        val profileDatas = realmManager.getProfiles()
        SeeThroughTouchListenerSetup(this, isSeeThroughTouched, profileDatas)()
        TarotCardListenerSetup(this, profileDatas)()
    }

    /** A tap offers the menus of itemcds by title; a choice puts the title on the button and its index in the tag. */
    private fun setupMenuButton(buttonId: Int, itemcds: List<String>) {
        val button = findViewById<Button>(buttonId)
        button.setOnClickListener {
            val titles = itemcds.map { realmManager.getContentsInfo(Prefix.appCode, it).title }.toTypedArray()
            AlertDialog.Builder(this).setItems(titles) { _, which ->
                button.text = titles[which]
                button.tag = which
            }.show()
        }
    }
}

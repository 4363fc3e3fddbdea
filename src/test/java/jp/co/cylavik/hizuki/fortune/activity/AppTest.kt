package jp.co.cylavik.hizuki.fortune.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import io.realm.Realm
import jp.co.cylavik.hizuki.fortune.Prefix
import jp.co.cylavik.hizuki.fortune.R
import jp.co.cylavik.hizuki.fortune.realm.ContentsInfo
import jp.co.cylavik.hizuki.fortune.realm.ProfileData
import jp.co.cylavik.hizuki.fortune.startApi
import jp.co.cylavik.hizuki.fortune.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private lateinit var server: HttpServer

    @Before
    fun setUp() {
        server = startApi()
        Realm.getDefaultInstance().executeTransaction {
            it.delete(ProfileData::class.java)
            it.delete(ContentsInfo::class.java)
        }
    }

    @After
    fun tearDown() {
        server.stop(0)
        System.clearProperty("fortune.api.base")
    }

    private fun launchTop(): ActivityController<TopActivity> = Robolectric.buildActivity(TopActivity::class.java).setup().also { top ->
        waitUntil { top.get().realmManager.getContentsInfo("HDK", "free011").person == "2" }
    }

    private fun choose(top: Activity, buttonId: Int, index: Int) {
        top.findViewById<Button>(buttonId).performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index)
    }

    private fun alertTitle() = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString()

    private fun pressOk() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun tapAndWait(top: Activity, viewId: Int) {
        top.findViewById<View>(viewId).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000))
    }

    /** Opens the screen that top started last, as Android would. */
    private fun <T : Activity> next(top: Activity, type: Class<T>): T {
        val intent = shadowOf(top).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun saveProfile(top: TopActivity) = top.realmManager.saveProfile(ProfileData().apply {
        fullName = "陽子"
        birthday = "1990-01-31"
    })

    /** The result screen that top opened, once its reading has come. */
    private fun result(top: Activity): ResultActivity = next(top, ResultActivity::class.java).also { result ->
        waitUntil { result.findViewById<TextView>(R.id.resultText).text.isNotEmpty() }
    }

    private fun ResultActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun topScreenShowsBallCardAndMenuButtons() {
        val top = launchTop().get()
        assertTrue(top.findViewById<View>(R.id.topSeeThroughTouch).isShown)
        assertTrue(top.findViewById<View>(R.id.topTarotCard0).isShown)
        for (id in listOf(R.id.seeThroughSelectedMenu, R.id.topTarotSelectedMenu)) {
            assertEquals("占う項目を選択してください▼", top.findViewById<Button>(id).text)
        }
    }

    @Test
    fun crystalBallReadingOpensResultAndReadsAgainAfterBack() {
        val controller = launchTop()
        val top = controller.get()
        saveProfile(top)
        choose(top, R.id.seeThroughSelectedMenu, 2)
        tapAndWait(top, R.id.topSeeThroughTouch)
        assertEquals("プロフィール情報が不足しています。", alertTitle())
        ShadowAlertDialog.getLatestAlertDialog().cancel()
        choose(top, R.id.seeThroughSelectedMenu, 1)
        assertEquals("これから訪れる未来の景色", top.findViewById<Button>(R.id.seeThroughSelectedMenu).text)

        tapAndWait(top, R.id.topSeeThroughTouch)
        val result = result(top)
        assertEquals("これから訪れる未来の景色", result.text(R.id.resultTitle))
        assertTrue(result.text(R.id.resultText).startsWith("「これから訪れる未来の景色」\n陽子さん（1990-01-31生まれ、）"))

        result.findViewById<Button>(R.id.backButton).performClick()
        assertEquals(TopActivity::class.java.name, shadowOf(result).nextStartedActivity.component!!.className)
        controller.pause().resume()
        tapAndWait(top, R.id.topSeeThroughTouch)
        assertEquals(ResultActivity::class.java.name, shadowOf(top).nextStartedActivity.component!!.className)
    }

    @Test
    fun tarotReadingOpensResultAndReadsAgainAfterBack() {
        val controller = launchTop()
        val top = controller.get()
        saveProfile(top)
        choose(top, R.id.topTarotSelectedMenu, 0)

        tapAndWait(top, R.id.topTarotCard0)
        val result = result(top)
        assertEquals("ソウルタロット 今のあなた", result.text(R.id.resultTitle))
        assertTrue(result.text(R.id.resultText).startsWith("「ソウルタロット 今のあなた」\n陽子さん"))

        controller.pause().resume()
        tapAndWait(top, R.id.topTarotCard0)
        assertEquals(ResultActivity::class.java.name, shadowOf(top).nextStartedActivity.component!!.className)
    }

    @Test
    fun tapWithNoMenuChosenAsksForOne() {
        val top = launchTop().get()
        for (id in listOf(R.id.topSeeThroughTouch, R.id.topTarotCard0)) {
            tapAndWait(top, id)
            assertEquals("占う項目を選択してください。", alertTitle())
            ShadowAlertDialog.reset()
        }
        assertEquals(null, shadowOf(top).nextStartedActivity)
    }

    @Test
    fun readingWithNoProfileOffersRegistration() {
        val top = launchTop().get()
        choose(top, R.id.topTarotSelectedMenu, 1)
        tapAndWait(top, R.id.topTarotCard0)
        assertEquals(Prefix.preResultProfileNothingMainMessage, alertTitle())
        pressOk()
        next(top, RegisterActivity::class.java)
    }

    @Test
    fun twoPersonMenuWithoutPartnerGoesThroughRegistration() {
        val controller = launchTop()
        val top = controller.get()
        choose(top, R.id.seeThroughSelectedMenu, 2)
        tapAndWait(top, R.id.topSeeThroughTouch)
        assertEquals("プロフィール情報が不足しています。", alertTitle())
        pressOk()

        val register = next(top, RegisterActivity::class.java)
        register.findViewById<EditText>(R.id.fullName).setText("山田花子ABCDEFG")
        register.findViewById<EditText>(R.id.birthday).setText("1990-01-31")
        register.findViewById<RadioButton>(R.id.female).performClick()
        register.findViewById<EditText>(R.id.targetFullName).setText("佐藤一郎")
        register.findViewById<EditText>(R.id.targetBirthday).setText("1988-12-01")
        register.findViewById<RadioButton>(R.id.targetMale).performClick()
        register.findViewById<Button>(R.id.saveButton).performClick()
        assertTrue(register.isFinishing)

        controller.pause().resume()
        tapAndWait(top, R.id.topSeeThroughTouch)
        assertEquals("「あの人があなたに抱く想い」\n山田花子ABCDさん（1990-01-31生まれ、女性）と佐藤一郎さん（1988-12-01生まれ、男性）の霊魂を視ました。導きの数は9です。",
            result(top).text(R.id.resultText))
    }

    @Test
    fun failedRequestShowsConnectionError() {
        server.stop(0)
        val top = Robolectric.buildActivity(TopActivity::class.java).setup().get()
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals(Prefix.connectionErrorMainMessage, alertTitle())
        assertEquals(Prefix.connectionErrorSubMessage, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertEquals(View.GONE, top.findViewById<View>(R.id.progressBar).visibility)
    }

    @Test
    fun questionsScreenLinksToHelpAndGoesBack() {
        val top = launchTop().get()
        top.findViewById<Button>(R.id.topQuestionsButton).performClick()
        val questions = next(top, QuestionsActivity::class.java)
        val link = questions.findViewById<TextView>(R.id.unsubscribeButton)
        assertEquals(Paint.UNDERLINE_TEXT_FLAG, link.paintFlags and Paint.UNDERLINE_TEXT_FLAG)
        link.performClick()
        val view = shadowOf(questions).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertTrue(view.data.toString().startsWith("https://support.google.com/googleplay/answer/7018481"))
        questions.findViewById<Button>(R.id.backButton).performClick()
        assertTrue(questions.isFinishing)
    }
}

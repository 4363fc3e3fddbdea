package jp.co.cylavik.hizuki.fortune.activity

import android.os.Bundle
import android.text.InputFilter
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import jp.co.cylavik.hizuki.fortune.Prefix
import jp.co.cylavik.hizuki.fortune.R
import jp.co.cylavik.hizuki.fortune.realm.ProfileData

/** Profile registration: the user's and the partner's name, birthday and gender. */
class RegisterActivity : CustomActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)

        for (id in listOf(R.id.fullName, R.id.targetFullName)) {
            findViewById<EditText>(id).filters = arrayOf(InputFilter.LengthFilter(Prefix.inputEditTextLength))
        }

        // Saves the profile and returns to the screen that opened this one.
        findViewById<Button>(R.id.saveButton).setOnClickListener {
            realmManager.saveProfile(ProfileData().apply {
                fullName = text(R.id.fullName)
                birthday = text(R.id.birthday)
                gender = checkedText(R.id.gender)
                targetFullName = text(R.id.targetFullName)
                targetBirthday = text(R.id.targetBirthday)
                targetGender = checkedText(R.id.targetGender)
            })
            finish()
        }
    }

    private fun text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The label of the chosen button of the group, or "" when none is chosen. */
    private fun checkedText(id: Int) = findViewById<RadioGroup>(id).checkedRadioButtonId.let { if (it == -1) "" else text(it) }
}

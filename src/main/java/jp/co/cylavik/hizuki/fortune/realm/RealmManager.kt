package jp.co.cylavik.hizuki.fortune.realm

import android.content.Context
import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmResults
import org.json.JSONArray

/** A menu of an app, as the contents info API gives it. */
open class ContentsInfo : RealmObject() {
    var appCode = ""
    var itemcd = ""
    var title = ""
    var person = "" // "2" for a two-person menu
}

/** The user's and the partner's profile, the fields of Prefix.useProfiles. */
open class ProfileData : RealmObject() {
    var fullName = ""
    var birthday = ""
    var gender = ""
    var targetFullName = ""
    var targetBirthday = ""
    var targetGender = ""
}

/** The local store. */
class RealmManager(context: Context) {
    private val realm: Realm

    init {
        Realm.init(context)
        realm = Realm.getDefaultInstance()
    }

    /** Replaces the stored menus with those of appCode in the contents info response. */
    fun saveContentsInfo(appCode: String, menus: JSONArray) = realm.executeTransaction { realm ->
        realm.delete(ContentsInfo::class.java)
        for (i in 0 until menus.length()) {
            val menu = menus.getJSONObject(i)
            realm.insert(ContentsInfo().apply {
                this.appCode = appCode
                itemcd = menu.getString("itemcd")
                title = menu.getString("title")
                person = menu.getString("person")
            })
        }
    }

    /** The menu, or an empty one while the menus are not loaded. */
    fun getContentsInfo(appCode: String, itemcd: String): ContentsInfo =
        realm.where(ContentsInfo::class.java).equalTo("appCode", appCode).equalTo("itemcd", itemcd).findFirst() ?: ContentsInfo()

    /** The saved profiles, oldest first; the results are live. */
    fun getProfiles(): RealmResults<ProfileData> = realm.where(ProfileData::class.java).findAll()

    /** The newest saved profile, or an empty one when none is saved. */
    fun getLastProfile(): ProfileData = getProfiles().lastOrNull() ?: ProfileData()

    fun saveProfile(profile: ProfileData) = realm.executeTransaction { it.insert(profile) }
}

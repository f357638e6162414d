/*
 * Stores the signed-in user's id, access key, visitor flag, nickname and avatar, one preferences
 * key each. The register step writes only the key through setAccess, a sign-in writes the rest
 * through saveUser, and clear wipes the store. Nulls become "" on the way in, so readers always
 * get strings. userIdLong turns the text id into a number for uses such as the story-hit table.
 */
package com.yt.hkxgs.normalbus.storage

import com.yt.hkxgs.sys.mmkv.MMKVData

/**
 * The signed-in user, kept in the SharedPreferences file "UserData" so that it survives a restart.
 *
 * Every value is read from and written to the preferences on each access, so the property form
 * (`UserData.isAnonymous`) and the function form (`UserData.isAnonymous()`) always agree; both are
 * static for Java.
 *
 * Before any sign-in there is no user id and the user counts as anonymous. `register` gives only
 * an access key ([setAccess]); signing in stores the rest ([saveUser]).
 */
object UserData : MMKVData("UserData") {

    /** The backend user id as text, "" while nobody is signed in. */
    @JvmStatic
    @get:JvmName("userIdValue") @set:JvmName("userIdValue")
    var userId: String by string("userId")

    @JvmStatic
    fun getUserId(): String = userId

    @JvmStatic
    fun setUserId(id: String?) {
        // After a null id, userIdLong gives 0.
        userId = id ?: ""
    }

    /** The user id as a number; 0 when there is none or it is not a number. */
    @JvmStatic
    fun userIdLong(): Long = userId.trim().toLongOrNull() ?: 0L

    /** The access key every backend call carries, "" until `register` has given one. */
    @JvmStatic
    @get:JvmName("accessKeyValue") @set:JvmName("accessKeyValue")
    var accessKey: String by string("accessKey")

    @JvmStatic
    fun getAccessKey(): String = accessKey

    /** Stores the access key the backend gave (null is stored as ""). */
    @JvmStatic
    fun setAccess(key: String?) {
        accessKey = key ?: ""
    }

    /** True while the user has not signed in with an account (a visitor). */
    @JvmStatic
    @get:JvmName("isAnonymousValue") @set:JvmName("isAnonymousValue")
    var isAnonymous: Boolean by boolean_("isAnonymous", true)

    /**
     * The property's getter is renamed so that this function and the getter don't share one JVM
     * name.
     */
    @JvmStatic
    fun isAnonymous(): Boolean = isAnonymous

    @JvmStatic
    fun setAnonymous(anonymous: Boolean) {
        isAnonymous = anonymous
    }

    /** The user's nickname, "" when unknown. */
    @JvmStatic
    var nickNameT: String by string("nickName")

    /** The user's avatar URL, "" when unknown. */
    @JvmStatic
    var photoUrl: String by string("photoUrl")

    /**
     * Stores a sign-in result. A null [accessKey] keeps the current key; null names are stored as
     * "".
     */
    @JvmStatic
    @JvmOverloads
    fun saveUser(
        userId: String?,
        accessKey: String?,
        nickName: String? = null,
        photoUrl: String? = null,
        anonymous: Boolean = false,
    ) {
        setUserId(userId)
        // Keeps the key from register when the sign-in answer carries none.
        if (accessKey != null) setAccess(accessKey)
        nickNameT = nickName ?: ""
        // The this. prefix is needed because the parameter photoUrl hides the property.
        this.photoUrl = photoUrl ?: ""
        // anonymous defaults to false, so a plain sign-in marks the user as no longer a visitor.
        isAnonymous = anonymous
    }

    /** Forgets the user and the access key (sign-out, account cancellation). */
    @JvmStatic
    fun clear() {
        // With the keys gone, isAnonymous reads its default true and userIdLong reads 0 again.
        clearAll()
    }
}

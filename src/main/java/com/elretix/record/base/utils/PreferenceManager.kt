/*
 * Persists app settings and the logged-in user's profile in one private SharedPreferences file
 * named "record", and keeps a device id in a separate text file under the app's files directory.
 * The preferences handle is opened lazily from App.appContext on first access, so every getter and
 * setter here needs App.appContext to be ready. saveUser writes the whole profile in one batch,
 * and the property getters read single fields back, returning an empty string for a key that was
 * never written. isLogin treats a stored non-empty user id as logged in, and clearUserData empties
 * the whole file.
 */
package com.elretix.record.base.utils

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.elretix.record.App
import com.elretix.record.main.entity.UserBean
import java.io.File
import java.io.IOException
import java.util.UUID

object PreferenceManager {
    /**
     * The getter opens the preferences the first time it is read and keeps that instance in the
     * backing field, so every later access reuses it.
     */
    private var sharedPreferences: SharedPreferences? = null
        get() {
            if (field == null) {
                field = App.appContext.getSharedPreferences("record", Context.MODE_PRIVATE);
            }
            return field
        }

    private const val MAX_VERSION = "maxVersion"
    private const val CHECK_UPDATE_TIME = "lastCheckUpdateTime"

    private const val ID = "id";
    private const val CARD_NO = "cardNo";
    private const val CREATE_TIME = "createTime";
    private const val ID_CARD_BIMG = "idcardBimg";
    private const val ID_CARD_END = "idcardEnd";
    private const val ID_CARD_IMG = "idcardImg";
    private const val MOBILE = "mobile";
    private const val MOBILE1 = "mobile1";
    private const val MOBILE2 = "mobile2";
    private const val MOBILE3 = "mobile3";
    private const val NAME = "name";
    private const val OCCUPATION_CARD_IMG = "occupationCardImg";
    private const val OCCUPATION_CARD_NO = "occupationCardNo";
    private const val OCCUPATION_END = "occupationEnd";
    private const val STATUS = "status";
    private const val TOKEN = "token";

    /**
     * Returns 7 when no max version has been stored yet, or after clearUserData.
     */
    fun getMaxVersion(): Long {
        return sharedPreferences?.getLong(MAX_VERSION, 7)!!
    }


    fun setMaxVersion(version: Long) =
        sharedPreferences?.edit()?.putLong(MAX_VERSION, version)?.apply()

    fun setCheckUpdateTime(time: Long) =
        sharedPreferences?.edit()?.putLong(CHECK_UPDATE_TIME, time)?.apply()

    /**
     * Stays 0 until setCheckUpdateTime has been called, and drops back to 0 after clearUserData.
     */
    val checkUpdateTime: Long
        get() = sharedPreferences?.getLong(CHECK_UPDATE_TIME, 0)!!

    /**
     * An absent id key reads as "" and counts as logged out, so this turns true only once saveUser
     * or another write has stored a non-empty id.
     */
    fun isLogin(): Boolean {
        return !TextUtils.isEmpty(userId)
    }

    /**
     * clear() removes every key in the "record" file, so the max version and the last check-update
     * time are reset along with the user fields.
     */
    fun clearUserData() {
        sharedPreferences?.edit()?.clear()?.apply()
    }

    /**
     * The id is kept in a file rather than in the preferences, so clearUserData leaves it
     * unchanged. If the file is empty, a random UUID with its dashes stripped (32 hex characters)
     * is written back, so later calls return the same value; file errors surface as IOException.
     */
    @Throws(IOException::class)
    fun getDeviceId(): String {
        val file = File(App.appContext.filesDir.absolutePath + "/DeviceId.txt")
        if (!file.exists()) {
            file.createNewFile()
        }
        var deviceId = readFileContent(file)
        if (TextUtils.isEmpty(deviceId)) {
            val uuid = UUID.randomUUID()
            deviceId = uuid.toString().replace("-","")
            saveFileContent(file,deviceId)
        }
        return deviceId
    }

    /**
     * All fields go into one editor and are committed with a single apply. Status is stored as an
     * Int, while every other field is stored as a String.
     */
    fun saveUser(userBean : UserBean) {
        sharedPreferences?.edit()?.run {
            putString(ID, userBean.id)
            putString(CARD_NO, userBean.cardNo)
            putString(CREATE_TIME, userBean.createTime)
            putString(ID_CARD_BIMG, userBean.idcardBimg)
            putString(ID_CARD_END, userBean.idcardEnd)
            putString(ID_CARD_IMG, userBean.idcardImg)
            putString(MOBILE, userBean.mobile)
            putString(MOBILE1, userBean.mobile1)
            putString(MOBILE2, userBean.mobile2)
            putString(MOBILE3, userBean.mobile3)
            putString(NAME, userBean.name)
            putString(OCCUPATION_CARD_IMG, userBean.occupationCardImg)
            putString(OCCUPATION_CARD_NO, userBean.occupationCardNo)
            putString(OCCUPATION_END, userBean.occupationEnd)
            putInt(STATUS, userBean.status)
            putString(TOKEN, userBean.token)
        }?.apply()
    }

    val userId: String
        get() {
            return sharedPreferences?.getString(ID, "")!!
        }

    val mobile: String
        get() {
            return sharedPreferences?.getString(MOBILE, "")!!
        }


    val name: String
        get() {
            return sharedPreferences?.getString(NAME, "")!!
        }

    val idCardNo: String
        get() {
            return sharedPreferences?.getString(CARD_NO, "")!!
        }


    fun getIdCardImg(): String {
        return sharedPreferences?.getString(ID_CARD_IMG, "")!!
    }



    val idCardBackgroundImg: String
        get() {
            return sharedPreferences?.getString(ID_CARD_BIMG, "")!!
        }

    val idCardEnd: String
        get() {
            return sharedPreferences?.getString(ID_CARD_END, "")!!
        }


    val occupationCardNo: String
        get() {
            return sharedPreferences?.getString(OCCUPATION_CARD_NO, "")!!
        }

    val occupationCardEnd: String
        get() {
            return sharedPreferences?.getString(OCCUPATION_END, "")!!
        }
    val occupationCardImg: String
        get() {
            return sharedPreferences?.getString(OCCUPATION_CARD_IMG, "")!!
        }
        

    val token: String
        get() {
            return sharedPreferences?.getString(TOKEN, "")!!
        }

    /**
     * Replaces only the token and leaves the rest of the saved profile as it was.
     */
    fun setToken(token: String) =
        sharedPreferences?.edit()?.putString(TOKEN, token)?.apply()
}

package login

import android.content.Context
import android.content.SharedPreferences
import com.fennenex.loginccid.Backend.UserData
import com.fennenex.loginccid.Enums.AuthProviderType
import com.google.gson.Gson

/** Keeps the session across starts: token, user, provider and the in-progress flag. */
class LoginStorage {
    private var preferences: SharedPreferences? = null

    fun init(context: Context) {
        preferences = context.getSharedPreferences("login_session", Context.MODE_PRIVATE)
    }

    fun readAccessToken(): String? = preferences?.getString("token", null)

    fun saveAccessToken(token: String) {
        preferences?.edit()?.putString("token", token)?.apply()
    }

    fun readUserData(): UserData? =
        preferences?.getString("user", null)?.let { Gson().fromJson(it, UserData::class.java) }

    fun saveUserData(user: UserData) {
        preferences?.edit()?.putString("user", Gson().toJson(user))?.apply()
    }

    fun readProvider(): AuthProviderType? =
        preferences?.getString("provider", null)?.let { AuthProviderType.valueOf(it) }

    fun saveProvider(provider: AuthProviderType) {
        preferences?.edit()?.putString("provider", provider.name)?.apply()
    }

    fun readInProgress(): Boolean = preferences?.getBoolean("in_progress", false) ?: false

    fun saveInProgress(value: Boolean) {
        preferences?.edit()?.putBoolean("in_progress", value)?.apply()
    }

    fun clear() {
        preferences?.edit()?.clear()?.apply()
    }
}

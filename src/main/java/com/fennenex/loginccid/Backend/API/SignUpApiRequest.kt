package com.fennenex.loginccid.Backend.API

import android.app.Activity
import com.fennenex.loginccid.Backend.SignUpData
import com.fennenex.loginccid.Backend.UserData
import com.google.gson.Gson
import com.google.gson.JsonObject
import login.AccountApi
import login.LoginManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

/**
 * Creates the account (with its picture when one was chosen) and signs the new user in. The
 * listener hears the result on the main thread.
 */
class SignUpApiRequest(
    private val userData: SignUpData,
    private val activity: Activity,
    private val listener: OnSignUpListener
) {
    interface OnSignUpListener {
        fun onSignUpResult(userData: UserData, errorType: ApiCode)
    }

    fun run() {
        val input = Gson().toJsonTree(userData).asJsonObject
        input.remove("regID")
        val payload = Gson().toJson(mapOf(
            "query" to "mutation(\$input: SignUpInput!) { signUp(input: \$input) { token } }",
            "variables" to mapOf("input" to input)
        )).toRequestBody("application/json".toMediaType())
        val imagePath = userData.imageURI?.path
        val call = if (imagePath != null) {
            val file = File(imagePath)
            val part = MultipartBody.Part.createFormData("picture", file.name, file.asRequestBody("image/jpeg".toMediaType()))
            AccountApi.services().postSignUpWithImage(arrayListOf(part), payload)
        } else {
            AccountApi.services().postSignUp(payload)
        }
        call.enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                val answer = runCatching { Gson().fromJson(response.body(), JsonObject::class.java) }.getOrNull()
                val code = if (answer == null) ApiCode.INTERNAL_ERROR else AccountApi.codeOf(answer)
                val token = answer?.getAsJsonObject("data")?.get("signUp")?.takeIf { it.isJsonObject }
                    ?.asJsonObject?.get("token")?.asString
                if (code != ApiCode.NO_ERROR || token == null) {
                    val result = if (code == ApiCode.NO_ERROR) ApiCode.INTERNAL_ERROR else code
                    activity.runOnUiThread { listener.onSignUpResult(UserData(), result) }
                    return
                }
                LoginManager.setAccessToken(token)
                AccountApi.fetchUserData(object : AccountApi.UserDataCallback {
                    override fun onUserDataReceived(code: ApiCode, data: UserData?) {
                        if (data != null) LoginManager.completeLogin(token, data)
                        listener.onSignUpResult(data ?: UserData(), code)
                    }

                    override fun onCountriesReceived(code: ApiCode, countriesList: ArrayList<com.fennenex.loginccid.Backend.CountryDataOption>) {}
                    override fun onTokenReceived(code: ApiCode, token: String) {}
                })
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                activity.runOnUiThread { listener.onSignUpResult(UserData(), ApiCode.CONNECT_ERROR) }
            }
        })
    }
}

package login

import android.os.Handler
import android.os.Looper
import com.fennenex.loginccid.Backend.API.ApiCode
import com.fennenex.loginccid.Backend.CountryDataOption
import com.fennenex.loginccid.Backend.FacebookUserData
import com.fennenex.loginccid.Backend.SignUpData
import com.fennenex.loginccid.Backend.UserData
import com.facebook.AccessToken
import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import unnamed.ApiUrls
import com.fennenex.loginccid.Backend.API.Retrofit.ApiServices
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.io.IOException

/**
 * The account API: GraphQL operations on the API server, sent with the session token. Every
 * callback runs on the main thread. The server's error message is the name of an ApiCode.
 */
object AccountApi {

    interface UserDataCallback {
        fun onUserDataReceived(code: ApiCode, data: UserData?)
        fun onCountriesReceived(code: ApiCode, countriesList: ArrayList<CountryDataOption>)
        fun onTokenReceived(code: ApiCode, token: String)
    }

    interface AccountApiCallback {
        fun onResult(code: ApiCode)
    }

    interface FacebookDataCallback {
        fun onFacebookUserData(code: ApiCode, userData: FacebookUserData)
    }

    private const val ACCOUNT_FIELDS = "userID name email pendingEmail verified passwordDefined avatarURL " +
            "coverURL coverPosition cityID cityName countryID countryName stateInitials birth origin"

    val client = OkHttpClient()
    private val gson = Gson()
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun getInstance(): AccountApi = this

    /** The Retrofit services of the API server, sending the session token; callbacks run on the main thread. */
    fun services(): ApiServices = Retrofit.Builder()
        .baseUrl(ApiUrls.getBaseUrl())
        .callbackExecutor { mainHandler.post(it) }
        .client(client.newBuilder().addInterceptor { it.proceed(authorize(it.request().newBuilder()).build()) }.build())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiServices::class.java)

    fun fetchUserData(callback: UserDataCallback) {
        graphql("query { account { $ACCOUNT_FIELDS } }", null) { code, data ->
            val user = data?.get("account")?.takeIf { it.isJsonObject }?.let { gson.fromJson(it, UserData::class.java) }
            callback.onUserDataReceived(if (code == ApiCode.NO_ERROR && user == null) ApiCode.UNAUTHORIZED else code, user)
        }
    }

    fun loginWithEmail(email: String, password: String, callback: UserDataCallback) {
        graphql("mutation(\$input: LoginInput!) { login(input: \$input) { token } }",
            mapOf("input" to mapOf("email" to email, "password" to password))) { code, data ->
            callback.onTokenReceived(code, token(data, "login"))
        }
    }

    fun loginWithToken(token: String, network: Any, callback: UserDataCallback) {
        graphql("mutation(\$input: SocialLoginInput!) { socialLogin(input: \$input) { token } }",
            mapOf("input" to mapOf("token" to token, "network" to network.toString()))) { code, data ->
            callback.onTokenReceived(code, token(data, "socialLogin"))
        }
    }

    fun fetchCountries(callback: UserDataCallback) {
        graphql("query { countries { countryID name } }", null) { code, data ->
            val countries = ArrayList<CountryDataOption>()
            data?.getAsJsonArray("countries")?.forEach {
                val country = it.asJsonObject
                countries.add(CountryDataOption(country.get("name").asString, country.get("countryID").asInt))
            }
            callback.onCountriesReceived(code, countries)
        }
    }

    /** Facebook's profile data for the sign-up form; the Graph API is not reached here. */
    fun fetchFacebookUserData(token: AccessToken, callback: FacebookDataCallback) {
        mainHandler.post { callback.onFacebookUserData(ApiCode.CONNECT_ERROR, FacebookUserData()) }
    }

    fun resendVerificationEmail(callback: AccountApiCallback) {
        mutation("mutation { resendVerificationEmail { clientMutationId } }", null, callback)
    }

    fun cancelPendingEmail(callback: AccountApiCallback) {
        mutation("mutation { cancelPendingEmail { clientMutationId } }", null, callback)
    }

    fun changePassword(currentPassword: String, newPassword: String, callback: AccountApiCallback) {
        mutation("mutation(\$input: ChangePasswordInput!) { changePassword(input: \$input) { clientMutationId } }",
            mapOf("input" to mapOf("currentPassword" to currentPassword, "newPassword" to newPassword)), callback)
    }

    /** Sends the password-recovery e-mail to the given address. */
    fun recoverPassword(email: String, callback: AccountApiCallback) {
        mutation("mutation(\$email: String!) { recoverPassword(email: \$email) { clientMutationId } }",
            mapOf("email" to email), callback)
    }

    /** Changes the account's data (e-mail, name, birth, country, city); the password confirms it. */
    fun updateAccount(signUpData: SignUpData, callback: AccountApiCallback) {
        val input = gson.toJsonTree(signUpData).asJsonObject
        input.remove("regID")
        graphql("mutation(\$input: UpdateAccountInput!) { updateAccount(input: \$input) { $ACCOUNT_FIELDS } }",
            mapOf("input" to input)) { code, data ->
            data?.get("updateAccount")?.takeIf { it.isJsonObject }
                ?.let { LoginManager.onUserUpdated(gson.fromJson(it, UserData::class.java)) }
            callback.onResult(code)
        }
    }

    fun deleteAccount(password: String, callback: AccountApiCallback) {
        mutation("mutation(\$password: String!) { deleteAccount(password: \$password) { clientMutationId } }",
            mapOf("password" to password), callback)
    }

    private fun mutation(query: String, variables: Map<String, Any?>?, callback: AccountApiCallback) {
        graphql(query, variables) { code, _ -> callback.onResult(code) }
    }

    private fun token(data: JsonObject?, field: String): String =
        data?.get(field)?.takeIf { it.isJsonObject }?.asJsonObject?.get("token")?.asString ?: ""

    /** Request headers of the signed-in session. */
    fun authorize(builder: Request.Builder): Request.Builder {
        LoginManager.getAccessToken()?.let { builder.header("Authorization", "Bearer $it") }
        return builder
    }

    /** The ApiCode of a GraphQL answer: the name in its first error, else NO_ERROR. */
    fun codeOf(answer: JsonObject?): ApiCode {
        val error = answer?.getAsJsonArray("errors")?.firstOrNull() ?: return ApiCode.NO_ERROR
        val message = error.asJsonObject.get("message")?.asString ?: ""
        return ApiCode.values().firstOrNull { message.endsWith(it.name) } ?: ApiCode.INTERNAL_ERROR
    }

    private fun graphql(query: String, variables: Map<String, Any?>?, result: (ApiCode, JsonObject?) -> Unit) {
        val body = gson.toJson(mapOf("query" to query, "variables" to variables))
            .toRequestBody("application/json".toMediaType())
        val request = authorize(Request.Builder().url(ApiUrls.getBaseUrl() + "api/graphql").post(body)).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { result(ApiCode.CONNECT_ERROR, null) }
            }

            override fun onResponse(call: Call, response: Response) {
                val answer = response.use {
                    runCatching { gson.fromJson(it.body?.string(), JsonObject::class.java) }.getOrNull()
                }
                val code = if (answer == null) ApiCode.INTERNAL_ERROR else codeOf(answer)
                val data = answer?.get("data")?.takeIf { it.isJsonObject }?.asJsonObject
                mainHandler.post { result(code, data) }
            }
        })
    }
}

package unnamed

import android.content.Context
import android.util.Log
import com.fennenex.cifraclubpatrocine.Backend.RTDNAPI.Services.PurchaseService
import login.LoginManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/** Sends this device's push token to the app's server (POST fcm/register), so pushes can reach it. */
class TokenUploader {

    fun upload(context: Context, token: String?) {
        token ?: return
        Retrofit.Builder()
            .baseUrl(ApiUrls.getBaseUrl())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(PurchaseService::class.java)
            .sendMessage(LoginManager.getAccessToken() ?: "", FcmRegisterBody(token, context.packageName))
            .enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    Log.i("GCM", "token upload: ${response.code()}")
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    ScreenLogger.logException(t)
                }
            })
    }
}

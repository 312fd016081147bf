package com.fennenex.loginccid.Backend.API

import android.content.Context
import android.net.Uri
import com.fennenex.loginccid.Backend.UserData
import com.google.gson.Gson
import com.google.gson.JsonObject
import login.AccountApi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Uploads the signed-in user's new picture (imageUri) and/or cover (coverPath at coverPosition).
 * The listener gets the user's data with the new URLs, on the main thread.
 */
class UpdateUserImageApiRequest(
    private val imageUri: Uri?,
    private val coverPath: String?,
    private val coverPosition: Int?,
    private val context: Context,
    private val listener: OnUserImageListener
) {
    interface OnUserImageListener {
        fun onUserImageResult(userData: UserData, error: ApiCode)
    }

    fun run() {
        val parts = ArrayList<MultipartBody.Part>()
        imageUri?.let { uri ->
            val bytes = context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
            parts.add(MultipartBody.Part.createFormData("picture", "picture.jpg", bytes.toRequestBody("image/jpeg".toMediaType())))
        }
        coverPath?.let { path ->
            val bytes = java.io.File(path).readBytes()
            parts.add(MultipartBody.Part.createFormData("cover", "cover.jpg", bytes.toRequestBody("image/jpeg".toMediaType())))
        }
        val payload = Gson().toJson(mapOf(
            "query" to "mutation(\$picture: String, \$cover: String, \$coverPosition: Int) { updatePicture(picture: \$picture, cover: \$cover, coverPosition: \$coverPosition) { avatarURL coverURL coverPosition } }",
            "variables" to mapOf("coverPosition" to coverPosition)
        )).toRequestBody("application/json".toMediaType())
        AccountApi.services().updatePictureAndCover(parts, payload).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                val answer = runCatching { Gson().fromJson(response.body(), JsonObject::class.java) }.getOrNull()
                val code = if (answer == null) ApiCode.IMAGE_NOT_UPLOADED else AccountApi.codeOf(answer)
                val user = answer?.getAsJsonObject("data")?.get("updatePicture")?.takeIf { it.isJsonObject }
                    ?.let { Gson().fromJson(it, UserData::class.java) }
                listener.onUserImageResult(user ?: UserData(), if (user == null && code == ApiCode.NO_ERROR) ApiCode.IMAGE_NOT_UPLOADED else code)
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                listener.onUserImageResult(UserData(), ApiCode.CONNECT_ERROR)
            }
        })
    }
}

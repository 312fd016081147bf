/*
 * Lets the user choose, crop and show a circular profile avatar, and can upload it to update the
 * stored user. The pick flow runs pickImage, the GetContent launcher, onImagePicked, startCrop,
 * the crop launcher, handleCropResult and then loadImage, which decodes the cropped file, shows it
 * and records pendingUri. When autoUpload is true, loadImage calls uploadAvatar, which sends
 * pendingUri and on a successful reply copies the returned cover and avatar fields into the
 * current user. Avatars can also be shown from a URL through Glide or from a bitmap, each checking
 * isAdded first.
 */
package app.account

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import android.graphics.drawable.Drawable
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import com.canhub.cropper.CropImageView
import com.fennenex.loginccid.Backend.API.UpdateUserImageApiRequest
import com.fennenex.loginccid.Backend.UserData
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.fennenex.loginccid.Backend.API.ApiCode
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import login.AppConfig
import login.LoginManager
import java.io.InputStream

open class ProfileImageFragment : BaseAccountFragment() {

    private val viewCache = LinkedHashMap<Int, View>()
    var avatarView: ImageView? = null
    var progressBar: ProgressBar? = null
    /**
     * Set just before the crop screen opens and cleared in handleCropResult, so a second startCrop
     * while cropping is ignored.
     */
    private var cropInProgress = false
    /**
     * Holds the URI of the image now shown by loadImage; it is the image uploadAvatar sends.
     */
    var pendingUri: Uri? = null
        private set
    /**
     * When true, a newly loaded image is uploaded right away, and a URL-loaded bitmap is passed to
     * the logged-in user.
     */
    var autoUpload = false

    private val cropLauncher: ActivityResultLauncher<CropImageContractOptions> = registerForActivityResult(CropImageContract()) { result ->
        onCropResult(result)
    }

    private val pickImageLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        onImagePicked(uri)
    }

    private fun onCropResult(result: CropImageView.CropResult) {
        handleCropResult(result)
    }

    private fun onImagePicked(uri: Uri?) {
        // A cancelled pick gives a null uri, so no crop starts.
        uri?.let(this::startCrop)
    }

    /**
     * Changes nothing when there is no current user; otherwise the cover URL, cover position and
     * avatar URL are copied over before LoginManager is notified.
     */
    fun updateStoredUser(userData: UserData) {
        LoginManager.getCurrentUser()?.run {
            setCoverURL(userData.coverURL)
            setCoverPosition(userData.coverPosition)
            setAvatarURL(userData.avatarURL)
            LoginManager.onUserUpdated(this)
        }
    }

    fun loadImage(imageUri: Uri) {
        var photoInputStream: InputStream? = null
        // Cleared first so it stays null if the image cannot be opened because the fragment has no
        // activity.
        pendingUri = null

        if (activity != null) {
            photoInputStream = context?.contentResolver?.openInputStream(imageUri)
            // use closes the input stream after decoding, even when decoding throws.
            val bitmap = photoInputStream.use { BitmapFactory.decodeStream(it) }
            pendingUri = imageUri
            val rounded = RoundedBitmapDrawableFactory.create(resources, bitmap)
            rounded.isCircular = true
            avatarView?.setImageDrawable(rounded)
        }

        if (autoUpload) {
            uploadAvatar()
        }
    }

    fun setAvatarBitmap(bitmap: Bitmap) {
        // A detached fragment has no usable resources for building the drawable, so the call
        // returns early.
        if (!isAdded) return
        activity?.runOnUiThread {
            showBitmap(this, bitmap)
        }
    }


    fun loadAvatarFromUrl(url: String) {
        if (!isAdded){
            return
        }
        val fragmentActivity = activity ?: return

        fragmentActivity.runOnUiThread {
            loadAvatar(fragmentActivity, url, this)
        }
    }

    private fun loadAvatar(fragmentActivity: FragmentActivity, url: String, fragment: ProfileImageFragment) {
        // The bitmap is decoded at 300 by 300 pixels and center-cropped before being made
        // circular.
        Glide.with(fragmentActivity).asBitmap().load(url).override(300, 300).centerCrop().into(object : CustomTarget<Bitmap>() {
            override fun onLoadCleared(placeholder: Drawable?) {}
            override fun onResourceReady(resource: Bitmap, glideAnimation: Transition<in Bitmap>?) {
                resource?.let {bitmap ->
                    if(fragment.isAdded){
                        val rounded = RoundedBitmapDrawableFactory.create(fragment.resources, bitmap)
                        rounded.isCircular = true
                        fragment.avatarView?.setImageDrawable(rounded)

                        // The bitmap is handed to the logged user only when autoUpload is on and
                        // AppConfig reports a login.
                        if (fragment.autoUpload && AppConfig.getInstance().isLoggedIn()) {
                            AppConfig.getInstance().loggedUser()?.setUserImage(bitmap)
                        }
                    }
                }
            }
        })
    }

    private fun showBitmap(fragment: ProfileImageFragment, bitmap: Bitmap) {

        val rounded = RoundedBitmapDrawableFactory.create(fragment.resources, bitmap)
        rounded.isCircular = true
        fragment.avatarView?.setImageDrawable(rounded)
    }

    fun startCrop(imageUri: Uri) {
        // Returns without launching if a crop is already open or the fragment is detached.
        if (cropInProgress || !isAdded) return
        cropInProgress = true

        // The crop is fixed to a 1:1 oval with the camera source off; RESIZE_INSIDE with a 300 by
        // 300 request scales a 1200 by 1200 crop down to 300 by 300.
        val cropOptions = CropImageOptions(
                imageSourceIncludeGallery = true,
                imageSourceIncludeCamera = false,
                cropShape = CropImageView.CropShape.OVAL,
                guidelines = CropImageView.Guidelines.OFF,
                fixAspectRatio = true,
                aspectRatioX = 1,
                aspectRatioY = 1,
                borderLineThickness = 0f,
                borderCornerThickness = 0f,
                minCropResultWidth = 300,
                minCropResultHeight = 300,
                outputRequestWidth = 300,
                outputRequestHeight = 300,
                outputRequestSizeOptions = CropImageView.RequestSizeOptions.RESIZE_INSIDE,
                allowRotation = true,
                allowFlipping = false,
                showIntentChooser = false,
                activityBackgroundColor = Color.BLACK,
                toolbarColor = Color.BLACK)

        cropLauncher.launch(CropImageContractOptions(imageUri, cropOptions))
    }

    fun uploadAvatar() {

        val fragmentActivity = activity ?: return

        val updateUserImageRequest = UpdateUserImageApiRequest(pendingUri, null, null, fragmentActivity,
                object : UpdateUserImageApiRequest.OnUserImageListener {
                    // The reply is passed to updateStoredUser only if both conditions hold.
                    override fun onUserImageResult(userData: UserData, error: ApiCode) {
                        // The stored user changes only on success and when the reply carries a
                        // non-empty avatarURL.
                        if (error == ApiCode.NO_ERROR && userData.avatarURL.isNotEmpty()) {
                            updateStoredUser(userData)
                        }
                    }
                })

        updateUserImageRequest.run()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    companion object {}

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun handleCropResult(result: CropImageView.CropResult) {
        // Cleared before any early return, so a failed or cancelled crop still allows the next
        // startCrop.
        cropInProgress = false
        if (!result.isSuccessful) return

        val context = requireContext()
        val bitmapPath = result.getUriFilePath(context) ?: return

        try {
            // The cropped file path gets a file scheme so contentResolver can open it in
            // loadImage.
            val imageFileUri = Uri.parse(bitmapPath).buildUpon().scheme("file").build()
            loadImage(imageFileUri)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun pickImage() {
        if (activity != null) {
            pickImageLauncher.launch("image/*")
        }
    }
}

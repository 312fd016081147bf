package app.account

import a4.g_2
import a5.c_2
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.f_2
import androidx.fragment.app.FragmentActivity
import com.canhub.cropper.CropImageView
import com.fennenex.loginccid.Backend.API.UpdateUserImageApiRequest
import com.fennenex.loginccid.Backend.UserData
import d5.m_2
import d5.n_2
import d5.q_2
import dj.ErrorType
import f.d_2
import k0.j_2
import td.AppConfig
import login.LoginManager
import java.io.InputStream

/**
 * Avatar editor. An image is picked from the gallery, cropped to a 300x300 oval and shown rounded.
 * When autoUpload is set, it is also sent to the server.
 */
class ProfileImageFragment : BaseAccountFragment() {

    private val viewCache = LinkedHashMap<Int, View>()
    var avatarView: ImageView? = null
    var progressBar: ProgressBar? = null
    /**
     * Blocks a second crop screen while one is open. handleCropResult clears it before any early
     * return, so a cancelled crop does not block the next one.
     */
    private var cropInProgress = false
    var pendingUri: Uri? = null
        private set
    var autoUpload = false

    private val cropLauncher: ActivityResultLauncher<n_2> = registerForActivityResult(m_2()) { result ->
        onCropResult(result)
    }

    private val pickImageLauncher: ActivityResultLauncher<f_2> = registerForActivityResult(d_2()) { uri ->
        onImagePicked(uri)
    }

    private fun onCropResult(result: CropImageView.c_2) {
        handleCropResult(result)
    }

    private fun onImagePicked(uri: Uri?) {
        // A null uri means the picker closed without a choice, and nothing happens.
        uri?.let(this::startCrop)
    }

    /**
     * Copies the cover and avatar fields from the server reply onto the stored user and notifies
     * LoginManager. Does nothing when no user is signed in.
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
        // Cleared first and set again only once the image has been read, so pendingUri names the
        // image on screen. It stays null when the fragment has no activity.
        pendingUri = null

        if (activity != null) {
            photoInputStream = context?.contentResolver?.openInputStream(imageUri)
            val bitmap = BitmapFactory.decodeStream(photoInputStream)
            pendingUri = imageUri
            val rounded = j_2.a(resources, bitmap)
            rounded.e(true)
            avatarView?.setImageDrawable(rounded)
        }

        if (autoUpload) {
            uploadAvatar()
        }
    }

    fun setAvatarBitmap(bitmap: Bitmap) {
        // resources needs an attached fragment, so a bitmap that arrives after detach is dropped.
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
        g_2.r(fragmentActivity).q(url).C().o(300, 300).t().l(object : c_2<Bitmap>() {
            // This callback can run after the fragment has left its activity, so the bitmap is
            // applied only while isAdded is still true.
            override fun a(resource: Bitmap?, glideAnimation: z4.c_2<in Bitmap>?) {
                resource?.let {bitmap ->
                    if(fragment.isAdded){
                        val rounded = j_2.a(fragment.resources, bitmap)
                        rounded.e(true)
                        fragment.avatarView?.setImageDrawable(rounded)

                        // The downloaded bitmap is passed to the logged user only when autoUpload
                        // is set and someone is logged in.
                        if (fragment.autoUpload && AppConfig.getInstance().isLoggedIn()) {
                            AppConfig.getInstance().loggedUser()?.setUserImage(bitmap)
                        }
                    }
                }
            }
        })
    }

    private fun showBitmap(fragment: ProfileImageFragment, bitmap: Bitmap) {

        val rounded = j_2.a(fragment.resources, bitmap)
        rounded.e(true)
        fragment.avatarView?.setImageDrawable(rounded)
    }

    fun startCrop(imageUri: Uri) {
        // Ignores repeated requests while a crop is open or once the fragment is detached.
        if (cropInProgress || !isAdded) return
        cropInProgress = true

        // Square 1:1 oval crop, gallery only. The minimum and output size are both 300x300, so the
        // result matches the 300x300 size used when loading from a URL.
        val cropOptions = q_2(
                imageSourceIncludeGallery = true,
                imageSourceIncludeCamera = false,
                cropShape = CropImageView.d_2.OVAL,
                guidelines = CropImageView.e_2.OFF,
                fixAspectRatio = true,
                aspectRatioX = 1,
                aspectRatioY = 1,
                borderLineThickness = 0f,
                borderCornerThickness = 0f,
                minCropResultWidth = 300,
                minCropResultHeight = 300,
                outputRequestWidth = 300,
                outputRequestHeight = 300,
                outputRequestSizeOptions = CropImageView.k_2.RESIZE_INSIDE,
                allowRotation = true,
                allowFlipping = false,
                showIntentChooser = false,
                activityBackgroundColor = Color.BLACK,
                toolbarColor = Color.BLACK)

        cropLauncher.launch(n_2(imageUri, cropOptions))
    }

    fun uploadAvatar() {

        val fragmentActivity = activity ?: return

        val updateUserImageRequest = UpdateUserImageApiRequest(pendingUri, null, null, fragmentActivity,
                object : UpdateUserImageApiRequest.OnUserImageListener {
                    override fun onUserImageResult(userData: UserData, error: ErrorType) {
                        // The stored user changes only on success and when the reply carries a
                        // non-empty coverURL.
                        if (error == ErrorType.NO_ERROR && userData.coverURL.isNotEmpty()) {
                            updateStoredUser(userData)
                        }
                    }
                })

        updateUserImageRequest.run()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    companion object

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun handleCropResult(result: CropImageView.c_2) {
        cropInProgress = false
        if (!result.n()) return

        val context = requireContext()
        val bitmapPath = result.l(context) ?: return

        try {
            // The cropper reports a plain file path. Setting the scheme to "file" turns it into a
            // URI that contentResolver.openInputStream can open. A parse or read failure is
            // printed and the avatar stays unchanged.
            val imageFileUri = Uri.parse(bitmapPath).buildUpon().scheme("file").build()
            loadImage(imageFileUri)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun pickImage() {
        if (activity != null) {
            pickImageLauncher.launch(androidx.activity.result.g_2.a(d_2.c_2.a))
        }
    }
}

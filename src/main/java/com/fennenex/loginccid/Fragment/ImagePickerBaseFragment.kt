/*
 * Lets a fragment pick, crop, preview and upload a square profile picture or a wide cover image,
 * and load either one from a URL. requestCoverPermissions and requestProfilePermissions lead to
 * startCoverCrop or startProfileCrop, which launch a crop activity. onActivityResult turns that
 * activity's result into a crop type and a position and passes them to handleCropResult.
 * handleCropResult previews the image, saves a rotated JPEG copy for covers and, when syncEnabled
 * is set, calls uploadUserImage. The fields selectedUri, coverPosition and saveSucceeded carry
 * state from handleCropResult to uploadUserImage, and cropInProgress blocks a second crop launch
 * until onActivityResult clears it.
 */
package com.fennenex.loginccid.Fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.fennenex.loginccid.Backend.API.UpdateUserImageApiRequest
import com.fennenex.loginccid.Backend.UserData
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView

import java.io.FileOutputStream

import unnamed.ApiError
import unnamed.AppConfigs
import unnamed.FilePathUtils
import unnamed.UserSession
import unnamed.dk9
import unnamed.g50
import unnamed.id
import unnamed.j9
import unnamed.nq9
import unnamed.o8
import unnamed.ux
import unnamed.v40

/**
 * The view fields are public and nullable, and every use goes through ?., so a view left null is
 * skipped rather than failing.
 */
open class ImagePickerBaseFragment : BaseFragment() {
    /**
     * Only handleCropResult writes it: it is cleared on each crop result and set to the cropped
     * URI only for a profile crop, which uploadUserImage then sends.
     */
    var selectedUri: Uri? = null
        private set
    var previewImageView: ImageView? = null
    var coverImageView: ImageView? = null
    /**
     * Computed once when the fragment is built. Cover crops save their rotated JPEG to this path,
     * and cover uploads send it; while it is null, handleCropResult saves nothing.
     */
    val coverFileName: String? = FilePathUtils.getFilePath(UserData().coverImageFileName, "ccidImages")
    /**
     * Holds the result of the last saveRotatedJpeg call in handleCropResult, and gates both the
     * cover cache update and the cover upload.
     */
    var saveSucceeded: Boolean = false
        private set
    /**
     * When true, a cover crop result hides placeholderTextView.
     */
    var placeholderEnabled: Boolean = true
    /**
     * When true, loaded and cropped images are written to the AppConfigs user data cache, and crop
     * results are uploaded.
     */
    var syncEnabled: Boolean = false
    var placeholderTextView: TextView? = null
    var loadingBar: ProgressBar? = null
    /**
     * Set by either start method before launching the crop activity. onActivityResult clears it
     * for both crop request codes, whatever the result code.
     */
    private var cropInProgress: Boolean = false
    /**
     * Crop offset from the last cover crop only; uploadUserImage sends it for both crop types.
     */
    var coverPosition: Int = 0
        private set
    /**
     * updateProgress posts this to the main looper, and it then posts again to the bar's own view
     * queue. The visibility change therefore runs after work already queued on that view. With no
     * loadingBar, neither the bar nor the placeholder changes.
     */
    private class ProgressUpdater(private val fragment: ImagePickerBaseFragment, private val visible: Boolean) : Runnable {
        override fun run() {
            fragment.loadingBar?.let { bar ->
                bar.post(ProgressVisibilityUpdater(bar, this))
            }
        }

        class ProgressVisibilityUpdater(
                private val bar: ProgressBar,
                private val updater: ProgressUpdater) : Runnable {
            override fun run() {
                // The placeholder is the bar's opposite: GONE while loading and VISIBLE
                // afterwards, so hiding progress makes it visible again.
                if (updater.visible) {
                    bar.visibility = View.VISIBLE
                    updater.fragment.placeholderTextView?.visibility = View.GONE
                } else {
                    bar.visibility = View.GONE
                    updater.fragment.placeholderTextView?.visibility = View.VISIBLE
                }


            }
        }
    }
    /**
     * loadUserImage posts this to the UI thread.
     */
    private class UserImageLoader(
            private val activity: FragmentActivity,
            private val fragment: ImagePickerBaseFragment,
            private val url: String) : Runnable {
        override fun run() {
            val request = ux.a(activity)
                    .a(url)
                    .j()
            request.b_5(300, 300)
            request.g()
            request.b(object : g50<Bitmap>() {
                        override fun a(resource: Bitmap?, transition: v40<in Bitmap>?) {
                            // isAdded is checked when the bitmap arrives because the load may
                            // finish after the fragment has left its activity, and
                            // fragment.resources would then throw.
                            if (resource != null && fragment.isAdded) {
                                val drawable = j9.a(fragment.resources, resource)
                                drawable.a(true)
                                fragment.previewImageView?.setImageDrawable(drawable)

                                // The bitmap is cached on the shared user data only when
                                // syncEnabled is set.
                                if (fragment.syncEnabled && AppConfigs.getInstance().hasUserData()) {
                                    val cachedUserData = AppConfigs.getInstance().getUserData()
                                    cachedUserData?.setUserImage(resource)
                                }
                            }
                        }
                    })
        }
    }
    /**
     * Unlike UserImageLoader, this one caches the cover with its position whether or not
     * syncEnabled is set.
     */
    private class CoverImageLoader(
            private val activity: FragmentActivity,
            private val fragment: ImagePickerBaseFragment,
            private val url: String,
            private val position : Int
    ) : Runnable {
        override fun run() {

            ux.a(activity)
                    .a(url)
                    .j()
                    .b(object : g50<Bitmap>() {
                        override fun a(resource: Bitmap?, transition: v40<in Bitmap>?) {
                            // If the fragment is detached or no bitmap arrives, the cache, the
                            // view and the progress bar are all left as they were.
                            if (fragment.isAdded && resource != null) {
                                if (AppConfigs.getInstance().hasUserData()) {
                                    val cachedUserData = AppConfigs.getInstance().getUserData()
                                    cachedUserData?.setCoverImage(resource,position)
                                }

                                // The view gets the 1080 by 408 band cut by resizeCoverBitmap.
                                // That call may recycle resource when it has to scale it.
                                fragment.coverImageView?.setImageBitmap(fragment.resizeCoverBitmap(resource,position))
                                fragment.updateProgress(false)
                            }

                        }
                    })
        }
    }
    /**
     * Shows the cropped cover from its file URI. Unlike CoverImageLoader, it does not check
     * isAdded, and it hides progress even when no bitmap arrives.
     */
    private class UriImageLoader(
            private val activity: FragmentActivity,
            private val fragment: ImagePickerBaseFragment,
            private val uri: Uri): Runnable {
        override fun run() {
            ux.a(activity)
                    .a(uri)
                    .j()
                    .b(object : g50<Bitmap>() {
                        override fun a(resource: Bitmap?, transition: v40<in Bitmap>?) {
                            resource?.let { resourceBitmap ->
                                fragment.coverImageView?.setImageBitmap(resourceBitmap)
                                if (fragment.syncEnabled && AppConfigs.getInstance().hasUserData()) {
                                    val cachedUserData = AppConfigs.getInstance().getUserData()
                                    cachedUserData?.setCuttedCoverImage(resourceBitmap)
                                }
                            }

                            fragment.updateProgress(false)
                        }
                    })

        }
    }

    /**
     * A new Handler on the main looper lets this be called from any thread.
     */
    internal fun updateProgress(visible : Boolean) {
        Handler(Looper.getMainLooper()).post(ProgressUpdater(this, visible))
    }

    /**
     * Returns without effect if the fragment is detached or has no activity.
     */
    internal fun loadUserImage(url : String) {
        if (!isAdded) return
        val activity = activity ?: return
        activity.runOnUiThread(UserImageLoader(activity, this, url))
    }

    /**
     * The crop starts at once only when both storage permissions are granted. Otherwise both are
     * requested, and onRequestPermissionsResult resumes with startCoverCrop under
     * REQUEST_PERMISSION_USING_COVER_CROP.
     */
    internal  fun requestCoverPermissions() {
        activity?.let { safeActivity ->
            if ((o8.a(safeActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            o8.a(safeActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                startCoverCrop()
            } else {
                requestPermissions(
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                        REQUEST_PERMISSION_USING_COVER_CROP)
            }
        }
    }

    /**
     * Same flow as requestCoverPermissions, resuming with startProfileCrop under
     * REQUEST_PERMISSION_USING_PROFILE_CROP.
     */
    internal  fun requestProfilePermissions() {
        val activity = activity ?: return
        if ((o8.a(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        o8.a(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                    REQUEST_PERMISSION_USING_PROFILE_CROP)
        }
        else {
            startProfileCrop()
        }
    }

    internal  fun startCoverCrop() {
        if (cropInProgress == true) return
        if (!isAdded) return
        val activity = activity ?: return

        // Set before the launch, so a second call, for example from a double tap, returns early
        // until onActivityResult clears the flag.
        cropInProgress = true

        val builder = CropImage.a()
        builder.a(2, 1)
        // 1080 and 408 are the same reference width and height that resizeCoverBitmap uses for the
        // shown cover.
        builder.a(1080, 408, CropImageView.j.RESIZE_INSIDE)
        builder.b(1080, 408)
        builder.b(false)
        builder.a(false)
        builder.a(0f)
        builder.a(0)
        builder.c(false)
        builder.c(9999,408)
        // The result comes back to onActivityResult under ACTIVITY_REQUEST_USING_COVER_CROP.
        startActivityForResult(builder.a(activity), ACTIVITY_REQUEST_USING_COVER_CROP)
    }

    /**
     * A profile upload sends selectedUri and no file, and a cover upload sends coverFileName and
     * no URI; both send coverPosition. An unknown cropType or a missing activity leaves the
     * request null, so nothing runs.
     */
    internal fun uploadUserImage(cropType : Int) {
        val callback = object : UpdateUserImageApiRequest.OnUserImageListener {
            override fun onUserImageResult(userData: UserData, error: ApiError) {
                // The session user changes only on NO_ERROR with a non-empty coverURL;
                // updateUserData then copies the cover URL, the cover position and the avatar URL.
                if (error == ApiError.NO_ERROR) {
                    if (userData.coverURL.isNotEmpty()) {
                        updateUserData(userData)
                    }
                }
            }
        }

        val updateUserImageApiRequest : UpdateUserImageApiRequest? = when(cropType) {
            CROP_TYPE_PROFILE -> {
                activity?.let { context ->
                    UpdateUserImageApiRequest(selectedUri,null,coverPosition,context,callback)
                }
            }
            CROP_TYPE_COVER -> {
                activity?.let { context ->
                    UpdateUserImageApiRequest(null,coverFileName,coverPosition,context,callback)
                }
            }
            else -> null
        }

        updateUserImageApiRequest?.run()
    }

    /**
     * Uses the same cropInProgress and isAdded guards as startCoverCrop. Its result comes back
     * under ACTIVITY_REQUEST_USING_PROFILE_CROP.
     */
    internal fun startProfileCrop() {
        if (cropInProgress == true) return
        if (!isAdded) return
        val activity = activity ?: return

        cropInProgress = true

        val builder = CropImage.a()
        builder.a(1, 1)
        builder.a(300, 300, CropImageView.j.RESIZE_INSIDE)
        builder.b(300, 300)
        builder.b(false)
        builder.a(false)
        startActivityForResult(builder.a(activity), ACTIVITY_REQUEST_USING_PROFILE_CROP)

    }

    /**
     * isAdded is checked only when this is called, not again when the Runnable runs on the UI
     * thread.
     */
    internal fun showRoundedPreview(bitmap: Bitmap) {
        if (!isAdded) return

        activity?.runOnUiThread(object : Runnable {
            override fun run() {
                val drawable = j9.a(resources, bitmap)
                drawable.a(true)
                previewImageView?.setImageDrawable(drawable)
            }
        })
    }

    /**
     * Rotates about the origin, and createBitmap shifts the result back into view. For example, a
     * 4000x3000 bitmap turned 90 degrees comes back 3000x4000. The source bitmap is not recycled
     * here.
     */
    internal fun rotateBitmap(bitmap : Bitmap, degrees : Float) : Bitmap {
        val matrix1 = Matrix()
        matrix1.postRotate(degrees)

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix1, true)
    }

    /**
     * The BitmapDrawable wrapper hands back the very bitmap that resizeAndCropBitmap returned. The
     * input may be recycled by that call.
     */
    internal fun resizeCoverBitmap(resource: Bitmap, position : Int): Bitmap {
        val defaultReferenceWidth = 1080
        val defaultReferenceHeight = 408
        val convertedDrawable = BitmapDrawable(resources, resizeAndCropBitmap(resource, position, defaultReferenceWidth, defaultReferenceHeight))
        return convertedDrawable.bitmap
    }

    internal  fun showCroppedCover(bitmap : Bitmap, position: Int) {
        if (!isAdded) return

        activity?.runOnUiThread(object : Runnable {
            override fun run() {
                coverImageView?.setImageBitmap(resizeCoverBitmap(bitmap,position))
            }
        })
    }

    /**
     * Scales the bitmap to requiredWidth unless it is already defaultWidth wide, then cuts a
     * centred band at most requiredHeight tall, starting at the scaled position. Example: a
     * 2160x1600 input with position 400 and a 1080x408 target. widthDiff is 2.0, so the bitmap is
     * scaled to 1080x800 and the position becomes 200. The band is 1080x408 at (0, 200), and
     * 200+408 ≤ 800 keeps it there.
     */
    fun resizeAndCropBitmap(resource: Bitmap, position: Int, requiredWidth: Int, requiredHeight: Int): Bitmap {
        val newBitmap: Bitmap
        var newBitmapPosition = position
        var newRequiredWidth: Int
        newRequiredWidth = if (resource.width == defaultWidth) {
            newBitmap = resource
            requiredWidth
        }
        else {
            val widthDiff: Float
            val newRequiredHeight: Int
            widthDiff = resource.width.toFloat() / requiredWidth.toFloat()
            newRequiredHeight = Math.round(resource.height / widthDiff)

            val heightDiff = resource.height.toFloat() / newRequiredHeight.toFloat()
            newBitmapPosition = Math.round(position / heightDiff)
            newBitmap = Bitmap.createScaledBitmap(resource, requiredWidth, newRequiredHeight, false)
            requiredWidth
        }
        // Whenever the input was scaled, it is recycled here, so a caller must not use the bitmap
        // it passed in after this returns.
        if (resource != newBitmap) {
            resource.recycle()
        }

        val newX: Int
        // Centres the band horizontally. For example, a 1080-wide bitmap with requiredWidth 720
        // gives newX 180; a narrower bitmap keeps its full width from x 0.
        if (newBitmap.width > newRequiredWidth) {
            newX = (newBitmap.width - newRequiredWidth) / 2
        }
        else {
            newX = 0
            newRequiredWidth = newBitmap.width
        }

        var newRequiredHeight = newBitmap.height
        // A bitmap shorter than requiredHeight keeps its full height.
        if (newRequiredHeight <= requiredHeight) {
            newRequiredHeight = newBitmap.height
        }
        else {
            newRequiredHeight = requiredHeight
        }

        var newY = newBitmapPosition
        // A band that would pass the bottom edge falls back to the top so createBitmap stays
        // inside the image; one that ends exactly at the bottom is kept.
        if (newY + newRequiredHeight > newBitmap.height) {
            newY = 0
        }

        val croppedBitmap = Bitmap.createBitmap(newBitmap, newX, newY, newRequiredWidth, newRequiredHeight, null, true)
        // The scaled copy is freed once a distinct cropped bitmap exists.
        if (croppedBitmap != newBitmap) {
            newBitmap.recycle()
        }

        return croppedBitmap
    }

    /**
     * Progress is shown before the activity check, and CoverImageLoader hides it only after it
     * shows a bitmap.
     */
    fun loadCoverImage(url: String, position: Int) {
        updateProgress(true)
        val activity = activity ?: return
        activity.runOnUiThread(CoverImageLoader(activity, this, url,position))
    }

    fun loadCoverFromUri(uri: Uri) {
        if (!isAdded) return

        activity?.run {
            runOnUiThread(UriImageLoader(this, this@ImagePickerBaseFragment, uri))
        }

    }

    /**
     * Returns false with no context, no bitmap, an unresolved path, a path nq9.a rejects, or any
     * exception; it returns true only after the JPEG is written and flushed.
     */
    fun saveRotatedJpeg(srcUri: Uri, savePath : String): Boolean {
        val context = context ?: return false

        var outputStream: FileOutputStream? = null
        try {
            var originalBitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, srcUri) ?: return false

            var newBitmap : Bitmap = originalBitmap

            val path = FilePathUtils.getPathFromUri(context, srcUri)
            if (path == null || nq9.a(path)) return false

            // Rotate according to the EXIF orientation tag
            var orientation = id(path).a("Orientation", 0)
            // Values 3, 6 and 8 turn the bitmap 180, 90 and 270 degrees; any other value,
            // including the default 0, writes it unrotated.
            when ( orientation ) {
                3 -> newBitmap = rotateBitmap(originalBitmap,180f)
                6 -> newBitmap = rotateBitmap(originalBitmap,90f)
                8 -> newBitmap = rotateBitmap(originalBitmap,270f)
            }

            // Overwrites any file at savePath. The JPEG is written at quality 80.
            outputStream = FileOutputStream(savePath)
            newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
            outputStream.flush()
        }
        catch (ex : Exception) {
            ex.printStackTrace()
            return false
        }
        finally {
            // The stream is closed on success and on failure alike; a failed close is only logged
            // and does not change the return value.
            try {
                outputStream?.close()
            }
            catch (ex : Exception) {
                ex.printStackTrace()
            }
        }

        return true
    }

    internal fun showCoverBitmap(bitmap: Bitmap) {
        if (!isAdded) return
        activity?.runOnUiThread(object : Runnable {
            override fun run() {
                coverImageView?.setImageBitmap(bitmap)
            }
        })
    }

    internal fun handleCropResult(uri : Uri, originalUri : Uri?, coverPosition : Int, cropType : Int) {

        // Cleared first, so a cover crop leaves no stale profile URI behind, and a profile crop
        // with no activity leaves it null.
        selectedUri = null
        // A profile crop's offset is no cover position, so only a cover crop sets it.
        if (cropType == CROP_TYPE_COVER) this.coverPosition = coverPosition

        when(cropType) {
            CROP_TYPE_PROFILE -> {
                activity?.let { safeActivity ->
                    val roundedBitmap = MediaStore.Images.Media.getBitmap(safeActivity.contentResolver, uri)

                    selectedUri = uri
                    val drawable = j9.a(resources, roundedBitmap)
                    drawable.a(true)
                    previewImageView?.setImageDrawable(drawable)
                }
            }
            CROP_TYPE_COVER -> {
                // The rotated copy saved to coverFileName comes from the uncropped original; the
                // view shows the cropped uri. A null originalUri skips the save, the preview and
                // the placeholder change.
                originalUri?.let { originalUri ->
                    updateProgress(true)
                    coverFileName?.let { fileName ->
                        saveSucceeded = saveRotatedJpeg(originalUri, fileName)
                    }
                    // The cached cover position is updated only when syncing is on, user data
                    // exists, and this save succeeded.
                    if (syncEnabled && AppConfigs.getInstance().hasUserData() && saveSucceeded) {
                        AppConfigs.getInstance().getUserData()?.setCoverImage(coverPosition)
                    }
                    loadCoverFromUri(uri)

                    // INVISIBLE keeps the placeholder's layout space, unlike the GONE used by
                    // ProgressUpdater.
                    if (placeholderTextView != null && placeholderEnabled) {
                        placeholderTextView?.visibility = View.INVISIBLE
                    }
                }
            }
            else -> {}
        }

        // Runs after coverPosition and selectedUri are set above, which uploadUserImage reads. A
        // cover is uploaded only when this crop saved its file, never a missing or older one.
        if (syncEnabled && (cropType != CROP_TYPE_COVER || (originalUri != null && saveSucceeded))) {
            uploadUserImage(cropType)
        }
    }

    /**
     * Copies only coverURL, coverPosition and avatarURL onto the current session user and stores
     * that user again. If there is no session user, nothing happens.
     */
    fun updateUserData(data : UserData) {
        val sessionUserData = UserSession.getCurrentUser() ?: return

        sessionUserData.coverURL = data.coverURL
        sessionUserData.coverPosition = data.coverPosition
        sessionUserData.avatarURL = data.avatarURL

        UserSession.updateCurrentUser(sessionUserData)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The crop resumes only for a non-empty grant array that dk9.a reports as
        // PERMISSION_GRANTED; other request codes are ignored.
        if (grantResults.isNotEmpty() && dk9.a(grantResults) == PackageManager.PERMISSION_GRANTED) {
            when(requestCode) {
                REQUEST_PERMISSION_USING_COVER_CROP -> startCoverCrop()
                REQUEST_PERMISSION_USING_PROFILE_CROP -> startProfileCrop()
            }
        }
    }

    @SuppressLint("NewApi")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ACTIVITY_REQUEST_USING_COVER_CROP || requestCode == ACTIVITY_REQUEST_USING_PROFILE_CROP) {
            if (resultCode == Activity.RESULT_OK && isAdded) {
                val result = CropImage.a(data)
                val position: Int

                // Get the crop position, based on the image rotation
                position = if (result.rotation != 0) {
                    // A rotated crop reports its offset along the left edge instead of the top.
                    // For example, with cropRect top 200, left 50 and rotation 90, the position is
                    // 50.
                    result.cropRect.left
                } else {
                    result.cropRect.top
                }

                val cropType: Int = when (requestCode) {
                    ACTIVITY_REQUEST_USING_COVER_CROP -> CROP_TYPE_COVER
                    ACTIVITY_REQUEST_USING_PROFILE_CROP -> CROP_TYPE_PROFILE
                    else -> throw RuntimeException("Request code [" + requestCode + "] not supported")
                }
                handleCropResult(result.uri, result.originalUri, position, cropType)
            }
            // Cleared even when the crop is cancelled, so a cancelled crop does not block later
            // crops.
            cropInProgress = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Activity request codes passed to startActivityForResult and matched in onActivityResult;
         * 200 and 201 are the permission request codes.
         */
        internal const val ACTIVITY_REQUEST_USING_COVER_CROP = 888
        internal const val ACTIVITY_REQUEST_USING_PROFILE_CROP = 999
        private const val REQUEST_PERMISSION_USING_PROFILE_CROP = 201
        private const val REQUEST_PERMISSION_USING_COVER_CROP = 200
        // Crop kinds passed to handleCropResult and uploadUserImage
        internal const val CROP_TYPE_PROFILE = 1
        internal const val CROP_TYPE_COVER = 2
        /**
         * The width at which resizeAndCropBitmap uses the input unscaled; it equals the cover
         * reference width of 1080.
         */
        private const val defaultWidth = 1080
    }
}

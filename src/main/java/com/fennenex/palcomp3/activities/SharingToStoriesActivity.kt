/*
 * Builds a story image from a StoryContent handed over through ShareDataHolder and sends it to the
 * Instagram stories app. onCreate takes and clears the held content and waits for its prepare
 * callback. renderStory then fills the layout's views, renderToBitmap draws the container
 * off-screen into a bitmap, and GlideImageDownloader saves that bitmap to a file. The saved path
 * reaches shareToInstagramStory, which wraps it in a FileProvider uri and launches the
 * add-to-story intent. Each async callback first checks that the activity is still alive.
 */
package com.fennenex.palcomp3.activities

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import com.makeramen.roundedimageview.RoundedImageView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.frontend.glide.GlideImageDownloader
import java.io.File
import unnamed.ErrorDialog
import unnamed.ShareDataHolder
import unnamed.StoryContent
import unnamed.bindView
import unnamed.colorToHexString
import unnamed.getColorCompat
import unnamed.isFinishingOrDestroyed
import unnamed.setVisibleOrGone

class SharingToStoriesActivity : PalcoBaseActivity() {

    private val container: ViewGroup by bindView(R.id.container)
    private val imageContainer: ViewGroup by bindView(R.id.image_container)
    private val roundedImage: RoundedImageView by bindView(R.id.rounded_image)
    private val palcoSticker: View by bindView(R.id.sticker)
    private val title: TextView by bindView(R.id.title)
    private val subtitle: TextView by bindView(R.id.subtitle)
    private val additionalInfo: TextView by bindView(R.id.additional_info)

    /**
     * Measuring with UNSPECIFIED specs lets the container take its natural content size, and
     * layout places it at the origin with that size. Without these steps a view not yet laid out
     * on screen has zero size. The bitmap is created from the drawing cache before caching is
     * turned off again.
     */
    private fun renderToBitmap(viewToRender: ViewGroup): Bitmap {
        viewToRender.isDrawingCacheEnabled = true

        viewToRender.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        viewToRender.layout(
            0,
            0,
            viewToRender.measuredWidth,
            viewToRender.measuredHeight
        )

        viewToRender.buildDrawingCache(true)
        val bitmap: Bitmap = Bitmap.createBitmap(viewToRender.drawingCache)
        viewToRender.isDrawingCacheEnabled = false

        return bitmap
    }

    /**
     * Does nothing when path is null, so the failure callback ends up only finishing. A leading
     * "file:" is stripped, so "file:/data/s.png" becomes "/data/s.png". The MIME type is picked by
     * suffix: png, then webp, otherwise jpeg.
     */
    private fun shareToInstagramStory(path: String?, backgroundColor: String) {
        val storiesAppPackage = "com.instagram.android"
        val storiesDataType = "com.instagram.share.ADD_TO_STORY"

        path?.let {
            it.removePrefix("file:")?.let { cleanedPath ->
                val file = File(cleanedPath)
                val authority = "com.fennenex.palcomp3.fileprovider"
                // getUriForFile throws unless the authority matches a FileProvider configured for
                // this app and the file lies under one of its paths.
                val sourceFileUri = FileProvider.getUriForFile(this, authority, file)

                val shareIntent = Intent(storiesDataType).apply {
                    type =
                        if (cleanedPath.endsWith("png")) "image/png" else if (cleanedPath.endsWith("webp")) "image/webp" else "image/jpeg"
                    putExtra("interactive_asset_uri", sourceFileUri)
                    putExtra("top_background_color", backgroundColor)
                    putExtra("bottom_background_color", "#000000")

                    Log.d("Color", backgroundColor)
                    // Read access to the content uri is granted directly to the stories app
                    // package, so that app can open the file once it receives the intent.
                    this@SharingToStoriesActivity.grantUriPermission(
                        storiesAppPackage, sourceFileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                }

                // resolveActivity returns null when no installed activity handles the add-to-story
                // action, and the error dialog is shown instead. The activity finishes in both
                // cases.
                packageManager.resolveActivity(shareIntent, 0)?.let {
                    startActivityForResult(shareIntent, 0)
                } ?: run {
                    ErrorDialog().show(this, getString(R.string.share_not_logged_in_error), ErrorDialog.Duration.LONG)
                }
                finish()
            }
        }
    }

    private fun renderStory(dataModel: StoryContent) {
        val resources = resources

        title.text = dataModel.title

        // Subtitle and additional info are shown only when they are non-null and non-empty.
        // Otherwise they are set to GONE, so they take no space in the rendered image.
        dataModel.subtitle?.let {
            if (it.isNotEmpty()) {
                subtitle.text = dataModel.subtitle
                subtitle.visibility = View.VISIBLE
            } else subtitle.visibility = View.GONE
        } ?: run { subtitle.visibility = View.GONE }

        dataModel.additionalInfo?.let {
            if (it.isNotEmpty()) {
                additionalInfo.text = dataModel.additionalInfo
                additionalInfo.visibility = View.VISIBLE
            } else additionalInfo.visibility = View.GONE
        } ?: run { additionalInfo.visibility = View.GONE }

        imageContainer.setVisibleOrGone(dataModel.image != null)
        roundedImage.setImageBitmap(dataModel.image)

        roundedImage.setOval(dataModel.isOval)
        // The sticker margins follow the image shape: circle dimensions for oval images, square
        // dimensions otherwise.
        palcoSticker.apply {
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin =
                    if (dataModel.isOval) resources.getDimensionPixelSize(R.dimen.pin_circle_top_margin)
                    else resources.getDimensionPixelSize(R.dimen.pin_square_top_margin)
                leftMargin =
                    if (dataModel.isOval) resources.getDimensionPixelSize(R.dimen.pin_circle_left_margin)
                    else resources.getDimensionPixelSize(R.dimen.pin_square_left_margin)
            }
        }

        palcoSticker.setVisibleOrGone(dataModel.showSticker)

        // When the content has no color, the default stories color is converted to a hex string.
        // This value is sent as the top background color.
        val color = dataModel.color ?: colorToHexString(this.getColorCompat(R.color.stories_default_color))

        // The container is rendered only after every view above is set, so the bitmap reflects
        // them. The current time is passed as the save timestamp.
        GlideImageDownloader().save(
            this,
            GlideImageDownloader.GlideImageCategory.STORIES_SHARING,
            renderToBitmap(container),
            System.currentTimeMillis(),
            object : GlideImageDownloader.GlideDownloadListener {
                override fun onFailure() {
                    if (!this@SharingToStoriesActivity.isFinishingOrDestroyed()) {
                        shareToInstagramStory(null, color)
                        finish()
                    }
                }

                override fun onSuccess(fileUri: String, timestamp: Long) {
                    if (!this@SharingToStoriesActivity.isFinishingOrDestroyed())
                        shareToInstagramStory(fileUri, color)
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sharing_to_stories)

        (ShareDataHolder.get() as? StoryContent)?.let { story ->
            ShareDataHolder.clear()
            // The shared content is consumed once, because the holder is cleared before use.
            // Anything that isn't a StoryContent closes the activity. Rendering is skipped if the
            // activity closed while prepare was running.
            story.prepare(this) {
                if (!this@SharingToStoriesActivity.isFinishingOrDestroyed()) {
                    renderStory(story)
                }
            }
        } ?: finish()
    }
}

/*
 * Shows the signed-in user's profile screen from the user data held in AppConfigs. Once the layout
 * is inflated and bound, it shows one of two banners: a create-password banner, or a verify-email
 * banner with an optional cancel action. It also opens sub-fragments from the menu buttons and
 * sends resend-verification and cancel-email requests through ApiClient. After each request,
 * registerUserDataCallback waits for fresh user data and posts UserDataViewUpdater to the UI
 * thread to update or hide the banners. All the lateinit views are bound in onCreateView, so every
 * refresh path depends on that method having run first.
 */
package com.fennenex.loginccid.Fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.fennenex.loginccid.Backend.API.ApiCode
import com.fennenex.loginccid.Backend.CountryDataOption
import com.fennenex.loginccid.Backend.UserData
import com.fennenex.loginccid.CustomView.CustomTopBar

import java.util.ArrayList

import unnamed.AppConfigHolder
import unnamed.AppConfigs
import unnamed.ApiClient
import unnamed.ColorRes
import unnamed.IdRes
import unnamed.LayoutRes
import unnamed.NavigationCallback
import unnamed.StringRes

class ProfileDataFragment : ImagePickerBaseFragment(), NavigationCallback {

    /**
     * These views are assigned only in onCreateView; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var topBar: CustomTopBar
    lateinit var personalDataButton: FrameLayout
    lateinit var passwordButton: FrameLayout
    lateinit var emailButton: FrameLayout
    lateinit var deleteButton: FrameLayout
    lateinit var createPassword: View
    lateinit var createPasswordTitle: TextView
    lateinit var createPasswordButton: TextView
    lateinit var userName: TextView
    lateinit var verifyEmail: View
    lateinit var verifyEmailTitle: TextView
    lateinit var verifyEmailButton: TextView
    lateinit var cancelEmailButton: TextView

    /**
     * These starting instances only receive listeners in onCreateView; each click handler below
     * replaces its field with a fresh instance before adding it.
     */
    var changeEmailFragment = ChangeEmailFragment()
    var changePasswordFragment = ChangePasswordFragment()
    var createPasswordFragment = CreatePasswordFragment()
    var deleteAccountFragment = DeleteAccountFragment()
    var personalDataFragment = PersonalDataFragment()

    // Refreshes the view and, while a banner is shown, waits for updated user data
    fun registerUserDataCallback() {
        updateUserDataView()
        // The callback is registered only while a banner is showing. For example, a user with a
        // password, a verified account and no pending email gets a view refresh but no
        // registration.
        if (createPassword.visibility == View.VISIBLE || verifyEmail.visibility == View.VISIBLE) {
            ApiClient.getInstance().registerCallBack(object: ApiClient.DataCallback {
                // Countries and tokens are ignored here; only user data updates matter to this
                // screen.
                override fun onCountries(apiCode: ApiCode, countryDataOptions: ArrayList<CountryDataOption>) {}
                override fun onToken(apiCode: ApiCode, token: String) {}

                override fun onUserData(apiCode: ApiCode, userData: UserData?) {
                    // Error codes and null data are dropped. The refresh then reads user data from
                    // AppConfigs, not the userData argument passed in.
                    if (apiCode == ApiCode.NO_ERROR && userData != null && k0()) {
                        updateUserDataView()
                    }
                }
            })
        }
    }

    /**
     * Runs the same refresh and conditional registration that onCreateView uses.
     */
    override fun onRefresh() {
        registerUserDataCallback()
    }

    /**
     * Clickability is set on the calling thread, while the foreground overlays are swapped on the
     * UI thread. The password button toggles clickability but gets no overlay.
     */
    fun setButtonsClickable(value: Boolean) {
        if (k0()) {
            personalDataButton.isClickable = value
            emailButton.isClickable = value
            deleteButton.isClickable = value
            passwordButton.isClickable = value
            // These image views live in the base class and may be null, hence the safe calls.
            previewImageView?.isClickable = value
            coverImageView?.isClickable = value
            activity?.runOnUiThread {
                if (!value) {
                    // A disabled-colour drawable over each button shows it as disabled; the
                    // transparent branch removes that tint.
                    val culledOut = ContextCompat.getColor(activity!!, ColorRes.ccid_button_disable)
                    val cullOutDrawable = ColorDrawable(culledOut)
                    personalDataButton.foreground = cullOutDrawable
                    emailButton.foreground = cullOutDrawable
                    deleteButton.foreground = cullOutDrawable
                } else {
                    val transparent = ContextCompat.getColor(activity!!, ColorRes.ccid_transparent)
                    val transparentDrawable = ColorDrawable(transparent)
                    personalDataButton.foreground = transparentDrawable
                    emailButton.foreground = transparentDrawable
                    deleteButton.foreground = transparentDrawable
                }
            }
        }
    }

    /**
     * Does nothing when there is no user data or the fragment has no activity; otherwise the view
     * work is posted to the UI thread.
     */
    fun updateUserDataView() {
        val userData: UserData? = unnamed.AppConfigs.getInstance().userData
        if (userData != null) {
            activity?.runOnUiThread(ProfileDataFragment.UserDataViewUpdater(userData, this))
        }
    }

    /**
     * Same guards as updateUserDataView, but posts the image loader that also sets the name.
     */
    fun loadUserImages() {
        val userData: UserData? = unnamed.AppConfigs.getInstance().userData
        if (userData != null) {
            activity?.runOnUiThread(ProfileDataFragment.UserImageUpdater(userData, this))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        p(false)
        q(true)

        changeEmailFragment.setListener2(this)
        createPasswordFragment.setListener2(this)
        personalDataFragment.setListener2(this)
        AppConfigHolder.onProfileScreenShown()

        // Every binding below must finish before registerUserDataCallback and the click handlers
        // touch these lateinit fields.
        val root = inflater.inflate(LayoutRes.config_user_data, container, false)
        previewImageView = root.findViewById(unnamed.IdRes.userImageView)
        placeholderTextView = root.findViewById(unnamed.IdRes.cover_text)
        coverImageView = root.findViewById(unnamed.IdRes.cover_container)
        loadingBar = root.findViewById(unnamed.IdRes.load)
        loadingBar!!.visibility = View.GONE
        topBar = root.findViewById(unnamed.IdRes.top_bar)
        userName = root.findViewById(unnamed.IdRes.user_name)
        personalDataButton = root.findViewById(unnamed.IdRes.personal_data)
        passwordButton = root.findViewById(unnamed.IdRes.password)
        emailButton = root.findViewById(unnamed.IdRes.email)
        deleteButton = root.findViewById(unnamed.IdRes.delete)
        createPassword = root.findViewById(unnamed.IdRes.create_password)
        createPasswordButton = root.findViewById(unnamed.IdRes.create_password_button)
        createPasswordTitle = root.findViewById(unnamed.IdRes.create_password_title)
        verifyEmail = root.findViewById(unnamed.IdRes.verify_email)
        verifyEmailButton = root.findViewById(unnamed.IdRes.verify_email_button)
        verifyEmailTitle = root.findViewById(unnamed.IdRes.verify_email_title)
        cancelEmailButton = root.findViewById(unnamed.IdRes.cancel_email_button)
        // A non-null skin is required here; the banner texts take its primary colour.
        createPasswordButton.setTextColor(unnamed.AppConfigs.getInstance().skin!!.primaryColor)
        createPasswordTitle.setTextColor(unnamed.AppConfigs.getInstance().skin!!.primaryColor)
        verifyEmailButton.setTextColor(unnamed.AppConfigs.getInstance().skin!!.primaryColor)
        verifyEmailTitle.setTextColor(unnamed.AppConfigs.getInstance().skin!!.primaryColor)
        cancelEmailButton.setTextColor(unnamed.AppConfigs.getInstance().skin!!.primaryColor)
        // A pending email that is null, empty or only whitespace counts as none. A value of " "
        // gives false, so the title shows the current email.
        val pendingEmail: Boolean = !unnamed.AppConfigs.getInstance().userData!!.pendingEmail.isNullOrBlank()
        val emailPending = if (pendingEmail) unnamed.AppConfigs.getInstance().userData!!.pendingEmail else unnamed.AppConfigs.getInstance().userData!!.email
        verifyEmailTitle.text = String.format(resources.getString(
                StringRes.verify_account_text), emailPending)

        // The banner starts hidden and is shown further down only for an unverified account or a
        // pending email.
        verifyEmail.visibility = View.GONE
        // Each listener returns handleTouch's result. Returning true for a non-clickable view
        // consumes the touch, so its click listener never fires.
        personalDataButton.setOnTouchListener { _, event -> handleTouch(personalDataButton, event) }
        emailButton.setOnTouchListener { _, event -> handleTouch(emailButton, event) }
        deleteButton.setOnTouchListener { _, event -> handleTouch(deleteButton, event) }
        passwordButton.setOnTouchListener { _, event -> handleTouch(passwordButton, event) }
        coverImageView!!.setOnTouchListener { _, event -> handleTouch(coverImageView!!, event) }
        previewImageView!!.setOnTouchListener { _, event -> handleTouch(previewImageView!!, event) }
        // Taps are ignored while the create-password banner is showing, because changing a
        // password needs one to exist.
        passwordButton.setOnClickListener {
            if (createPassword.visibility != View.VISIBLE) {
                changePasswordFragment = ChangePasswordFragment()
                changePasswordFragment.setListener2(this)
                addFragment(changePasswordFragment)
            }
        }
        // Taps are ignored while the verify banner is showing, so the email cannot be changed
        // during pending verification.
        emailButton.setOnClickListener {
            if (verifyEmail.visibility != View.VISIBLE) {
                changeEmailFragment = ChangeEmailFragment()
                changeEmailFragment.setListener2(this)
                addFragment(changeEmailFragment)
            }
        }
        previewImageView!!.setOnClickListener { _ -> requestProfilePermissions() }
        coverImageView!!.setOnClickListener { _ -> requestCoverPermissions() }
        topBar.setLeftButtonClickListener { popFragmentOrFinish() }
        deleteButton.setOnClickListener {
            deleteAccountFragment = DeleteAccountFragment()
            deleteAccountFragment.setListener2(this)
            addFragment(deleteAccountFragment)
        }
        createPasswordButton.setOnClickListener {
            createPasswordFragment = CreatePasswordFragment()
            createPasswordFragment.setListener2(this)
            addFragment(createPasswordFragment)
        }
        personalDataButton.setOnClickListener {
            personalDataFragment = PersonalDataFragment()
            personalDataFragment.setListener2(this)
            addFragment(personalDataFragment)
        }
        val userData: UserData? = unnamed.AppConfigs.getInstance().userData
        val isVerified = userData!!.verified
        val isPasswordDefined = userData.passwordDefined
        // With no password, every button is disabled and only the create banner shows, even if the
        // account is unverified. Otherwise, an unverified account or a pending email shows the
        // verify banner; the cancel button appears only for a pending email.
        if (!isPasswordDefined) {
            setButtonsClickable(false)
            createPassword.visibility = View.VISIBLE
        } else if (!isVerified || pendingEmail) {
            verifyEmail.visibility = View.VISIBLE
            if (pendingEmail)
                cancelEmailButton.visibility = View.VISIBLE
        }
        // The API result may arrive off the main thread, so toasts are posted with runOnUiThread.
        // On success, re-registering lets the banner update once new user data arrives. When
        // isActivityReady is false, only the offline toast is shown.
        verifyEmailButton.setOnClickListener {
            if (isActivityReady()) {
                unnamed.ApiClient.getInstance().reSendVerifyEmail(object: unnamed.ApiClient.ApiCallback {
                    override fun onResult(apiCode: ApiCode) {
                        if(apiCode == ApiCode.NO_ERROR) {
                            activity?.runOnUiThread {
                                Toast.makeText(activity, resources.getText(
                                        StringRes.new_validate_email_success), Toast.LENGTH_SHORT).show()
                            }
                            registerUserDataCallback()
                        }
                        else {
                            activity?.runOnUiThread {
                                Toast.makeText(activity, resources.getText(
                                        StringRes.new_validate_email_fail), Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                })
            } else {
                activity?.runOnUiThread { Toast.makeText(activity, resources.getText(
                        StringRes.offline_message), Toast.LENGTH_SHORT).show() }
            }
        }
        // Same flow as resend. A successful cancel leads, through the refreshed data, to the
        // cancel button being hidden by UserDataViewUpdater.
        cancelEmailButton.setOnClickListener {
            if (isActivityReady()) {
                unnamed.ApiClient.getInstance().cancelChangeEmail(object: unnamed.ApiClient.ApiCallback {
                    override fun onResult(apiCode: ApiCode) {
                        if(apiCode == ApiCode.NO_ERROR) {
                            activity?.runOnUiThread {
                                Toast.makeText(activity, resources.getText(
                                        StringRes.cancel_change_email_success), Toast.LENGTH_SHORT).show()
                            }
                            registerUserDataCallback()
                        }
                        else {
                            activity?.runOnUiThread {
                                Toast.makeText(activity, resources.getText(
                                        StringRes.cancel_change_email_fail), Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                })
            } else {
                activity?.runOnUiThread { Toast.makeText(activity, resources.getText(
                        StringRes.offline_message), Toast.LENGTH_SHORT).show() }
            }
        }
        // Runs last, after the banner visibility has been decided, because it registers the
        // callback only when a banner is visible.
        registerUserDataCallback()
        loadUserImages()
        // Falls back to the skin's primary colour when no status bar colour is set.
        if (unnamed.AppConfigs.getInstance().skin!!.statusBarColor != null)
            statusBarColor = unnamed.AppConfigs.getInstance().skin!!.statusBarColor!!
        else
            statusBarColor = unnamed.AppConfigs.getInstance().skin!!.primaryColor
        // Falls back to defaultBarColor when the skin defines no barColor.
        if (unnamed.AppConfigs.getInstance().skin!!.barColor != null)
            topBar.setBarColor(unnamed.AppConfigs.getInstance().skin!!.barColor!!)
        else
            topBar.setBarColor(unnamed.AppConfigs.getInstance().skin!!.defaultBarColor)
        return root
    }

    // Consumes touches on disabled views and tells the user why they are disabled
    fun handleTouch(view: View, motionEvent: MotionEvent): Boolean {
        // Returns true for every action on a disabled view, consuming the whole gesture. The toast
        // fires only on ACTION_UP, so one tap shows one toast.
        val disabled = !view.isClickable
        if (motionEvent.action == MotionEvent.ACTION_UP) {
            if (disabled) {
                activity?.runOnUiThread {
                    Toast.makeText(activity, resources.getText(
                            StringRes.password_not_found), Toast.LENGTH_SHORT).show()
                }
            }
        }
        return disabled
    }

    /**
     * Shows by starting at alpha 0 and fading in while moving down by the view's height. Hides by
     * moving back to 0 and fading out, then HideViewListener sets GONE. Passing null when showing
     * clears a listener left by an earlier hide on this animator.
     */
    fun animateVisibility(view: View, isVisible: Boolean) {
        if (isVisible) {
            view.visibility = View.VISIBLE
            view.alpha = 0.0f
            view.animate()
                    .translationY(view.height.toFloat())
                    .alpha(1.0f)
                    .setDuration(200L)
                    .setListener(null)
        } else {
            view.animate()
                    .translationY(0.0f)
                    .alpha(0.0f)
                    .setDuration(200L)
                    .setListener(ProfileDataFragment.HideViewListener(view))
        }
    }

    /**
     * Sets GONE only after the fade ends, so the view stays laid out during the 200 ms fade-out.
     */
    private class HideViewListener(val view: View) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animator: Animator) {
            super.onAnimationEnd(animator)
            view.visibility = View.GONE
        }
    }

    /**
     * First, a newly defined password hides the create banner and re-enables the buttons. Next,
     * verified data with no pending email hides the verify banner and returns early. Otherwise,
     * the verify banner is shown without animation when needed, or its title and cancel button are
     * refreshed. Example: after creating a password, with verified=false and no pending email, the
     * create banner hides and the verify banner appears with cancel still GONE.
     */
    private class UserDataViewUpdater(private val data: UserData, private val fragment: ProfileDataFragment): Runnable {

        override fun run() {
            if (data.passwordDefined) {
                if (fragment.createPassword.visibility == View.VISIBLE) {
                    fragment.verifyEmailTitle.text = String.format(fragment.resources.getString(StringRes.verify_account_text), if (!data.pendingEmail.isNullOrBlank()) data.pendingEmail else data.email)
                    fragment.setButtonsClickable(true)
                    fragment.animateVisibility(fragment.createPassword, false)
                }
            }
            if (data.verified && data.pendingEmail.isNullOrBlank()) {
                // When the banner is already hidden, the early return is skipped and the steps
                // below still run, which lets them refresh the title and name.
                if (fragment.verifyEmail.visibility == View.VISIBLE) {
                    fragment.verifyEmailTitle.text = String.format(
                            fragment.resources.getString(StringRes.verify_account_text), data.email)
                    fragment.animateVisibility(fragment.verifyEmail, false)
                    fragment.userName.text = data.name
                    return
                }
            }
            // Showing the banner here skips animateVisibility, so it appears at once. The title
            // keeps whatever text was last set.
            if ((!data.pendingEmail.isNullOrBlank() || (!data.verified && data.passwordDefined)) && fragment.verifyEmail.visibility != View.VISIBLE) {
                fragment.verifyEmail.visibility = View.VISIBLE
                if (!data.pendingEmail.isNullOrBlank())
                    fragment.cancelEmailButton.visibility = View.VISIBLE
                fragment.verifyEmail.invalidate()
            } else if (data.pendingEmail.isNullOrBlank()) {
                fragment.verifyEmailTitle.text = String.format(fragment.resources.getString(StringRes.verify_account_text), data.email)
                fragment.cancelEmailButton.visibility = View.GONE
            }
            fragment.userName.text = data.name
        }
    }

    /**
     * For the profile image, a cached bitmap wins unless updateUserImage is set, then a non-empty
     * avatar URL; with neither, nothing is shown.
     */
    private class UserImageUpdater(private val data: UserData, private val fragment: ProfileDataFragment): Runnable {

        override fun run() {
            fragment.userName.text = data.name
            val profileBitmap = data.userImageBitmap
            if (profileBitmap != null && !data.updateUserImage)
                fragment.showRoundedPreview(profileBitmap)
            else if (data.avatarURL.isNotEmpty())
                fragment.loadUserImage(data.avatarURL)
            // Cover order: cropped bitmap, then full bitmap cropped at coverPosition, then URL.
            // With updateCoverImage=true both bitmaps are skipped, so a non-empty coverURL is
            // loaded.
            val cuttedCoverBitmap = if (!data.updateCoverImage) data.cuttedCoverImageBitmap else null
            val coverBitmap = if (cuttedCoverBitmap == null && !data.updateCoverImage) data.coverImageBitmap else null
            if (cuttedCoverBitmap != null)
                fragment.showCoverBitmap(cuttedCoverBitmap)
            else if (coverBitmap != null)
                fragment.showCroppedCover(coverBitmap, data.coverPosition)
            else if (data.coverURL.isNotEmpty())
                fragment.loadCoverImage(data.coverURL, data.coverPosition)
        }
    }
}

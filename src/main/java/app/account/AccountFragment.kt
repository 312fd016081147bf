/*
 * Shows the user's account screen, with the name, the avatar and entries for personal data,
 * password, email and deletion, each of which opens a child fragment hosted by this one. Two
 * banners track pending actions. One asks for a password to be created and disables the other
 * entries until one exists. The other asks to verify the account or a pending new email, and can
 * cancel that change. onCreateView sets the starting state from AppConfig's cached user, and
 * refreshAccountData redraws from that cache, then fetches fresh data from AccountApi while a
 * banner shows.
 */
package app.account

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import callbacks.AccountHost

import com.fennenex.loginccid.Backend.API.ApiCode
import com.fennenex.loginccid.Backend.CountryDataOption
import com.fennenex.loginccid.Backend.UserData
import com.fennenex.loginccid.CustomView.CustomTopBar

import androidx.core.content.ContextCompat

import login.AccountApi
import login.LoginEvents

import login.AppConfig
import com.fennenex.loginccid.R.color as ColorRes
import com.fennenex.loginccid.R.id as IdRes
import com.fennenex.loginccid.R.layout as LayoutIds
import com.fennenex.loginccid.R.string as StringRes

/**
 * Passed to each child fragment through setHost, and its onRefreshRequested simply runs
 * refreshAccountData.
 */
class AccountFragment: ProfileImageFragment(), AccountHost
{
    lateinit var userName: TextView
    lateinit var cancelEmailButton: TextView

    // createPassword and verifyEmail are the two banner containers, and their visibility is the
    // state that refreshUi and refreshAccountData read to decide what to change and whether to
    // fetch.
    lateinit var createPassword: View
    lateinit var createPasswordButton: TextView
    lateinit var createPasswordTitle: TextView
    lateinit var verifyEmail: View
    lateinit var verifyEmailButton: TextView
    lateinit var verifyEmailTitle: TextView
    lateinit var topBar: CustomTopBar

    lateinit var personalDataButton: FrameLayout
    lateinit var passwordButton: FrameLayout
    lateinit var emailButton: FrameLayout
    lateinit var deleteButton: FrameLayout

    // Each click that opens one of these replaces it with a new instance, so the same instance is
    // never opened twice; only three of the first instances get their host in onCreateView.
    private var emailFragment = ChangeEmailFragment()
    private var createPasswordFragment = PasswordChangeFragment()
    private var changePasswordFragment = ChangePasswordFragment()
    private var deleteAccountFragment = DeleteAccountFragment()
    private var personalDataFragment = PersonalDataFragment()

    // Sets GONE once the fade finishes, so the hidden banner stops taking layout space rather than
    // leaving an invisible gap.
    private class HideOnAnimationEnd(private val view: View): AnimatorListenerAdapter(){
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            view.visibility = View.GONE
        }
    }

    override fun onRefreshRequested() {
        refreshAccountData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        setActive(true)

        emailFragment.setHost(this)
        changePasswordFragment.setHost(this)
        personalDataFragment.setHost(this)


        LoginEvents.onAccountScreenOpened()
        val view = inflater.inflate(LayoutIds.fragment_account, container, false)
        avatarView = view.findViewById(IdRes.user_image)

        progressBar = view.findViewById(IdRes.progress_bar)
        progressBar!!.visibility = View.GONE
        topBar = view.findViewById(IdRes.top_bar)
        userName = view.findViewById(IdRes.user_name)
        personalDataButton = view.findViewById(IdRes.personal_data)
        passwordButton = view.findViewById(IdRes.password)
        emailButton = view.findViewById(IdRes.email)
        deleteButton = view.findViewById(IdRes.delete)

        createPassword = view.findViewById(IdRes.create_password)
        createPasswordButton = view.findViewById(IdRes.create_password_button)
        createPasswordTitle = view.findViewById(IdRes.create_password_title)

        verifyEmail = view.findViewById(IdRes.verify_email)
        verifyEmailButton = view.findViewById(IdRes.verify_email_button)
        verifyEmailTitle = view.findViewById(IdRes.verify_email_title)
        cancelEmailButton = view.findViewById(IdRes.cancel_email_button)


        // The theme must already be set, because the !! throws a NullPointerException if it is
        // null.
        createPasswordButton.setTextColor(AppConfig.getInstance().getTheme()!!.getMainColor())
        createPasswordTitle.setTextColor(AppConfig.getInstance().getTheme()!!.getMainColor())
        verifyEmailButton.setTextColor(AppConfig.getInstance().getTheme()!!.getMainColor())
        verifyEmailTitle.setTextColor(AppConfig.getInstance().getTheme()!!.getMainColor())
        cancelEmailButton.setTextColor(AppConfig.getInstance().getTheme()!!.getMainColor())

        // Cached user data must exist before this screen opens, or the !! throws.
        val user = AppConfig.getInstance().getUserData()!!
        // isNullOrBlank means a pending email that is only whitespace counts as no pending email.
        val hasPendingEmail = !user.pendingEmail.isNullOrBlank()


        // Shows the pending address when one exists, otherwise the current email.
        verifyEmailTitle.text = String.format(resources.getString(StringRes.verify_account_text), if(hasPendingEmail) user.pendingEmail else user.email)
        verifyEmail.visibility = View.GONE

        // Every entry routes its touches through handleDisabledTouch, which swallows them while
        // the view is not clickable, so disabled entries show a notice instead of acting.
        personalDataButton.setOnTouchListener { v, event -> handleDisabledTouch(personalDataButton, event) }
        emailButton.setOnTouchListener { v, event -> handleDisabledTouch(emailButton, event) }
        deleteButton.setOnTouchListener { v, event -> handleDisabledTouch(deleteButton, event) }
        passwordButton.setOnTouchListener { v, event -> handleDisabledTouch(passwordButton, event) }
        avatarView!!.setOnTouchListener { v, event -> handleDisabledTouch(avatarView!!, event) }


        // Opens PasswordChangeFragment only while the create-password banner is hidden; while it
        // shows, the banner's own button below opens ChangePasswordFragment instead.
        passwordButton.setOnClickListener {
            if (createPassword.visibility != View.VISIBLE) {
                createPasswordFragment = PasswordChangeFragment()
                createPasswordFragment.let {
                    it.setHost(this)
                    openFragment(it)
                }
            }
        }

        // Ignored while the verify banner is showing.
        emailButton.setOnClickListener {
            if (verifyEmail.visibility != View.VISIBLE) {
                emailFragment = ChangeEmailFragment()
                emailFragment.let {
                    it.setHost(this)
                    openFragment(it)
                }
            }
        }

        avatarView!!.setOnClickListener { pickImage() }
        topBar.setLeftButtonClickListener { goBack() }

        deleteButton.setOnClickListener {
            deleteAccountFragment = DeleteAccountFragment()
            deleteAccountFragment.let {
                it.setHost(this)
                openFragment(it)
            }
        }
        createPasswordButton.setOnClickListener {
            changePasswordFragment = ChangePasswordFragment()
            changePasswordFragment.let {
                it.setHost(this)
                openFragment(it)
            }
        }
        personalDataButton.setOnClickListener {
                personalDataFragment = PersonalDataFragment()
                personalDataFragment.let {
                    it.setHost(this)
                    openFragment(it)
                }
        }

        // Order matters here: setOnClickListener marks a view clickable again, so disabling must
        // come after all listeners above are attached. Example: passwordDefined false shows only
        // the create-password banner, even for an unverified user; passwordDefined true, verified
        // true and a pending email set shows the verify banner together with the cancel button.
        if (!user.passwordDefined) {
            setButtonsClickable(false)
            createPassword.visibility = View.VISIBLE
        }
        else if (!user.verified || hasPendingEmail) {
            verifyEmail.visibility = View.VISIBLE

            if(hasPendingEmail){
                cancelEmailButton.visibility = View.VISIBLE
            }
        }

        // The API callback may arrive off the UI thread, so toasts are posted to the activity and
        // are skipped when the fragment has no activity. refreshAccountData posts its own UI work,
        // so it is called directly.
        verifyEmailButton.setOnClickListener {
             if(isOnline()) {
                 AccountApi.getInstance().resendVerificationEmail(object : AccountApi.AccountApiCallback {
                     override fun onResult(accountApiCode: ApiCode) {
                         if (accountApiCode == ApiCode.NO_ERROR) {
                             activity?.runOnUiThread {
                                 Toast.makeText(activity, resources.getText(StringRes.verification_email_sent), Toast.LENGTH_SHORT).show()
                             }
                             refreshAccountData()
                         } else {
                             activity?.runOnUiThread {
                                 Toast.makeText(activity, resources.getText(StringRes.verification_email_error), Toast.LENGTH_SHORT).show()
                             }
                         }
                     }
                 })
             }else{
                 activity?.runOnUiThread {
                     Toast.makeText(activity, resources.getText(StringRes.no_connection), Toast.LENGTH_SHORT).show()
                 }
             }
        }

        // Same pattern as resending: on success the refresh redraws from the fetched user, which
        // hides the cancel button once no pending email remains.
        cancelEmailButton.setOnClickListener {
            if(isOnline()) {
                AccountApi.getInstance().cancelPendingEmail(object : AccountApi.AccountApiCallback {
                    override fun onResult(accountApiCode: ApiCode) {
                        if (accountApiCode == ApiCode.NO_ERROR) {
                            activity?.runOnUiThread {
                                Toast.makeText(
                                    activity,
                                    resources.getText(StringRes.email_change_canceled),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            refreshAccountData()
                        } else {
                            activity?.runOnUiThread {
                                Toast.makeText(
                                    activity,
                                    resources.getText(StringRes.email_change_cancel_error),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                        }
                    }
                })
            }else{
                activity?.runOnUiThread {
                    Toast.makeText(activity, resources.getText(StringRes.no_connection), Toast.LENGTH_SHORT).show()
                }
            }
        }
        refreshAccountData()
        loadUserImageAsync(user)
        val theme = AppConfig.getInstance().getTheme()!!
        // Each colour falls back when the theme gives none: the status bar to the main colour, and
        // the top bar to the theme's default.
        setStatusBarColor(theme.getStatusBarColor() ?: theme.getMainColor())
        topBar.setBarColor(theme.getTopBarColor() ?: theme.getDefaultTopBarColor())
        return view
    }

    // Does nothing unless the fragment is added. The password entry and the avatar only toggle
    // clickability, while the overlay drawable that shows the state goes on the other three
    // entries.
    fun setButtonsClickable(isClickable: Boolean){

        if(isAdded) {
            personalDataButton.isClickable = isClickable
            emailButton.isClickable = isClickable
            deleteButton.isClickable = isClickable
            passwordButton.isClickable = isClickable
            avatarView?.isClickable = isClickable

            activity?.runOnUiThread {
                val color = if (isClickable) ColorRes.button_enabled_overlay else ColorRes.button_disabled_overlay
                val foregroundColor =
                        ColorDrawable(ContextCompat.getColor(requireActivity(), color))
                personalDataButton.foreground = foregroundColor
                emailButton.foreground = foregroundColor
                deleteButton.foreground = foregroundColor
            }
        }
    }
    // With no argument it redraws from AppConfig's cached user, and with an argument it uses that
    // data, for example a freshly fetched user. A null user leaves the screen untouched.
    fun refreshUi(data: UserData? = null){
        val user = data ?: AppConfig.getInstance().getUserData()
        if(user != null){
            activity?.runOnUiThread {
                // The password was created since the banner appeared, so entries are restored,
                // that banner is hidden, and the verify banner shows if the user is still
                // unverified.
                if(user.passwordDefined && createPassword.visibility == View.VISIBLE){
                    verifyEmailTitle.text = String.format(resources.getString(StringRes.verify_account_text), user.email)
                    setButtonsClickable(true)
                    animateViewVisibility(createPassword, false)
                    if(!user.verified){
                        verifyEmail.visibility = View.VISIBLE
                    }
                }

                // Verified with no pending email while the verify banner shows, so the banner
                // hides, the name updates, and the block stops early, skipping the title and
                // cancel-button update below.
                if(user.verified){
                    val hasPendingEmail = !user.pendingEmail.isNullOrBlank()
                    if(!hasPendingEmail && verifyEmail.visibility == View.VISIBLE){
                        verifyEmailTitle.text = String.format(resources.getString(StringRes.verify_account_text), user.email)
                        animateViewVisibility(verifyEmail, false)
                        userName.text = user.name
                        return@runOnUiThread
                    }
                }

                // A pending email forces the verify banner and its cancel button visible. An
                // unverified user without a pending email keeps whatever banner state is already
                // showing.
                val hasPendingEmail = !user.pendingEmail.isNullOrBlank()
                if(hasPendingEmail && verifyEmail.visibility != View.VISIBLE){
                    verifyEmail.visibility = View.VISIBLE
                    cancelEmailButton.visibility = View.VISIBLE
                    verifyEmail.invalidate()
                }
                // Example: email a and pendingEmail b show b with the cancel button, while a blank
                // pendingEmail shows a and hides the cancel button.
                verifyEmailTitle.text = String.format(resources.getString(StringRes.verify_account_text), if(hasPendingEmail) user.pendingEmail else user.email)
                cancelEmailButton.visibility = if(hasPendingEmail) View.VISIBLE else View.GONE
                userName.text = user.name
            }
        }
    }

    // A cached bitmap is used unless updateUserImage asks for a reload; otherwise the avatar loads
    // from avatarURL. With no usable bitmap and an empty URL, the avatar is left as it is.
    fun loadUserImageAsync(userData: UserData?){
        userData?.let {
            activity?.runOnUiThread {
                userName.text = userData.name
                if ((userData.userImageBitmap != null) && !userData.updateUserImage) {
                    setAvatarBitmap(userData.userImageBitmap!!)
                } else {
                    if (userData.avatarURL.isNotEmpty()) {
                        loadAvatarFromUrl(userData.avatarURL)
                    }
                }
            }
        }
    }

    // Consumes touches on disabled buttons and shows a notice when the finger is lifted.
    fun handleDisabledTouch(view: View, event: MotionEvent): Boolean {
        // Returning true consumes the event, so the click listener never fires for a non-clickable
        // view. Returning false lets a clickable view handle the touch normally. The toast appears
        // only on ACTION_UP, so one press gives one notice.
        val isInactive = !view.isClickable
        if(event.action == MotionEvent.ACTION_UP && isInactive){
            activity?.runOnUiThread {
                Toast.makeText(activity, resources.getText(StringRes.option_unavailable), Toast.LENGTH_SHORT).show()
            }
        }
        return isInactive
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // A duration of zero applies the change at once. Hiding still goes through HideOnAnimationEnd,
    // so the view ends up GONE rather than only transparent.
    fun animateViewVisibility(view: View, isVisible: Boolean){
        if(isVisible){
            view.visibility = View.VISIBLE
            view.alpha = 0f
            view.animate().translationY(view.height.toFloat()).alpha(1f).setDuration(0).setListener(null)
        }else{
            view.animate().translationY(0f).alpha(0f).setDuration(0).setListener(HideOnAnimationEnd(view))
        }
    }

    // On the UI thread, runOnUiThread inside refreshUi runs at once, so the banner check below
    // sees the updated visibility.
    fun refreshAccountData(){

        refreshUi()

        // The server is only asked again while one of the pending-action banners is shown.
        if (createPassword.visibility == View.VISIBLE || verifyEmail.visibility == View.VISIBLE) {
            // Only the user-data result is used here, and the token and country callbacks are left
            // empty.
            AccountApi.getInstance().fetchUserData(object : AccountApi.UserDataCallback{

                override fun onTokenReceived(userApiCode: ApiCode, token: String) {
                    //Empty
                }

                override fun onCountriesReceived(userApiCode: ApiCode, countriesList: ArrayList<CountryDataOption>) {
                    //Empty
                }

                override fun onUserDataReceived(userApiCode: ApiCode, user: UserData?) {
                    // isAdded stops a late response from redrawing views after the fragment has
                    // been removed, and a failed or empty response leaves the current screen as it
                    // is.
                    if (userApiCode == ApiCode.NO_ERROR && user != null && isAdded) {
                        refreshUi(user)
                    }
                }
            })
        }
    }
}

/*
 * Serves as the shared base for login screens: subclasses supply the layout id and every view
 * through the abstract find methods, and this class binds, styles and drives them. onCreateView
 * inflates the layout, fills the lateinit fields through bindViews and applies the theme's
 * background, colours, logo and email pattern. onActivityCreated then sets the brand logo, terms
 * links, sign-up text, button gradients, listeners and footer, so every field must already be
 * bound when it runs. Email and social logins go through LoginManager with a listener that ends
 * loading and shows the outcome, while setLoading blocks every input during a request. Sign-up and
 * password recovery open as new fragments added over this one on the back stack.
 */
package app.account

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction

import com.fennenex.loginccid.Backend.API.ApiCode
import com.fennenex.loginccid.CustomView.CustomInputText
import com.fennenex.loginccid.CustomView.CustomLoadButton

import login.AppConfig
import com.fennenex.loginccid.R.color as ColorRes
import com.fennenex.loginccid.R.dimen as DimenIds
import com.fennenex.loginccid.R.id as IdRes
import com.fennenex.loginccid.R.string as StringRes

import legal.LegalLinkTarget

import login.AppProvider
import login.AppTheme
import login.BackgroundFactory
import login.LoginManager
import login.PatternRegistry

/**
 * Concrete subclasses decide the layout and where each view lives; each lateinit field below is
 * assigned in bindViews, and reading one before onCreateView has run throws
 * UninitializedPropertyAccessException.
 */
abstract class LoginFragment : BaseAccountFragment() {
    /**
     * Tapping it calls exitLogin.
     */
    lateinit var exitButton: ImageView

    /**
     * Receives the terms text with its two clickable phrases in setupTermsText.
     */
    lateinit var termsTextView: TextView

    /**
     * updateFooter makes either this layout or footerOldImages visible and sets the other to GONE,
     * so exactly one footer shows.
     */
    lateinit var footerImage: LinearLayout

    lateinit var footerOldImages: LinearLayout

    /**
     * Holds the latest sign-up screen so a reopen can remove the old instance first and so
     * permission results can be passed on to it.
     */
    private var signUpFragment: SignUpFragment? = null

    /**
     * Holds the latest recovery screen so openRecoverPassword can remove it before adding a fresh
     * one.
     */
    private var recoverPasswordFragment: EmailChangeFragment? = null

    /**
     * Set to the inflated layout before bindViews runs, so the find methods may search inside it.
     */
    lateinit var rootView: View

    /**
     * Emptied whenever the view is destroyed, so no View from a previous layout is kept across
     * view recreation.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Called from onDestroyView.
     */
    override fun clearViewCache() {
        viewCache.clear()
    }

    lateinit var titleImageView: ImageView

    lateinit var emailEditTextView: CustomInputText

    lateinit var passwordEditTextView: CustomInputText

    lateinit var defaultLoginButton: CustomLoadButton

    lateinit var recoverPasswordTextView: TextView

    lateinit var facebookLoginTextView: TextView

    lateinit var facebookLoginButton: CustomLoadButton

    lateinit var googleLoginTextView: TextView

    lateinit var googleLoginButton: CustomLoadButton

    lateinit var appleLoginTextView: TextView

    lateinit var appleLoginButton: CustomLoadButton

    lateinit var signUpButton: TextView

    lateinit var errorTextView: TextView

    lateinit var backgroundView: View

    /**
     * Sets the drawable, then for one app provider also tints the background with a colour
     * resource; the lint suppression is needed because setSupportBackgroundTintList is marked as
     * restricted API in AppCompat.
     */
    @SuppressLint("RestrictedApi")
    private fun applyBackground(drawable: Drawable?) {
        backgroundView.background = drawable
        val context: Context = requireContext()
        // With no reg id input configured, only the plain drawable is applied.
        val regIdInput = AppConfig.getInstance().getRegIdInput()
        if (regIdInput != null) {
            if (regIdInput.appProvider == AppProvider.CIFRACLUB) {
                Log.d(
                    TAG,
                    "Setting background color for app of group Example Music"
                )
                // An explicit cast is needed because backgroundView is a mutable property, which
                // Kotlin will not smart cast; views of any other type keep the untinted drawable.
                if (backgroundView is AppCompatImageView) {
                    (backgroundView as AppCompatImageView).setSupportBackgroundTintList(
                        ContextCompat.getColorStateList(context, ColorRes.cifraBackgroundColor)
                    )
                }
            }
        }
    }

    /**
     * Runs once per view creation and replaces every view reference, so after a view is recreated
     * no field points into the destroyed layout.
     */
    fun bindViews() {
        titleImageView = findTitleImageView()
        emailEditTextView = findEmailEditText()
        passwordEditTextView = findPasswordEditText()
        defaultLoginButton = findDefaultLoginButton()
        recoverPasswordTextView = findRecoverPasswordTextView()
        facebookLoginTextView = findFacebookLoginTextView()
        facebookLoginButton = findFacebookLoginButton()
        googleLoginTextView = findGoogleLoginTextView()
        googleLoginButton = findGoogleLoginButton()
        appleLoginTextView = findAppleLoginTextView()
        appleLoginButton = findAppleLoginButton()
        signUpButton = findSignUpButton()
        errorTextView = findErrorTextView()
        backgroundView = findBackgroundView()
        exitButton = findExitButton()
        termsTextView = findTermsTextView()
        footerImage = findFooterImage()
        footerOldImages = findFooterOldImages()
    }

    /**
     * The theme is read before refresh is called, and a missing theme aborts view creation with
     * IllegalStateException instead of leaving the screen unstyled.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val theme: AppTheme? = AppConfig.getInstance().getTheme()
        AppConfig.getInstance().refresh()
        if (theme == null) {
            throw IllegalStateException("theme is null")
        }
        rootView = inflater.inflate(getLayout(), container, false)
        bindViews()
        // INVISIBLE rather than GONE keeps the error line's space reserved, so the layout does not
        // shift when showError reveals it.
        errorTextView.visibility = View.INVISIBLE
        backgroundView.background = theme.getBackgroundDrawable()
        recoverPasswordTextView.setTextColor(theme.getPrimaryColor())
        titleImageView.setImageDrawable(theme.getLogoDrawable())
        // isInputValid in onLoginClick checks the email field against this pattern.
        emailEditTextView.setPatternRegex(
            PatternRegistry.getInstance().getPattern(
                PatternRegistry.PatternType.EMAIL
            )
        )
        // Clearing focus on both fields keeps the screen from opening with a field already
        // focused.
        passwordEditTextView.clearFocus()
        emailEditTextView.clearFocus()
        // Sets the same drawable again through applyBackground, which adds the provider-specific
        // tint where it applies.
        applyBackground(theme.getBackgroundDrawable())
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the superclass so the cache is cleared only once the view is torn down.
        clearViewCache()
    }

    /**
     * Permission results that reach this fragment are passed on to the sign-up screen while it is
     * attached, so that screen gets the results too.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (signUpFragment != null && signUpFragment!!.isAdded) {
            signUpFragment!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Each find method below is called once per bindViews, and its result is stored in the field
     * with the matching role.
     */
    abstract fun findTitleImageView(): ImageView

    abstract fun findEmailEditText(): CustomInputText

    abstract fun findPasswordEditText(): CustomInputText

    abstract fun findDefaultLoginButton(): CustomLoadButton

    abstract fun findRecoverPasswordTextView(): TextView

    abstract fun findFacebookLoginTextView(): TextView

    abstract fun findFacebookLoginButton(): CustomLoadButton

    abstract fun findGoogleLoginTextView(): TextView

    abstract fun findGoogleLoginButton(): CustomLoadButton

    abstract fun findAppleLoginTextView(): TextView

    abstract fun findAppleLoginButton(): CustomLoadButton

    abstract fun findSignUpButton(): TextView

    abstract fun findErrorTextView(): TextView

    abstract fun findBackgroundView(): View

    abstract fun findExitButton(): ImageView

    abstract fun findTermsTextView(): TextView

    abstract fun findFooterImage(): LinearLayout

    abstract fun findFooterOldImages(): LinearLayout

    /**
     * The layout resource id that onCreateView inflates.
     */
    abstract fun getLayout(): Int

    /**
     * The order matters: initialize runs before setupListeners, which reads the login switches and
     * Apple client id from AppConfig, and applyTheme runs after applyHeaderStyle and replaces the
     * sign-up and recovery backgrounds with gradients.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val theme: AppTheme? = AppConfig.getInstance().getTheme()
        if (theme == null) {
            throw IllegalStateException("theme is null")
        }
        AppConfig.getInstance().initialize()
        // The application context supplies the package name that updateFooter compares and the
        // colours for the sign-up text.
        val context: Context = requireActivity().applicationContext
        applyBrandLogo(getBrandLogoRes(context))
        setupTermsText()
        applyHeaderStyle(context, theme)
        applyTheme(theme)
        setupListeners()
        updateFooter(context)
    }

    /**
     * The result is passed straight to applyBrandLogo in onActivityCreated.
     */
    abstract fun getBrandLogoRes(context: Context?): Int

    /**
     * The three social setup calls also decide whether each social button is shown at all.
     */
    fun setupListeners() {
        exitButton.setOnClickListener { v: View? -> onExitClick(v) }
        defaultLoginButton.setOnClickListener { v: View? -> onLoginClick(v) }
        recoverPasswordTextView.setOnClickListener { v: View? -> openRecoverPassword(v) }
        setupAppleButton()
        setupFacebookButton()
        setupGoogleButton()
        signUpButton.setOnClickListener { v: View? -> openSignUp(v) }
    }

    private fun onExitClick(v: View?) {
        exitLogin()
    }

    /**
     * First checks connectivity, then checks both fields locally before any network call, and only
     * then calls LoginManager, whose result code decides which field is marked invalid and which
     * message shows.
     */
    private fun onLoginClick(v: View?) {
        // Hides the previous error; because showError posts its work, the hide takes effect on a
        // later main-thread pass.
        showError(false, errorTextView, null)
        if (isOnline()) {
            val errorToReturn: ApiCode
            if (emailEditTextView.isInputValid() && passwordEditTextView.isInputValid()) {
                emailEditTextView.setValidInput(true)
                passwordEditTextView.setValidInput(true)
                // All inputs stay unclickable until onRequestResult calls setLoading(false).
                setLoading(true, defaultLoginButton)
                LoginManager.loginWithEmail(
                    emailEditTextView.text.toString(),
                    passwordEditTextView.text.toString(),
                    object : LoginManager.LoginListener {

                        // Marks only the password field invalid and shows the code's message; it
                        // is run through runOnUiThread in the UNAUTHORIZED branch.
                        fun showUnauthorizedError(code: ApiCode) {
                            passwordEditTextView.setValidInput(false)
                            showError(true, errorTextView, resources.getString(code.getResource()))
                        }

                        override fun onRequestResult(type: ApiCode, requestResult: Any?) {
                            // The result may arrive after the fragment is detached, and
                            // Fragment.resources throws IllegalStateException when there is no
                            // context, so the callback stops here.
                            if (!isAdded) {
                                return
                            }
                            setLoading(false, defaultLoginButton)
                            // Shows the code's message for any error and hides the error line for
                            // NO_ERROR.
                            showError(type != ApiCode.NO_ERROR, errorTextView, resources.getString(type.getResource()))
                            // For example, INVALID_EMAIL marks only the email field, CONNECT_ERROR
                            // marks neither field, and an unlisted code such as a server error
                            // marks both fields invalid.
                            when (type) {
                                ApiCode.INVALID_EMAIL, ApiCode.DUPLICATED_EMAIL -> {
                                    emailEditTextView.setValidInput(false)
                                    passwordEditTextView.setValidInput(true)
                                }
                                ApiCode.CONNECT_ERROR -> {
                                    passwordEditTextView.setValidInput(true)
                                    emailEditTextView.setValidInput(true)
                                }
                                ApiCode.INVALID_PASSWORD -> {
                                    passwordEditTextView.setValidInput(false)
                                    emailEditTextView.setValidInput(true)
                                }
                                ApiCode.UNAUTHORIZED -> {
                                    val activity: Activity? = activity
                                    // If the fragment has no activity at this point, nothing is
                                    // posted, and only the message already set above is shown.
                                    activity?.runOnUiThread(Runnable { showUnauthorizedError(type) })
                                    return
                                }
                                ApiCode.NO_ERROR -> {
                                    passwordEditTextView.setValidInput(true)
                                    emailEditTextView.setValidInput(true)
                                    return
                                }
                                else -> {
                                    passwordEditTextView.setValidInput(false)
                                    emailEditTextView.setValidInput(false)
                                }
                            }
                            // Reached by the INVALID_EMAIL, DUPLICATED_EMAIL, CONNECT_ERROR and
                            // fallback branches, which show the same message again.
                            showError(true, errorTextView, resources.getString(type.getResource()))
                        }
                    }
                )
            } else {
                // Email is checked first, so with both fields invalid only the email field is
                // marked and INVALID_EMAIL is reported; with a valid email and a bad password, the
                // password field is marked and INVALID_PASSWORD is reported.
                errorToReturn = if (!emailEditTextView.isInputValid()) {
                    emailEditTextView.setValidInput(false)
                    ApiCode.INVALID_EMAIL
                } else {
                    passwordEditTextView.setValidInput(false)
                    ApiCode.INVALID_PASSWORD
                }
                showError(true, errorTextView, resources.getString(errorToReturn.getResource()))
            }
        } else {
            Toast.makeText(activity, resources.getString(StringRes.no_connection), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Only opens while online; fragmentManager!! throws if the fragment is not attached when
     * tapped.
     */
    private fun openRecoverPassword(v: View?) {
        if (isOnline()) {
            val fragTrans: FragmentTransaction = fragmentManager!!.beginTransaction()
            // Removing the earlier instance in the same transaction keeps repeated taps from
            // stacking recovery screens in the container.
            if (recoverPasswordFragment != null) {
                fragTrans.remove(recoverPasswordFragment!!)
            }
            recoverPasswordFragment = EmailChangeFragment()
            fragTrans.add(IdRes.fragmentContainer, recoverPasswordFragment!!)
            // Hiding instead of removing keeps this fragment and its field contents alive, and the
            // back stack entry undoes both the add and the hide on back press.
            fragTrans.hide(this)
            fragTrans.addToBackStack(tag)
            fragTrans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            fragTrans.show(recoverPasswordFragment!!)
            fragTrans.commit()
        } else {
            Toast.makeText(activity, resources.getString(StringRes.no_connection), Toast.LENGTH_SHORT).show()
        }
    }

    val privacyController: LegalLinkTarget?
        get() = null

    /**
     * The email login button takes its gradient from the theme's two colours, while the other
     * buttons use fixed colour resources; the corner radius is a pixel size read from a dimension
     * resource.
     */
    protected fun applyTheme(theme: AppTheme) {
        val radius: Float = resources.getDimensionPixelSize(DimenIds.cornerRadius).toFloat()
        defaultLoginButton.background = BackgroundFactory.createGradient(
            theme.getPrimaryColor(),
            theme.getSecondaryColor(),
            radius
        )
        applyGradientBackground(facebookLoginButton, ColorRes.facebookStartColor, ColorRes.facebookEndColor, radius)
        applyGradientBackground(googleLoginButton, ColorRes.googleStartColor, ColorRes.googleEndColor, radius)
        // The Apple gradient ends on the shared gradientEndColor rather than an Apple-specific end
        // colour.
        applyGradientBackground(appleLoginButton, ColorRes.appleStartColor, ColorRes.gradientEndColor, radius)
        applyGradientBackground(signUpButton, ColorRes.gradientStartColor, ColorRes.gradientEndColor, radius)
        applyGradientBackground(recoverPasswordTextView, ColorRes.gradientStartColor, ColorRes.gradientEndColor, radius)
    }

    /**
     * Resolves both colour resource ids into colour ints for the context before building the
     * rounded gradient.
     */
    private fun applyGradientBackground(view: View, startColorRes: Int, endColorRes: Int, cornerRadius: Float) {
        val context = requireContext()
        val startColor = ContextCompat.getColor(context, startColorRes)
        val endColor = ContextCompat.getColor(context, endColorRes)
        view.background = BackgroundFactory.createGradient(startColor, endColor, cornerRadius)
    }

    /**
     * Builds a two-part label: the prefix in a fixed colour, followed by the action text in bold
     * using the theme's primary colour.
     */
    protected fun applyHeaderStyle(context: Context, theme: AppTheme) {
        val signUpTextNormal: SpannableString = SpannableString(resources.getString(StringRes.sign_up_prefix))
        signUpTextNormal.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, ColorRes.signUpPrefixColor)),
            0,
            signUpTextNormal.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Setting the text must come before the append, which adds to it; reversing the two steps
        // would drop the prefix.
        signUpButton.text = signUpTextNormal
        val signUpTextBold: SpannableString = SpannableString(resources.getString(StringRes.sign_up_action))
        signUpTextBold.setSpan(
            ForegroundColorSpan(theme.getPrimaryColor()),
            0,
            signUpTextBold.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        signUpTextBold.setSpan(StyleSpan(Typeface.BOLD), 0, signUpTextBold.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        signUpButton.append(signUpTextBold)
    }

    /**
     * Each link phrase gets a span over its first occurrence inside the full terms string, so both
     * phrases must appear in it, because indexOf returns -1 otherwise and setSpan rejects a
     * negative start.
     */
    protected fun setupTermsText() {
        val privacyText: String = resources.getString(StringRes.privacy_policy)
        val usageText: String = resources.getString(StringRes.terms_of_use)
        val initialText: String = resources.getString(StringRes.terms_text)
        val termsText: SpannableString = SpannableString(initialText)
        val tcClickable: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                privacyController
            }
        }

        val ppClickable: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (AppConfig.getInstance().getPrivacyPolicyUrl() != null) {
                    privacyController
                }
                privacyController
            }
        }
        termsText.setSpan(
            tcClickable,
            termsText.indexOf(usageText),
            termsText.indexOf(usageText) + usageText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        termsText.setSpan(
            ppClickable,
            termsText.indexOf(privacyText),
            termsText.indexOf(privacyText) + privacyText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        termsTextView.text = termsText
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan.
        termsTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    // Apps whose package is listed here show the new footer image instead of the old ones
    protected fun updateFooter(context: Context) {
        // The match is exact on the full package name, so a package with any suffix matches none
        // of the three entries and shows the old images.
        val newFooterPackages = arrayOf(
            resources.getString(StringRes.new_footer_package_one),
            resources.getString(StringRes.new_footer_package_two),
            resources.getString(StringRes.new_footer_package_three)
        )
        if (newFooterPackages.contains(context.packageName)) {
            footerOldImages.visibility = View.GONE
            footerImage.visibility = View.VISIBLE
        } else {
            footerOldImages.visibility = View.VISIBLE
            footerImage.visibility = View.GONE
        }
    }

    /**
     * When Google login is disabled, the button is set to GONE and no listener is attached; when
     * enabled, a tap starts the login only while online.
     */
    private fun setupGoogleButton() {
        if (AppConfig.getInstance().isGoogleLoginEnabled()) {
            googleLoginButton.visibility = View.VISIBLE
            googleLoginButton.setOnClickListener { v: View? ->
                if (isOnline()) {
                    // Loading starts before the activity check, and each result ends it through
                    // the listener.
                    setLoading(true, googleLoginButton)
                    showError(false, errorTextView, null)
                    showError(false, googleLoginTextView, null)
                    val activity = activity
                    if (activity != null) {
                        LoginManager.loginWithGoogle(activity, object : LoginManager.LoginListener {
                            override fun onRequestResult(type: ApiCode, requestResult: Any?) {
                                if (!isAdded) {
                                    return
                                }
                                if (type != ApiCode.NO_ERROR) {
                                    // The qualified name reads the fragment's current activity for
                                    // the toast rather than the local copy captured at tap time.
                                    Toast.makeText(this@LoginFragment.activity, resources.getText(type.getResource()), Toast.LENGTH_SHORT).show()
                                }
                                setLoading(false, googleLoginButton)
                                // The label hidden at tap time is shown again after every result,
                                // success or failure, with its text unchanged because the message
                                // is null.
                                showError(true, googleLoginTextView, null)
                            }
                        })
                    }
                } else {
                    Toast.makeText(activity, resources.getString(StringRes.no_connection), Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            googleLoginButton.visibility = View.GONE
        }
    }

    /**
     * Only a non-empty Apple client id makes the button visible; this flow receives the fragment
     * manager instead of an activity.
     */
    private fun setupAppleButton() {
        if (AppConfig.getInstance().getAppleClientId().isNotEmpty()) {
            appleLoginButton.visibility = View.VISIBLE
            appleLoginButton.setOnClickListener { v: View? ->
                if (isOnline()) {
                    setLoading(true, appleLoginButton)
                    showError(false, errorTextView, null)
                    showError(false, appleLoginTextView, null)
                    val fragmentManager = fragmentManager
                    if (fragmentManager != null) {
                        LoginManager.loginWithApple(fragmentManager, object : LoginManager.LoginListener {
                            override fun onRequestResult(type: ApiCode, requestResult: Any?) {
                                if (!isAdded) {
                                    return
                                }
                                if (type != ApiCode.NO_ERROR) {
                                    Toast.makeText(activity, resources.getText(type.getResource()), Toast.LENGTH_SHORT).show()
                                }
                                setLoading(false, appleLoginButton)
                                // As with the other social buttons, the label is revealed again
                                // whatever the result, and errors appear only as a toast.
                                showError(true, appleLoginTextView, null)
                            }
                        })
                    }
                } else {
                    Toast.makeText(activity, resources.getString(StringRes.no_connection), Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            appleLoginButton.visibility = View.GONE
        }
    }

    /**
     * Works the same way as the Google button but depends on the Facebook switch in AppConfig and
     * calls loginWithFacebook.
     */
    private fun setupFacebookButton() {
        if (AppConfig.getInstance().isFacebookLoginEnabled()) {
            facebookLoginButton.visibility = View.VISIBLE
            facebookLoginButton.setOnClickListener { v: View? ->
                if (isOnline()) {
                    setLoading(true, facebookLoginButton)
                    showError(false, errorTextView, null)
                    showError(false, facebookLoginTextView, null)
                    val activity = activity
                    if (activity != null) {
                        LoginManager.loginWithFacebook(activity, object : LoginManager.LoginListener {
                            override fun onRequestResult(type: ApiCode, requestResult: Any?) {
                                if (!isAdded) {
                                    return
                                }
                                if (type != ApiCode.NO_ERROR) {
                                    Toast.makeText(this@LoginFragment.activity, resources.getText(type.getResource()), Toast.LENGTH_SHORT).show()
                                }
                                setLoading(false, facebookLoginButton)
                                showError(true, facebookLoginTextView, null)
                            }
                        })
                    }
                } else {
                    Toast.makeText(activity, resources.getString(StringRes.no_connection), Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            facebookLoginButton.visibility = View.GONE
        }
    }

    /**
     * Unlike openRecoverPassword, this opens without a connectivity check; the transaction follows
     * the same remove, add, hide and back stack steps.
     */
    private fun openSignUp(v: View?) {
        val fragTrans: FragmentTransaction = fragmentManager!!.beginTransaction()
        if (signUpFragment != null) {
            fragTrans.remove(signUpFragment!!)
        }
        signUpFragment = SignUpFragment()
        fragTrans.add(IdRes.fragmentContainer, signUpFragment!!)
        fragTrans.hide(this)
        fragTrans.addToBackStack(tag)
        fragTrans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        fragTrans.show(signUpFragment!!)
        fragTrans.commit()
    }

    /**
     * Posts the change to the view's message queue, so listener callbacks off the main thread can
     * call it; with show true and a null message, the view reappears with its current text.
     */
    fun showError(show: Boolean, text: TextView, message: String?) {
        text.post(object : Runnable {
            override fun run() {
                if (show) {
                    if (message != null) text.text = message
                    text.visibility = View.VISIBLE
                } else {
                    text.visibility = View.INVISIBLE
                }
            }
        })
    }

    /**
     * Only clickability changes; the enabled state and the look of each view are left as they are.
     */
    fun setInputsEnabled(enabled: Boolean) {
        googleLoginButton.isClickable = enabled
        facebookLoginButton.isClickable = enabled
        appleLoginButton.isClickable = enabled
        signUpButton.isClickable = enabled
        recoverPasswordTextView.isClickable = enabled
        defaultLoginButton.isClickable = enabled
        passwordEditTextView.isClickable = enabled
        emailEditTextView.isClickable = enabled
    }

    /**
     * Every input is toggled, but only the given button shows the load animation.
     */
    fun setLoading(loading: Boolean, button: CustomLoadButton) {
        setInputsEnabled(!loading)
        button.setLoadAnimation(loading)
    }

    companion object {
        /**
         * Log tag used by applyBackground.
         */
        val TAG: String = LoginFragment::class.java.simpleName
    }
}

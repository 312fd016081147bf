/*
 * Builds a themed sign-in screen whose layout and view lookups come from subclasses. onCreateView
 * inflates getLayout() into rootView and then gathers every view through the abstract find
 * methods. onActivityCreated then applies theme colors, styled span text and click listeners. Each
 * sign-in path reports back through a UserSession.Callback into setLoading and setErrorText, which
 * change control clickability and post visibility changes to a TextView. Sign-up and password
 * recovery each build a fresh fragment instance and pass it to a transaction on R.id.container.
 */
package com.fennenex.loginccid.Fragment

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction

import com.fennenex.loginccid.Backend.API.ApiCode
import com.fennenex.loginccid.CustomView.CustomInputText
import com.fennenex.loginccid.CustomView.CustomLoadButton

import unnamed.R
import unnamed.UserSession
import unnamed.DrawableFactory
import unnamed.AppConfigHolder
import unnamed.ThemeConfig
import unnamed.RegexRegistry
import unnamed.AppConfigs

/**
 * Base for login screens; subclasses supply the layout id, the status-bar theme resource and one
 * lookup method per view, while this class owns all behavior.
 */
abstract class LoginFragment : BaseFragment() {

    // As views a serem inicializadas
    lateinit var backgroundView: View
    lateinit var exitButton: ImageView
    lateinit var titleImageView: ImageView
    lateinit var emailEditTextView: CustomInputText
    lateinit var passwordEditTextView: CustomInputText
    lateinit var errorTextView: TextView
    lateinit var defaultLoginButton: CustomLoadButton
    lateinit var recoverPasswordTextView: TextView
    lateinit var facebookLoginTextView: TextView
    lateinit var facebookLoginButton: CustomLoadButton
    lateinit var googleLoginTextView: TextView
    lateinit var googleLoginButton: CustomLoadButton
    lateinit var signUpButton: TextView
    lateinit var termsTextView: TextView

    /**
     * Holds the most recently created sign-up fragment, so the next transaction can pass the old
     * one to d before replacing it; permission results are also forwarded to it.
     */
    private var signUpFragment: SignUpFragment? = null
    /**
     * Holds the most recently created recovery fragment, so the next recovery click can pass the
     * old one to d before creating a new one.
     */
    private var forgotPasswordFragment: ForgotPasswordFragment? = null
    /**
     * Assigned in onCreateView before any find method runs, so implementations can look views up
     * inside it.
     */
    lateinit var rootView : View

    companion object {
        val TAG = LoginFragment::class.java.simpleName
    }

    // Método abstrato que deve devolver o layout inflável da fragment
    abstract fun getLayout(): Int

    abstract fun findTitleImageView(): ImageView
    abstract fun findEmailEditText(): CustomInputText
    abstract fun findPasswordEditText(): CustomInputText
    abstract fun findErrorTextView(): TextView
    abstract fun findDefaultLoginButton(): CustomLoadButton
    abstract fun findRecoverPasswordTextView(): TextView
    abstract fun findFacebookLoginTextView(): TextView
    abstract fun findFacebookLoginButton(): CustomLoadButton
    abstract fun findGoogleLoginTextView(): TextView
    abstract fun findGoogleLoginButton(): CustomLoadButton
    abstract fun findSignUpButton(): TextView
    abstract fun findBackgroundView(): View
    abstract fun findExitButton(): ImageView
    abstract fun findTermsTextView(): TextView
    /**
     * The returned value goes straight to setStatusBarColor in onActivityCreated, which passes the
     * application context here.
     */
    abstract fun getThemeResource(context: Context): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val config = AppConfigs.instance.get()
        // The screen cannot be built without a theme; a null theme throws IllegalStateException
        // before anything is inflated.
        val theme = config.getTheme() ?: throw IllegalStateException("theme is null")

        // Inflated with attachToRoot false; the fragment framework attaches the returned view.
        rootView = inflater.inflate(getLayout(), container, false)
        // Every lateinit view is assigned here, so none of them may be touched before onCreateView
        // has run.
        titleImageView = findTitleImageView()
        emailEditTextView = findEmailEditText()
        passwordEditTextView = findPasswordEditText()
        defaultLoginButton = findDefaultLoginButton()
        recoverPasswordTextView = findRecoverPasswordTextView()
        facebookLoginTextView = findFacebookLoginTextView()
        facebookLoginButton = findFacebookLoginButton()
        googleLoginTextView = findGoogleLoginTextView()
        googleLoginButton = findGoogleLoginButton()
        signUpButton = findSignUpButton()
        errorTextView = findErrorTextView()
        backgroundView = findBackgroundView()
        exitButton = findExitButton()
        termsTextView = findTermsTextView()

        // esconde textview de erro
        errorTextView.visibility = View.INVISIBLE
        // aplica o fundo atual
        backgroundView.background = theme.getBackground()
        // aplica cor da esqueceu a senha
        recoverPasswordTextView.setTextColor(theme.getPrimaryColor())
        // aplica a imagem atual
        titleImageView.setImageDrawable(theme.getTitleImage())

        // atualiza o custom input text com o regex atual do email
        emailEditTextView.setPatternRegex(RegexRegistry.instance.get()[RegexRegistry.PatternType.EMAIL])
        // remove o foco
        passwordEditTextView.clearFocus()
        // Focus is cleared on both fields so neither starts out focused when the screen appears.
        emailEditTextView.clearFocus()

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The theme is read again here rather than kept from onCreateView, so a missing theme
        // fails the same way in both places.
        val config = AppConfigs.instance.get()
        val theme = config.getTheme() ?: throw IllegalStateException("theme is null")

        AppConfigHolder.instance.apply()
        // The application context is used to resolve the status-bar theme and the span colors
        // below.
        val context = requireActivity().applicationContext
        setStatusBarColor(getThemeResource(context))
        setupTermsText(context)
        setupSignUpText(context, theme)
        applyTheme(theme)
        setupClickListeners()
    }

    private fun applyTheme(theme: ThemeConfig) {
        // One pixel radius is shared by every rounded background this method creates.
        val roundRadius = resources.getDimensionPixelSize(
            R.dimen.ccid_rounded_button_radius).toFloat()
        // aplica as cores do botão de login
        defaultLoginButton.background = DrawableFactory.instance.createRoundedBackground(
            theme.getPrimaryColor(), theme.getPrimaryPressedColor(),
            roundRadius)

        // Only the default login button follows the theme; these buttons use fixed color resources
        // regardless of theme.
        setViewBackground(facebookLoginButton, R.color.ccid_blue_facebook,
            R.color.ccid_blue_facebook_pressed, roundRadius)
        setViewBackground(googleLoginButton, R.color.ccid_gray_1,
            R.color.ccid_gray_4, roundRadius)

        setViewBackground(signUpButton, R.color.ccid_white,
            R.color.ccid_gray_3, roundRadius)
        setViewBackground(recoverPasswordTextView, R.color.ccid_white,
            R.color.ccid_gray_3, roundRadius)
    }

    /**
     * Makes the whole terms string a single span that is white, underlined and clickable, with a
     * click opening the terms URL.
     */
    private fun setupTermsText(context: Context) {
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                openTermsOfUse()
            }
        }

        val terms = resources.getString(R.string.terms_of_use)
        val termsFlags = SpannableString(terms)
        termsFlags.setSpan(clickableSpan, 0, termsFlags.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(context,
            R.color.ccid_white))
        termsFlags.setSpan(foregroundColorSpan, 0, termsFlags.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val underlineSpan = UnderlineSpan()
        termsFlags.setSpan(underlineSpan, 0, termsFlags.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        termsTextView.text = termsFlags
        // Without LinkMovementMethod, the ClickableSpan would not receive taps on the TextView.
        termsTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Builds the sign-up label from two parts: the no-account text in black, followed by the
     * sign-up text in the theme's primary color and bold.
     */
    private fun setupSignUpText(context: Context, theme: ThemeConfig) {
        // configura o texto de criar conta
        val withoutAccountString = resources.getString(R.string.without_account)
        val withoutAccountFlags = SpannableString(withoutAccountString)
        val foregroundColorSpan = ForegroundColorSpan(
            ContextCompat.getColor(context, R.color.ccid_black))
        withoutAccountFlags.setSpan(foregroundColorSpan, 0, withoutAccountFlags.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Assigning text replaces whatever was there, so the append below adds only one sign-up
        // part even if this method runs again.
        signUpButton.text = withoutAccountFlags

        // configura o texto de cadastre-se
        val signUpString = resources.getString(R.string.signup)
        val signUpFlags = SpannableString(signUpString)
        val foregroundColorSignup = ForegroundColorSpan(theme.getPrimaryColor())
        signUpFlags.setSpan(foregroundColorSignup, 0, signUpFlags.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val styleSpan = StyleSpan(Typeface.BOLD)
        signUpFlags.setSpan(styleSpan, 0, signUpFlags.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        signUpButton.append(signUpFlags)
    }

    /**
     * Resolves both color resources to color ints and hands them with the radius to the same
     * factory the themed login button uses.
     */
    private fun setViewBackground(view: View,
                                  colorResource: Int,
                                  pressedColorResource: Int,
                                  radius: Float) {

        val context = requireContext()
        view.background = DrawableFactory.instance.createRoundedBackground(ContextCompat.getColor(context, colorResource),
            ContextCompat.getColor(context, pressedColorResource),
            radius)
    }

    /**
     * Forwards permission results to the current sign-up fragment, as an ImagePickerBaseFragment,
     * only while it is added.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        signUpFragment?.let {
            if (it.isAdded) {
                (signUpFragment as ImagePickerBaseFragment).onRequestPermissionsResult(
                    requestCode,
                    permissions,
                    grantResults)
            }
        }
    }

    private fun setupClickListeners() {
        exitButton.setOnClickListener { finishHostActivity() }
        // Flow: hide the old error, check readiness, validate both fields locally, and only then
        // send the credentials to UserSession.login.
        defaultLoginButton.setOnClickListener {
            // desativa a mensagem de erro enquanto verifica se o email/senha são válidos
            setErrorText(false, errorTextView, null)
            if (!isActivityReady()) {
                Toast.makeText(activity, resources.getString(R.string.offline_message),
                    Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            var apiCode = ApiCode.NO_ERROR
            // The email is checked first, so when both fields fail only the email is marked and
            // the INVALID_EMAIL message is shown; the password is flagged on a later attempt once
            // the email passes.
            if (!emailEditTextView.isValidText() || !passwordEditTextView.isValidText()) {
                if(!emailEditTextView.isValidText()){
                    emailEditTextView.setValidInput(false)
                    apiCode = ApiCode.INVALID_EMAIL
                }else{
                    passwordEditTextView.setValidInput(false)
                    apiCode = ApiCode.INVALID_PASSWORD
                }
                setErrorText(true, errorTextView,resources.getString(apiCode.resource))
                return@setOnClickListener
            }
            // Both fields are marked valid before the request, which clears marks left by an
            // earlier failed attempt.
            emailEditTextView.setValidInput(true)
            passwordEditTextView.setValidInput(true)
            // Disables every control until the callback turns loading off again.
            setLoading(true, defaultLoginButton)
            UserSession.instance.login(emailEditTextView.text.toString(),
                passwordEditTextView.text.toString(),
                object : UserSession.Callback{
                override fun onRequestResult(code: ApiCode, response: Any?) {
                    // Once the fragment is detached, resources and views must not be touched,
                    // because resources needs an attached context; the result is then dropped.
                    if (!isAdded)
                        return
                    setLoading(false, defaultLoginButton)
                    // Shows the error for any non-success code and hides it for NO_ERROR; the
                    // branches below post the same message again and set the field marks.
                    setErrorText(code != ApiCode.NO_ERROR, errorTextView, resources.getString(code.resource))
                    // Maps each code to which fields are marked invalid, e.g.
                    // INVALID_USER_PASSWORD marks both, DUPLICATED_EMAIL marks only the email, and
                    // any unlisted code marks both.
                    when (code) {
                        ApiCode.NO_ERROR -> {
                            passwordEditTextView.setValidInput(true)
                            emailEditTextView.setValidInput(true)
                        }
                        ApiCode.CONNECT_ERROR -> {
                            emailEditTextView.setValidInput(true)
                            passwordEditTextView.setValidInput(true)
                            setErrorText(true, errorTextView, resources.getString(code.resource))
                        }
                        // This branch alone runs through runOnUiThread and marks only the password
                        // invalid, leaving the email mark unchanged.
                        ApiCode.UNAUTHORIZED -> activity?.runOnUiThread {
                            passwordEditTextView.setValidInput(false)
                            setErrorText(true, errorTextView, resources.getString(code.resource))
                        }
                        ApiCode.INVALID_EMAIL -> {
                            emailEditTextView.setValidInput(false)
                            passwordEditTextView.setValidInput(true)
                            setErrorText(true, errorTextView, resources.getString(code.resource))
                        }
                        ApiCode.INVALID_PASSWORD -> {
                            emailEditTextView.setValidInput(true)
                            passwordEditTextView.setValidInput(false)
                            setErrorText(true, errorTextView, resources.getString(code.resource))
                        }
                        ApiCode.INVALID_USER_PASSWORD -> {
                            emailEditTextView.setValidInput(false)
                            passwordEditTextView.setValidInput(false)
                            setErrorText(true, errorTextView, resources.getString(code.resource))
                        }
                        ApiCode.DUPLICATED_EMAIL -> {
                            emailEditTextView.setValidInput(false)
                            passwordEditTextView.setValidInput(true)
                            setErrorText(true, errorTextView, resources.getString(code.resource))
                        }
                        else -> {
                            emailEditTextView.setValidInput(false)
                            passwordEditTextView.setValidInput(false)
                            setErrorText(true, errorTextView, resources.getString(code.resource))
                        }
                    }
                }

            })

        }
        // Recovery is blocked with the offline toast when the activity is not ready, just like the
        // login buttons.
        recoverPasswordTextView.setOnClickListener {
            if (!isActivityReady()) {
                Toast.makeText(activity, resources.getString(R.string.offline_message),
                    Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            val transaction = fragmentManager!!.beginTransaction()
            // The previous instance, if any, is passed to d before a new one is created, so the
            // field always points at the latest fragment.
            forgotPasswordFragment?.let { transaction.d(it) }

            forgotPasswordFragment = ForgotPasswordFragment()

            transaction.a(R.id.container, forgotPasswordFragment!!)
            transaction.c(this)
            transaction.a(tag)
            transaction.a(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            transaction.a(forgotPasswordFragment!!).commit()
        }
        facebookLoginButton.setOnClickListener {
            if (!isActivityReady()) {
                Toast.makeText(activity, resources.getString(R.string.offline_message),
                    Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Loading starts before both error views are hidden; errors from this path appear as
            // toasts, not in errorTextView.
            setLoading(enabled = true, loginButton = facebookLoginButton)
            setErrorText(isError = false, textView = errorTextView, text = null)
            setErrorText(isError = false, textView = facebookLoginTextView, text = null)
            activity?.let {
                UserSession.instance.loginWithFacebook(it, object : UserSession.Callback {
                    override fun onRequestResult(code: ApiCode, response: Any?) {
                        if (!isAdded)
                            return
                        // Only non-success codes produce a toast, and the toast shows the code's
                        // own message resource.
                        if (code != ApiCode.NO_ERROR) {
                            Toast.makeText(activity, resources.getText(code.resource), Toast.LENGTH_SHORT)
                                .show()
                        }
                        setLoading(enabled = false, loginButton = facebookLoginButton)
                        // Passing isError true with null text makes facebookLoginTextView visible
                        // while keeping its current text, and this happens for every result,
                        // success included.
                        setErrorText(isError = true, textView = facebookLoginTextView, text = null)
                    }
                })
            }
        }
        // Same flow as the facebook button, using the google views and
        // UserSession.loginWithGoogle.
        googleLoginButton.setOnClickListener {
            if (!isActivityReady()) {
                Toast.makeText(activity, resources.getString(R.string.offline_message),
                    Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            setLoading(enabled = true, loginButton = googleLoginButton)
            setErrorText(isError = false, textView = errorTextView, text = null)
            setErrorText(isError = false, textView = googleLoginTextView, text = null)
            activity?.let {
                UserSession.instance.loginWithGoogle(it, object : UserSession.Callback {
                    override fun onRequestResult(code: ApiCode, response: Any?) {
                        if (!isAdded)
                            return
                        if (code != ApiCode.NO_ERROR) {
                            Toast.makeText(activity, resources.getText(code.resource), Toast.LENGTH_SHORT)
                                .show()
                        }
                        setLoading(enabled = false, loginButton = googleLoginButton)
                        setErrorText(isError = true, textView = googleLoginTextView, text = null)
                    }
                })
            }
        }
        // Unlike the other buttons, sign-up skips the isActivityReady check and always builds a
        // new SignUpFragment.
        signUpButton.setOnClickListener {
            val transaction = fragmentManager!!.beginTransaction()
            signUpFragment?.let { transaction.d(it) }

            signUpFragment = SignUpFragment()
            transaction.a(R.id.container, signUpFragment!!)

            transaction.c(this)
            transaction.a(tag)
            transaction.a(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            transaction.a(signUpFragment!!).commit()
        }
    }

    /**
     * Reached from the terms span click; the isAdded guard avoids calling requireActivity on a
     * detached fragment. The URL comes from the current AppConfigs entry and is opened with
     * ACTION_VIEW.
     */
    fun openTermsOfUse() {
        if (!isAdded)
            return
        val browserIntent = Intent(Intent.ACTION_VIEW,
            Uri.parse(AppConfigs.instance.get().getTermsOfUseUrl()))
        requireActivity().startActivity(browserIntent)
    }

    /**
     * The input fields are toggled along with the buttons, but exitButton and termsTextView are
     * not, so those stay clickable while loading.
     */
    private fun setButtonsClickable(clickable: Boolean) {
        googleLoginButton.isClickable = clickable
        facebookLoginButton.isClickable = clickable
        signUpButton.isClickable = clickable
        recoverPasswordTextView.isClickable = clickable
        defaultLoginButton.isClickable = clickable
        passwordEditTextView.isClickable = clickable
        emailEditTextView.isClickable = clickable
    }

    /**
     * enabled true makes the other controls unclickable and starts the given button's animation;
     * false reverses both steps.
     */
    fun setLoading(enabled: Boolean, loginButton: CustomLoadButton) {
        setButtonsClickable(!enabled)
        loginButton.setLoadAnimation(enabled)
    }

    /**
     * The change is posted to the view's message queue, so it runs on the UI thread and can be
     * requested from a callback thread. Posts to the same view run in order, so the last call
     * wins: for CONNECT_ERROR, the show posted in its branch runs after the one posted just before
     * the when, leaving the error visible. TextVisibilityTask hides with INVISIBLE, which keeps
     * the view's layout space.
     */
    fun setErrorText(isError: Boolean, textView: TextView, text: String?) {
        val taskRunnable = TextVisibilityTask(isError, text, textView)
        textView.post(taskRunnable)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

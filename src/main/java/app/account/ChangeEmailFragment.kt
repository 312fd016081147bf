/*
 * Builds the change-email screen. onCreateView inflates the layout, binds the views, colours the
 * save button and bars from the AppConfig theme, and wires the listeners. A save tap runs the
 * base-class isValidInput check and then validateEmail. It then sends the new email and password
 * through AccountApi.updateAccount. The callback stops the button animation and, while the
 * fragment is still attached, passes the ApiCode to handleSaveResult on the UI thread. Success
 * shows a toast, notifies accountHost and navigates back. A failure marks the blamed field invalid
 * and shows the code's message in errorText.
 */
package app.account

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.fennenex.loginccid.Backend.API.ApiCode
import com.fennenex.loginccid.Backend.SignUpData
import com.fennenex.loginccid.CustomView.CustomInputText
import com.fennenex.loginccid.CustomView.CustomLoadButton
import com.fennenex.loginccid.CustomView.CustomTopBar
import login.AccountApi
import login.BackgroundFactory
import login.FocusTouchListener
import login.PatternRegistry
import login.AppConfig
import com.fennenex.loginccid.R.dimen as DimenIds
import com.fennenex.loginccid.R.id as IdRes
import com.fennenex.loginccid.R.layout as LayoutIds
import com.fennenex.loginccid.R.string as StringRes

/**
 * ChangeEmailFragment
 *
 * Presents a new-email field, and a password field.
 */
class ChangeEmailFragment : BaseAccountFragment() {
    /**
     * These view fields are bound only in onCreateView, so any handler that reads them assumes
     * that method has already run; an earlier access throws UninitializedPropertyAccessException.
     */
    lateinit var topBar: CustomTopBar
    lateinit var password: CustomInputText
    lateinit var newEmail: CustomInputText
    lateinit var currentEmail: TextView
    lateinit var saveButton: CustomLoadButton
    lateinit var errorText: TextView

    private fun goBack() {
        navigateBack()
    }

    /**
     * Only the back key is handled. With entries on the back stack it pops one on key up and
     * consumes the key. With an empty stack the key is left to the activity.
     */
    private fun onKeyBack(view: View, keyCode: Int, event: KeyEvent): Boolean {
        var rv = false

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The `!!` throws if the fragment is not attached to a FragmentManager when the key
            // arrives.
            val fragmentManager = fragmentManager!!

            if (fragmentManager.backStackEntryCount > 0) {
                // Both the down and the up event return true, so neither reaches the activity, but
                // only the up pops, so one press removes exactly one entry.
                if (event.action == KeyEvent.ACTION_UP) fragmentManager.popBackStack()
                rv = true
            }
        }

        return rv
    }

    private fun onSaveClick(view: View) {
        // The result is kept so the else-if can tell which check failed. With `&&`, validateEmail
        // runs only after isValidInput passes. If validateEmail then fails, neither branch writes
        // errorText, because validateEmail has already shown its own message.
        val validInput = isValidInput()

        if (validInput && validateEmail()) {
            val signUpData = SignUpData()

            signUpData.email = newEmail.text.toString()
            signUpData.password = password.text.toString()

            saveButton.setLoadAnimation(true)

            AccountApi.getInstance().updateAccount(signUpData,
                object : AccountApi.AccountApiCallback {
                    override fun onResult(code: ApiCode) {
                        // The callback may run off the UI thread. It stops the animation even when
                        // the fragment is detached, but it handles the result only while isAdded,
                        // since activity and resources need an attached fragment.
                        saveButton.setLoadAnimation(false)

                        if (isAdded) {
                            activity?.runOnUiThread { handleSaveResult(code) }
                        }
                    }
                })
        } else if (!validInput && isAdded) {
            errorText.text = resources.getString(StringRes.invalid_input)
            errorText.visibility = View.VISIBLE
        }
    }

    private fun handleSaveResult(code: ApiCode) {
        // Both DUPLICATED_EMAIL and INVALID_EMAIL mark newEmail as invalid. Every other
        // non-success code is blamed on the password field.
        when (code) {
            ApiCode.NO_ERROR -> {
                Toast.makeText(activity, resources.getText(StringRes.change_email_success), Toast.LENGTH_SHORT)
                    .show()
                accountHost?.onSuccess()
                goBack()
            }

            ApiCode.DUPLICATED_EMAIL -> {
                newEmail.setValidInput(false)
                activity?.runOnUiThread { showError(code) }
            }

            ApiCode.INVALID_EMAIL -> {
                newEmail.setValidInput(false)
                activity?.runOnUiThread { showError(code) }
            }

            else -> {
                password.setValidInput(false)
                activity?.runOnUiThread { showError(code) }
            }
        }
    }

    private fun showError(code: ApiCode) {
        // Each ApiCode carries a string resource id in `resource`, so the message follows the
        // returned code.
        errorText.text = resources.getText(code.resource)
        errorText.visibility = View.VISIBLE
    }

    fun validateEmail(): Boolean {
        // The error is hidden first so that a stale message disappears whenever the check passes.
        errorText.visibility = View.INVISIBLE

        if (newEmail.isInputValid()) {
            val emailString = newEmail.text.toString()
            val userData = AppConfig.getInstance().userData!!

            if (emailString != userData.email) {
                return true
            }
        }

        errorText.text = resources.getString(ApiCode.INVALID_EMAIL.resource)
        errorText.visibility = View.VISIBLE
        newEmail.setValidInput(false)

        return false
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(LayoutIds.fragment_change_email, group, false)
        val buttonRadius = resources.getDimensionPixelSize(DimenIds.button_radius).toFloat()

        // This runs before theme and userData are read below.
        login.AppConfig.getInstance().initialize()

        topBar = view.findViewById(IdRes.top_bar)
        password = view.findViewById(IdRes.password)
        newEmail = view.findViewById(IdRes.new_email)
        currentEmail = view.findViewById(IdRes.current_email)
        errorText = view.findViewById(IdRes.error)
        errorText.visibility = View.INVISIBLE

        // The `!!` throws if AppConfig has no theme.
        val theme = AppConfig.getInstance().theme!!
        val userData = AppConfig.getInstance().userData

        // userData may be null here, unlike in validateEmail, and then the current-email label is
        // left empty.
        currentEmail.text = userData?.email

        saveButton = view.findViewById(IdRes.finalize)
        saveButton.background = BackgroundFactory.createGradient(
            theme.primaryColor,
            theme.secondaryColor,
            buttonRadius
        )

        password.setOnTouchListener(FocusTouchListener())
        newEmail.setPatternRegex(
            PatternRegistry.getInstance().getPattern(PatternRegistry.PatternType.EMAIL)
        )

        // The dedicated status-bar and top-bar colours are optional and fall back to the theme's
        // secondary and primary colours.
        setStatusBarColor(theme.statusBarColor ?: theme.secondaryColor)
        topBar.setBarColor(theme.topBarColor ?: theme.primaryColor)

        topBar.setLeftButtonClickListener { goBack() }
        newEmail.nextEditTextToSelect = password
        // The back key is handled through the root view's key listener, which delegates to
        // onKeyBack.
        view.setOnKeyListener(View.OnKeyListener { v, keyCode, event -> onKeyBack(v, keyCode, event) })
        saveButton.setOnClickListener { onSaveClick(it) }

        return view
    }
}

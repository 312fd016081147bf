/*
 * Shows a form with current, new and confirmation password fields and submits a password change
 * through AccountApi. onCreateView binds and themes the views, gives the two new-password fields
 * the PASSWORD pattern, and wires the top bar, back key and save listeners. A save click requires
 * a network and then validatePasswords, which checks both new fields against the pattern and
 * against each other; only then is the request sent. The callback either shows a toast and
 * navigates back, or shows the error text for the returned code and flags the current password
 * field.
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
import com.fennenex.loginccid.CustomView.CustomInputText
import com.fennenex.loginccid.CustomView.CustomLoadButton
import com.fennenex.loginccid.CustomView.CustomTopBar
import login.AppConfig
import com.fennenex.loginccid.R.dimen as DimenIds
import com.fennenex.loginccid.R.id as IdRes
import com.fennenex.loginccid.R.layout as LayoutIds
import com.fennenex.loginccid.R.string as StringRes
import login.AccountApi
import login.BackgroundFactory
import login.FocusTouchListener
import login.PatternRegistry

/**
 * The view fields are lateinit and are assigned only in onCreateView, so reading one earlier
 * throws.
 */
class PasswordChangeFragment : BaseAccountFragment() {

    // Graphic components
    lateinit var topBar: CustomTopBar
    lateinit var currentPassword: CustomInputText
    lateinit var newPassword: CustomInputText
    lateinit var checkNewPassword: CustomInputText
    lateinit var saveButton: CustomLoadButton
    lateinit var errorText: TextView


    /**
     * Both pattern checks always run, so each failing field is flagged even when the other already
     * failed; both set the same message. The match check runs only when both pass. For example,
     * two inputs that each fit the pattern but differ in one character fail here with
     * INVALID_PASSWORD_CONFIRMATION, and both fields are flagged. Returns true only if every check
     * passed.
     */
    fun validatePasswords(): Boolean {
        errorText.setVisibility(View.INVISIBLE)
        var valid = true
        if (!checkNewPassword.isInputValid()) {
            errorText.setText(getResources().getString(ApiCode.INVALID_PASSWORD.resource))
            errorText.setVisibility(View.VISIBLE)
            checkNewPassword.setValidInput(false)
            valid = false
        }
        if (!newPassword.isInputValid()) {
            errorText.setText(getResources().getString(ApiCode.INVALID_PASSWORD.resource))
            errorText.setVisibility(View.VISIBLE)
            newPassword.setValidInput(false)
            valid = false
        }
        if (valid && checkNewPassword.getText().toString() != newPassword.getText().toString()) {
            valid = false
            errorText.setText(getResources().getString(ApiCode.INVALID_PASSWORD_CONFIRMATION.resource))
            errorText.setVisibility(View.VISIBLE)
            newPassword.setValidInput(false)
            checkNewPassword.setValidInput(false)
        }
        return valid
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(LayoutIds.password_change, container, false)
        // Called on each view creation, before the theme is read with !! further down.
        AppConfig.getInstance().initialize()

        topBar = rootView.findViewById(IdRes.top_bar)
        saveButton = rootView.findViewById(IdRes.finalize)
        currentPassword = rootView.findViewById(IdRes.current_password)
        newPassword = rootView.findViewById(IdRes.new_password)
        checkNewPassword = rootView.findViewById(IdRes.check_password)
        // Each field gets its own FocusTouchListener instance.
        currentPassword.setOnTouchListener(FocusTouchListener())
        newPassword.setOnTouchListener(FocusTouchListener())
        checkNewPassword.setOnTouchListener(FocusTouchListener())
        errorText = rootView.findViewById(IdRes.error)
        // INVISIBLE keeps the error's space laid out, so showing it later does not move the
        // fields.
        errorText.setVisibility(View.INVISIBLE)
        // Only the two new-password fields get the pattern, so the current password is never
        // pattern-checked here.
        newPassword.setPatternRegex(PatternRegistry.getInstance().getPattern(PatternRegistry.PatternType.PASSWORD))
        checkNewPassword.setPatternRegex(PatternRegistry.getInstance().getPattern(PatternRegistry.PatternType.PASSWORD))


        // Set styles from theme
        val topBarCornerRadius = getResources().getDimensionPixelSize(DimenIds.corner_radius).toFloat()

        val oneGraphicTheme = AppConfig.getInstance().theme!!

        // Falls back to secondaryColor for the status bar and, on the next line, to primaryColor
        // for the top bar when the theme leaves those unset.
        val statusBar = if (oneGraphicTheme.statusBarColor != null) oneGraphicTheme.statusBarColor else oneGraphicTheme.secondaryColor
        setStatusBarColor(statusBar!!)
        topBar.setBarColor(if (oneGraphicTheme.topBarColor != null) oneGraphicTheme.topBarColor!! else oneGraphicTheme.primaryColor)
        // The gradient set after the top bar listener replaces this solid color, so it holds only
        // until then.
        saveButton.setBackgroundColor(oneGraphicTheme.primaryColor)

        // Start listeners

        // Handle top bar back button
        topBar.setLeftButtonClickListener {
            navigateBack()
        }

        saveButton.setBackground(BackgroundFactory.createGradient(oneGraphicTheme.primaryColor, oneGraphicTheme.secondaryColor, topBarCornerRadius))

        // Handle back key: pops the back stack on key up, consumes the key only when there is something to pop
        rootView.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                val fm = fragmentManager!!
                if (fm.backStackEntryCount > 0) {
                    // While entries remain, both down and up are consumed, but only the up event
                    // pops, giving one pop per press.
                    if (event.action == KeyEvent.ACTION_UP) fm.popBackStack()
                    true
                } else {
                    false
                }
            } else false
        }


        // Handle save clicked
        saveButton.setOnClickListener {
            // The network is checked first, so offline the fields are neither validated nor
            // flagged and only the generic error shows.
            val hasNetwork = isNetworkAvailable()
            // Network is required for changing the password
            if (hasNetwork && validatePasswords()) {
                // Repeats the checks from validatePasswords. A failure here returns without
                // changing the error text.
                if (!checkNewPassword.isInputValid() || !newPassword.isInputValid()) {
                    return@setOnClickListener
                }
                if (checkNewPassword.getText().toString() != newPassword.getText().toString()) {
                    return@setOnClickListener
                }
                // The spinner stays on until onResult, which switches it off before the attached
                // check.
                this.saveButton.setLoadAnimation(true)
                // Sends the current password together with the new one; the confirmation field is
                // only compared locally.
                AccountApi.getInstance().changePassword(currentPassword.getText().toString(),
                        newPassword.getText().toString(), object : AccountApi.AccountApiCallback {
                    // Callback for change password
                    override fun onResult(code: ApiCode) {
                        this@PasswordChangeFragment.saveButton.setLoadAnimation(false)
                        // Stops when the fragment is detached, since getResources and the views
                        // need it attached.
                        if (!isAdded())
                            return
                        when (code) {
                            ApiCode.NO_ERROR -> {
                                val activity = getActivity()
                                activity?.runOnUiThread {
                                    Toast.makeText(getActivity(),
                                            getResources().getText(StringRes.password_changed), Toast.LENGTH_SHORT).show()
                                }
                                // Navigates back right after posting the toast. No host callback
                                // is made on success.
                                navigateBack()
                            }
                            else -> {
                                val activity = getActivity()
                                activity?.runOnUiThread {
                                    // Any code other than NO_ERROR, not only a wrong current
                                    // password, flags the current password field.
                                    errorText.setText(getResources().getText(code.resource))
                                    errorText.setVisibility(View.VISIBLE)
                                    currentPassword.setValidInput(false)
                                }
                            }
                        }
                    }
                })
            } else if (!hasNetwork && isAdded()) {
                // Reached only when offline and attached. Validation failures with a network
                // available are shown by validatePasswords.
                errorText.setText(getResources().getString(StringRes.generic_error))
                errorText.setVisibility(View.VISIBLE)
            }
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

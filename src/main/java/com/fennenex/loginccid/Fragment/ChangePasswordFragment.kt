/*
 * Builds the change-password screen: it inflates the layout, binds three password inputs, a save
 * button, a top bar and an error label, and colors the status bar, top bar and button from the
 * shared color configuration. Tapping save first checks isActivityReady and then validateInputs,
 * which puts the first problem it finds on the error label. Only when both pass does it send the
 * current and new passwords through ApiClient.changePassword. The callback stops the button's load
 * animation and, if the fragment is still added, either toasts success and leaves the screen or
 * shows the message for the returned code.
 */
package com.fennenex.loginccid.Fragment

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
import unnamed.AppConfigHolder
import unnamed.AppConfigs
import unnamed.ApiClient
import unnamed.DimenRes
import unnamed.DrawableFactory
import unnamed.EditTextTouchListener
import unnamed.IdRes
import unnamed.LayoutRes
import unnamed.RegexRegistry
import unnamed.StringRes

class ChangePasswordFragment : BaseFragment() {
    internal lateinit var topBar: CustomTopBar
    internal lateinit var currentPassword: CustomInputText
    internal lateinit var newPassword: CustomInputText
    internal lateinit var checkNewPassword: CustomInputText
    internal lateinit var saveButton: CustomLoadButton
    internal lateinit var errorText: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(LayoutRes.change_password, container, false)
        AppConfigHolder.onChangePasswordOpened()

        topBar = root.findViewById(IdRes.top_bar)
        saveButton = root.findViewById(IdRes.finalize)
        currentPassword = root.findViewById(IdRes.current_password)
        newPassword = root.findViewById(IdRes.new_password)
        checkNewPassword = root.findViewById(IdRes.check_password)
        currentPassword.setOnTouchListener(EditTextTouchListener())
        newPassword.setOnTouchListener(EditTextTouchListener())
        checkNewPassword.setOnTouchListener(EditTextTouchListener())
        errorText = root.findViewById(IdRes.error)

        errorText.visibility = View.INVISIBLE

        // Both new-password fields get the same PASSWORD pattern; the current password field gets
        // none here, and validateInputs never checks it.
        newPassword.patternRegex = RegexRegistry.getInstance().getRegex(RegexRegistry.PatternType.PASSWORD)
        checkNewPassword.patternRegex = RegexRegistry.getInstance().getRegex(RegexRegistry.PatternType.PASSWORD)

        val cornerRadius = resources.getDimensionPixelSize(DimenRes.ccid_rounded_button_radius).toFloat()

        // statusBarColor is optional; when it is null the primary dark color is used, and the top
        // bar below falls back the same way to the primary color.
        if (AppConfigs.getInstance().colorConfig!!.statusBarColor != null) {
            setStatusBarColor(AppConfigs.getInstance().colorConfig!!.statusBarColor!!)
        } else {
            setStatusBarColor(AppConfigs.getInstance().colorConfig!!.primaryDarkColor)
        }

        if (AppConfigs.getInstance().colorConfig!!.topBarColor != null) {
            topBar.setBarColor(AppConfigs.getInstance().colorConfig!!.topBarColor!!)
        } else {
            topBar.setBarColor(AppConfigs.getInstance().colorConfig!!.primaryColor)
        }
        saveButton.setBackgroundColor(AppConfigs.getInstance().colorConfig!!.primaryColor)

        topBar.setLeftButtonClickListener { popFragmentOrFinish() }
        // The button background is built from the primary and primary dark colors with the corner
        // radius read above.
        saveButton.setBackground(DrawableFactory.createButtonBackground(
            AppConfigs.getInstance().colorConfig!!.primaryColor,
            AppConfigs.getInstance().colorConfig!!.primaryDarkColor,
            cornerRadius
        ))
        // Back pops the back stack on key up when possible and consumes the key; otherwise the
        // key is left to the activity.
        root.setOnKeyListener(View.OnKeyListener { _, keyCode, event ->
            var consumed = false
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                val manager = fragmentManager!!
                // Only the key up pops an entry, but the key is consumed on both down and up, so
                // one press pops exactly one entry.
                if (manager.backStackEntryCount > 0) {
                    if (event.action == KeyEvent.ACTION_UP) manager.popBackStack()
                    consumed = true
                }
            }
            consumed
        })

        saveButton.setOnClickListener {
            // When isActivityReady returns false, validation is skipped entirely and the offline
            // message is shown instead.
            val isOnline = isActivityReady()
            if (isOnline && validateInputs()) {
                if (checkNewPassword.isValidText() && newPassword.isValidText() && checkNewPassword.text.toString() == newPassword.text.toString()) {
                    // The animation started here is stopped first thing in onResult, for every
                    // code and whether or not the fragment is still added.
                    saveButton.setLoadAnimation(true)
                    ApiClient.getInstance().changePassword(
                        currentPassword.text.toString(),
                        newPassword.text.toString(),
                        object : ApiClient.ApiCallback {
                            override fun onResult(code: ApiCode) {
                                saveButton.setLoadAnimation(false)
                                // After the fragment is detached, resources and activity are no
                                // longer usable, so the result is ignored apart from stopping the
                                // animation.
                                if (isAdded) {
                                    when (code) {
                                        ApiCode.NO_ERROR -> {
                                            activity?.runOnUiThread {
                                                Toast.makeText(
                                                    activity,
                                                    resources.getText(StringRes.change_password_success),
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            }
                                            // The toast is posted to the UI thread, and then the
                                            // fragment leaves the screen through
                                            // popFragmentOrFinish.
                                            popFragmentOrFinish()
                                        }
                                        else -> {
                                            activity?.runOnUiThread {
                                                // Each ApiCode carries its own message resource;
                                                // every non-success code marks the current password
                                                // field invalid, whatever the code is.
                                                errorText.text = resources.getText(code.resource)
                                                errorText.visibility = View.VISIBLE
                                                currentPassword.setValidInput(false)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    )
                }
            } else if (!isOnline && isAdded) {
                // Reached only when not ready and still added; when ready but invalid,
                // validateInputs has already filled the label.
                errorText.text = resources.getString(StringRes.offline_message)
                errorText.visibility = View.VISIBLE
            }
        }
        return root
    }

    /**
     * Hides the label, then flags whichever new-password field fails its pattern, all with the
     * same text. Only if both pass does it compare them, so "abc1" against "abc2" flags both
     * fields with the confirmation message and returns false.
     */
    internal fun validateInputs(): Boolean {
        var isValid = true
        errorText.visibility = View.INVISIBLE

        if (!checkNewPassword.isValidText()) {
            errorText.text = resources.getString(ApiCode.INVALID_PASSWORD.resource)
            errorText.visibility = View.VISIBLE
            checkNewPassword.setValidInput(false)
            isValid = false
        }

        if (!newPassword.isValidText()) {
            errorText.text = resources.getString(ApiCode.INVALID_PASSWORD.resource)
            errorText.visibility = View.VISIBLE
            newPassword.setValidInput(false)
            isValid = false
        }

        if (isValid) {
            if (checkNewPassword.text.toString() != newPassword.text.toString()) {
                errorText.text = resources.getString(ApiCode.INVALID_PASSWORD_CONFIRMATION.resource)
                errorText.visibility = View.VISIBLE
                newPassword.setValidInput(false)
                checkNewPassword.setValidInput(false)
                isValid = false
            }
        }
        return isValid
    }
}

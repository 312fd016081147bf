/*
 * Screen that lets a signed-in user change their email. It shows the current address from
 * AppConfigs, takes a new address and the password, and sends both through
 * ApiClient.updateCredentials. onCreateView binds the views, applies theme colors and wires
 * back-key and save handling. validateNewEmail runs locally before any request is made. Response
 * codes lead either to success (a toast, the listener is notified, the screen closes) or to an
 * error message on the field at fault. The views are lateinit fields bound in onCreateView, so
 * validateNewEmail and the callbacks depend on onCreateView having run first.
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
import com.fennenex.loginccid.Backend.SignUpData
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

class ChangeEmailFragment: BaseFragment(){

    private lateinit var topBar: CustomTopBar
    private lateinit var currentEmailView: TextView
    lateinit var errorText: TextView
    lateinit var passwordInput: CustomInputText
    lateinit var newEmailInput: CustomInputText
    lateinit var saveButton: CustomLoadButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(LayoutRes.change_email, container, false)

        val radius = resources.getDimensionPixelSize(DimenRes.ccid_rounded_button_radius).toFloat()

        AppConfigHolder.load()

        topBar = view.findViewById(IdRes.top_bar)

        passwordInput = view.findViewById(IdRes.password)
        newEmailInput = view.findViewById(IdRes.new_email)
        currentEmailView = view.findViewById(IdRes.current_email)
        errorText = view.findViewById(IdRes.error)
        // INVISIBLE rather than GONE keeps the space reserved, so the form does not shift when an
        // error appears.
        errorText.visibility = View.INVISIBLE
        currentEmailView.text = AppConfigs.get().userData?.email

        saveButton = view.findViewById(IdRes.finalize)
        // Every themeConfig!! read in this method throws if no theme config is set.
        saveButton.background = DrawableFactory.createRoundedBackground(AppConfigs.get().themeConfig!!.primaryColor, AppConfigs.get().themeConfig!!.secondaryColor, radius)

        passwordInput.setOnTouchListener(EditTextTouchListener())

        newEmailInput.setPatternRegex(RegexRegistry.get().getPattern(RegexRegistry.PatternType.EMAIL))

        // The explicit statusBarColor is preferred, with secondaryColor as the fallback. Through
        // BaseFragment this also stores the previous color, which is restored when the screen
        // closes.
        if (AppConfigs.get().themeConfig!!.statusBarColor != null) {
            setStatusBarColor(AppConfigs.get().themeConfig!!.statusBarColor!!)
        } else {
            setStatusBarColor(AppConfigs.get().themeConfig!!.secondaryColor)
        }

        // The top bar uses barColor when set, otherwise primaryColor.
        if (AppConfigs.get().themeConfig!!.barColor != null) {
            topBar.setBarColor(AppConfigs.get().themeConfig!!.barColor!!)
        } else {
            topBar.setBarColor(AppConfigs.get().themeConfig!!.primaryColor)
        }

        topBar.setLeftButtonClickListener(Runnable {
            popFragmentOrFinish()
        })

        newEmailInput.setNextEditTextToSelect(passwordInput)

        // Back with entries on the stack pops one on key up and is handled; with an empty stack the
        // key is left to the activity.
        view.setOnKeyListener { _, keyCode, event ->
            var handled = false
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                val fm = fragmentManager!!
                if (fm.backStackEntryCount > 0) {
                    if (event.action == KeyEvent.ACTION_UP) fm.popBackStack()
                    handled = true
                }
            }
            handled
        }

        saveButton.setOnClickListener(View.OnClickListener {
            val isActive = isActivityReady()
            // Because && short-circuits, validation and its error messages only run when the
            // fragment is attached and online.
            if (isActive && validateNewEmail()) {
                val data = SignUpData()
                data.setEmail(newEmailInput.getText().toString())
                data.setPassword(passwordInput.getText().toString())
                // The spinner starts before the request and is stopped at the start of the
                // response handler for every code.
                saveButton.setLoadAnimation(true)
                ApiClient.get().updateCredentials(data, object : ApiClient.ApiCallback {
                    override fun onResponse(code: ApiCode) {
                        saveButton.setLoadAnimation(false)
                        // A response that arrives after the fragment has been detached only stops
                        // the spinner. The result is discarded.
                        if (isAdded) {
                            val activity = activity ?: return
                            activity.runOnUiThread(Runnable {
                                when (code) {
                                    ApiCode.NO_ERROR -> {
                                        Toast.makeText(getActivity(), resources.getText(StringRes.change_email_success), Toast.LENGTH_SHORT).show()
                                        getListener()?.onEmailChanged()
                                        // Closing goes through popFragmentOrFinish, which also
                                        // restores the status bar color stored when this screen
                                        // opened.
                                        popFragmentOrFinish()
                                    }
                                    // Duplicate and invalid email codes mark the new email field.
                                    // Any other code, handled in else, marks the password field.
                                    // Every case shows the message from code.resource.
                                    ApiCode.DUPLICATED_EMAIL -> {
                                        newEmailInput.setValidInput(false)
                                        val activity = getActivity() ?: return@Runnable
                                        // This already runs on the UI thread, where
                                        // Activity.runOnUiThread executes the runnable
                                        // immediately.
                                        activity.runOnUiThread(Runnable {
                                            errorText.text = resources.getText(code.resource)
                                            errorText.visibility = View.VISIBLE
                                        })
                                    }
                                    ApiCode.INVALID_EMAIL -> {
                                        newEmailInput.setValidInput(false)
                                        val activity = getActivity() ?: return@Runnable
                                        activity.runOnUiThread(Runnable {
                                            errorText.text = resources.getText(code.resource)
                                            errorText.visibility = View.VISIBLE
                                        })
                                    }
                                    else -> {
                                        passwordInput.setValidInput(false)
                                        val activity = getActivity() ?: return@Runnable
                                        activity.runOnUiThread(Runnable {
                                            errorText.text = resources.getText(code.resource)
                                            errorText.visibility = View.VISIBLE
                                        })
                                    }
                                }
                            })
                        }
                    }
                })

            } else if (!isActive && isAdded) {
                errorText.text = resources.getString(StringRes.offline_message)
                errorText.visibility = View.VISIBLE
            }
        })

        return view
    }

    fun validateNewEmail(): Boolean {

        errorText.visibility = View.INVISIBLE

        if (newEmailInput.isValidText()) {

            if (newEmailInput.getText().toString() == AppConfigs.get().userData!!.email) {
                errorText.text = resources.getString(ApiCode.INVALID_EMAIL.resource)
                errorText.visibility = View.VISIBLE
                newEmailInput.setValidInput(false)
                return false
            }

            return true
        }

        errorText.text = resources.getString(ApiCode.INVALID_EMAIL.resource)
        errorText.visibility = View.VISIBLE
        newEmailInput.setValidInput(false)
        return false
    }

}

/*
 * Runs the password-recovery screen: the user enters an email, it is checked locally, and then it
 * is sent to ApiClient.recoverPassword. The email field is given the EMAIL pattern from
 * RegexRegistry, and validateEmail decides from the field's isValidText whether the request may go
 * out. On NO_ERROR the callback shows a toast, notifies listener.onPasswordRecovered and pops this
 * screen. INVALID_EMAIL also marks the field invalid, and other codes only show their message in
 * errorText. The back key and the top bar's left button both leave the screen, and the colors come
 * from AppConfigs as in the other account screens.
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

import unnamed.ApiClient
import unnamed.AppConfigs
import unnamed.DimenRes
import unnamed.DrawableFactory
import unnamed.IdRes
import unnamed.LayoutRes
import unnamed.RegexRegistry
import unnamed.StringRes

class ForgotPasswordFragment : BaseFragment() {

    lateinit var topBar    : CustomTopBar
    lateinit var email     : CustomInputText
    lateinit var saveButton   : CustomLoadButton
    lateinit var errorText : TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(LayoutRes.forgot_password, container, false)
        val cornerRadius = resources.getDimensionPixelSize(DimenRes.ccid_rounded_button_radius).toFloat()

        topBar = rootView.findViewById<CustomTopBar>(IdRes.top_bar)
        email = rootView.findViewById<CustomInputText>(IdRes.email)
        errorText = rootView.findViewById<TextView>(IdRes.error)
        // INVISIBLE rather than GONE, so the error line keeps its space in the layout when hidden.
        errorText.visibility = View.INVISIBLE
        saveButton = rootView.findViewById<CustomLoadButton>(IdRes.finalize)

        saveButton.background = DrawableFactory.createRoundedBackground(
                AppConfigs.getInstance().config!!.primaryColor,
                AppConfigs.getInstance().config!!.primaryDarkColor,
                cornerRadius)

        // Set before any click, so validateEmail's isValidText check runs against the email
        // pattern.
        email.patternRegex = RegexRegistry.getInstance().getPattern(RegexRegistry.PatternType.EMAIL)

        if(AppConfigs.getInstance().config!!.statusBarColor != null)
            setStatusBarColor(AppConfigs.getInstance().config!!.statusBarColor!!.toInt())
        else
            setStatusBarColor(AppConfigs.getInstance().config!!.primaryDarkColor)

        if(AppConfigs.getInstance().config!!.topBarColor != null)
            topBar.setBarColor(AppConfigs.getInstance().config!!.topBarColor!!.toInt())
        else
            topBar.setBarColor(AppConfigs.getInstance().config!!.primaryColor)
        topBar.setLeftButtonClickListener(Runnable {
            popFragmentOrFinish()
        })

        // Back key pops the back stack; the key is consumed only when there is an entry to pop
        rootView.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            var result = false
            // Any other key returns false and is left to the default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Throws if the fragment has no manager at the moment the key arrives.
                val fragmentRouter = fragmentManager!!

                if (fragmentRouter.backStackEntryCount > 0) {
                    // Both events of a press are consumed, but the pop happens only on ACTION_UP:
                    // the DOWN returns true without popping, and the UP pops one entry. With an
                    // empty back stack, both events return false.
                    if (event.action == KeyEvent.ACTION_UP) fragmentRouter.popBackStack()
                    result = true
                }
            }

            result
        })

        saveButton.setOnClickListener {
            val connectedToNetwork = isActivityReady()
            // && short-circuits: when offline, validateEmail is never called, so any earlier error
            // text is not cleared before the offline message replaces it.
            if(connectedToNetwork && validateEmail())
            {
                saveButton.setLoadAnimation(true)
                ApiClient.getInstance().recoverPassword(email.text.toString(), object : ApiClient.ApiCallback {
                    override fun onResponse(code: ApiCode) {
                        saveButton.setLoadAnimation(false)

                        // The animation is stopped before this check, so it ends even when the
                        // fragment has been detached; nothing else runs in that case.
                        if (!isAdded) return

                        when (code) {
                            ApiCode.NO_ERROR -> {
                                activity?.runOnUiThread(Runnable {
                                    Toast.makeText(activity, resources.getText(StringRes.recover_password_success), Toast.LENGTH_SHORT).show()
                                })
                                // Skipped silently when no listener is set; the pop happens either
                                // way.
                                listener?.onPasswordRecovered()
                                popFragmentOrFinish()
                                return
                            }
                            ApiCode.INVALID_EMAIL -> {
                                // Only this code flags the field itself, besides showing the same
                                // kind of message as the else branch.
                                email.validInput = false
                                activity?.runOnUiThread(Runnable {
                                    errorText.text = resources.getText(code.resource)
                                    errorText.visibility = View.VISIBLE
                                })
                            }
                            else -> {
                                activity?.runOnUiThread(Runnable {
                                    errorText.text = resources.getText(code.resource)
                                    errorText.visibility = View.VISIBLE
                                })
                            }
                        }
                    }
                })
            }
            else if(!connectedToNetwork && isAdded) {
                errorText.text = resources.getString(StringRes.offline_message)
                errorText.visibility = View.VISIBLE
            }
        }
        return rootView
    }

    /**
     * Hides errorText first, so a message from a previous attempt disappears when the email is now
     * valid. If the email is invalid, it shows INVALID_EMAIL's text, sets validInput to false and
     * returns false. A valid email does not reset validInput to true.
     */
    fun validateEmail() : Boolean {
        errorText.visibility = View.INVISIBLE
        var valid = true
        if(!email.isValidText) {
            errorText.text = resources.getText(ApiCode.INVALID_EMAIL.resource)
            errorText.visibility = View.VISIBLE
            email.validInput = false
            valid = false
        }
        return valid
    }

    /**
     * Only delegates to the superclass.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}

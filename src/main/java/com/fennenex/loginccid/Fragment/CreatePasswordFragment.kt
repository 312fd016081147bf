/*
 * Lets the user set a new password, with a confirmation field, and submits it through ApiClient.
 * onCreateView applies the PASSWORD pattern from RegexRegistry to both inputs, colors the bars and
 * save button from the theme, and attaches the save handler. On save, isActivityReady and
 * validateInputs must both pass before the call is made. A NO_ERROR result notifies the listener,
 * shows a success toast and leaves the screen; any other code marks both inputs invalid and shows
 * that code's message. errorText is the single place for messages: it starts hidden and each
 * validation resets it.
 */
package com.fennenex.loginccid.Fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnKeyListener
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.fennenex.loginccid.Backend.API.ApiCode
import com.fennenex.loginccid.CustomView.CustomInputText
import com.fennenex.loginccid.CustomView.CustomLoadButton
import com.fennenex.loginccid.CustomView.CustomTopBar
import com.fennenex.loginccid.R
import unnamed.ApiClient
import unnamed.AppConfigHolder
import unnamed.AppConfigs
import unnamed.DrawableFactory
import unnamed.EditTextTouchListener
import unnamed.RegexRegistry

class CreatePasswordFragment : BaseFragment() {

    lateinit var topBar: CustomTopBar

    private lateinit var saveButton: CustomLoadButton

    private lateinit var newPassword: CustomInputText
    private lateinit var checkNewPassword: CustomInputText

    private lateinit var errorText: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val root = inflater.inflate(R.layout.create_password, container, false)

        // Runs before AppConfigs.instance.theme is read below, and the theme must be non-null by
        // then.
        AppConfigHolder.prepare()

        topBar = root.findViewById(R.id.top_bar)

        saveButton = root.findViewById(R.id.finalize)

        newPassword = root.findViewById(R.id.new_password)
        checkNewPassword = root.findViewById(R.id.check_password)

        newPassword.setOnTouchListener(EditTextTouchListener())
        checkNewPassword.setOnTouchListener(EditTextTouchListener())

        errorText = root.findViewById(R.id.error)
        // INVISIBLE keeps the error line's space in the layout while hiding it.
        errorText.visibility = View.INVISIBLE

        newPassword.setPatternRegex(RegexRegistry.instance.getPattern(RegexRegistry.PatternType.PASSWORD))
        checkNewPassword.setPatternRegex(RegexRegistry.instance.getPattern(RegexRegistry.PatternType.PASSWORD))

        val radius = resources.getDimensionPixelSize(R.dimen.ccid_rounded_button_radius).toFloat()

        val theme = AppConfigs.instance.theme!!

        theme.statusBarColor?.let {
            setStatusBarColor(it)
        } ?: run {
            setStatusBarColor(theme.secondaryColor)
        }

        // A theme top bar color takes priority over primaryColor, in the same way the status bar
        // color takes priority over secondaryColor above.
        theme.topBarColor?.let {
            topBar.setBarColor(it)
        } ?: run {
            topBar.setBarColor(theme.primaryColor)
        }


        saveButton.setBackgroundColor(theme.primaryColor)

        topBar.setLeftButtonClickListener {
            popFragmentOrFinish()
        }

        // Replaces the plain color set just before with a rounded drawable built from both theme
        // colors and the dimension radius.
        saveButton.background =
            DrawableFactory.createButtonBackground(
                theme.primaryColor,
                theme.secondaryColor,
                radius
            )

        // Back pops the stack; with nothing to pop the key is consumed
        root.setOnKeyListener(OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // The down event is consumed with no action, so only the up event pops the stack.
                if (event.action != KeyEvent.ACTION_UP) {
                    return@OnKeyListener true
                }
                fragmentManager!!.let { fragmentManager ->

                    if (fragmentManager.backStackEntryCount > 0) {
                        fragmentManager.popBackStack()
                        return@OnKeyListener true
                    }
                }
                return@OnKeyListener true
            }
            return@OnKeyListener false
        })

        saveButton.setOnClickListener {

            // If the readiness check fails, validation is skipped and the offline message is shown
            // instead.
            val ready = isActivityReady()

            if (ready && validateInputs()) {

                // Verificar se a verificação de dados foi bem sucedida
                if (checkNewPassword.isValidText() && newPassword.isValidText()) {
                    // Verificar se os campos de texto são iguais
                    if (checkNewPassword.text.toString() ==
                        newPassword.text.toString()
                    ) {

                        // Both fields are set valid before the request; a failed result sets them
                        // back to invalid.
                        newPassword.setValidInput(true)
                        checkNewPassword.setValidInput(true)

                        // Realizar a operação na API
                        saveButton.setLoadAnimation(true)
                        // The first argument is passed as null, the new password text goes with
                        // the request, and the callback reports the result as an ApiCode.
                        ApiClient.instance.createPassword(
                            null,
                            newPassword.text.toString(),
                            object : ApiClient.ApiCallback {
                                override fun onResult(code: ApiCode) {

                                    // Validar Resposta
                                    saveButton.setLoadAnimation(false)

                                    // Result handling is skipped when the fragment is no longer
                                    // attached, because activity and resources are used below.
                                    if (isAdded) {
                                        when (code) {
                                            // On success the listener is told first, then the
                                            // toast is posted to the UI thread, and the fragment
                                            // closes through popFragmentOrFinish.
                                            ApiCode.NO_ERROR -> {
                                                // Tudo OK
                                                listener?.navigateNext()

                                                activity?.runOnUiThread {
                                                    Toast.makeText(
                                                        activity,
                                                        resources.getText(R.string.password_created_success),
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                                }

                                                popFragmentOrFinish()
                                            }

                                            else -> {
                                                activity?.runOnUiThread {
                                                    newPassword.setValidInput(false)
                                                    checkNewPassword.setValidInput(false)

                                                    // The message comes from the returned ApiCode's own
                                                    // string resource, so each error code shows its own
                                                    // text.
                                                    errorText.text = resources.getString(code.getResource())
                                                    errorText.visibility = View.VISIBLE
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        )
                    }
                }
            } else if (!ready) {

                // Guarded by isAdded because reading resources from a detached fragment throws.
                if (isAdded) {
                    errorText.text = resources.getString(R.string.offline_message)
                    errorText.visibility = View.VISIBLE
                }
            }
        }

        return root
    }

    /**
     * Checks both fields against their pattern and then checks that they match, flagging each
     * failing field, and returns true only when every check passes. Both pattern checks always
     * run, so both fields can be flagged at once, and the message left showing is the one from the
     * last failure. The match is only tested when both patterns pass. For example, a valid new
     * password with an invalid confirmation flags only the confirmation and returns false with the
     * invalid-password message, not the mismatch one.
     */
    fun validateInputs(): Boolean {
        var valid = true

        // Resetar mensagem de erro (se houver)
        errorText.visibility = View.INVISIBLE

        // Verificar se as regras de preenchimento foram seguidas (Ver RegexRegistry)
        if (!checkNewPassword.isValidText()) {
            errorText.text =
                resources.getString(ApiCode.INVALID_PASSWORD.getResource())
            errorText.visibility = View.VISIBLE
            checkNewPassword.setValidInput(false)
            valid = false
        }

        if (!newPassword.isValidText()) {
            errorText.text =
                resources.getString(ApiCode.INVALID_PASSWORD.getResource())
            errorText.visibility = View.VISIBLE
            newPassword.setValidInput(false)
            valid = false
        }

        // Verificar se os textos sao iguais
        if (valid && checkNewPassword.text.toString() != newPassword.text.toString()) {
            errorText.text = resources.getString(ApiCode.INVALID_PASSWORD_CONFIRMATION.getResource())
            errorText.visibility = View.VISIBLE
            newPassword.setValidInput(false)
            checkNewPassword.setValidInput(false)
            valid = false
        }

        return valid
    }
}

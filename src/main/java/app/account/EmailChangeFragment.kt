/*
 * Shows a form with one e-mail field and a save button, checks the address against the registered
 * EMAIL pattern, and submits it through AccountApi when a network is available. onCreateView binds
 * and themes the views and wires the top bar, back key and save listeners. The save listener runs
 * validateEmail first. The API callback then either shows a localized error under the field, or
 * shows a toast, notifies accountHost and navigates back.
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
import login.PatternRegistry

/**
 * The view fields are lateinit and are assigned only in onCreateView, so reading one before it
 * runs throws UninitializedPropertyAccessException.
 */
class EmailChangeFragment : BaseAccountFragment() {

    // Graphic components
    lateinit var topBar: CustomTopBar
    lateinit var email: CustomInputText
    lateinit var saveButton: CustomLoadButton
    lateinit var errorText: TextView

    /**
     * Hides any earlier error first. If the field fails its pattern check, it shows the
     * INVALID_EMAIL text and flags the field. Returns true only when the input passes, and the
     * save listener calls it before any request is made.
     */
    fun validateEmail(): Boolean {
        errorText.setVisibility(View.INVISIBLE)
        var valid = true
        if (!email.isInputValid()) {
            errorText.setText(getResources().getText(ApiCode.INVALID_EMAIL.resource))
            errorText.setVisibility(View.VISIBLE)
            email.setValidInput(false)
            valid = false
        }
        return valid
    }

    // Fragment standard methods
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(LayoutIds.email_change, container, false)

        // Corner radius in pixels, reused as the radius of the save button's gradient background.
        val topBarCornerRadius = getResources().getDimensionPixelSize(DimenIds.corner_radius).toFloat()


        topBar = rootView.findViewById(IdRes.top_bar)
        email = rootView.findViewById(IdRes.email)
        errorText = rootView.findViewById(IdRes.error)
        // INVISIBLE rather than GONE keeps the space laid out, so showing an error later does not
        // shift the form.
        errorText.setVisibility(View.INVISIBLE)
        saveButton = rootView.findViewById(IdRes.finalize)


        // Set styles from theme

        val oneGraphicTheme = AppConfig.getInstance().theme!!
        saveButton.setBackground(BackgroundFactory.createGradient(oneGraphicTheme.primaryColor, oneGraphicTheme.secondaryColor, topBarCornerRadius))
        // Gives the field the pattern that isInputValid checks in validateEmail.
        email.setPatternRegex(PatternRegistry.getInstance().getPattern(PatternRegistry.PatternType.EMAIL))
        // Falls back to secondaryColor when the theme sets no status bar color. The top bar
        // likewise falls back to primaryColor.
        val statusBar = if (oneGraphicTheme.statusBarColor != null) oneGraphicTheme.statusBarColor else oneGraphicTheme.secondaryColor
        setStatusBarColor(statusBar!!)
        topBar.setBarColor(if (oneGraphicTheme.topBarColor != null) oneGraphicTheme.topBarColor!! else oneGraphicTheme.primaryColor)

        // Start listeners

        // Handle top bar back button
        topBar.setLeftButtonClickListener {
            navigateBack()
        }

        // Handle back key: pops the back stack on key release and consumes the key
        rootView.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                val fm = fragmentManager!!
                if (fm.backStackEntryCount > 0) {
                    // The down event is consumed as well, but only the up event pops, so one press
                    // pops exactly one entry.
                    if (event.action == KeyEvent.ACTION_UP) fm.popBackStack()
                    true
                } else {
                    true
                }
            } else false
        }


        // Handle save clicked
        saveButton.setOnClickListener {
            // The network is checked first and validateEmail runs only when it is available.
            // Offline, the field is not flagged and only the generic error shows.
            val hasNetwork = isNetworkAvailable()
            // Network is required for changing the e-mail
            if (hasNetwork && validateEmail()) {
                // The spinner stays on until the callback fires. It is switched off before the
                // attached check, so every result resets it.
                saveButton.setLoadAnimation(true)
                AccountApi.getInstance().recoverPassword(email.text.toString(), object : AccountApi.AccountApiCallback {
                    // Callback for change e-mail
                    override fun onResult(code: ApiCode) {
                        saveButton.setLoadAnimation(false)
                        // Stops when the fragment is detached, since getResources and the views
                        // below need it attached.
                        if (!isAdded()) {
                            return
                        }
                        when (code) {
                            ApiCode.INVALID_EMAIL -> {
                                email.setValidInput(false)
                                // With no activity the error text is not shown, although the field
                                // was already flagged on the line above.
                                val activity = getActivity()
                                        ?: return
                                activity.runOnUiThread {
                                    errorText.setText(getResources().getText(code.resource))
                                    errorText.setVisibility(View.VISIBLE)
                                }
                            }
                            ApiCode.NO_ERROR -> {
                                getActivity()?.runOnUiThread {
                                    Toast.makeText(getActivity(), getResources().getText(StringRes.email_changed), Toast.LENGTH_SHORT).show()
                                }
                                // The host is notified before navigating back; with no host, only
                                // the navigation happens.
                                accountHost?.onComplete()
                                navigateBack()
                            }
                            else -> {
                                // Every code other than NO_ERROR and INVALID_EMAIL shows the text
                                // from its own resource id.
                                val activity = getActivity()
                                        ?: return
                                activity.runOnUiThread {
                                    errorText.setText(getResources().getText(code.resource))
                                    errorText.setVisibility(View.VISIBLE)
                                }
                            }
                        }
                    }
                })
            } else if (!hasNetwork && isAdded()) {
                // Reached only when offline and attached. Invalid input with a network available
                // is reported by validateEmail itself.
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

package app.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.fennenex.loginccid.Backend.API.ApiCode
import com.fennenex.loginccid.CustomView.CustomInputText
import com.fennenex.loginccid.CustomView.CustomLoadButton
import com.fennenex.loginccid.CustomView.CustomTopBar
import com.fennenex.loginccid.R
import login.AccountApi
import login.AppConfig
import login.BackgroundFactory
import login.FocusTouchListener
import login.PatternRegistry

/** Create password: an account made through a social sign-in sets its first password here. */
class ChangePasswordFragment : BaseAccountFragment() {
    lateinit var topBar: CustomTopBar
    lateinit var newPassword: CustomInputText
    lateinit var checkNewPassword: CustomInputText
    lateinit var saveButton: CustomLoadButton
    lateinit var errorText: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.create_password, container, false)
        topBar = rootView.findViewById(R.id.top_bar)
        saveButton = rootView.findViewById(R.id.finalize)
        newPassword = rootView.findViewById(R.id.new_password)
        checkNewPassword = rootView.findViewById(R.id.check_password)
        errorText = rootView.findViewById(R.id.error)
        errorText.visibility = View.INVISIBLE
        newPassword.setOnTouchListener(FocusTouchListener())
        checkNewPassword.setOnTouchListener(FocusTouchListener())
        newPassword.setPatternRegex(PatternRegistry.getInstance().getPattern(PatternRegistry.PatternType.PASSWORD))
        checkNewPassword.setPatternRegex(PatternRegistry.getInstance().getPattern(PatternRegistry.PatternType.PASSWORD))

        val theme = AppConfig.getInstance().theme!!
        setStatusBarColor(theme.statusBarColor ?: theme.secondaryColor)
        topBar.setBarColor(theme.topBarColor ?: theme.primaryColor)
        saveButton.background = BackgroundFactory.createGradient(theme.primaryColor, theme.secondaryColor,
            resources.getDimensionPixelSize(R.dimen.corner_radius).toFloat())
        topBar.setLeftButtonClickListener { navigateBack() }

        saveButton.setOnClickListener {
            if (!isNetworkAvailable()) {
                errorText.text = resources.getString(R.string.generic_error)
                errorText.visibility = View.VISIBLE
            } else if (!newPassword.isInputValid() || !checkNewPassword.isInputValid()) {
                errorText.text = resources.getString(ApiCode.INVALID_PASSWORD.resource)
                errorText.visibility = View.VISIBLE
            } else if (newPassword.text.toString() != checkNewPassword.text.toString()) {
                errorText.text = resources.getString(ApiCode.INVALID_PASSWORD_CONFIRMATION.resource)
                errorText.visibility = View.VISIBLE
                checkNewPassword.setValidInput(false)
            } else {
                saveButton.setLoadAnimation(true)
                // An account without a password has no current password to send.
                AccountApi.getInstance().changePassword("", newPassword.text.toString(), object : AccountApi.AccountApiCallback {
                    override fun onResult(code: ApiCode) {
                        saveButton.setLoadAnimation(false)
                        if (!isAdded) return
                        if (code == ApiCode.NO_ERROR) {
                            Toast.makeText(activity, resources.getText(R.string.password_created_success), Toast.LENGTH_SHORT).show()
                            accountHost?.onSuccess()
                            navigateBack()
                        } else {
                            errorText.text = resources.getString(code.resource)
                            errorText.visibility = View.VISIBLE
                        }
                    }
                })
            }
        }
        return rootView
    }
}

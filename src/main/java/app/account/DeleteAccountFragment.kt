/*
 * Builds the delete-account screen. onCreateView binds the views, colours the title and delete
 * button from the AppConfig theme, and wires the listeners. A delete tap that passes the
 * base-class isValidInput check sends the password to AccountApi.deleteAccount. While the fragment
 * is attached, NO_ERROR logs out through LoginManager, shows a toast and calls finishFlow. Any
 * other code shows that code's message in the error view.
 */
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
import login.AccountApi
import login.BackgroundFactory
import login.FocusTouchListener
import login.LoginManager
import login.AppConfig
import com.fennenex.loginccid.R.dimen as DimenIds
import com.fennenex.loginccid.R.id as IdRes
import com.fennenex.loginccid.R.layout as LayoutIds
import com.fennenex.loginccid.R.string as StringRes

/**
 * DeleteAccountFragment
 *
 * Asks for the password and deletes the account.
 */
class DeleteAccountFragment : BaseAccountFragment() {
    lateinit var topBar: CustomTopBar
    lateinit var password: CustomInputText
    lateinit var title: TextView
    lateinit var deleteButton: CustomLoadButton
    lateinit var error: TextView

    private fun goBack() {
        this.navigateBack()
    }

    private fun deleteAccount(view: View) {
        if (isValidInput()) {
            // This clears any invalid marking left on the password field by an earlier failed
            // attempt before the new request starts.
            password.setValidInput(true)
            deleteButton.setLoadAnimation(true)

            AccountApi.getInstance().deleteAccount(password.text.toString(),
                object : AccountApi.AccountApiCallback {
                    override fun onResult(code: ApiCode) {
                        // The animation stops even if the fragment has been detached, and the
                        // result itself is handled only while isAdded.
                        deleteButton.setLoadAnimation(false)

                        if (isAdded) {
                            when (code) {
                                ApiCode.NO_ERROR -> {
                                    // LoginManager.logout and finishFlow run on the callback's
                                    // thread. Only the toast is posted to the UI thread.
                                    LoginManager.logout()

                                    activity?.runOnUiThread {
                                        Toast.makeText(activity, resources.getText(StringRes.delete_account_success), Toast.LENGTH_SHORT).show()
                                    }

                                    finishFlow()
                                }

                                else -> {
                                    // Unlike ChangeEmailFragment, a failure here marks no field
                                    // invalid and only shows the code's message.
                                    activity?.runOnUiThread {
                                        error.text = resources.getString(code.resource)
                                        error.visibility = View.VISIBLE
                                    }
                                }
                            }
                        }
                    }
                })
        } else if (isAdded) {
            error.text = resources.getString(StringRes.invalid_input)
            error.visibility = View.VISIBLE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(LayoutIds.fragment_delete_account, group, false)
        val buttonRadius = resources.getDimensionPixelSize(DimenIds.button_radius).toFloat()

        login.AppConfig.getInstance().initialize()

        topBar = view.findViewById(IdRes.top_bar)
        password = view.findViewById(IdRes.password)
        title = view.findViewById(IdRes.delete_accout_title)
        deleteButton = view.findViewById(IdRes.delete_button)
        // The error view's starting visibility is left to the layout. ChangeEmailFragment, by
        // contrast, hides its error view in code.
        error = view.findViewById(IdRes.error)

        // The `!!` throws if AppConfig has no theme.
        val theme = AppConfig.getInstance().theme!!

        title.setTextColor(theme.primaryColor)
        deleteButton.background = BackgroundFactory.createGradient(
            theme.primaryColor,
            theme.secondaryColor,
            buttonRadius
        )

        password.setOnTouchListener(FocusTouchListener())
        topBar.setLeftButtonClickListener { goBack() }

        // The dedicated status-bar and top-bar colours fall back to the theme's secondary and
        // primary colours when unset.
        setStatusBarColor(theme.statusBarColor ?: theme.secondaryColor)
        topBar.setBarColor(theme.topBarColor ?: theme.primaryColor)

        // A delete tap runs only the base-class input check. There is no separate confirmation
        // step before the request is sent.
        deleteButton.setOnClickListener { deleteAccount(it) }

        return view
    }
}

/*
 * Runs the screen where a signed-in user deletes their account by typing their password, styled
 * with colors from the AppConfigs config. onCreateView inflates the layout, binds the views,
 * applies colors and wires the top bar's back button and the delete button. A click sends the
 * password to ApiClient.deleteAccount. The callback stops the button's load animation. On NO_ERROR
 * it logs out UserSession, shows a toast and finishes the host activity; any other code puts that
 * code's message in the error view. Every config read uses !!, so the config must be non-null
 * before this view is created.
 */
package com.fennenex.loginccid.Fragment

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

import unnamed.ApiClient
import unnamed.AppConfigHolder
import unnamed.AppConfigs
import unnamed.DimenRes
import unnamed.DrawableFactory
import unnamed.EditTextTouchListener
import unnamed.IdRes
import unnamed.LayoutRes
import unnamed.StringRes
import unnamed.UserSession

class DeleteAccountFragment : BaseFragment() {

    lateinit var topBar     : CustomTopBar
    lateinit var password   : CustomInputText
    lateinit var title      : TextView
    lateinit var deleteButton    : CustomLoadButton
    lateinit var error      : TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(LayoutRes.delete_account, container, false)

        // Converted to Float for the rounded background's corner radius; getDimensionPixelSize has
        // already rounded it to whole pixels.
        val cornerRadius = resources.getDimensionPixelSize(DimenRes.ccid_rounded_button_radius).toFloat()
        // Runs before all of the AppConfigs config reads that follow.
        AppConfigHolder.refresh()

        topBar = rootView.findViewById<CustomTopBar>(IdRes.top_bar)
        password = rootView.findViewById<CustomInputText>(IdRes.password)
        title = rootView.findViewById<TextView>(IdRes.delete_accout_title)
        deleteButton = rootView.findViewById<CustomLoadButton>(IdRes.delete_button)
        error = rootView.findViewById<TextView>(IdRes.error)

        title.setTextColor(AppConfigs.getInstance().config!!.primaryColor)

        // The button background combines primaryColor and primaryDarkColor with the radius
        // computed above.
        deleteButton.background = DrawableFactory
                .createRoundedBackground(
                        AppConfigs.getInstance().config!!.primaryColor,
                        AppConfigs.getInstance().config!!.primaryDarkColor,
                        cornerRadius)

        password.setOnTouchListener(EditTextTouchListener())

        topBar.setLeftButtonClickListener(Runnable {
            popFragmentOrFinish()
        })

        // statusBarColor is optional: when it is set, its value is converted with toInt();
        // otherwise the status bar uses primaryDarkColor.
        if(AppConfigs.getInstance().config!!.statusBarColor != null)
            setStatusBarColor(AppConfigs.getInstance().config!!.statusBarColor!!.toInt())
        else
            setStatusBarColor(AppConfigs.getInstance().config!!.primaryDarkColor)

        // The same fallback applies to the top bar: an explicit topBarColor wins, otherwise
        // primaryColor is used.
        if(AppConfigs.getInstance().config!!.topBarColor != null)
            topBar.setBarColor(AppConfigs.getInstance().config!!.topBarColor!!.toInt())
        else
            topBar.setBarColor(AppConfigs.getInstance().config!!.primaryColor)

        deleteButton.setOnClickListener {
            // The result of isActivityReady() alone decides between sending the request and
            // showing the offline message.
            val connectedToNetwork = isActivityReady()
            if(connectedToNetwork) {
                // Resets the field's valid state on each attempt; nothing in this fragment ever
                // sets it to false.
                password.validInput = true
                deleteButton.setLoadAnimation(true)
                ApiClient.getInstance().deleteAccount(password.text.toString(), object : ApiClient.ApiCallback {
                    override fun onResponse(code: ApiCode) {
                        deleteButton.setLoadAnimation(false)

                        // The animation is stopped before this check so the button stops spinning
                        // even when the fragment has been detached; after the check, resources and
                        // views are only touched while attached.
                        if (!isAdded) return

                        when (code) {
                            ApiCode.NO_ERROR -> {
                                // The session is cleared before the toast and the finish, so the
                                // deleted account is no longer logged in once the activity ends.
                                UserSession.logout()
                                activity?.runOnUiThread(Runnable {
                                    Toast.makeText(activity, resources.getText(StringRes.account_deleted_success), Toast.LENGTH_SHORT).show()
                                })
                                finishHostActivity()
                            }
                            else -> {
                                activity?.runOnUiThread(Runnable {
                                    // Each ApiCode carries its own string resource, so the message
                                    // shown depends on the server's code.
                                    error.text = resources.getString(code.resource)
                                    error.visibility = View.VISIBLE
                                })
                            }
                        }
                    }
                })
            }
            else if(isAdded) {
                // Reached only when isActivityReady() is false and the fragment is still attached.
                error.text = resources.getString(StringRes.offline_message)
                error.visibility = View.VISIBLE
            }
        }
        return rootView
    }

    /**
     * Only delegates to the superclass.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}

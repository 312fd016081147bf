package app.account

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.fennenex.loginccid.CustomView.CustomInputText
import com.fennenex.loginccid.R
import callbacks.AccountHost
import login.ColorUtils

/** Base of the account screens shown in LoginCCIDActivity's container. */
abstract class BaseAccountFragment : Fragment() {

    /** The account screen that opened this one, if any. */
    var accountHost: AccountHost? = null
        private set

    private var active = false

    fun setHost(host: AccountHost) {
        accountHost = host
    }

    /** Marks the screen as the root of the signed-in flow (the account screen). */
    fun setActive(value: Boolean) {
        active = value
    }

    /** The activity hosting the flow, which hears how it ends. */
    fun flowListener(): host.AccountHost? = activity as? host.AccountHost

    /** Back: the screen below on the back stack, else leave the flow. */
    open fun handleBackPressed() {
        navigateBack()
    }

    fun navigateBack() {
        val manager = parentFragmentManager
        if (manager.backStackEntryCount > 0) manager.popBackStack() else exitLogin()
    }

    fun resetAndClose() {
        navigateBack()
    }

    /** Ends the flow: the activity returns its result. */
    fun finishFlow() {
        activity?.finish()
    }

    fun exitLogin() {
        activity?.finish()
    }

    /** Shows the screen above this one; Back returns here. */
    fun openFragment(fragment: Fragment) {
        parentFragmentManager.beginTransaction()
            .add(R.id.fragmentContainer, fragment)
            .hide(this)
            .addToBackStack(tag)
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .show(fragment)
            .commit()
    }

    @Suppress("DEPRECATION")
    fun isOnline(): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.activeNetworkInfo?.isConnected == true
    }

    fun isNetworkAvailable() = isOnline()

    /** True when every visible input field of the screen holds valid text; each field shows its state. */
    fun isValidInput(): Boolean {
        val fields = ArrayList<CustomInputText>()
        collectInputs(view, fields)
        return fields.map { it.isInputValid() }.all { it }
    }

    private fun collectInputs(view: View?, fields: ArrayList<CustomInputText>) {
        if (view is CustomInputText && view.visibility == View.VISIBLE) fields.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) collectInputs(view.getChildAt(i), fields)
    }

    /** A form can be sent only while online. */
    fun canSubmit() = isOnline()

    fun setStatusBarColor(color: Int) {
        val window = activity?.window ?: return
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }

    open fun clearViewCache() {}

    /** Shows the brand logo in the screen's logo view. */
    fun applyBrandLogo(resource: Int) {
        view?.findViewById<ImageView>(R.id.brand_logo)?.setImageResource(resource)
    }

    fun getBackButton(): View? = view?.findViewById(R.id.back_button)

    /** The picture the user chose on this screen, if any. */
    fun getUserImageUri(): Uri? = (this as? ProfileImageFragment)?.pendingUri

    /** Dark or light text for the screen's labels, whichever reads on the background colour. */
    fun setTextColorOnBackground(backgroundColor: Int) {
        val color = ContextCompat.getColor(requireContext(),
            if (ColorUtils.isLightColor(backgroundColor)) R.color.signUpTextColorDark else R.color.signUpTextColorLight)
        view?.findViewById<TextView>(R.id.terms_text)?.setTextColor(color)
    }
}

/** Back to the screen below (screens with their own goBack keep it). */
fun BaseAccountFragment.goBack() {
    navigateBack()
}

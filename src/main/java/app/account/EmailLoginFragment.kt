package app.account

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fennenex.loginccid.CustomView.CustomInputText
import com.fennenex.loginccid.CustomView.CustomLoadButton
import com.fennenex.loginccid.R

/** The app's login screen: e-mail and password, Google, Facebook and Apple, sign-up and recovery links. */
class EmailLoginFragment : LoginFragment() {
    override fun getLayout() = R.layout.fragment_login
    override fun getBrandLogoRes(context: Context?) = R.drawable.login_logo

    override fun findTitleImageView(): ImageView = rootView.findViewById(R.id.title_image)
    override fun findEmailEditText(): CustomInputText = rootView.findViewById(R.id.email)
    override fun findPasswordEditText(): CustomInputText = rootView.findViewById(R.id.password)
    override fun findDefaultLoginButton(): CustomLoadButton = rootView.findViewById(R.id.login_button)
    override fun findRecoverPasswordTextView(): TextView = rootView.findViewById(R.id.recover_password)
    override fun findFacebookLoginTextView(): TextView = rootView.findViewById(R.id.facebook_error)
    override fun findFacebookLoginButton(): CustomLoadButton = rootView.findViewById(R.id.facebook_button)
    override fun findGoogleLoginTextView(): TextView = rootView.findViewById(R.id.google_error)
    override fun findGoogleLoginButton(): CustomLoadButton = rootView.findViewById(R.id.google_button)
    override fun findAppleLoginTextView(): TextView = rootView.findViewById(R.id.apple_error)
    override fun findAppleLoginButton(): CustomLoadButton = rootView.findViewById(R.id.apple_button)
    override fun findSignUpButton(): TextView = rootView.findViewById(R.id.sign_up)
    override fun findErrorTextView(): TextView = rootView.findViewById(R.id.error)
    override fun findBackgroundView(): View = rootView.findViewById(R.id.background)
    override fun findExitButton(): ImageView = rootView.findViewById(R.id.exit_button)
    override fun findTermsTextView(): TextView = rootView.findViewById(R.id.terms_text)
    override fun findFooterImage(): LinearLayout = rootView.findViewById(R.id.footer_image)
    override fun findFooterOldImages(): LinearLayout = rootView.findViewById(R.id.footer_old_images)
}

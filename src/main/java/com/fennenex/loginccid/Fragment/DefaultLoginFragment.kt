/*
 * Gives LoginFragment the login_ccid layout and a finder for each view it uses: buttons, text
 * fields, images and texts. Every finder looks up its id in rootView, so it works only once
 * rootView holds the inflated layout. A missing id fails with a null error on return, and a view
 * of another type fails with a cast error.
 */
package com.fennenex.loginccid.Fragment

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fennenex.loginccid.CustomView.CustomInputText
import com.fennenex.loginccid.CustomView.CustomLoadButton
import com.fennenex.loginccid.R
import unnamed.o8

class DefaultLoginFragment : LoginFragment() {

    override fun getLayoutResource(): Int {
        return R.layout.login_ccid
    }

    override fun findRecoverPasswordTextView(): TextView {

        return this.rootView.findViewById(R.id.recover_password)
    }

    override fun findSignUpButton(): TextView {

        return this.rootView.findViewById(R.id.signup)
    }

    override fun findDefaultLoginButton(): CustomLoadButton {

        return this.rootView.findViewById(R.id.enter_default)
    }

    override fun findFacebookLoginButton(): CustomLoadButton {

        return this.rootView.findViewById(R.id.enter_facebook)
    }

    override fun findFacebookLoginTextView(): TextView {

        // The explicit type argument here and in the Google finders has the same effect as the
        // inferred one in the other finders.
        return this.rootView.findViewById<TextView>(R.id.enter_facebook_text)
    }

    override fun findGoogleLoginButton(): CustomLoadButton {

        return this.rootView.findViewById<CustomLoadButton>(R.id.enter_google)
    }

    override fun findGoogleLoginTextView(): TextView {

        return this.rootView
            .findViewById<TextView>(R.id.enter_google_text)
    }

    override fun findEmailEditText(): CustomInputText {

        return this.rootView.findViewById(R.id.email_edit_text)
    }

    override fun findPasswordEditText(): CustomInputText {

        return this.rootView.findViewById(R.id.password_edit_text)
    }

    override fun findBackgroundView(): View {

        return this.rootView.findViewById(R.id.background_view)
    }

    override fun findErrorTextView(): TextView {

        return this.rootView.findViewById(R.id.error)
    }

    override fun getThemeResource(context: Context): Int {

        // Passes the context and the ccid_colorPrimary color resource id to o8.a and returns its
        // Int result unchanged.
        return o8.a(context, R.color.ccid_colorPrimary)
    }

    override fun findTermsTextView(): TextView {

        return this.rootView.findViewById(R.id.terms_of_use)
    }

    override fun findTitleImageView(): ImageView {

        return this.rootView.findViewById(R.id.titleImage)
    }

    override fun findExitButton(): ImageView {

        return this.rootView.findViewById(R.id.exit)
    }
}

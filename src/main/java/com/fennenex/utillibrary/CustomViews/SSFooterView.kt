/*
 * A footer view that inflates its layout and prepares two texts: an underlined terms label that
 * opens a web page when tapped, and a text whose '@' is drawn as an inline icon. Every constructor
 * funnels into init, which looks up the child views, attaches the click handler and sets both
 * texts. openTermsOfUse is public, so callers can open the same page directly.
 */
package com.fennenex.utillibrary.CustomViews

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ImageSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import unnamed.DrawableRes
import unnamed.IdRes
import unnamed.LayoutRes
import unnamed.StringRes

class SSFooterView : FrameLayout {
    val TERMS_URL = "https://m.songsite.example/aviso-legal.html"

    private lateinit var ssLogo: ImageView
    private lateinit var footerImage: ImageView

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context)
    }

    private fun init(context: Context) {
        // The layout has to be inflated into this frame first, because every findViewById below
        // searches the views it adds.
        FrameLayout.inflate(context, LayoutRes.ss_footer_view, this)

        val termsLabelTextView: TextView = findViewById(IdRes.terms_label)
        termsLabelTextView.setOnClickListener {
            if (context != null) {
                openTermsOfUse(context)
            }
        }

        val bhTextView: TextView = findViewById(IdRes.bh_text)
        bhTextView.text = spannableBhText()
        ssLogo = findViewById(IdRes.ss_logo)
        footerImage = findViewById(IdRes.footer_image)

        val content = resources.getString(StringRes.terms)
        val underlinedStr = SpannableString(content)
        // The underline runs from 0 to the string's length, and EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either edge from being underlined.
        underlinedStr.setSpan(UnderlineSpan(), 0, underlinedStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        termsLabelTextView.text = underlinedStr
        termsLabelTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    // Replaces the first '@' in the text with an inline drawable
    @SuppressLint("NewApi")
    private fun spannableBhText(): SpannableString {
        val string = resources.getString(StringRes.s2_bh)
        val stringWithImage = SpannableString(string)
        // The resource must contain an '@', because indexOf returns -1 when there is none and the
        // span below is placed at that index.
        val arroba = string.indexOf("@")
        val drawable = resources.getDrawable(DrawableRes.bh_inline_icon)
        // ImageSpan draws the drawable within its bounds, so they are set to its natural size;
        // with empty bounds the icon would not show.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

        val span = ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
        // The span covers exactly one character, e.g. for "made with @" only the '@' at index 10
        // becomes the icon.
        stringWithImage.setSpan(span, arroba, arroba + 1, 0)

        return stringWithImage
    }

    fun openTermsOfUse(context: Context) {
        // ACTION_VIEW with the parsed URL lets the system choose an app to show the page.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(TERMS_URL))
        context.startActivity(intent)
    }
}

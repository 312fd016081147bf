/*
 * A CardView top bar that reads its title, back-button icon, bar color and searchBarType flag in
 * the constructor and then inflates its children. In search mode the title is hidden and the
 * embedded CustomInputText is shown; setTitle switches back to title mode. setBarColor recolors
 * the bar and, for dark colors, the text and icon. setLayoutParams changes margins by the card's
 * padding.
 */
package com.fennenex.loginccid.CustomView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.fennenex.loginccid.R.color as ColorRes
import com.fennenex.loginccid.R.id as IdRes
import com.fennenex.loginccid.R.layout as LayoutIds
import com.fennenex.loginccid.R.styleable as StyleableIds
import login.ColorUtils

class CustomTopBar(context: Context, attrs: AttributeSet) : CardView(context, attrs) {

    var backButtonImage: Int? = null
    var barColor: Int? = null
    var searchBarType: Boolean = false

    lateinit var textView: TextView
    lateinit var backButton: ImageView
    lateinit var topBarCard: CardView
    lateinit var searchBar: CustomInputText

    var textString: String? = null

    init {
        readAttributes(attrs)
    }

    fun initViews() {
        View.inflate(context, LayoutIds.custom_top_bar, this)

        textView = findViewById(IdRes.top_bar_title)
        backButton = findViewById(IdRes.back_button)
        topBarCard = findViewById(IdRes.top_bar_card)
        searchBar = findViewById(IdRes.search_input_text)

        setBackgroundColor(ContextCompat.getColor(context, ColorRes.neutral))

        // The -1 check matches the default given to getResourceId when the attribute is absent.
        if (backButtonImage != null && backButtonImage != -1) {
            backButton.setImageResource(backButtonImage!!)
            backButton.visibility = View.VISIBLE
        } else {
            backButton.visibility = View.GONE
        }

        if (barColor != null) {
            topBarCard.setCardBackgroundColor(barColor!!)
        }

        // The title shows only outside search mode; in search mode it is hidden even when a title
        // is set.
        if (textString != null && !searchBarType) {
            textView.text = textString
            textView.visibility = View.VISIBLE
        } else {
            textView.visibility = View.GONE
        }

        // This only turns the search bar on; otherwise its visibility stays as the layout defines
        // it.
        if (searchBarType) {
            searchBar.visibility = View.VISIBLE
        }
    }

    fun readAttributes(attr: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attr, StyleableIds.CustomTopBar)
        textString = typedArray.getString(StyleableIds.CustomTopBar_textString)
        backButtonImage = typedArray.getResourceId(StyleableIds.CustomTopBar_backButtonImage, -1)
        // hasValue tells an absent color from an explicit 0, which would otherwise read the same.
        barColor = if (typedArray.hasValue(StyleableIds.CustomTopBar_barColor)) typedArray.getColor(StyleableIds.CustomTopBar_barColor, 0) else null
        searchBarType = typedArray.getBoolean(StyleableIds.CustomTopBar_searchBarType, false)
        typedArray.recycle()

        initViews()
    }

    fun setBarColor(barBackgroundColor: Int) {
        setBackgroundColor(barBackgroundColor)
        topBarCard.setCardBackgroundColor(barBackgroundColor)

        // Light colors leave the text and icon colors unchanged, so a neutral tint from an earlier
        // dark color stays.
        if (!ColorUtils.isLightColor(barBackgroundColor)) {
            textView.setTextColor(ContextCompat.getColor(context, ColorRes.neutral))
            backButton.setColorFilter(ContextCompat.getColor(context, ColorRes.neutral))
        }
    }

    // Offsets the margins by the card's padding beyond its content padding
    override fun setLayoutParams(params: ViewGroup.LayoutParams) {
        if (params is ViewGroup.MarginLayoutParams) {
            // Example: paddingBottom 12 and contentPaddingBottom 4 reduce a bottom margin of 16 to
            // 8. The params object is changed in place, so passing the same object again subtracts
            // again.
            params.bottomMargin -= paddingBottom - contentPaddingBottom
            params.leftMargin -= paddingLeft - contentPaddingLeft
            params.rightMargin -= paddingRight - contentPaddingRight
            params.topMargin -= paddingTop - contentPaddingTop
        }

        super.setLayoutParams(params)
    }

    fun setLeftButtonClickListener(runnable: Runnable) {
        backButton.setOnClickListener {
            runOnClick(runnable, it)
        }
    }

    /**
     * Setting a title also hides the search bar, leaving search mode.
     */
    fun setTitle(title: String) {
        textString = title
        textView.text = title
        textView.visibility = View.VISIBLE
        searchBar.visibility = View.GONE
    }

    /**
     * The clicked view is not passed on; the runnable runs on the UI thread inside the click
     * callback.
     */
    private fun runOnClick(runnable: Runnable, view: View) {
        runnable.run()
    }
}

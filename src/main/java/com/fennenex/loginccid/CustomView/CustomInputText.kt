/*
 * An EditText that checks its text against an optional regex and shows the result through its text
 * color and the state array of a background built by BackgroundFactory. The regex comes from the
 * patternRegex XML attribute or from setPatternRegex. Every setText passes through refreshStyle,
 * losing focus hides the keyboard and restyles, and the Done action validates, hides the keyboard
 * and moves focus to nextEditTextToSelect when it is set. Style changes are posted to the view's
 * queue, and validate posts one of its own, so when several are queued the last one posted decides
 * the final look.
 */
package com.fennenex.loginccid.CustomView

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.fennenex.loginccid.R.color as ColorRes
import com.fennenex.loginccid.R.dimen as DimenIds
import com.fennenex.loginccid.R.styleable as StyleableIds
import com.fennenex.loginccid.R.attr as ViewStateIds
import login.BackgroundFactory
import java.util.regex.Pattern

class CustomInputText(context: Context, attr: AttributeSet?) : AppCompatEditText(context, attr) {

    private var compiledPattern: Pattern? = null
    private var regexString: String? = null
    var nextEditTextToSelect: EditText? = null
    var scrollView: ScrollView? = null

    init {
        // The AppCompatEditText constructor accepts a null AttributeSet, but this constructor
        // throws NullPointerException on one.
        readPatternAttribute(attr!!)
        initView()
    }

    fun showKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // toggleSoftInput toggles rather than only shows, so if the keyboard is already up this
        // call can hide it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT)
    }

    fun requestFocusAndShowKeyboard() {
        requestFocus()
        showKeyboard()
    }

    fun focusEditTextWithKeyboard(customInputText: EditText) {
        customInputText.requestFocus()
        showKeyboard()
    }

    fun refreshStyle() {
        val currentText: CharSequence? = text
        // Empty text takes the else branch, which styles the field at once and never calls
        // validate, so no style is posted.
        if (currentText == null || currentText.length != 0) {
            val runnable: Runnable
            // validate posts applyValidityStyle first and the runnable below is posted after it,
            // so this runnable runs last: with pattern "[0-9]+", "12a" ends in error color with
            // stateInvalid.
            if (validate(text.toString())) {
                runnable = Runnable  { applyValidStyleOnFocus(this) }
            } else {
                runnable = Runnable  { applyInvalidStyle(this) }
            }

            post(runnable)
        } else {
            setTextColor(ContextCompat.getColor(context, ColorRes.inactive))
            background.state = intArrayOf(ViewStateIds.stateInvalid)
        }
    }

    fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
    }

    private fun readPatternAttribute(attr: AttributeSet) {
        // The TypedArray is recycled at the end, so every read must happen before that.
        val typedArray = context.obtainStyledAttributes(attr, StyleableIds.CustomInputText)

        regexString = typedArray.getString(StyleableIds.CustomInputText_patternRegex)
        if (regexString != null) {
            // A malformed regex in XML makes Pattern.compile throw PatternSyntaxException, so
            // construction fails.
            compiledPattern = Pattern.compile(regexString)
        }

        typedArray.recycle()
    }

    private fun initView() {
        val cornerRadius: Float = resources.getDimensionPixelSize(DimenIds.cornerRadius).toFloat()
        val stroke = resources.getDimensionPixelSize(DimenIds.strokeWidth)

        // The background's appearance is driven by the state arrays set throughout this class:
        // stateDefault, stateFocused and stateInvalid.
        background = BackgroundFactory.createInputBackground(
            ContextCompat.getColor(context, ColorRes.inputBackground),
            ContextCompat.getColor(context, ColorRes.inactive),
            ContextCompat.getColor(context, ColorRes.focused),
            ContextCompat.getColor(context, ColorRes.error),
            stroke,
            cornerRadius
        )

        setOnFocusChangeListener { view, hasFocus ->
            onFocusChange(
                this,
                view,
                hasFocus
            )
        }

        // Forcing the Done action makes the keyboard send IME_ACTION_DONE, the only action
        // onEditorAction handles.
        imeOptions = EditorInfo.IME_ACTION_DONE
        setOnEditorActionListener { view, actionId, event ->
            onEditorAction(
                this,
                view,
                actionId,
                event
            )
        }

        background.state = intArrayOf(ViewStateIds.stateDefault)
    }

    /**
     * Only compiledPattern is replaced; validate recompiles regexString only when compiledPattern
     * is null, so a pattern set here wins over the XML one. The current text is not restyled until
     * validate or refreshStyle runs again.
     */
    fun setPatternRegex(patternString: String) {
        compiledPattern = Pattern.compile(patternString)
    }

    fun setPatternRegex(pattern: Pattern) {
        compiledPattern = pattern
    }

    /**
     * TextView's other setText overloads end here, so each programmatic text change also restyles
     * the field.
     */
    override fun setText(text: CharSequence?, type: BufferType?) {
        onTextChanged(this, text, type)
    }

    fun setValidInput(valid: Boolean) {
        post(Runnable  { applyValidityStyle(valid, this) })
    }

    // Empty input is never valid; without a pattern any other input is.
    fun validate(text: CharSequence?): Boolean {
        // validate is not a pure check: it also posts a style change through setValidInput.
        // matches() needs the whole text to match, so with "\\d{4}" "123" and "12345" fail and
        // "1234" passes.
        val valid: Boolean

        // Compiles the XML regex on demand if compiledPattern is still null.
        if (compiledPattern == null && regexString != null) {
            compiledPattern = Pattern.compile(regexString)
        }

        if (!TextUtils.isEmpty(text)
            && (
                    compiledPattern == null
                    || compiledPattern!!.matcher(text).matches()
            )
        ) {
            valid = true
        } else {
            valid = false
        }

        setValidInput(valid)

        return valid
    }

    fun isInputValid(): Boolean {
        // A null text returns false without posting any style.
        return if (text != null) {
            validate(text.toString())
        } else false
    }

    /**
     * The text always gets the focused color; only the background state depends on whether the
     * view holds focus.
     */
    private fun applyValidStyleOnFocus(inputText: CustomInputText) {
        inputText.setTextColor(ContextCompat.getColor(inputText.context, ColorRes.focused))
        val background = inputText.background
        if (inputText.hasFocus()) {
            background.state = intArrayOf(ViewStateIds.stateFocused)
        } else {
            background.state = intArrayOf(ViewStateIds.stateDefault)
        }

    }

    private fun applyInvalidStyle(inputText: CustomInputText) {
        inputText.setTextColor(ContextCompat.getColor(inputText.context, ColorRes.error))
        inputText.background.state = intArrayOf(ViewStateIds.stateInvalid)
    }

    private fun onFocusChange(inputText: CustomInputText, view: View, hasFocus: Boolean) {
        if (hasFocus) {
            // Gaining focus fires any click listener and applies the focused style whatever the
            // text's validity.
            inputText.performClick()
            inputText.post { applyFocusedValidStyle(inputText) }
        } else {
            inputText.hideKeyboard()
            inputText.refreshStyle()
        }
    }

    private fun applyFocusedValidStyle(inputText: CustomInputText) {
        inputText.setTextColor(ContextCompat.getColor(inputText.context, ColorRes.focused))
        inputText.background.state = intArrayOf(ViewStateIds.stateFocused)
    }

    private fun onTextChanged(inputText: CustomInputText, text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        inputText.refreshStyle()
    }

    /**
     * Returns true to consume Done; any other action returns false so default handling proceeds.
     */
    private fun onEditorAction(inputText: CustomInputText, view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            inputText.hideKeyboard()
            val runnable: Runnable

            if (inputText.validate(view.text.toString())) {
                runnable = Runnable  { applyValidStyleAfterAction(inputText) }
            } else {
                runnable = Runnable  { applyInvalidStyleAfterAction(inputText) }
            }

            inputText.post(runnable)

            if (nextEditTextToSelect != null) {
                // Focus moves before the posted style runs, so the style of this field is applied
                // after it has lost focus.
                inputText.focusEditTextWithKeyboard(nextEditTextToSelect!!)
            }

            return true
        }
        return false
    }

    private fun applyValidStyleAfterAction(inputText: CustomInputText) {
        inputText.setTextColor(ContextCompat.getColor(inputText.context, ColorRes.focused))
        inputText.background.state = intArrayOf(ViewStateIds.stateFocused)
    }

    private fun applyInvalidStyleAfterAction(inputText: CustomInputText) {
        inputText.setTextColor(ContextCompat.getColor(inputText.context, ColorRes.error))
        inputText.background.state = intArrayOf(ViewStateIds.stateInvalid)
    }

    private fun applyValidityStyle(valid: Boolean, inputText: CustomInputText) {
        if (valid) {
            // A valid result uses the neutral color, unlike refreshStyle's valid path, which uses
            // the focused color.
            inputText.setTextColor(ContextCompat.getColor(inputText.context, ColorRes.neutral))
            if (inputText.hasFocus()) {
                inputText.background.state = intArrayOf(ViewStateIds.stateFocused)
            } else {
                inputText.background.state = intArrayOf(ViewStateIds.stateDefault)
            }
        } else {
            inputText.setTextColor(ContextCompat.getColor(inputText.context, ColorRes.error))
            inputText.background.state = intArrayOf(ViewStateIds.stateInvalid)
        }
    }
}

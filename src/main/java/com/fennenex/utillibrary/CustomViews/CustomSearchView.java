/*
 * Search box made of an inflated layout with a text field and a close button, configured from
 * styled XML attributes. Typing swaps the container background between a default and an active
 * resource. Editor, text and close events are handled here first and then passed on to at most one
 * external watcher and one close listener. In the layout editor the constructor skips inflation
 * and attribute reading entirely.
 */
package com.fennenex.utillibrary.CustomViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.DrawableRes;
import unnamed.GradientColors;
import unnamed.GradientStyleable;
import unnamed.IdRes;
import unnamed.LayoutRes;

public class CustomSearchView extends FrameLayout {

    /**
     * Six spaces put before every hint passed to setHintText.
     */
    private static final String hintPrefix = "      ";

    private ImageView closeBt;
    private EditText mEditText;
    private ViewGroup rootView;
    private View.OnClickListener closeButtonClickListener;
    private TextWatcher mTextWatcher;

    private int backgroundActiveRes, backgroundDefaultRes;
    /**
     * Tracks which background is showing, so each swap calls setBackgroundResource only when the
     * state changes; it starts false to match the default background applied from XML.
     */
    private boolean bgIsActive = false;

    public CustomSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {

            init(context);

            // Each attribute falls back to a built-in resource when absent. The default background
            // is set first because setDefaultBackground applies it immediately, while
            // setActiveBackground only stores its ID.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, GradientStyleable.a);
            if (typedArray != null) {

                setDefaultBackground(typedArray.getResourceId(GradientStyleable.d, DrawableRes.a));
                setActiveBackground(typedArray.getResourceId(GradientStyleable.b, DrawableRes.b));
                setHintText(typedArray.getString(GradientStyleable.g));

                setTextColor(typedArray.getResourceId(GradientStyleable.f, GradientColors.b));
                setHintTextColor(typedArray.getResourceId(GradientStyleable.e, GradientColors.a));

                setCloseButtonResource(typedArray.getResourceId(GradientStyleable.c, DrawableRes.h));
                typedArray.recycle();
            }
        }
    }

    private void addListeners() {
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // IME search or done actions, or an Enter key-down, close the keyboard and consume
                // the event; other actions fall through to default handling. The event can be null
                // for IME actions, hence the null check before reading it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (mTextWatcher != null) {
                    mTextWatcher.afterTextChanged(s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Decides by the length of the replacement text: after == 0 means the edit removes
                // characters without adding any. Example: deleting one character of "ab" gives
                // count 1 and after 0, so the default background comes back even though "a"
                // remains.
                if (after == 0) {
                    enableDefaultBackground();
                } else {
                    enableActiveBackground();
                }

                if (mTextWatcher != null) {
                    mTextWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mTextWatcher != null) {
                    mTextWatcher.onTextChanged(s, start, before, count);
                }
            }
        });
        closeBt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When text is present, clearing it fires the watcher above, which restores the
                // default background before the external close listener runs.
                mEditText.setText(null);
                hideKeyboard();
                if (closeButtonClickListener != null) {
                    closeButtonClickListener.onClick(closeBt);
                }
            }
        });
    }

    public void addTextChangedListener(TextWatcher watcher) {
        // Replaces any earlier watcher, so only one is forwarded at a time; it receives each
        // before-change callback after the background update.
        mTextWatcher = watcher;
    }

    @Override
    public void clearFocus() {
        // Only the inner field loses focus; FrameLayout's own clearFocus is not called.
        mEditText.clearFocus();
    }

    private void enableActiveBackground() {
        if (!bgIsActive) {
            rootView.setBackgroundResource(backgroundActiveRes);
            bgIsActive = true;
        }
    }

    private void enableDefaultBackground() {
        if (bgIsActive) {
            rootView.setBackgroundResource(backgroundDefaultRes);
            bgIsActive = false;
        }
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout must be attached to this view before the lookups below and before
        // addListeners, which uses all three children.
        inflater.inflate(LayoutRes.e, this, true);

        rootView = (ViewGroup) findViewById(IdRes.l);
        mEditText = (EditText) findViewById(IdRes.b);
        closeBt = (ImageView) findViewById(IdRes.a);

        addListeners();
    }

    public void setActiveBackground(int resId) {
        backgroundActiveRes = resId;
    }

    public void setCloseButtonResource(int resId) {
        closeBt.setImageResource(resId);
    }

    public void setDefaultBackground(int resId) {
        backgroundDefaultRes = resId;

        rootView.setBackgroundResource(resId);
    }

    public void setHintText(String text) {
        if (text != null) {
            mEditText.setHint(hintPrefix + text);
        }
    }

    public void setHintTextColor(int resId) {
        // resId must be a colour resource ID, not a colour value, and it is resolved through the
        // context's resources; setTextColor works the same way.
        int colorNumber = getContext().getResources().getColor(resId);
        mEditText.setHintTextColor(colorNumber);
    }

    public void setOnCloseButtonClickListener(OnClickListener listener) {
        closeButtonClickListener = listener;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        mEditText.setOnFocusChangeListener(listener);
    }

    public void setTextColor(int resId) {
        int colorNumber = getContext().getResources().getColor(resId);
        mEditText.setTextColor(colorNumber);
    }
}

/*
 * Turns a toolbar into a search bar: a single-line text field followed by three icon buttons (acr,
 * mic and clear) inside one horizontal container. A text watcher shows the clear button while the
 * trimmed query is non-empty, and otherwise shows whichever of acr or mic is enabled. enableArc
 * and enableMic make those two mutually exclusive. Focus changes, query changes and acr taps go to
 * the SearchListener set with setListener. The mic button starts the platform speech recogniser
 * from the activity given to enableMic, and the host activity hands the result back through
 * setOnActivityResultData.
 */
package com.fennenex.utillibrary.CustomViews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import unnamed.DimenRes;
import unnamed.DrawableRes;
import unnamed.GradientStyleable;

public class SearchToolbar extends Toolbar {

    /**
     * Lets callers implement only onQueryChanged: the other callbacks do nothing, and a long click
     * is not consumed.
     */
    public static abstract class SearchListenerAdapter implements SearchListener {
        @Override
        public void onAcrClicked() {
        }

        @Override
        public void onFocusChanged(boolean hasFocus) {
        }

        @Override
        public boolean onAcrLongClicked(View v) {
            return false;
        }
    }

    public interface SearchListener {
        public void onFocusChanged(boolean hasFocus);
        public void onQueryChanged(String query);
        public void onAcrClicked();
        public boolean onAcrLongClicked(View v);
    }

    /**
     * Request code used when starting speech recognition. The host activity receives the
     * recogniser's result under this code and can pass its Intent to setOnActivityResultData.
     */
    public static final int MIC_REQUEST_CODE = 14155;

    private EditText mSearchEditTextView;
    private MenuIconView mAcrIconView;
    private MenuIconView mMicIconView;
    private MenuIconView mClearIconView;
    private SearchListener mListener;
    private LinearLayout mSearchContainer;
    /**
     * Set only by enableMic and cleared by disableMic; the mic button does nothing while it is
     * null.
     */
    private Activity mActivity;

    /**
     * These flags decide which icon comes back when the query is cleared. enableArc and enableMic
     * never leave both true.
     */
    private boolean mAcrEnabled = false;
    private boolean mMicEnabled = false;

    public SearchToolbar(Context context) {
        super(context);
        init(context, null);
    }

    public SearchToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SearchToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * The result goes to the stored activity's onActivityResult, not to this view.
     */
    private void displaySpeechRecognizer() {
        if (mActivity == null) {
            return;
        }

        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        mActivity.startActivityForResult(intent, MIC_REQUEST_CODE);
    }

    /**
     * Builds the views and applies XML attributes first. Outside the layout editor it then wires
     * the listeners and takes focus.
     */
    private void init(Context context, AttributeSet attrs) {
        int iconSize = context.getResources().getDimensionPixelSize(DimenRes.menuIconSize);
        int container = context.getResources().getDimensionPixelOffset(DimenRes.searchContainerMargin);
        // An empty title keeps the toolbar's title from taking space beside the search container.
        setTitle("");

        mSearchEditTextView = new EditText(context);
        mSearchEditTextView.setMaxLines(1);
        mSearchEditTextView.setSingleLine(true);
        mSearchEditTextView.setLines(1);
        mSearchEditTextView.setPrivateImeOptions("nm");
        mSearchEditTextView.setBackgroundResource(android.R.color.transparent);
        mSearchEditTextView.setPadding(0, 0, 0, 0);
        mSearchEditTextView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        mAcrIconView = new MenuIconView(context);
        mAcrIconView.setImageResource(DrawableRes.acrIcon);
        mAcrIconView.setVisibility(View.GONE);

        mMicIconView = new MenuIconView(context);
        mMicIconView.setImageResource(DrawableRes.micIcon);
        mMicIconView.setVisibility(View.GONE);

        mClearIconView = new MenuIconView(context);
        mClearIconView.setImageResource(DrawableRes.clearIcon);
        mClearIconView.setClickable(true);
        mClearIconView.setVisibility(View.GONE);

        // Width 0 with weight 1 lets the text field take all the width the visible icons leave.
        // Its height is the icon size so it lines up with them.
        LinearLayout.LayoutParams searchET = new LinearLayout.LayoutParams(0, iconSize);
        searchET.weight = 1;
        searchET.gravity = Gravity.CENTER_VERTICAL;
        mSearchContainer = new LinearLayout(context);
        Toolbar.LayoutParams searchContainerLp = new Toolbar.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        searchContainerLp.leftMargin = container;
        // The right margin is a quarter of the left one; for example, 16 px left gives 4 px right.
        searchContainerLp.rightMargin = container / 4;
        mSearchContainer.addView(mSearchEditTextView, searchET);
        // The icons are added after the text field, so they sit at its right end; GONE icons take
        // no width.
        mSearchContainer.addView(mAcrIconView, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        mSearchContainer.addView(mMicIconView, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        mSearchContainer.addView(mClearIconView, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        addView(mSearchContainer, searchContainerLp);

        if (attrs != null) {
            TypedArray theme = context.getTheme().obtainStyledAttributes(
                    attrs,
                    GradientStyleable.SearchToolbar,
                    0, 0);

            int searchTextColor, searchHintTextColor;
            // Stays empty when the attribute is absent, which leaves the field with no hint.
            String searchHintText = "";
            int acrDrawableId, micDrawableId, clearDrawableId;

            try {
                searchTextColor = theme.getColor(
                        GradientStyleable.SearchToolbar_searchTextColor,
                        Color.BLACK);
                if (theme.hasValue(GradientStyleable.SearchToolbar_searchHintText)) {
                    searchHintText = theme.getString(
                            GradientStyleable.SearchToolbar_searchHintText);
                }
                searchHintTextColor = theme.getColor(
                        GradientStyleable.SearchToolbar_searchHintTextColor,
                        Color.GRAY);

                // -1 marks an attribute that was not set, so the default icon chosen above stays.
                acrDrawableId = theme.getResourceId(
                        GradientStyleable.SearchToolbar_acrDrawable, -1);
                micDrawableId = theme.getResourceId(
                        GradientStyleable.SearchToolbar_micDrawable, -1);
                clearDrawableId = theme.getResourceId(
                        GradientStyleable.SearchToolbar_clearDrawable, -1);
            } finally {
                // The values are copied into locals first because the TypedArray must not be read
                // after recycle.
                theme.recycle();
            }

            setSearchTextColor(searchTextColor);
            setSearchHintText(searchHintText);
            setSearchHintTextColor(searchHintTextColor);
            if (acrDrawableId != -1) {
                mAcrIconView.setImageResource(acrDrawableId);
            }
            if (micDrawableId != -1) {
                mMicIconView.setImageResource(micDrawableId);
            }
            if (clearDrawableId != -1) {
                mClearIconView.setImageResource(clearDrawableId);
            }
        }

        // In the layout editor the styled views are enough, so listeners, the selection override
        // and focus are not set up.
        if (isInEditMode()) {
            return;
        }

        mSearchEditTextView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mListener != null) {
                    mListener.onFocusChanged(hasFocus);
                }
            }
        });
        mSearchEditTextView.addTextChangedListener(new TextWatcher() {
            // Trimmed text from the previous call, so icon visibility changes only on transitions
            // between empty and non-empty.
            private String lastText = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming makes a query of only spaces count as empty, and it is reported to the
                // listener as an empty string. Example: typing "a" into an empty field hides acr
                // and mic and shows clear. Deleting it again hides clear and shows whichever of
                // acr or mic is enabled.
                String text = s.toString().trim();
                boolean textWasEmpty = TextUtils.isEmpty(lastText);
                boolean textIsEmpty = TextUtils.isEmpty(text);
                if (textWasEmpty && !textIsEmpty) {
                    mAcrIconView.setVisibility(View.GONE);
                    mMicIconView.setVisibility(View.GONE);
                    mClearIconView.setVisibility(View.VISIBLE);
                } else if (!textWasEmpty && textIsEmpty) {
                    mClearIconView.setVisibility(View.GONE);
                    mAcrIconView.setVisibility(mAcrEnabled ? View.VISIBLE : View.GONE);
                    mMicIconView.setVisibility(mMicEnabled ? View.VISIBLE : View.GONE);
                }

                // The listener is notified on every edit, even when icon visibility does not
                // change.
                if (mListener != null) {
                    mListener.onQueryChanged(text);
                }
                lastText = text;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mSearchEditTextView.setTextIsSelectable(false);
            // Returning false from onCreateActionMode stops the selection action mode from
            // starting, so no copy and paste bar appears over the field.
            mSearchEditTextView.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }
            });
        }

        mAcrIconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus leaves the text field before the listener is told about the tap.
                mSearchEditTextView.clearFocus();
                if (mListener != null) {
                    mListener.onAcrClicked();
                }
            }
        });
        mAcrIconView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener the long click is not consumed, so normal long-click handling
                // continues.
                return mListener != null && mListener.onAcrLongClicked(v);
            }
        });
        mMicIconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                displaySpeechRecognizer();
            }
        });

        mClearIconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text goes through the text watcher, which hides the clear icon,
                // restores acr or mic and reports an empty query. The keyboard is then shown for
                // new input.
                mSearchEditTextView.setText("");
                showKeyboard();
            }
        });

        setFocusable(true);
        setFocusableInTouchMode(true);
        // The field asks for focus at the end of construction, so the bar starts ready for typing.
        mSearchEditTextView.requestFocus();
    }

    /**
     * SHOW_IMPLICIT asks for the soft keyboard without forcing it; the null check covers a missing
     * input service.
     */
    private void showKeyboard() {
        InputMethodManager keyboard = (InputMethodManager) mSearchEditTextView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keyboard != null) {
            keyboard.showSoftInput(mSearchEditTextView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void disableArc() {
        mAcrEnabled = false;
        mAcrIconView.setVisibility(View.GONE);
    }

    /**
     * Also drops the stored activity, so displaySpeechRecognizer returns early from then on.
     */
    public void disableMic() {
        mMicEnabled = false;
        mActivity = null;
        mMicIconView.setVisibility(View.GONE);
    }

    /**
     * Turns the mic off, since only one of the two is used. The acr icon appears now only if the
     * query is empty; otherwise the watcher shows it once the text is cleared.
     */
    public void enableArc() {
        mAcrEnabled = true;
        mMicEnabled = false;
        mMicIconView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(mSearchEditTextView.getText().toString().trim())) {
            mAcrIconView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null or finishing activity is ignored and the current state is left unchanged. Otherwise
     * this mirrors enableArc with the roles of acr and mic swapped.
     */
    public void enableMic(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        mMicEnabled = true;
        mAcrEnabled = false;
        mActivity = activity;
        mAcrIconView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(mSearchEditTextView.getText().toString().trim())) {
            mMicIconView.setVisibility(View.VISIBLE);
        }
    }

    public void setAcrImage(int resId) {
        mAcrIconView.setImageResource(resId);
    }

    public void setClearImage(int resId) {
        mClearIconView.setImageResource(resId);
    }

    public void setMicImage(int resId) {
        mMicIconView.setImageResource(resId);
    }

    public void setAcrImage(Drawable drawable) {
        mAcrIconView.setImageDrawable(drawable);
    }

    public void setMicImage(Drawable drawable) {
        mMicIconView.setImageDrawable(drawable);
    }

    public void setListener(SearchListener listener) {
        mListener = listener;
    }

    /**
     * Appends the first recognised phrase after any text already typed, which runs the text
     * watcher just as typing does. An empty or absent result list changes nothing.
     */
    public void setOnActivityResultData(Intent data) {
        ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        if (matches != null && matches.size() > 0) {
            mSearchEditTextView.append(matches.get(0));
        }
    }

    /**
     * Runs the acr click handler, which clears focus and notifies the listener just as a tap
     * would.
     */
    public void performAcrClick() {
        mAcrIconView.performClick();
    }

    /**
     * Resolves the string with this view's context and forwards it to the String overload.
     */
    public void setSearchHintText(int resId) {
        setSearchHintText(getContext().getString(resId));
    }

    public void setSearchHintText(String hintText) {
        mSearchEditTextView.setHint(hintText);
    }

    public void setSearchHintTextColor(int color) {
        mSearchEditTextView.setHintTextColor(color);
    }

    public void setSearchTextColor(int color) {
        mSearchEditTextView.setTextColor(color);
    }

    public void setAcrTintColor(int color) {
        mAcrIconView.setImageTintColor(color);
    }

    public void setAcrTintColorRes(int colorRes) {
        mAcrIconView.setImageTintColorRes(colorRes);
    }

    public void setMicTintColor(int color) {
        mMicIconView.setImageTintColor(color);
    }

    public void setMicTintColorRes(int colorRes) {
        mMicIconView.setImageTintColorRes(colorRes);
    }

    /**
     * Exposes the inner field; text changes made through it still pass through the text watcher.
     */
    public EditText getSearchEditTextView() {
        return mSearchEditTextView;
    }

    public void giveFocusToTheEditTextField(){
        mSearchEditTextView.requestFocus();
    }

    public Editable getText() {
        return mSearchEditTextView.getText();
    }

}

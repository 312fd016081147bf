/*
 * Intro-font text view that shortens its own text to fit maxLines and appends "...", in place of
 * platform ellipsizing. Text set from outside is kept in fullText and marks the view stale, as
 * does a change of maxLines. The next onDraw, when the width is known, rebuilds the shown text
 * through resetText. Writes made by resetText itself are flagged so they do not replace fullText,
 * and listeners hear only when the ellipsized state flips.
 */
package com.fennenex.palcomp3.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class EllipsingIntroTextView extends IntroTextView {

    public interface EllipsizeListener {
        void onEllipsizeChanged(boolean ellipsized);
    }

    private static final String ELLIPSIS = "...";
    /**
     * Slack in characters. The cut starts this far past the last allowed line, and a space is only
     * used as a cut point if it lies within this many characters of the end.
     */
    private static final int BREAK_CONST = 10;

    private final List<EllipsizeListener> ellipsizeListeners = new ArrayList<>();
    private boolean programmaticChange;
    private String fullText;
    private int maxLines = -1;
    private float lineSpacingMultiplier = 1.0f;
    private float lineAdditionalVerticalPadding = 0.0f;

    private boolean isEllipsized;
    private boolean isStale;

    /**
     * Measures text with the same paint, inner width (width minus horizontal padding) and line
     * spacing that the view itself uses.
     */
    private Layout createWorkingLayout(String workingText) {
        return new StaticLayout(workingText, getPaint(),
                getWidth() - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier,
                lineAdditionalVerticalPadding, false);

    }

    private void resetText() {

        int maxLines = getMaxLines();
        String workingText = fullText;
        boolean ellipsized = false;

        if (maxLines != -1) {
            Layout layout = createWorkingLayout(workingText);
            if (layout.getLineCount() > maxLines) {
                // Example with maxLines 2: if the second line ends at index 80 of a 200-character
                // text, the first 90 characters are kept and then trimmed.
                workingText = fullText.substring(0, Math.min(fullText.length(),
                        fullText.substring(0, layout.getLineEnd(maxLines - 1)).length() + BREAK_CONST)).trim();

                while (createWorkingLayout(workingText + ELLIPSIS).getLineCount() > maxLines) {

                    int lastSpace = workingText.lastIndexOf(' ');
                    // With no space, or one more than 10 characters from the end, four characters
                    // (ellipsis length plus one) are cut instead. For length 90, a last space at
                    // 85 cuts to 85, while one at 70 cuts to 86.
                    if (lastSpace == -1 || lastSpace < (workingText.length() - BREAK_CONST)) {
                        lastSpace = workingText.length() - ELLIPSIS.length() - 1;
                    }
                    // Leaves the loop once the text is shorter than four characters and no further
                    // cut is possible.
                    if (lastSpace >= 0 && lastSpace <= workingText.length()) {
                        workingText = workingText.substring(0, lastSpace);
                    } else {
                        break;
                    }
                }

                workingText = workingText + ELLIPSIS;
                ellipsized = true;
            }
        }
        if (!workingText.equals(getText())) {
            // The flag keeps onTextChanged from treating this write as new full text; finally
            // clears it even if setText throws.
            programmaticChange = true;
            try {
                setText(workingText);
            } finally {
                programmaticChange = false;
            }
        }
        isStale = false;
        if (ellipsized != isEllipsized) {
            isEllipsized = ellipsized;
            for (EllipsizeListener listener : ellipsizeListeners) {
                listener.onEllipsizeChanged(ellipsized);
            }
        }
    }

    public void addEllipsizeListener(EllipsizeListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }
        ellipsizeListeners.add(listener);
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    public boolean isEllipsized() {
        return isEllipsized;
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (isStale) {
            // Calls the superclass directly, because this class's setEllipsize ignores every
            // value; this switches platform truncation off before the text is rebuilt.
            super.setEllipsize(null);
            resetText();
        }
        super.onDraw(canvas);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        if (!programmaticChange) {
            fullText = text.toString();
            isStale = true;
        }
    }

    public void removeEllipsizeListener(EllipsizeListener listener) {
        ellipsizeListeners.remove(listener);
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        // Ellipsize settings are not respected
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        lineAdditionalVerticalPadding = add;
        lineSpacingMultiplier = mult;
        super.setLineSpacing(add, mult);
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        isStale = true;
    }

    public EllipsingIntroTextView(Context context) {
        super(context);
    }

    public EllipsingIntroTextView(Context context, AttributeSet attributeSet, int styleId) {
        super(context, attributeSet, styleId);
        TypedArray a = context.obtainStyledAttributes(attributeSet, new int[] { android.R.attr.maxLines });
        setMaxLines(a.getInt(0, 2));
        a.recycle();
    }

    public EllipsingIntroTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray a = context.obtainStyledAttributes(attributeSet,
                new int[] {android.R.attr.maxLines});
        setMaxLines(a.getInt(0, 2));
        a.recycle();
    }
}

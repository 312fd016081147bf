/*
 * AppCompatTextView that sets the Montserrat Bold font from assets on every instance outside the
 * layout editor.
 */
package com.fennenex.palcomp3.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Class that add an extension to TextView and use Montserrat Bold font in all TextView's instances
 */
public class MontserratBoldTextView extends AppCompatTextView {

    private static final String PATH = "fonts/Montserrat_Bold.ttf";
    /**
     * Cached per class, separately from IntroTextView's cache. The first instance outside edit
     * mode loads it and later ones reuse it.
     */
    private static Typeface typeface;

    public MontserratBoldTextView(Context context) {
        super(context);
        init();
    }

    public MontserratBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MontserratBoldTextView(Context context, AttributeSet attrs, int pos){
        super(context, attrs, pos);
        init();
    }

    private void init(){
        // In edit mode no asset is read and the default typeface stays.
        if(!isInEditMode()) {
            if(typeface == null){
                typeface = Typeface.createFromAsset(getContext().getAssets(), PATH);
            }
            setTypeface(typeface);
        }
    }
}

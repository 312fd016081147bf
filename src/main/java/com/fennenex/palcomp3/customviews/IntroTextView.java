/*
 * TextView that applies the intro_black font from assets to every instance, except in the layout
 * editor.
 */
package com.fennenex.palcomp3.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Class that use the intro font in all TextView's instances
 */
public class IntroTextView extends TextView{

    private static final String PATH = "fonts/intro_black.ttf";
    /**
     * Shared by all instances; it is loaded once, by the first instance created outside edit mode.
     */
    private static Typeface typeface;

    public IntroTextView(Context context) {
        super(context);
        init();
    }

    public IntroTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IntroTextView(Context context, AttributeSet attrs, int pos){
        super(context, attrs, pos);
        init();
    }

    private void init(){
        // Edit mode skips the asset load, so previews show the default font.
        if(!isInEditMode()) {
            if(typeface == null){
                typeface = Typeface.createFromAsset(getContext().getAssets(), PATH);
            }
            setTypeface(typeface);
        }
    }
}

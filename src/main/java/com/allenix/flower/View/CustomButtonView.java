/*
 * A button that sets the same typeface from the app's assets in each constructor, so the font
 * applies whether the button is built in code or inflated from XML, with or without a default
 * style attribute.
 */
package com.allenix.flower.View;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class CustomButtonView extends AppCompatButton {
    public CustomButtonView(Context context) {
        super(context);
        // Each constructor loads the typeface from assets again, once for every button created.
        setTypeface(Typeface.createFromAsset(context.getAssets(),"Fonts/din_next_arabic_regular.otf"));
    }

    public CustomButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(),"Fonts/din_next_arabic_regular.otf"));
    }

    public CustomButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(Typeface.createFromAsset(context.getAssets(),"Fonts/din_next_arabic_regular.otf"));
    }
}

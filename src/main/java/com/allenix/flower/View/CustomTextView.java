/*
 * TextView that swaps in a font file from the app's assets each time a layout creates one; a
 * missing asset makes createFromAsset throw.
 */
package com.allenix.flower.View;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CustomTextView extends AppCompatTextView {
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(),"Fonts/din_next_arabic_regular.otf"));
    }
}

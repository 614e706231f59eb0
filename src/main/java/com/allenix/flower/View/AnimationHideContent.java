/*
 * Animates a clicked view, then shows or hides a second view. ToggleContent starts one animation
 * on the clicked view, and AnimatedClick then starts a shake on that same view. When the shake
 * ends, its listener calls HideLinear on the second view. HideLinear fades that view in if it is
 * GONE, or otherwise fades it out and sets it GONE when the fade ends.
 */
package com.allenix.flower.View;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.allenix.flower.R;

public class AnimationHideContent {
    Context context;
    public AnimationHideContent(Context context) {
       this.context=context;
    }

    public void ToggleContent(View IDClick, View IDAnimation){
        IDClick.startAnimation(AnimationUtils.loadAnimation(context,R.anim.linear_anim));
        AnimatedClick(IDClick,IDAnimation);
    }

    // Shows a hidden view with a fade-in, or fades a visible one out and hides it afterwards
    public void HideLinear(final View li){
        if(li.getVisibility()==View.GONE){
            li.setVisibility(View.VISIBLE);
            li.startAnimation(AnimationUtils.loadAnimation(context,R.anim.fade_in));

        }else{
            li.startAnimation(AnimationUtils.loadAnimation(context,R.anim.fade_out));
            // Visibility is set only after the fade ends. Setting GONE first would hide the view
            // before the fade-out could be seen.
            li.getAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    li.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }
    public void AnimatedClick(View view, final View id){
        view.startAnimation(AnimationUtils.loadAnimation(context,R.anim.shake));

        // getAnimation returns the shake just started, so the second view is toggled only after
        // the shake finishes.
        view.getAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                HideLinear(id);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

}
}

// Stand-in for Lottie's LottieAnimationView (the served Lottie needs AndroidX AppCompat, which no
// reachable registry serves). It plays a three-second countdown as a plain solid square and calls
// its listeners' start and end as a real animation does.
package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class LottieAnimationView extends View {

    private final ValueAnimator animator = ValueAnimator.ofInt(3, 0).setDuration(3000);

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(255, 160, 0));
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    public void playAnimation() {
        animator.start();
    }
}

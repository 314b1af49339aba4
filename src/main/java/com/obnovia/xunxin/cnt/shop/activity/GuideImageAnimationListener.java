/*
 * Listens to the shrink animation that GuideHandler puts on comeOnButton in step 2. When that
 * animation ends, the button is taken off screen.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;
import android.view.animation.Animation;

/*default*/ class GuideImageAnimationListener implements Animation.AnimationListener {

    final GuideHandler handler;

    private final GuideActivity activity;

    /*default*/ GuideImageAnimationListener(GuideHandler guideHandler, GuideActivity guideActivity) {
        handler = guideHandler;
        activity = guideActivity;
    }

    public void onAnimationEnd(Animation anim) {
        // The animation is cleared because its fillAfter would otherwise keep the shrunk transform
        // applied.
        activity.comeOnButton.clearAnimation();
        activity.comeOnButton.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation anim) {
    }

    public void onAnimationStart(Animation anim) {
    }
}

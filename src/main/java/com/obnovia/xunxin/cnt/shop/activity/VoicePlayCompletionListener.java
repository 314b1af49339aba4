/*
 * When voice playback completes, it stops the given frame animation, clears any animation on the
 * activity's voice icon and resets the icon to the voice_play1 drawable, so the icon shows its
 * idle image again.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

import com.obnovia.xunxin.cnt.qpyc.R;

class VoicePlayCompletionListener implements android.media.MediaPlayer.OnCompletionListener {
    final GoodsDetailActivity activity;
    private final AnimationDrawable animation;

    VoicePlayCompletionListener(GoodsDetailActivity goodsdetailactivity, AnimationDrawable animationdrawable) {
        activity = goodsdetailactivity;
        animation = animationdrawable;
    }

    @Override
    public void onCompletion(MediaPlayer mediaplayer) {
        animation.stop();
        activity.voiceIcon.clearAnimation();
        activity.voiceIcon.setImageResource(R.drawable.voice_play1);
    }
}

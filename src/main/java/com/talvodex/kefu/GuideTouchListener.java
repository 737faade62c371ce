/*
 * Hides the guide overlay on the first touch and stores false through ResourceHelper, the flag
 * onFinishInflate checks. Returning false leaves the touch event unconsumed.
 */
package com.talvodex.kefu;

import android.view.MotionEvent;
import android.view.View;

import com.cyberio.ResourceHelper;

class GuideTouchListener implements View.OnTouchListener {

    final GameView gameView;

    GuideTouchListener(final GameView gameView) {
        super();
        this.gameView = gameView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        gameView.guideView.setVisibility(View.GONE);
        ResourceHelper.setGuideVisible(gameView.getActivity(), false);
        return false;
    }
}

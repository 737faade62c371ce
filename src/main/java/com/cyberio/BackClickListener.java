/*
 * Click handler that finishes the FGwebview activity it was built with, closing that screen.
 */
package com.cyberio;

import android.view.View;

/**
 * "返回游戏"按钮
 */
class BackClickListener implements View.OnClickListener {
    final FGwebview activity;

    BackClickListener(FGwebview activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

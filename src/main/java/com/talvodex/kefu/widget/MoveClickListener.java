/*
 * Forwards a click to the shared float view's move icon, which runs whatever click handling that
 * icon has at the time.
 */
package com.talvodex.kefu.widget;

import android.view.View;

class MoveClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        FloatWindowManager.floatView.move.performClick();
    }
}

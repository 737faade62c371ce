/*
 * Click handler that hides one view with GONE, which also frees its layout space, and shows
 * another; any pair of views can be given.
 */
package com.talvodex.kefu;

import android.view.View;

/**
 * 账号中心内切换面板: 隐藏一个, 显示另一个
 */
class PanelSwitchListener implements View.OnClickListener {
    private final View from;
    private final View to;

    PanelSwitchListener(View from, View to) {
        this.from = from;
        this.to = to;
    }

    @Override
    public void onClick(View v) {
        from.setVisibility(View.GONE);
        to.setVisibility(View.VISIBLE);
    }
}

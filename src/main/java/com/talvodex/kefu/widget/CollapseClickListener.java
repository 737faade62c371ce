/*
 * Collapses the expanded float menu: it hides both side panels and their labels, shrinks the
 * window, and swaps the icon image.
 */
package com.talvodex.kefu.widget;

import android.view.View;

import com.cyberio.ResourceHelper;

class CollapseClickListener implements View.OnClickListener {

    final MoveView view;

    CollapseClickListener(MoveView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {

        view.leftLayout.setVisibility(View.GONE);
        view.rightLayout.setVisibility(View.GONE);
        view.leftText.setVisibility(View.GONE);
        view.rightText.setVisibility(View.GONE);

        FloatWindowManager.updateSize(false);

        // A fresh drag listener is needed because the tap path in DragTouchListener cleared it on
        // expand; without it the collapsed icon could not be dragged.
        view.move.setOnTouchListener(new DragTouchListener(view));
        view.move.setImageResource(ResourceHelper.getResourceId("fg_wm_move_hidden", "drawable",
                view.context.getPackageName(), view.context));

    }
}

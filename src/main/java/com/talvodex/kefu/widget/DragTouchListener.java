/*
 * Drives dragging and tap-to-expand for the float window's move icon. DOWN records the touch point
 * inside the view and on screen, and MOVE tracks the screen point and repositions the window. UP
 * either treats the gesture as a tap and expands one side panel, or finishes the drag. All
 * positions are stored on the shared MoveView.
 */
package com.talvodex.kefu.widget;

import android.view.MotionEvent;
import android.view.View;

import com.cyberio.ResourceHelper;

class DragTouchListener implements View.OnTouchListener {

    final MoveView view;

    DragTouchListener(MoveView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.xInView = e.getX();
                view.yInView = e.getY();
                view.xDownInScreen = e.getRawX();
                view.yDownInScreen = e.getRawY();
                // Seeding the current point with the down point means a tap with no MOVE events
                // compares as zero distance and counts as a tap.
                view.xInScreen = e.getRawX();
                view.yInScreen = e.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                view.xInScreen = e.getRawX();
                view.yInScreen = e.getRawY();

                view.updateViewPosition(false);

                break;

            case MotionEvent.ACTION_UP:
                // 如果手指离开屏幕时，按下和抬起的位置在两个方向上都相差不到10，则视为触发了单击事件。
                if (Math.abs(Math.abs(view.xDownInScreen) - Math.abs(view.xInScreen)) < 10f
                        && Math.abs(Math.abs(view.yDownInScreen) - Math.abs(view.yInScreen)) < 10f) {
                        // A release in the right half shows the left panel. With a width of 1080,
                        // x=800 is past 540 and shows the left side, while x=300 shows the right
                        // side.
                        if(view.xInScreen > FloatWindowManager.screenWidth / 2){
                            view.leftLayout.setVisibility(View.VISIBLE);
                            view.rightLayout.setVisibility(View.GONE);
                            view.leftText.setVisibility(View.VISIBLE);
                            view.rightText.setVisibility(View.GONE);
                        }else{
                            view.leftLayout.setVisibility(View.GONE);
                            view.rightLayout.setVisibility(View.VISIBLE);
                            view.leftText.setVisibility(View.GONE);
                            view.rightText.setVisibility(View.VISIBLE);
                        }

                    FloatWindowManager.updateSize(true);

                    // The drag listener is removed while the menu is expanded;
                    // CollapseClickListener installs a new one when the menu closes.
                    view.move.setOnTouchListener(null);
                    view.move.setImageResource(ResourceHelper.getResourceId("fg_wm_move_show",
                            "drawable", view.context.getPackageName(), view.context));
                } else {
                    view.updateViewPosition(true);
                }

                break;
            default:
                break;
        }
        // Returning true consumes every event, so the icon's ordinary click handling does not
        // receive these touches.
        return true;
    }
}

/*
 * Removes the forum float window, using the application context, when BbsCheckTask posts this
 * runnable to the service handler.
 */
package com.talvodex.kefu.widget;

class HideBbsRunnable implements Runnable {

    final BbsCheckTask task;

    HideBbsRunnable(BbsCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        FloatWindowManager.removeBbsView(task.service.getApplicationContext());
    }

}

/*
 * Shows the forum float window, using the application context, when BbsCheckTask posts this
 * runnable to the service handler.
 */
package com.talvodex.kefu.widget;

class ShowBbsRunnable implements Runnable {

    final BbsCheckTask task;

    ShowBbsRunnable(BbsCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
    	FloatWindowManager.showBbs(task.service.getApplicationContext());
        
    }

}

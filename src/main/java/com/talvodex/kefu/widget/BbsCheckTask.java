/*
 * Decides on each timer run whether the forum float window should be on screen. It reads the login
 * token, home-screen, foreground, web-screen and dialog state, then posts a show or hide runnable
 * to the service's handler. The window is therefore changed on the handler's thread rather than
 * the timer thread.
 */
package com.talvodex.kefu.widget;

import com.cyberio.FgSdkManager;
import com.cyberio.ResourceHelper;

import java.util.TimerTask;

/**
 * 定时检查论坛悬浮窗：满足显示条件时显示，否则移除
 */
class BbsCheckTask extends TimerTask {

    final FloatWindowService service;

    BbsCheckTask(FloatWindowService service) {
        this.service = service;
    }

    @Override
    public void run() {
    	
        // 已登录、不在桌面、悬浮窗未显示且没有对话框时，显示论坛
        if (ResourceHelper.getToken(service.getApplicationContext()) != null
                        && !"".equals(ResourceHelper
                                .getToken(service.getApplicationContext()))
                        && !service.isHome() && !FloatWindowManager.isWindowShowing() && service.isAppInForeground()
                        && service.isAppOnTop() && !service.isWebScreenShowing() && !FgSdkManager.dialogShowing) {

            // If neither branch matches, nothing is posted and the window keeps its current state.
            // For example, this happens with no token while the app is on top and no dialog is
            // open.
            service.handler.post(new ShowBbsRunnable(this));

        } else if ((service.isHome() && FloatWindowManager.isWindowShowing())
                || !service.isAppOnTop() || service.isWebScreenShowing() || FgSdkManager.dialogShowing) {
            // 在桌面且悬浮窗正在显示，或者其他不该显示的情况时，移除论坛
        	
            service.handler.post(new HideBbsRunnable(this));

        }

    }

}

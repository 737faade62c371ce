/*
 * Handler that finishes the FGwebview activity for any message it receives, whatever its what or
 * obj.
 */
package com.cyberio;

import android.os.Handler;
import android.os.Message;

/**
 * 关闭网页界面, 回到游戏
 */
class WebActivityFinisher extends Handler {
    final FGwebview activity;

    WebActivityFinisher(FGwebview activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The no-argument Handler binds to the creating thread's Looper, so finish runs on that
        // thread.
        activity.finish();
    }
}

/*
 * Builds a dialog with four tabs that the back key and outside taps cannot close. onCreate wires
 * each tab button and backToGame to onClick, sets FgSdkManager.dialogShowing and shows tab 0.
 * show() builds a tab's screen on first use and caches it in screens. It then marks only that
 * tab's button selected and swaps the screen's view into the content area. onDismiss clears both
 * FgSdkManager flags. The account tab gets a CenterLoginListener, so a successful login dismisses
 * this dialog before the caller's listener receives the result.
 */
package com.talvodex.kefu;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.cyberio.FgResultListener;
import com.cyberio.FgSdkManager;
import com.cyberio.ResourceHelper;
import com.cyberio.fg._5Gwan;
import com.talvodex.kefu.widget.AbstractView;

/**
 * 账号中心: 账号、客服、活动、热门游戏四个标签; 登录成功后关闭
 */
public class HomeDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    /**
     * Each name is both a tab and the id resource name of its button; a name's position here is
     * the tab index used by show() and screens.
     */
    private static final String[] TABS = { "account", "service", "activities", "hotGame" };
    private final Activity activity;
    private final _5Gwan sdk;
    private final FgResultListener listener;
    /**
     * One slot per tab, null until show() first builds it; a built screen and its state survive
     * switching to other tabs.
     */
    private final AbstractView[] screens = new AbstractView[TABS.length];
    private ViewGroup content;

    public HomeDialog(Activity activity, _5Gwan sdk, FgResultListener listener) {
        super(activity, ResourceHelper.getResourceId("kefu_dialog", "style", activity.getPackageName(), activity));
        this.activity = activity;
        this.sdk = sdk;
        this.listener = listener;
    }

    /**
     * Looks the id up by name each time, so the names in TABS must match ids in the home layout.
     */
    private int id(String name) {
        return ResourceHelper.getResourceId(name, "id", activity.getPackageName(), activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getResourceId("home", "layout", activity.getPackageName(), activity));
        setCancelable(false);
        setOnDismissListener(this);
        content = (ViewGroup) findViewById(id("contentLayout"));
        for (String tab : TABS)
            findViewById(id(tab)).setOnClickListener(this);
        findViewById(id("backToGame")).setOnClickListener(this);
        FgSdkManager.dialogShowing = true;
        show(0);
    }

    /** 显示第 index 个标签, 首次显示时创建 */
    void show(int index) {
        if (screens[index] == null) {
            switch (index) {
                case 0:
                    screens[0] = new AccountTabView(activity, sdk, new CenterLoginListener(this, listener));
                    break;
                case 1:
                    screens[1] = new KefuFragment(activity);
                    break;
                case 2:
                    screens[2] = new ActivityFragment(activity);
                    break;
                default:
                    screens[3] = new GameView(activity);
                    break;
            }
        }
        for (int i = 0; i < TABS.length; i++)
            findViewById(id(TABS[i])).setSelected(i == index);
        // removeAllViews comes first because a cached view can have only one parent, and the
        // previous tab's view must leave before the chosen one is added.
        content.removeAllViews();
        content.addView(screens[index].getView());
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TABS.length; i++) {
            if (v.getId() == id(TABS[i])) {
                show(i);
                return;
            }
        }
        // A click that matches no tab is the backToGame button, the only other view this listener
        // is set on.
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs however the dialog was dismissed, so both flags are cleared whether the user went
        // back to the game or a login finished.
        FgSdkManager.dialogShowing = false;
        FgSdkManager.dialogBusy = false;
    }

    /** 登录成功: 关闭账号中心, 结果交给登录的 listener */
    static class CenterLoginListener implements FgResultListener {
        final HomeDialog home;
        private final FgResultListener listener;

        CenterLoginListener(HomeDialog home, FgResultListener listener) {
            this.home = home;
            this.listener = listener;
        }

        @Override
        public void onFinish(Bundle data) {
            // Closes the account center before handing the result on; a failure is forwarded
            // without closing it.
            home.dismiss();
            listener.onFinish(data);
        }

        @Override
        public void onFailture(int errcode, String message) {
            listener.onFailture(errcode, message);
        }
    }
}

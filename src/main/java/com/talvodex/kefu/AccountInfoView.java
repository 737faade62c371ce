/*
 * Account management page. getParent inflates the layout by resource name, and onFinishInflate
 * caches the three text views and the list. bindLoginViews hands an AccountInfoHandler to
 * AccountTabView.loadUser, and the replies are written into those cached fields. The views must
 * therefore be inflated before the first reply arrives.
 */
package com.talvodex.kefu;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyberio.ResourceHelper;
import com.cyberio.fg._5Gwan;
import com.talvodex.kefu.widget.AbstractView;

/**
 * 账号管理页: 用户资料(手机、邮箱已打码)和我的礼包
 */
public class AccountInfoView extends AbstractView {

    TextView nameText, nickText, personText;
    ListView giftList;

    public AccountInfoView(Activity activity, _5Gwan sdk) {
        super(activity);
    }

    /**
     * Resolves a view id from its resource name in the host activity's package.
     */
    private View find(String name) {
        return findViewById(ResourceHelper.getResourceId(name, "id", getActivity().getPackageName(), getActivity()));
    }

    @Override
    protected View getParent() {
        return inflate(ResourceHelper.getResourceId("kefu_account_manager_view", "layout", getActivity().getPackageName(), getActivity()));
    }

    @Override
    protected void onFinishInflate() {
        nameText = (TextView) find("userName");
        nickText = (TextView) find("userNick");
        personText = (TextView) find("personInfo");
        giftList = (ListView) find("listView");
    }

    /** 读取用户(未登录时用保存的账号密码登录), 再读取他领取的礼包 */
    public void bindLoginViews() {
        AccountTabView.loadUser(getActivity(), new AccountInfoHandler(this));
    }
}

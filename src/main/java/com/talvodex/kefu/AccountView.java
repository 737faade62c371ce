/*
 * Login page of the account center, made of stacked panels toggled by visibility: login, change
 * password, security center, find account by mobile or email, and bind account, mobile or email.
 * onFinishInflate caches the views and wires the listeners. onClick itself handles the code, bind,
 * download-info and login controls; helper listener classes switch panels or submit forms. The
 * constructor requests the game config with an AppConfigHandler. accessToken is filled later by
 * AccessTokenHandler, and targetInstalled by checkTargetInstalled. Each request made here shows
 * the shared progress dialog first.
 */
package com.talvodex.kefu;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyberio.FGwebview;
import com.cyberio.FgResultListener;
import com.cyberio.ResourceHelper;
import com.cyberio.fg._5Gwan;
import com.cyberio.http.RequestParams;
import com.cyberio.util.ApiService;
import com.cyberio.util.AppUtils;
import com.cyberio.util.ToastUtils;
import com.cyberio.util.ZipCodec;
import com.talvodex.download.DownloadTask;
import com.talvodex.kefu.entity.UserInfo;
import com.talvodex.kefu.widget.AbstractView;
import com.talvodex.kefu.widget.ProgressDialog;

import java.util.ArrayList;

/**
 * 账号中心的登录页: 登录、修改密码、账号安全(找回账号、绑定手机/邮箱)、公告和推荐应用
 */
public class AccountView extends AbstractView implements View.OnClickListener {

    /**
     * Static, so these fields belong to the class: each inflation of a new AccountView overwrites
     * the references that older instances use.
     */
    static EditText loginNameEdit, loginPasswordEdit;
    View loginLayout, modifyPwLayout, secureLayout, findAccountLayout, findByMobileLayout, findByEmailLayout;
    View bindAccountLayout, bindMobileLayout, bindEmailLayout;
    EditText oldPwEdit, newPwEdit, findMobileAccountEdit, findMobileNumberEdit, findEmailAccountEdit, findEmailEdit;
    EditText mobileEdit, codeEdit, emailEdit;
    Button findMobileSubmitButton, getCodeButton, mobileSubmitButton, emailSubmitButton;
    TextView bindMobileText, bindEmailText, noticeText, downInfoText;
    /**
     * These are set after construction; the downInfo branch of onClick tests accessToken, then
     * targetInstalled, then longUrl.
     */
    String targetPackage, longUrl, accountName, accessToken;
    boolean targetInstalled;
    UserInfo userInfo;
    ProgressDialog progressDialog;
    private final FgResultListener resultListener;

    public AccountView(Activity activity, _5Gwan sdk, FgResultListener resultListener) {
        super(activity);
        this.resultListener = resultListener;
        // Copies the dialog AccountTabView created; a dialog created by a later AccountTabView is
        // not seen by this instance.
        progressDialog = AccountTabView.progressDialog;
        RequestParams params = new RequestParams();
        params.put("app_id", ResourceHelper.getAppId(activity));
        ApiService.requestApi("/server/game_config.php", params, new AppConfigHandler(this));
    }

    private View find(String name) {
        return findViewById(ResourceHelper.getResourceId(name, "id", getActivity().getPackageName(), getActivity()));
    }

    /**
     * Wires a listener to the view whose id is found by resource name.
     */
    private void onClick(String name, View.OnClickListener listener) {
        find(name).setOnClickListener(listener);
    }

    @Override
    protected View getParent() {
        return inflate(ResourceHelper.getResourceId("kefu_account", "layout", getActivity().getPackageName(), getActivity()));
    }

    @Override
    protected void onFinishInflate() {
        loginLayout = find("loginLayout");
        modifyPwLayout = find("modifyPWLayout");
        secureLayout = find("secureCenter");
        findAccountLayout = find("findAccountLayout");
        findByMobileLayout = find("fg_find_by_mobile_layout");
        findByEmailLayout = find("findByEmailLayout");
        bindAccountLayout = find("bindAccountLayout");
        bindMobileLayout = find("bindMobileLayout");
        bindEmailLayout = find("bindEmailLayout");
        loginNameEdit = (EditText) find("loginName");
        loginPasswordEdit = (EditText) find("loginPW");
        oldPwEdit = (EditText) find("oldPW");
        newPwEdit = (EditText) find("newsPW");
        findMobileAccountEdit = (EditText) find("fg_find_m_account");
        findMobileNumberEdit = (EditText) find("fg_find_m_mobile");
        findMobileSubmitButton = (Button) find("fg_find_m_Sub");
        findEmailAccountEdit = (EditText) find("fg_find_ea");
        findEmailEdit = (EditText) find("fg_find_email");
        mobileEdit = (EditText) find("fg_mobile");
        codeEdit = (EditText) find("fg_mobile_code");
        emailEdit = (EditText) find("fg_email");
        getCodeButton = (Button) find("fg_getCode");
        mobileSubmitButton = (Button) find("mobileSub");
        emailSubmitButton = (Button) find("emailSub");
        bindMobileText = (TextView) find("bindMobile");
        bindEmailText = (TextView) find("bindEmail");
        noticeText = (TextView) find("notice");
        downInfoText = (TextView) find("downInfo");

        loginNameEdit.setText(ResourceHelper.getSavedUsername(getActivity()));
        // The saved password goes through ZipCodec.zipDecode before it is placed in the field, as
        // loadUser also does before logging in.
        loginPasswordEdit.setText(ZipCodec.zipDecode(ResourceHelper.getSavedPassword(getActivity())));
        // These six views send their clicks to this class's onClick; every other control gets its
        // own listener below.
        for (View view : new View[] { find("toLogin"), find("bindAccount"), getCodeButton, mobileSubmitButton,
                emailSubmitButton, downInfoText }) {
            view.setOnClickListener(this);
        }
        onClick("modifyPW", new PanelSwitchListener(loginLayout, modifyPwLayout));
        onClick("modifyPWback", new PanelSwitchListener(modifyPwLayout, loginLayout));
        onClick("modifySub", new PasswordChangeListener(this));
        onClick("fg_secure", new PanelSwitchListener(loginLayout, secureLayout));
        onClick("secureBack", new PanelSwitchListener(secureLayout, loginLayout));
        onClick("findAccount", new PanelSwitchListener(secureLayout, findAccountLayout));
        onClick("fg_findMobile", new SwitchToMobilePanelListener(this));
        onClick("fg_findEmail", new SwitchToEmailPanelListener(this));
        onClick("fg_find_back", new SwitchToSecurePanelListener(this));
        onClick("fg_find_mobile_back", new SwitchFromMobileToAccountPanelListener(this));
        onClick("findEmailBack", new SwitchFromEmailToAccountPanelListener(this));
        findMobileSubmitButton.setOnClickListener(new FindByMobileClickListener(this));
        onClick("fg_find_email_submit", new FindByEmailClickListener(this));
        onClick("bindBack", new PanelSwitchListener(bindAccountLayout, secureLayout));
        bindMobileText.setOnClickListener(new PanelSwitchListener(bindAccountLayout, bindMobileLayout));
        bindEmailText.setOnClickListener(new PanelSwitchListener(bindAccountLayout, bindEmailLayout));
        onClick("bindMobileBack", new PanelSwitchListener(bindMobileLayout, bindAccountLayout));
        onClick("bindEmailBack", new PanelSwitchListener(bindEmailLayout, bindAccountLayout));
    }

    /**
     * Base parameters for requests made for the logged-in user: the app id and the saved token.
     */
    private RequestParams tokenParams() {
        RequestParams params = new RequestParams();
        params.put("app_id", ResourceHelper.getAppId(getActivity()));
        params.put("token", ResourceHelper.getToken(getActivity()));
        return params;
    }

    @Override
    public void onClick(View v) {
        // The button is disabled before the request is sent, so a second tap cannot send a
        // duplicate. VerifyCodeHandler also gets the number that was typed.
        if (v == getCodeButton) {
            String mobile = mobileEdit.getText().toString();
            getCodeButton.setEnabled(false);
            progressDialog.show();
            RequestParams params = tokenParams();
            params.put("mobile", mobile);
            ApiService.requestApi("/user/mobile_code.php", params, new VerifyCodeHandler(this, mobile));
        } else if (v == mobileSubmitButton) {
            mobileSubmitButton.setEnabled(false);
            progressDialog.show();
            RequestParams params = tokenParams();
            params.put("mobile", mobileEdit.getText().toString());
            params.put("code", codeEdit.getText().toString());
            ApiService.requestApi("/user/bind_mobile.php", params, new MobileBindHandler(this));
        } else if (v == emailSubmitButton) {
            String email = emailEdit.getText().toString();
            emailSubmitButton.setEnabled(false);
            progressDialog.show();
            RequestParams params = tokenParams();
            params.put("email", email);
            ApiService.requestApi("/user/bind_email.php", params, new EmailBindHandler(this, email));
        } else if (v == downInfoText) {
            if (accessToken != null) {
                Intent intent = new Intent(getActivity(), FGwebview.class);
                // The token is appended with & when longUrl already has a query and with ?
                // otherwise, so "page?a=1" becomes "page?a=1&access_token=T", and "page" becomes
                // "page?access_token=T".
                intent.putExtra("url", longUrl + (longUrl.contains("?") ? "&" : "?") + "access_token=" + accessToken);
                intent.putExtra("title", accountName);
                getActivity().startActivity(intent);
            } else if (targetInstalled) {
                AppUtils.launchApp(getActivity(), targetPackage);
            } else if (longUrl != null) {
                new DownloadTask(getActivity()).startDownload(longUrl, "apk");
            }
        } else if (v.getId() == ResourceHelper.getResourceId("bindAccount", "id", getActivity().getPackageName(), getActivity())) {
            // Reads AccountTabView's static cache, so the bind labels reflect the last user
            // loaded. A null value means no user has been loaded yet.
            userInfo = AccountTabView.userInfo;
            if (userInfo == null) {
                ToastUtils.showToast(getActivity(), "请先登录.");
                return;
            }
            // A bound value is shown in parentheses after the label, for example "手机绑定(X)" for
            // mobile X. An empty or null value leaves the bare label.
            bindMobileText.setText(isEmpty(userInfo.getMobile()) ? "手机绑定" : "手机绑定(" + userInfo.getMobile() + ")");
            bindEmailText.setText(isEmpty(userInfo.getEmail()) ? "邮箱绑定" : "邮箱绑定(" + userInfo.getEmail() + ")");
            secureLayout.setVisibility(View.GONE);
            bindAccountLayout.setVisibility(View.VISIBLE);
        } else {
            String username = loginNameEdit.getText().toString();
            String password = loginPasswordEdit.getText().toString();
            // An empty username or password stops here, before the dialog is shown or a request is
            // sent.
            if (username.length() == 0 || password.length() == 0) {
                ToastUtils.showToast(getActivity(), "请输入账号和密码");
                return;
            }
            progressDialog.show();
            RequestParams params = new RequestParams();
            params.put("app_id", ResourceHelper.getAppId(getActivity()));
            params.put("username", username);
            params.put("password", password);
            // LoginCallback gets the typed password, plus a LoginSuccessHandler built with this
            // view and resultListener.
            ApiService.requestAbsolute("http://app.sdk.example:9000/user/login.php", params,
                    new LoginCallback(getActivity(), password, new LoginSuccessHandler(this, resultListener)));
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** 找回账号: type 0 按手机, 1 按邮箱 */
    void requestPasswordReset(Button button, String username, String value, int type) {
        // The given button is disabled and passed, together with the type, to
        // RetrieveAccountHandler. Type 0 sends the value as "mobile" and any other type sends it
        // as "email"; the type is also sent as text. For example, type 1 adds email=value and
        // type=1.
        button.setEnabled(false);
        progressDialog.show();
        RequestParams params = new RequestParams();
        params.put("app_id", ResourceHelper.getAppId(getActivity()));
        params.put("username", username);
        params.put(type == 0 ? "mobile" : "email", value);
        params.put("type", String.valueOf(type));
        ApiService.requestApi("/user/find_account.php", params, new RetrieveAccountHandler(this, button, type));
    }

    /** 推荐应用已安装则启动, 否则下载 */
    void checkTargetInstalled() {
        // Sets the flag from whether targetPackage is installed; the downInfo branch of onClick
        // reads it.
        targetInstalled = AppUtils.isPackageInstalled(getActivity(), targetPackage);
    }

    /** 渠道10079: 用 access token 打开推荐应用的网页 */
    void requestAccessToken() {
        // AccessTokenHandler stores the reply in accessToken. Once it is set, downInfo opens the
        // web view instead of launching or downloading.
        ApiService.requestApi("/user/access_token.php", tokenParams(), new AccessTokenHandler(this));
    }

    /** 登录页和账号管理页 */
    static class CardPageAdapter extends PagerAdapter {
        final AccountTabView host;
        private final ArrayList<View> views;

        CardPageAdapter(AccountTabView host, ArrayList<View> views) {
            this.host = host;
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The identity check works because instantiateItem returns the view itself as the key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

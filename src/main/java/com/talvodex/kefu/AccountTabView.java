/*
 * Tab container of the account center. It builds the login page (AccountView) and the account
 * management page (AccountInfoView), shows them in a pager, and switches the tab indicator through
 * AccountViewHandler. The static loggedIn, userInfo and progressDialog are shared with the pages
 * and their callbacks. loadUser decides between answering from the cached user, fetching details
 * with the saved token, or logging in with the saved account first. Building a new instance
 * replaces the shared dialog and resets loggedIn.
 */
package com.talvodex.kefu;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvodex.kefu.entity.UserInfo;
import com.talvodex.kefu.widget.AbstractView;
import com.talvodex.kefu.widget.AtwViewPager;
import com.talvodex.kefu.widget.ProgressDialog;
import com.cyberio.FgResultListener;
import com.cyberio.FgSdkManager;
import com.cyberio.ResourceHelper;
import com.cyberio.fg._5Gwan;
import com.cyberio.http.RequestParams;
import com.cyberio.util.ApiService;
import com.cyberio.util.ZipCodec;

import java.util.ArrayList;

public class AccountTabView extends AbstractView {

    Handler handler;
    /**
     * Static so that callbacks outside this class can read or set it; loadUser branches on it, and
     * initViews resets it to false.
     */
    public static boolean loggedIn = false;
    public static UserInfo userInfo;
    ArrayList<View> pageViews;
    AtwViewPager viewPager;
    AccountView.CardPageAdapter pageAdapter;
    AccountView bindView;
    AccountInfoView accountInfoView;
    View leftView;
    View rightView;
    private TextView loginText;
    private TextView managerText;
    private _5Gwan sdk;
    private FgResultListener resultListener;
    /**
     * Static because loadUser and loadUserDetail show it from static context. Each new
     * AccountTabView replaces it, and AccountView copies the current one when it is constructed.
     */
    static ProgressDialog progressDialog;
    ProgressBar progressBar;

    public AccountTabView(Activity activity, _5Gwan sdk, FgResultListener resultListener) {
        super(activity);
        this.sdk = sdk;
        this.resultListener = resultListener;
        handler = new AccountViewHandler(this);
        // Created before initViews, because initViews constructs an AccountView, and that
        // constructor copies AccountTabView.progressDialog.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        initViews();
    }

    /**
     * Three paths. When loggedIn is set, the cached userInfo is posted at once as message 1. With
     * no saved token, it logs in with the saved username and decoded password through a
     * LoginCallback. Otherwise it goes straight to loadUserDetail. In each path the caller's
     * handler is passed along to receive the result.
     */
    public static void loadUser(Context context, Handler handler) {
        if(!loggedIn){
            String savedUsername = ResourceHelper.getSavedUsername(context);
            String savedPassword = ZipCodec.zipDecode(ResourceHelper.getSavedPassword(context));
            // A null token and an empty token both mean there is no session.
            if(ResourceHelper.getToken(context)==null||ResourceHelper.getToken(context).equals("")){
                // The null check covers calls made before any AccountTabView has been built; the
                // isShowing check avoids calling show on a dialog that is already visible.
                if(progressDialog!=null&&!progressDialog.isShowing()){
                    progressDialog.show();
                }
                RequestParams params = new RequestParams();
                params.put("app_id", ResourceHelper.getAppId(context));
                params.put("username", savedUsername);
                params.put("password", savedPassword);
                ApiService.requestAbsolute("http://app.sdk.example:9000/user/login.php", params, new LoginCallback(context,savedPassword,handler));
            }else {
                loadUserDetail(context,handler);
            }
        }else {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = userInfo;
            handler.sendMessage(msg);
        }
    }

    /**
     * Requests the user detail with the app id and saved token. UserDetailCallback receives the
     * reply together with the caller's handler.
     */
    static void loadUserDetail(Context context, Handler handler) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("app_id", ResourceHelper.getAppId(context));
        requestParams.put("token", ResourceHelper.getToken(context));
        if(progressDialog!=null&&!progressDialog.isShowing()){
            progressDialog.show();
        }
        ApiService.requestApiSimple("/user/user_detail.php", requestParams, new UserDetailCallback(context,handler));
    }

    protected void initViews() {
    	// Reset at every build, so the next loadUser call checks the session again instead of
    	// using the cached user.
    	loggedIn = false;
        View commonLayout = findViewById(ResourceHelper.getResourceId("commonLayout", "id", getActivity().getPackageName(), getActivity()));
        commonLayout.setVisibility(View.VISIBLE);

        progressBar = (ProgressBar)findViewById(ResourceHelper.getResourceId("waiting", "id", getActivity().getPackageName(), getActivity()));
        // When FgSdkManager.dialogBusy is set, the waiting bar is hidden at once and the header is
        // hidden. No page-change listener is set, and handler case 3 adds only the login page.
        if(FgSdkManager.dialogBusy){
            progressBar.setVisibility(View.GONE);
        }
        leftView = findViewById(ResourceHelper.getResourceId("left", "id", getActivity().getPackageName(), getActivity()));
        rightView = findViewById(ResourceHelper.getResourceId("right", "id", getActivity().getPackageName(), getActivity()));
        bindView = new AccountView(getActivity(),sdk,resultListener);
        accountInfoView = new AccountInfoView(getActivity(),sdk);
        loginText = (TextView)findViewById(ResourceHelper.getResourceId("login", "id", getActivity().getPackageName(), getActivity()));
        managerText = (TextView)findViewById(ResourceHelper.getResourceId("manager", "id", getActivity().getPackageName(), getActivity()));
        pageViews = new ArrayList<View>();
        // The adapter holds this same list object, so pages the handler adds later appear after
        // notifyDataSetChanged.
        pageAdapter = new AccountView.CardPageAdapter(this, pageViews);
        viewPager = (AtwViewPager) findViewById(ResourceHelper.getResourceId("dateViews", "id", getActivity().getPackageName(), getActivity()));
        viewPager.setAdapter(pageAdapter);
        if(!FgSdkManager.dialogBusy){
            viewPager.setOnPageChangeListener(new PageChangeListener(this));
        }else {
            findViewById(ResourceHelper.getResourceId("header", "id", getActivity().getPackageName(), getActivity())).setVisibility(View.GONE);
        }
        loginText.setOnClickListener(new FirstPageClickListener(this));
        managerText.setOnClickListener(new ManagerClickListener(this));

        // Message 3 adds the pages after 100 ms, and message 4 hides the waiting bar after 800 ms.
        // Both run on the handler's thread after the constructor has returned.
        Message msg = new Message();
        msg.what = 3;
        handler.sendMessageDelayed(msg, 100);
        Message msg2 = new Message();
        msg2.what = 4;
        handler.sendMessageDelayed(msg2, 800);
    }

    @Override
    protected View getParent() {
        return inflate(ResourceHelper.getResourceId("view_account", "layout", getActivity().getPackageName(), getActivity()));
    }

}

/*
 * Screen listing the game's activities, with a detail web view built in. onFinishInflate looks up
 * every child view by resource name, wires the reload area, list, web view and back button to
 * their listeners, and starts the first load. loadActivities shows the loading state and sends the
 * app-id request, with ActivityHandler as the receiver. The list, title, time and web view fields
 * are public so those listeners can change them.
 */
package com.talvodex.kefu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talvodex.kefu.entity.ActivityBean;
import com.talvodex.kefu.widget.AbstractView;
import com.cyberio.ResourceHelper;
import com.cyberio.http.RequestParams;
import com.cyberio.util.ApiService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class ActivityFragment extends AbstractView {
    private Button backButton;
    public List<ActivityBean> activities;
    public ViewGroup netLoadLayout;
    ViewGroup loadingLayout, reloadLayout;
    public ListView listView;
    public TextView titleView, timeView;
    public WebView webView;
    /**
     * Formats dates to day precision as year-month-day.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Shows the network panel in its loading state and hides the reload area and the list before
     * the request is sent; the reload area calls this again to retry.
     */
    final void loadActivities() {
        netLoadLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        reloadLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);

        RequestParams param = new RequestParams();
        param.put("app_id", ResourceHelper.getAppId(getActivity()));
        // The only request parameter is the app id from ResourceHelper.
        ApiService.requestUrl("http://app.sdkhost.example:9000/server/game_activity_list.php", param, new ActivityHandler(this));
    }

    public ActivityFragment(Activity activity) {
        super(activity);
    }

    @Override
    protected View getParent() {
        // The view_activities layout is resolved by name at run time instead of through a compiled
        // R id.
        return inflate(ResourceHelper.getResourceId("view_activities", "layout", getActivity().getPackageName(), getActivity()));
    }

    @Override
    protected void onFinishInflate() {
        backButton = (Button) findViewById(ResourceHelper.getResourceId("back", "id",  getActivity().getPackageName(), getActivity()));

        netLoadLayout = (ViewGroup) findViewById(ResourceHelper.getResourceId("netload", "id",  getActivity().getPackageName(), getActivity()));

        loadingLayout = (ViewGroup) findViewById(ResourceHelper.getResourceId("loading", "id",  getActivity().getPackageName(), getActivity()));
        reloadLayout = (ViewGroup) findViewById(ResourceHelper.getResourceId("reload", "id",  getActivity().getPackageName(), getActivity()));
        reloadLayout.setOnClickListener(new ActivityListReloadClickListener(this));

        listView = (ListView) findViewById(ResourceHelper.getResourceId("listView", "id",  getActivity().getPackageName(), getActivity()));
        // loadActivities runs only after the four views it touches have been found; called
        // earlier, it would use null fields.
        loadActivities();

        titleView = (TextView) findViewById(ResourceHelper.getResourceId("webviewTitle", "id",  getActivity().getPackageName(), getActivity()));
        timeView = (TextView) findViewById(ResourceHelper.getResourceId("webviewTime", "id",  getActivity().getPackageName(), getActivity()));
        webView = (WebView) findViewById(ResourceHelper.getResourceId("webView", "id",  getActivity().getPackageName(), getActivity()));
        // Only load errors are overridden, so link handling keeps the default WebViewClient
        // behaviour.
        webView.setWebViewClient(new ActivityWebViewClient(this));

        listView.setOnItemClickListener(new ActivityItemClickListener(this));
        backButton.setOnClickListener(new ActivityBackClickListener(this));
    }
}

/*
 * Builds the game list screen. onFinishInflate binds the guide, loading, reload and list views,
 * shows the guide only when the stored flag allows, and fills the installed-package map. It then
 * calls loadGames, which shows the loading area and posts a game_hot_list request with the app id
 * and ad key to a GameHandler. That handler stores games and sets the adapter, or shows the reload
 * area, whose click reruns loadGames. Row and download-control clicks read games and
 * installedPackages from here.
 */
package com.talvodex.kefu;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.talvodex.kefu.entity.Game;
import com.talvodex.kefu.widget.AbstractView;
import com.cyberio.ResourceHelper;
import com.cyberio.util.ApiService;
import com.cyberio.util.ImageLoader;
import com.cyberio.http.RequestParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏视图
 */
public class GameView extends AbstractView {

    public List<Game> games;

    ListView listView;

    ViewGroup netLoadLayout;

    ViewGroup loadingLayout;

    ViewGroup reloadLayout;

    ImageView guideView;

    /**
     * Keyed by package name with empty values; only whether a key is present is used, for the
     * installed check.
     */
    Map<String, String> installedPackages;

    /**
     * Shared with GameItemClickListener for dialog icons; GameAdapter creates its own loader.
     */
    ImageLoader imageLoader;

    public GameView(final Activity activity) {
        super(activity);
        imageLoader = new ImageLoader(activity);
    }

    private void loadInstalledApps() {
        installedPackages = new HashMap<>();
        final PackageManager pm = getActivity().getPackageManager();
        // Flag 0 asks PackageManager for installed applications without extra metadata.
        final List<ApplicationInfo> applicationInfos = pm.getInstalledApplications(0);
        for (ApplicationInfo item : applicationInfos) {
            installedPackages.put(item.packageName, "");
        }
    }

    /**
     * Puts the view back into the loading state before each request; a new GameHandler is made for
     * every call.
     */
    final void loadGames() {
        netLoadLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        reloadLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        RequestParams params = new RequestParams();
        params.put("app_id", ResourceHelper.getAppId(getActivity()));
        params.put("ad_key", ResourceHelper.getAdKey(getActivity()));
        final Handler handler = new GameHandler(this);
        ApiService.requestUrl("http://app.portal.example:9000/server/game_hot_list.php", params, handler);
    }

    public void resetInstalledApps() {
        // loadInstalledApps also creates a new map before filling it, so the result is a fresh map
        // of current packages.
        installedPackages = new HashMap<>();
        loadInstalledApps();
    }

    @Override
    protected View getParent() {
        return inflate(ResourceHelper.getResourceId("view_game", "layout",
                getActivity().getPackageName(), getActivity()));
    }

    @Override
    protected void onFinishInflate() {
        guideView = (ImageView) findViewById(ResourceHelper.getResourceId("guide",
                "id", getActivity().getPackageName(), getActivity()));
        netLoadLayout = (ViewGroup) findViewById(ResourceHelper.getResourceId("netload",
                "id", getActivity().getPackageName(), getActivity()));
        loadingLayout = (ViewGroup) findViewById(ResourceHelper.getResourceId("loading",
                "id", getActivity().getPackageName(), getActivity()));
        reloadLayout = (ViewGroup) findViewById(ResourceHelper.getResourceId("reload",
                "id", getActivity().getPackageName(), getActivity()));
        reloadLayout.setOnClickListener(new ReloadClickListener(this));
        guideView.setOnTouchListener(new GuideTouchListener(this));
        if (!ResourceHelper.isGuideVisible(getActivity())) {
            guideView.setVisibility(View.GONE);
        } else {
            guideView.setVisibility(View.VISIBLE);
        }
        listView = (ListView) findViewById(ResourceHelper.getResourceId("listView",
                "id", getActivity().getPackageName(), getActivity()));
        // Installed packages are loaded before the request, so the map is ready once rows and
        // download controls appear.
        resetInstalledApps();
        loadGames();
        listView.setOnItemClickListener(new GameItemClickListener(this));

    }
}

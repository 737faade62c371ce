/*
 * The customer service screen: the service list with a featured header (strategy, gifts, news),
 * a detail pane with a web view, and a second list that shows either the news pages or the gifts
 * of one source. The views and the list state are fields that the listeners and adapters of this
 * package change; the replies arrive through ServiceListHandler and PageHandler.
 */
package com.talvodex.kefu;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvodex.kefu.entity.NewsBean;
import com.talvodex.kefu.entity.ServiceBean;
import com.talvodex.kefu.entity.ServiceData;
import com.talvodex.kefu.widget.AbstractView;
import com.cyberio.ResourceHelper;
import com.cyberio.http.RequestParams;
import com.cyberio.util.ApiService;
import com.cyberio.util.ImageLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class KefuFragment extends AbstractView {
    /** Rows the server sends per news or gift page; a shorter page is the last. */
    static final int PAGE_SIZE = 5;

    ListView serviceList, newsList;
    View headerLayout, newsFooter, navBar, detailLayout;
    TextView detailTitle, detailTime;
    WebView detailWeb;
    List<ServiceBean> featuredServices, serviceBeans;
    List<NewsBean> news;
    NewsAdapter newsAdapter;
    GiftAdapter giftAdapter;
    ImageLoader imageLoader;
    DateFormat dateFormat;
    boolean showingNews, loading;
    int page;
    /** 2 while the second list shows news, 3 while it shows gifts. */
    int contentType;
    String sourceId;

    public KefuFragment(Activity activity) {
        super(activity);
    }

    private int id(String name) {
        return ResourceHelper.getResourceId(name, "id", getActivity().getPackageName(), getActivity());
    }

    private int layout(String name) {
        return ResourceHelper.getResourceId(name, "layout", getActivity().getPackageName(), getActivity());
    }

    @Override
    protected View getParent() {
        return inflate(layout("view_service"));
    }

    /*
     * Runs inside AbstractView's constructor, before this class's field initializers would, so the
     * fields get their first values here and none is initialized where it is declared.
     */
    @Override
    protected void onFinishInflate() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        imageLoader = new ImageLoader(getActivity());
        news = new ArrayList<NewsBean>();
        featuredServices = new ArrayList<ServiceBean>();
        page = 1;

        serviceList = (ListView) findViewById(id("listView"));
        headerLayout = inflate(layout("view_service_header"));
        // Not selectable: only the header's own entries react to taps.
        serviceList.addHeaderView(headerLayout, null, false);
        serviceList.setOnItemClickListener(new ServiceItemClickListener(this));

        navBar = findViewById(id("sourceLayout"));
        findViewById(id("sourceBack")).setOnClickListener(new BackToServiceListClickListener(this));
        newsList = (ListView) findViewById(id("sourcelistView"));
        newsFooter = inflate(layout("netload"));
        newsList.addFooterView(newsFooter, null, false);
        newsAdapter = new NewsAdapter(this, getActivity(), news);
        newsList.setOnItemClickListener(new NewsEntryClickListener(this));
        newsList.setOnScrollListener(new LoadMoreScrollListener(this));

        detailLayout = findViewById(id("webviewLayout"));
        detailTitle = (TextView) findViewById(id("webviewTitle"));
        detailTime = (TextView) findViewById(id("webviewTime"));
        detailWeb = (WebView) findViewById(id("webView"));
        detailWeb.setWebViewClient(new KefuWebViewClient(this));
        findViewById(id("back")).setOnClickListener(new ResetClickListener(this));

        RequestParams params = new RequestParams();
        params.put("app_id", ResourceHelper.getAppId(getActivity()));
        ApiService.requestApi("/server/game_service_list.php", params, new ServiceListHandler(this));
    }

    /** Fills the service list and the featured header from the service list reply. */
    void showServices(ServiceData data) {
        serviceBeans = data.getService();
        serviceList.setAdapter(new ServiceAdapter(this, getActivity(), serviceBeans));
        featuredServices.clear();
        final ServiceBean article = data.getArticle_micro();
        if (showEntry("strategy", article))
            headerLayout.findViewById(id("strategyLayout")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDetail(article);
                }
            });
        if (showEntry("gift", data.getCard()))
            headerLayout.findViewById(id("giftLayout")).setOnClickListener(new ServiceSourceClickListener(this, data.getCard()));
        if (showEntry("news", data.getNews_micro()))
            headerLayout.findViewById(id("newsLayout")).setOnClickListener(new NewsHeaderClickListener(this));
        headerLayout.setVisibility(featuredServices.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Shows the header entry {name}Layout titled by the bean, or hides it when there is no bean. */
    private boolean showEntry(String name, ServiceBean bean) {
        headerLayout.findViewById(id(name + "Layout")).setVisibility(bean == null ? View.GONE : View.VISIBLE);
        if (bean == null)
            return false;
        featuredServices.add(bean);
        ((TextView) headerLayout.findViewById(id(name + "Title"))).setText(bean.getTitle());
        return true;
    }

    /** Opens a featured entry in the detail pane as ServiceItemClickListener opens a service. */
    private void showDetail(ServiceBean service) {
        showingNews = false;
        headerLayout.setVisibility(View.GONE);
        serviceList.setVisibility(View.GONE);
        detailLayout.setVisibility(View.VISIBLE);
        detailTime.setText(dateFormat.format(Long.parseLong(service.getAdd_time()) * 1000L));
        detailTitle.setText(service.getTitle());
        detailWeb.loadUrl(service.getUrl());
    }

    /** Asks for news page {page} (page 1 when reset); while gifts show, for their page instead. */
    void loadPage(boolean reset) {
        if (contentType == 3) {
            loadGifts();
            return;
        }
        if (reset)
            page = 1;
        loading = true;
        RequestParams params = new RequestParams();
        params.put("app_id", ResourceHelper.getAppId(getActivity()));
        params.put("page", String.valueOf(page));
        ApiService.requestApi("/server/game_news_list.php", params, new PageHandler(this, false));
    }

    /** Asks for page {page} of the gifts of {sourceId}, with the saved token for their states. */
    void loadGifts() {
        loading = true;
        RequestParams params = new RequestParams();
        params.put("app_id", ResourceHelper.getAppId(getActivity()));
        params.put("token", ResourceHelper.getToken(getActivity()));
        params.put("source_id", sourceId);
        params.put("page", String.valueOf(page));
        ApiService.requestApi("/server/game_card_list.php", params, new PageHandler(this, true));
    }
}

/*
 * Parses a page reply with Gson, into GiftList or NewsList depending on the gifts flag, and fills
 * KefuFragment's second list. The row count then decides whether the load-more footer shows and
 * sets the shared loading flag.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talvodex.kefu.entity.GiftList;
import com.talvodex.kefu.entity.NewsList;
import com.cyberio.util.ToastUtils;
import com.google.gson.Gson;

/** Receives a page of news or of a source's gifts for KefuFragment: page 1 replaces the list, later pages append. */
class PageHandler extends Handler {

    final KefuFragment host;
    /**
     * Set per request by loadPage or loadGifts; it picks the reply type to parse, independent of
     * the host's current contentType.
     */
    private final boolean gifts;

    PageHandler(KefuFragment host, boolean gifts) {
        this.host = host;
        this.gifts = gifts;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                int size;
                if (gifts) {
                    GiftList list = new Gson().fromJson(msg.obj.toString(), GiftList.class);
                    size = list.getData().size();
                    // host.page is read when the reply arrives. Page 1 builds a fresh adapter,
                    // which drops the gifts of any earlier source.
                    if (host.page == 1) {
                        host.giftAdapter = new GiftAdapter(host, host.getActivity(), list.getData());
                        host.newsList.setAdapter(host.giftAdapter);
                        host.newsList.setVisibility(View.VISIBLE);
                    } else {
                        host.giftAdapter.addAll(list.getData());
                    }
                } else {
                    NewsList list = new Gson().fromJson(msg.obj.toString(), NewsList.class);
                    size = list.getData().size();
                    if (host.page == 1)
                        host.news.clear();
                    host.news.addAll(list.getData());
                    host.newsAdapter.notifyDataSetChanged();
                }
                // Example: 5 rows gives more, so the footer shows and loading is cleared; 3 rows
                // hides the footer. A last page with exactly 5 rows still shows the footer.
                boolean more = size >= KefuFragment.PAGE_SIZE;
                host.newsFooter.setVisibility(more ? View.VISIBLE : View.GONE);
                // After the last page loading stays set, so scrolling asks for no further page.
                host.loading = !more;
                break;
            case -1:
                // A failed request clears loading so that a later scroll can ask again.
                host.loading = false;
                ToastUtils.showToast(host.getActivity(), "网络异常，请稍后再试");
                break;
        }
    }
}

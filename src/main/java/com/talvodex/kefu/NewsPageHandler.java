package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talvodex.kefu.entity.NewsList;
import com.cyberio.util.ToastUtils;
import com.google.gson.Gson;

/** Receives a news page for KefuFragment: page 1 replaces the list, later pages append. */
class NewsPageHandler extends Handler {

    final KefuFragment host;

    NewsPageHandler(KefuFragment host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                NewsList list = new Gson().fromJson(msg.obj.toString(), NewsList.class);
                if (host.page == 1)
                    host.news.clear();
                host.news.addAll(list.getData());
                host.newsAdapter.notifyDataSetChanged();
                boolean more = list.getData().size() >= KefuFragment.PAGE_SIZE;
                host.newsFooter.setVisibility(more ? View.VISIBLE : View.GONE);
                // After the last page loading stays set, so scrolling asks for no further page.
                host.loading = !more;
                break;
            case -1:
                host.loading = false;
                ToastUtils.showToast(host.getActivity(), "网络异常，请稍后再试");
                break;
        }
    }
}

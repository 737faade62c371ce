/*
 * Opens the gift listing for one service source in the host fragment, or only shows a toast when
 * the entry has no source id.
 */
package com.talvodex.kefu;

import android.view.View;

import com.talvodex.kefu.entity.ServiceBean;
import com.cyberio.util.ToastUtils;

class ServiceSourceClickListener implements View.OnClickListener {
    private final ServiceBean bean;
    final KefuFragment host;

    ServiceSourceClickListener(KefuFragment kefufragment, ServiceBean bean) {
        host = kefufragment;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        if (bean.getSource_id() == null || "".equals(bean.getSource_id())) {
            ToastUtils.showToast(host.getActivity(), "暂无礼包");
        } else {
            // Paging restarts at 1 before loadGifts, so the new source is fetched from its first
            // page.
            host.page = 1;
            host.serviceList.setVisibility(View.GONE);
            host.detailLayout.setVisibility(View.GONE);
            host.navBar.setVisibility(View.VISIBLE);
            host.contentType = 3;
            host.sourceId = bean.getSource_id();
            host.loadGifts();
        }
    }
}

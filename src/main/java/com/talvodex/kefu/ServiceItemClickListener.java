/*
 * Opens the detail pane for a tapped service: it hides the list and header, records that the
 * detail came from services, and loads the item's page.
 */
package com.talvodex.kefu;

import android.view.View;
import android.widget.AdapterView;

import com.talvodex.kefu.entity.ServiceBean;

class ServiceItemClickListener implements AdapterView.OnItemClickListener {
    final KefuFragment host;

    ServiceItemClickListener(KefuFragment kefufragment) {
        host = kefufragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position counts header views, so it is shifted to index serviceBeans; with one
        // header, position 3 maps to index 2.
        ServiceBean service = host.serviceBeans.get(position - host.serviceList.getHeaderViewsCount());
        host.showingNews = false;
        host.headerLayout.setVisibility(View.GONE);
        host.serviceList.setVisibility(View.GONE);
        host.detailLayout.setVisibility(View.VISIBLE);
        // add_time holds seconds, and multiplying by 1000 gives the milliseconds dateFormat
        // expects.
        host.detailTime.setText(host.dateFormat.format(Long.parseLong(service.getAdd_time()) * 1000L));
        host.detailTitle.setText(service.getTitle());
        host.detailWeb.loadUrl(service.getUrl());
    }
}

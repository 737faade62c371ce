/*
 * Handles a tap on a gift's claim button: a gift already in state 1 only gets a toast, a user with
 * a non-empty token sends a claim request, and anyone else is asked to log in.
 */
package com.talvodex.kefu;

import android.view.View;

import com.talvodex.kefu.entity.GiftBean;
import com.cyberio.ResourceHelper;
import com.cyberio.http.RequestParams;
import com.cyberio.util.ApiService;
import com.cyberio.util.ToastUtils;

class GiftClaimClickListener implements View.OnClickListener {
    final GiftAdapter adapter;
    private final GiftBean gift;

    GiftClaimClickListener(GiftAdapter giftadapter, GiftBean gift) {
        adapter = giftadapter;
        this.gift = gift;
    }

    @Override
    public void onClick(View view) {
        if (gift.getState() == 1) {
            ToastUtils.showToast(adapter.host.getActivity(), "礼包已领取，请您在“账号管理”“我的礼包”中查看");
        } else if (ResourceHelper.getToken(adapter.host.getActivity()) != null && !"".equals(ResourceHelper.getToken(adapter.host.getActivity()))) {
            // The request carries the app id, the login token and the gift's scd_id;
            // GiftClaimHandler receives the reply with the same gift so it can mark it claimed.
            RequestParams param = new RequestParams();
            param.put("app_id", ResourceHelper.getAppId(adapter.host.getActivity()));
            param.put("token", ResourceHelper.getToken(adapter.host.getActivity()));
            param.put("scd_id", gift.getScd_id());
            ApiService.requestApi("/user/user_card_add.php", param, new GiftClaimHandler(this, gift));
        } else {
            ToastUtils.showToast(adapter.host.getActivity(), "请先登录.");
        }
    }
}

/*
 * Fills the account management page in two steps on one handler. The first message carries a
 * UserInfo; it writes the name, nickname and contact lines, then requests the gift card list with
 * this handler as the callback. The second message is a JSON string. Gson parses it into rows, and
 * those rows are shown in the page's ListView through a SimpleAdapter. Messages whose code is not
 * 1 are ignored.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;
import android.widget.SimpleAdapter;

import com.cyberio.ResourceHelper;
import com.cyberio.http.RequestParams;
import com.cyberio.util.ApiService;
import com.google.gson.Gson;
import com.talvodex.kefu.entity.MyGiftBean;
import com.talvodex.kefu.entity.MyGiftList;
import com.talvodex.kefu.entity.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账号管理页: 先收到用户资料(UserInfo), 显示后请求我的礼包; 再收到礼包列表
 */
class AccountInfoHandler extends Handler {
    final AccountInfoView owner;

    AccountInfoHandler(AccountInfoView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what != 1)
            return;
        // A UserInfo object marks the first step. Anything else is treated as the gift list reply,
        // so which branch runs depends only on the type of msg.obj.
        if (msg.obj instanceof UserInfo) {
            UserInfo user = (UserInfo) msg.obj;
            owner.nameText.setText(user.getUsername());
            owner.nickText.setText(user.getNickname());
            owner.personText.setText("手机: " + text(user.getMobile()) + "\n邮箱: " + text(user.getEmail()));
            RequestParams params = new RequestParams();
            params.put("app_id", ResourceHelper.getAppId(owner.getActivity()));
            params.put("token", ResourceHelper.getToken(owner.getActivity()));
            // Passing this handler again is what makes the list reply arrive in the second branch
            // below.
            ApiService.requestApi("/user/user_card_list.php", params, this);
            return;
        }
        try {
            MyGiftList gifts = new Gson().fromJson(msg.obj.toString(), MyGiftList.class);
            List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            for (MyGiftBean gift : gifts.getData()) {
                Map<String, String> row = new HashMap<String, String>();
                row.put("title", gift.getSource_name());
                row.put("card", gift.getCard());
                // add_time is taken as seconds and multiplied by 1000 to give milliseconds for the
                // formatter. A non-numeric value throws, and the catch then skips setting the
                // adapter for the whole list.
                row.put("time", format.format(Long.parseLong(gift.getAdd_time()) * 1000L));
                rows.add(row);
            }
            String pkg = owner.getActivity().getPackageName();
            // The keys title, card and time map, in that order, to the view ids title, desc and
            // time in the adapter_mygift layout. All of these are looked up by name in the
            // activity's package.
            owner.giftList.setAdapter(new SimpleAdapter(owner.getActivity(), rows,
                    ResourceHelper.getResourceId("adapter_mygift", "layout", pkg, owner.getActivity()),
                    new String[] { "title", "card", "time" },
                    new int[] { ResourceHelper.getResourceId("title", "id", pkg, owner.getActivity()),
                            ResourceHelper.getResourceId("desc", "id", pkg, owner.getActivity()),
                            ResourceHelper.getResourceId("time", "id", pkg, owner.getActivity()) }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty value is shown as the unbound label.
     */
    private static String text(String value) {
        return value == null || value.length() == 0 ? "未绑定" : value;
    }
}

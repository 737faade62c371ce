/*
 * Handles the change-password click by reading the host view's old and new password fields and
 * sending them, with the saved username, to the repassword endpoint, whose reply goes to a
 * ChangePasswordHandler built around this listener.
 */
package com.talvodex.kefu;

import android.view.View;

import com.cyberio.ResourceHelper;
import com.cyberio.util.ApiService;
import com.cyberio.util.ToastUtils;
import com.cyberio.http.RequestParams;

class PasswordChangeListener implements View.OnClickListener {

    final AccountView host;

    PasswordChangeListener(AccountView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        String old = host.oldPwEdit.getText().toString();
        String newPw = host.newPwEdit.getText().toString();

        // Only fully empty fields are refused; a password made of spaces passes and is sent to the
        // server.
        if (old.equals("") || newPw.equals("")) {
            ToastUtils.showToast(host.getActivity(), "请输入正确的密码。");
            return;
        }

        // The progress dialog is shown only after the check passes, so refused input never opens
        // it.
        host.progressDialog.show();
        RequestParams params = new RequestParams();
        params.put("username", ResourceHelper.getSavedUsername(host.getActivity()));
        params.put("password", old);
        params.put("password_new", newPw);

        ApiService.requestAbsolute(
                "http://app.example:9000/user/repassword.php",
                params, new ChangePasswordHandler(this));
    }

}

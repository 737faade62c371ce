/*
 * Reads the account and email fields of the host AccountView; when both are non-empty it passes
 * them to requestPasswordReset with the submit button and the value 1, otherwise it shows a toast
 * asking for both.
 */
package com.talvodex.kefu;

import android.view.View;

import com.cyberio.util.ToastUtils;

class FindByEmailClickListener implements View.OnClickListener {
    final AccountView host;

    FindByEmailClickListener(AccountView accountview) {
        host = accountview;
    }

    @Override
    public void onClick(View view) {
        String username = host.findEmailAccountEdit.getEditableText().toString();
        String email = host.findEmailEdit.getEditableText().toString();
        if (username.length() != 0 && email.length() != 0) {
            host.requestPasswordReset(host.findMobileSubmitButton, username, email, 1);
        } else {
            ToastUtils.showToast(host.getActivity(), "请输入账号及邮箱");
        }
    }
}

/*
 * Handles the submit for finding an account by mobile. It reads the owner's account and mobile
 * fields and shows a prompt toast if either is empty. Otherwise it asks the owner to request a
 * password reset, passing the submit button and 0. Only the length is checked, so text made of
 * spaces counts as input.
 */
package com.talvodex.kefu;

import android.view.View;

import com.cyberio.util.ToastUtils;

class FindByMobileClickListener implements View.OnClickListener {

    final AccountView owner;

    FindByMobileClickListener(final AccountView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        final String username = owner.findMobileAccountEdit.getEditableText().toString();
        final String mobile = owner.findMobileNumberEdit.getEditableText().toString();
        if (username.length() == 0 || mobile.length() == 0) {
            ToastUtils.showToast(owner.getActivity(), "请输入账号及手机号");
        } else {
            owner.requestPasswordReset(owner.findMobileSubmitButton, username, mobile, 0);
        }
    }
}

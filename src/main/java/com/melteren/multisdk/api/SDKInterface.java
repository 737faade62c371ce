/*
 * Contract each SDK implementation meets, so the SyviNex dispatcher can forward login, account
 * switching, logout, payment, role reporting and lifecycle calls without knowing which SDK is
 * active. Outcomes come back through ResultListener.
 */
package com.melteren.multisdk.api;

import android.content.Context;

/** What every channel SDK (and the platform's own, MelteRenSdk) offers the dispatcher SyviNex. */
public interface SDKInterface {

    void changeAccount(Context activity, ResultListener listener);

    void login(Context activity, ResultListener listener, LoginParam loginParam);

    void logout(Context activity, ResultListener listener);

    void onResume();

    void onStop();

    void pay(Context context, String productName, String objectId, int moneyFen, String extraInfo,
            ResultListener listener);

    void setSwitchAccountListener(ResultListener listener);

    void submitRoleInfo(String uid, String roleId, String roleName, String vip, String zone, String guildName,
            String balance, String partyName);
}

package com.melteren.multisdk.api;

/** An order as the platform's order create answers it (filled by Gson). */
public class PayBean {

    private int money;
    private String object;
    private String serverId;

    public int getMoney() {
        return money;
    }

    public String getObject() {
        return object;
    }

    public String getServerId() {
        return serverId;
    }
}

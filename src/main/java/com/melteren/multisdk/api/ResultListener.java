package com.melteren.multisdk.api;

import android.os.Bundle;

/** The outcome of a multisdk call: the result's data, or a code and a message. */
public interface ResultListener {

    void onSuccess(Bundle data);

    void onFailture(int code, String message);
}

/*
 * Result callback: a Bundle on success, or an error code and message on failure.
 */
package com.cyberio;

import android.os.Bundle;

public interface FgResultListener {

    public void onFinish(Bundle data);

    public void onFailture(int errcode, String message);
}

/*
 * Hides the soft keyboard when the view it is attached to loses focus, using the FGwebview
 * activity's input method service.
 */
package com.cyberio;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 网页失去焦点时收起软键盘
 */
class FocusChangeListener implements View.OnFocusChangeListener {
    final FGwebview activity;

    FocusChangeListener(FGwebview activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus does nothing, so this listener only ever closes the keyboard and never
        // opens it.
        if (!hasFocus) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The window token of the view that lost focus tells the input method which window's
            // keyboard to hide.
            manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}

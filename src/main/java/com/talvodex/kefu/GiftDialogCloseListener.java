/*
 * Closes the game detail dialog: recycles the icon bitmap it was given, if any and not yet
 * recycled, then dismisses the dialog.
 */
package com.talvodex.kefu;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

class GiftDialogCloseListener implements View.OnClickListener {

    final GameItemClickListener owner;

    private final Bitmap icon;

    private final Dialog dialog ;

    GiftDialogCloseListener(final GameItemClickListener owner, Bitmap bitmap, Dialog dialog) {
        super();
        this.owner = owner;
        this.icon = bitmap;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The isRecycled check keeps a second tap from recycling the bitmap again.
        if (icon != null && !icon.isRecycled()) {
            icon.recycle();
        }
        dialog.dismiss();
    }
}

/*
 * Shows a detail dialog for a tapped game row. It inflates the kefu_gift_detail layout, finds its
 * title, icon, close and content views by resource name, and fills in the title and detail text.
 * The icon is requested through GameView's shared ImageLoader. The dialog uses the kefu_dialog
 * style; a GiftDialogCloseListener on the close view dismisses it and recycles the bitmap that was
 * returned directly.
 */
package com.talvodex.kefu;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvodex.kefu.entity.Game;
import com.cyberio.ResourceHelper;

class GameItemClickListener implements AdapterView.OnItemClickListener {

    final GameView gameView;

    GameItemClickListener(final GameView gameView) {
        super();
        this.gameView = gameView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes gameView.games, the same list GameHandler gave the adapter, so row and
        // dialog refer to the same game.
        final Game game = this.gameView.games.get(position);
        final View dialogView = this.gameView.getActivity().getLayoutInflater()
                .inflate(ResourceHelper.getResourceId("kefu_gift_detail", "layout",
                        this.gameView.getActivity().getPackageName(), this.gameView.getActivity()), null);
        final TextView titleView = (TextView) dialogView.findViewById(ResourceHelper.getResourceId("title",
                "id", this.gameView.getActivity().getPackageName(), this.gameView.getActivity()));
        final ImageView iconView = (ImageView) dialogView.findViewById(ResourceHelper.getResourceId("icon",
                "id", this.gameView.getActivity().getPackageName(), this.gameView.getActivity()));
        final ImageView closeView = (ImageView) dialogView.findViewById(ResourceHelper.getResourceId("close",
                "id", this.gameView.getActivity().getPackageName(), this.gameView.getActivity()));
        final TextView contentView = (TextView) dialogView.findViewById(ResourceHelper.getResourceId(
                "content", "id", this.gameView.getActivity().getPackageName(),
                this.gameView.getActivity()));
        titleView.setText(game.getSource_name());
        contentView.setText(game.getSource_detail());
        // A late load goes through IconLoadCallback, which sets the bitmap as the view background;
        // a bitmap returned at once is set as the image.
        final Bitmap bitmap = this.gameView.imageLoader.loadBitmap(
                "http://file.portal.example:9000" + game.getIcon(), iconView,
                new IconLoadCallback(this));
        if (bitmap != null) {
            iconView.setImageBitmap(bitmap);
        }
        final Dialog dialog = new Dialog(this.gameView.getActivity(), ResourceHelper.getResourceId(
                "kefu_dialog", "style", this.gameView.getActivity()
                        .getPackageName(), this.gameView.getActivity()));
        dialog.setContentView(dialogView);
        dialog.show();
        // Only the directly returned bitmap is handed to the close listener; when it is null,
        // nothing is recycled on close.
        closeView.setOnClickListener(new GiftDialogCloseListener(this, bitmap, dialog));
    }
}

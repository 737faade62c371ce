/*
 * Reruns GameView.loadGames when the reload area is tapped, which shows the loading state and
 * sends the request again.
 */
package com.talvodex.kefu;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final GameView gameView;

    ReloadClickListener(final GameView gameView) {
        super();
        this.gameView = gameView;
    }

    @Override
    public void onClick(View view) {
        this.gameView.loadGames();
    }
}

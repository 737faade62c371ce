/*
 * Applies the game-list response to GameView. For what 1, the string of msg.obj is parsed by Gson
 * into a GameList. State 1 stores its data in gameView.games, sets a new GameAdapter on the list
 * view and hides the loading area. Any other state, any exception while parsing or binding, and
 * what -1 leave the list hidden and show the reload area, whose click calls loadGames again. Other
 * codes change nothing.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talvodex.kefu.entity.GameList;
import com.google.gson.Gson;

class GameHandler extends Handler {

    final GameView gameView;

    GameHandler(final GameView gameView) {
        super();
        this.gameView = gameView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                try {
                    GameList list = new Gson().fromJson(msg.obj.toString(), GameList.class);
                    if (list.getState() == 1) {
                        // games must be stored before clicks arrive, because
                        // GameInstallClickListener and GameItemClickListener read this field by
                        // position.
                        this.gameView.games = list.getData();
                        final GameAdapter adapter = new GameAdapter(this.gameView, this.gameView.getActivity(),
                                this.gameView.games);
                        this.gameView.listView.setAdapter(adapter);
                        this.gameView.netLoadLayout.setVisibility(View.GONE);
                        this.gameView.listView.setVisibility(View.VISIBLE);
                    } else {
                        this.gameView.netLoadLayout.setVisibility(View.VISIBLE);
                        this.gameView.loadingLayout.setVisibility(View.GONE);
                        this.gameView.reloadLayout.setVisibility(View.VISIBLE);
                        this.gameView.listView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    this.gameView.netLoadLayout.setVisibility(View.VISIBLE);
                    this.gameView.loadingLayout.setVisibility(View.GONE);
                    this.gameView.reloadLayout.setVisibility(View.VISIBLE);
                    this.gameView.listView.setVisibility(View.GONE);
                }
                break;
            // -1 is the request-failure code; no body is parsed.
            case -1:
                this.gameView.netLoadLayout.setVisibility(View.VISIBLE);
                this.gameView.loadingLayout.setVisibility(View.GONE);
                this.gameView.reloadLayout.setVisibility(View.VISIBLE);
                this.gameView.listView.setVisibility(View.GONE);
                break;
        }
    }
}

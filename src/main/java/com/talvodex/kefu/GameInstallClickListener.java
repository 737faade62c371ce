/*
 * Handles a tap on a game row's download control. It looks up the game by its fixed position in
 * GameView.games and checks the package name against the installed-package map. An installed game
 * only gets a toast; otherwise a new DownloadTask downloads the package URL with the type apk.
 */
package com.talvodex.kefu;

import android.view.View;

import com.talvodex.download.DownloadTask;
import com.talvodex.kefu.entity.Game;
import com.cyberio.util.ToastUtils;

class GameInstallClickListener implements View.OnClickListener {

    final GameAdapter owner;

    private final int position;

    GameInstallClickListener(GameAdapter gameAdapter, int position) {
        super();
        this.owner = gameAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        final Game game = this.owner.gameView.games.get(position);
        // The map reflects the last resetInstalledApps call, so apps installed after that are not
        // seen here.
        if (this.owner.gameView.installedPackages.containsKey(game.getApk_package())) {
            ToastUtils.showToast(this.owner.gameView.getActivity(), "您已经安装了这个游戏，无需重新下载！");
        } else {
            final DownloadTask downloader = new DownloadTask(this.owner.gameView.getActivity());
            downloader.startDownload(game.getPackage_url(), "apk");
        }
    }
}

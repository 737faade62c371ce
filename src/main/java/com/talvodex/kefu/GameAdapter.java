/*
 * Renders each Game as a list row with icon, description, name, sort, formatted size and a
 * download control. getView inflates the adapter_game layout by resource name only when no
 * recycled row is given. It caches the six views in a GameViewHolder kept as the row tag and fills
 * them from getItem. Icons go through an ImageLoader owned by the adapter: a bitmap returned at
 * once is set directly, otherwise GameIconLoadCallback sets it later. Each bind attaches a fresh
 * GameInstallClickListener holding the row position, which reads the game from GameView.games.
 */
package com.talvodex.kefu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvodex.kefu.entity.Game;
import com.cyberio.ResourceHelper;
import com.cyberio.util.ImageLoader;
import com.cyberio.util.SizeFormatter;

import java.util.List;

class GameAdapter extends ArrayAdapter<Game> {

    final GameView gameView;

    Activity activity;

    /**
     * Created once per adapter in the constructor, from the adapter's context.
     */
    private ImageLoader imageLoader;

    public GameAdapter(final GameView gameView
            , final Activity activity
            , final List games) {
        super(activity, 0, games);
        // getContext works here because super has already stored the activity as the context.
        imageLoader = new ImageLoader(getContext());
        this.gameView = gameView;
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        GameViewHolder viewHolder;
        if (itemView == null) {

            // inflate item layout
            itemView = this.activity.getLayoutInflater().inflate(ResourceHelper.getResourceId(
                    "adapter_game", "layout",
                    this.activity.getPackageName(), this.activity), null);

            // init view holder
            viewHolder = new GameViewHolder(this);

            // bind ui views to view holder
            viewHolder.icon = (ImageView) itemView.findViewById(ResourceHelper.getResourceId("icon",
                    "id", this.activity.getPackageName(), this.activity));

            viewHolder.infoView = (TextView) itemView.findViewById(ResourceHelper.getResourceId("info",
                    "id", this.activity.getPackageName(), this.activity));

            viewHolder.nameView = (TextView) itemView.findViewById(ResourceHelper.getResourceId("name",
                    "id", this.activity.getPackageName(), this.activity));

            viewHolder.sortView = (TextView) itemView.findViewById(ResourceHelper.getResourceId("sort",
                    "id", this.activity.getPackageName(), this.activity));

            viewHolder.sizeView = (TextView) itemView.findViewById(ResourceHelper.getResourceId("size",
                    "id", this.activity.getPackageName(), this.activity));

            viewHolder.downIcon = (TextView) itemView.findViewById(ResourceHelper.getResourceId("downicon",
                    "id", this.activity.getPackageName(), this.activity));

            itemView.setTag(viewHolder);
        } else {
            // Recycled rows reuse the holder stored in their tag.
            viewHolder = (GameViewHolder)convertView.getTag();
        }
        // getItem reads the list given to the constructor, which GameHandler also stores as
        // gameView.games, so rows and click handlers index the same entries.
        Game game = getItem(position);

        // bind data to view

        viewHolder.infoView.setText(game.getSource_desc());
        viewHolder.nameView.setText(game.getSource_name());

        // The game's icon path is appended to a fixed file host prefix. When the loader returns
        // null, the view is left for the callback to fill.
        Bitmap bitmap = this.imageLoader.loadBitmap("http://file.portal.example:9000"
                + game.getIcon(), viewHolder.icon, new GameIconLoadCallback(this));
        if (bitmap != null) {
            viewHolder.icon.setImageBitmap(bitmap);
        }


        viewHolder.sortView.setText(game.getSort());

        viewHolder.sizeView.setText(SizeFormatter.formatSize(game.getSize()));

        // A new listener is set on every bind, so a recycled row's control points at its current
        // position.
        viewHolder.downIcon.setOnClickListener(new GameInstallClickListener(this, position));
        return itemView;
    }
}

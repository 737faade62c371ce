/*
 * Opens the forum page in the SDK's web view activity, using the URL stored for this app and the
 * forum label as title.
 */
package com.talvodex.kefu.widget;

import android.content.Intent;
import android.view.View;

import com.cyberio.FGwebview;
import com.cyberio.ResourceHelper;

class ForumClickListener implements View.OnClickListener {

    final MoveView view;

    ForumClickListener(MoveView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        String url = ResourceHelper.getForumUrl(view.context);
        Intent intent = new Intent(view.context, FGwebview.class);
        // The new-task flag lets startActivity work even when the context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("title", "论坛");
        view.context.startActivity(intent);

    }
}

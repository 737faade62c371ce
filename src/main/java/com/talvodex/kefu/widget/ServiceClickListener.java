/*
 * Opens the customer-service question page in the SDK web view. The query is built from the app id
 * and current login token, and the activity receives the contact-service title and an online flag.
 */
package com.talvodex.kefu.widget;

import android.content.Intent;
import android.view.View;

import com.cyberio.FGwebview;
import com.cyberio.ResourceHelper;

class ServiceClickListener implements View.OnClickListener {

    final MoveView view;

    ServiceClickListener(MoveView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {

        // The token is concatenated as is, so a missing token appears in the query as the text
        // null.
        String url = "http://app.gamesdk.example:9000/message/question_answer.php?app_id="
                + ResourceHelper.getAppId(view.context) + "&token="
                + ResourceHelper.getToken(view.context) + "&has_qq=1";

        Intent intent = new Intent(view.context, FGwebview.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("title", "联系客服");
        intent.putExtra("online", true);

        view.context.startActivity(intent);
    }
}

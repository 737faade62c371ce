/*
 * Non-cancelable, untitled loading dialog whose view is built in code: a light-blue vertical
 * column holding a logo, a prompt line and a row of six dot images, nested in two FrameLayouts.
 * onCreate also starts a DotTickerRunnable thread, which posts a dot index every 300 ms to the
 * DotIndicatorHandler so that one dot is lit at a time. The dialog, ticker and handler share the
 * dots, dotIndex and running fields. onStop clears running, which ends the ticker loop within
 * about one sleep period.
 */
package com.cyberio;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PayLoadingDialog extends Dialog {

    Context context;
    /**
     * Created during field initialisation with the no-argument Handler constructor, so the
     * constructing thread needs a Looper, and dot redraws run on that thread.
     */
    Handler handler = new DotIndicatorHandler(PayLoadingDialog.this);
    /**
     * The ticker thread reads this on every loop pass; onStop clears it.
     */
    boolean running = true;
    /**
     * Filled in onCreate; the handler and the ticker both assume exactly six entries.
     */
    ImageView[] dots;
    /**
     * Advanced only by the ticker thread; its value modulo 6 picks the lit dot.
     */
    int dotIndex;

    public PayLoadingDialog(Context context) {
        super(context);
        this.context = context;
        // Back and outside taps cannot dismiss the dialog, so it must be closed from code.
        this.setCancelable(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before any content view is added, which requestWindowFeature requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);//设置背景透明


        FrameLayout fl = new FrameLayout(getContext());
        FrameLayout wrapfl = new FrameLayout(getContext());
        LinearLayout ll = new LinearLayout(getContext());
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ll.setLayoutParams(llp);
        ll.setBackgroundColor(Color.parseColor("#d3ecf5"));
        ll.setGravity(Gravity.CENTER);
        ll.setOrientation(LinearLayout.VERTICAL);

        ImageView logoview = new ImageView(getContext());
        logoview.setImageResource(ResourceHelper.getResourceId("paylogo", "drawable", context.getPackageName(), context));
        TextView promptview = new TextView(getContext());
        LinearLayout.LayoutParams promptLlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        promptview.setLayoutParams(promptLlp);
        promptview.setGravity(Gravity.CENTER);
        promptview.setTextColor(Color.BLACK);
        promptview.setPadding(0, 10, 0, 20);
        promptview.setTextSize(18);
        promptview.setText("只淘精品网游");
        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(llLayoutParams);
        // The dots are created before the ticker thread starts, so its first message finds the
        // array filled.
        dots = new ImageView[6];
        for (int i = 0; i < 6; i++) {
            final ImageView img = new ImageView(getContext());
            img.setImageResource(ResourceHelper.getResourceId("fg_point_0", "drawable", context.getPackageName(), context));
            img.setPadding(15, 5, 15, 5);
            linearLayout.addView(img);
            dots[i] = img;
        }
        // A new ticker starts on each onCreate and runs until onStop clears running.
        new Thread(new DotTickerRunnable(PayLoadingDialog.this)).start();

        ll.addView(logoview);
        ll.addView(promptview);
        ll.addView(linearLayout);
        wrapfl.addView(ll);
        LayoutParams wrapflp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        wrapfl.setLayoutParams(wrapflp);


        fl.addView(wrapfl);


        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        fl.setLayoutParams(frameLayoutParams);


        int style = android.R.style.Theme_NoTitleBar_Fullscreen;
        this.getContext().setTheme(style);
        // Adds the root frame, filling the window, as the dialog's content.
        this.addContentView(fl, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

    }

    @Override
    protected void onStop() {

        super.onStop();
        // Clearing the flag lets the ticker thread exit after its current sleep; nothing else
        // stops it.
        running = false;
    }
}

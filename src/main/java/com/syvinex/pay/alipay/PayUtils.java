/*
 * Static helpers for the payment code: a progress dialog, reading a whole stream into a string,
 * debug logging and running chmod on a file. Errors inside readStream and chmod are printed and
 * swallowed, not thrown.
 */
package com.syvinex.pay.alipay;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PayUtils {

    public static ProgressDialog showProgressDialog(Context context,
            CharSequence title, CharSequence message,
            boolean indeterminate, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(false);
        dialog.setOnCancelListener(new ActivityCancelListener(
                context));
        dialog.show();
        return dialog;
    }

    /**
     * Lines are joined without separators, so a body of "a\nb" comes back as "ab". On a read error
     * the text read so far is returned. The input stream is closed in every case, including after
     * an error.
     */
    public static String readStream(InputStream inputStream) {
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(inputStream));
        StringBuilder builder = new StringBuilder();
        try {
            while (true) {
                String line;
                if ((line = reader.readLine()) == null)
                    break;
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return builder.toString();
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * exec starts the process and returns without waiting for it, so the mode may not be applied
     * yet when this method returns. A failure to start the process is only printed.
     */
    public static void chmod(String permission, String path) {
        try {
            // passed as separate arguments so a path with spaces stays one argument
            String[] chmodCommand = { "chmod", permission, path };
            Runtime.getRuntime().exec(chmodCommand);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

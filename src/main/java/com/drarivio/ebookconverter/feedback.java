/*
 * Decides when to ask the user to rate the app, and acts on the answer. The "settings"
 * SharedPreferences hold a launch count ("Start"), a total of successful conversions ("Good") and
 * a "feedback" flag set to "1" after the user rates or declines, all stored as strings. Each
 * construction counts a launch and arms the prompt. isShow also requires two successful
 * conversions in this session and a viewed file. DialogFeedback builds the dialog and disarms the
 * prompt; its buttons open the store page, store a refusal or start an email.
 */
package com.drarivio.ebookconverter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

public class feedback {
    private final String APP_PREFERENCES_CONVERT_GOOD_COUNT = "Good";
    private final String APP_PREFERENCES_FEEDBACK = "feedback";
    private String app_id;
    private SharedPreferences mSettings;
    Context context;
    private int good_converter = 0;
    private boolean show = false;
    private int curr_success_convert = 0;
    private int view_file = 0;

    feedback(String app_id, Context context) {
        this.app_id = app_id;
        this.context = context;
        mSettings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        int startCount = 0;
        if (mSettings.contains("Start")) {
            // Counts are stored as strings, so each one is parsed back into an int.
            startCount = Integer.parseInt(mSettings.getString("Start", "0"));
        }
        if (mSettings.contains(APP_PREFERENCES_CONVERT_GOOD_COUNT)) {
            good_converter = Integer.parseInt(mSettings.getString(APP_PREFERENCES_CONVERT_GOOD_COUNT, "0"));
        }
        int feedback_ready = 0;
        if (mSettings.contains(APP_PREFERENCES_FEEDBACK)) {
            feedback_ready = Integer.parseInt(mSettings.getString(APP_PREFERENCES_FEEDBACK, "0"));
        }
        startCount++;
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putString("Start", Integer.toString(startCount));
        editor.apply();
        // The count is checked after it has been incremented. For example, on the 6th launch with
        // 11 good conversions and no stored answer, the prompt is armed; on the 7th launch it is
        // not.
        if ((startCount % 3 == 0) && good_converter > 10 && feedback_ready == 0) {
            show = true;
        }
    }

    /**
     * Starts nothing when no installed app can handle the URL.
     */
    public static void viewInBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The context may be the application, so a new task is required.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    AlertDialog DialogFeedback(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.getString(R.string.feedback));
        final String answerNo = activity.getString(R.string.no);
        String answerYes = activity.getString(R.string.ok);
        final String answerWrite = activity.getString(R.string.write_us);
        builder.setPositiveButton(answerYes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                RatingApp();
            }
        });
        builder.setNeutralButton(answerNo, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                SharedPreferences.Editor editor = mSettings.edit();
                editor.putString(APP_PREFERENCES_FEEDBACK, "1");
                editor.apply();
            }
        });
        // "Write us" does not set the feedback flag, so the prompt can be armed again on later
        // launches.
        builder.setNegativeButton(answerWrite, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                WriteUs(activity.getString(R.string.app_name));
            }
        });
        // The prompt is disarmed when the dialog is built, even if it is never shown.
        show = false;
        return builder.create();
    }

    /**
     * Increments the persisted total used for arming at launch and the session count checked by
     * isShow.
     */
    void IncGoodConverter() {
        good_converter++;
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putString(APP_PREFERENCES_CONVERT_GOOD_COUNT, Integer.toString(good_converter));
        editor.apply();
        curr_success_convert++;
    }

    /**
     * Stores the answer before launching the store app, and falls back to the web store page if no
     * app can open the market link.
     */
    void RatingApp() {
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putString(APP_PREFERENCES_FEEDBACK, "1");
        editor.apply();
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("market://details?id=" + app_id));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(i);
        } catch (ActivityNotFoundException e) {
            String url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
            viewInBrowser(context, url);
        }
    }

    void WriteUs(String appname) {
        String mailto = "android@files-server.example";
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        String[] to = {mailto};
        emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, appname);
        // setFlags replaces any flags already on the intent.
        emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (emailIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(emailIntent);
        }
    }

    boolean isShow() {
        // For example, two conversions in this session, one viewed file and an armed prompt give
        // true; with only one conversion the result is false.
        return curr_success_convert >= 2 && view_file != 0 && show;
    }

    void setView_file() {
        view_file = 1;
    }

}

/*
 * Shows the rate-the-app dialog and records the user's choice in the default shared preferences,
 * which RatePromptHelper reads to decide on later prompts. Five stars marks the app as rated and
 * opens its store page. No sets rate_agree to false, later stores rate_later with the current
 * time, and close only dismisses. onStart sizes the window to content height, with a width of at
 * most dialog_max_width, on a transparent background.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.R;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.utils.PreferenceHelper;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class RateDialogFragment extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // The Kotlin runtime check above throws at once on a null inflater. The layout is inflated
        // without attaching, because the dialog fragment adds the view itself.
        return inflater
                .inflate(R.layout.dialog_rate_app, container, false);
    }

    @Override
    public void onViewCreated(View view,
                           Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Closing writes no preference, so the next prompt decision sees the same stored values.
        view.findViewById(R.id.btn_close)
                .setOnClickListener((OnClickListener) (new OnClickListener() {
                    public final void onClick(View clickedView) {
                        dismiss();
                    }
                }));
        view.findViewById(R.id.btn_five_stars)
                .setOnClickListener((OnClickListener) (new OnClickListener() {
                    public final void onClick(View clickedView) {
                        // rate_rated is written before the store is opened, so it stays set even
                        // if the launch below fails.
                        PreferenceHelper.getDefaultPreferences((Context) RateDialogFragment.this
                                        .getContext())
                                .edit().putBoolean("rate_rated", true).apply();
                        Context context = RateDialogFragment.this.getContext();
                        // getContext returns null once the fragment is detached, and throwNpe then
                        // raises a null-pointer exception.
                        if (context == null) {
                            Intrinsics.throwNpe();
                        }

                        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                        String packageName = context.getPackageName();
                        Uri uri =
                                Uri.parse("market://details?id=".concat(String
                                        .valueOf(packageName)));
                        Intent intent = new Intent("android.intent.action.VIEW",
                                uri);
                        // Opens the store in a separate task and keeps it out of the activity
                        // history, so it is not left on this app's back stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                        try {
                            RateDialogFragment.this.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            RateDialogFragment.this.startActivity(
                                    new Intent("android.intent.action.VIEW",
                                            Uri.parse(
                                                    "http://play.google.com/store/apps/details?id="
                                                            .concat(
                                                                    String.valueOf(
                                                                            packageName)))));
                        }

                        dismiss();
                    }
                }));
        view.findViewById(R.id.btn_no)
                .setOnClickListener((OnClickListener) (new OnClickListener() {
                    public final void onClick(View clickedView) {
                        // Once rate_agree is false, RatePromptHelper skips every later prompt.
                        PreferenceHelper.getDefaultPreferences(
                                (Context) RateDialogFragment.this.getContext())
                                .edit()
                                .putBoolean("rate_agree", false)
                                .apply();
                        RateDialogFragment.this.dismiss();
                    }
                }));
        view.findViewById(R.id.btn_later).setOnClickListener(
                (OnClickListener) (new OnClickListener() {
                    public final void onClick(View clickedView) {
                        // Two separate edits, each applied on its own. Together they make
                        // RatePromptHelper wait 10,000,000 ms (about 2.8 hours) from now before
                        // showing the dialog again.
                        PreferenceHelper.getDefaultPreferences((Context) RateDialogFragment.this
                                                .getContext())
                                .edit()
                                .putBoolean("rate_later", true)
                                .apply();

                        PreferenceHelper.getDefaultPreferences(
                                (Context) RateDialogFragment.this.getContext())
                                .edit()
                                .putLong("rate_last_time",
                                        System.currentTimeMillis())
                                .apply();
                        RateDialogFragment.this.dismiss();
                    }
                }));
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog and getWindow are checked, and a null from either throws instead of failing
        // later.
        Dialog dialog = this.getDialog();
        Intrinsics.checkExpressionValueIsNotNull((Object) dialog, "dialog");
        Window window = dialog.getWindow();
        if (window == null) {
            Intrinsics.throwNpe();
        }

        WindowManager windowManager = window.getWindowManager();
        Intrinsics.checkExpressionValueIsNotNull((Object) windowManager, "dialog.window!!.windowManager");
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int w = size.x;
        int h = size.y;
        int maxWidth = this.getResources().getDimensionPixelSize(R.dimen.dialog_max_width);
        int maxHeight = this.getResources().getDimensionPixelSize(R.dimen.dialog_max_height);
        int margin = this.getResources().getDimensionPixelSize(R.dimen.margin_dialog);
        Dialog dialog1 = this.getDialog();
        Intrinsics.checkExpressionValueIsNotNull((Object) dialog1, "dialog");
        Window window1 = dialog1.getWindow();
        if (window1 == null) {
            Intrinsics.throwNpe();
        }

        // Width is the smaller of the screen width and dialog_max_width, and height follows the
        // content. Example: a 1080-px screen with a 600-px cap gives a 600-px-wide dialog.
        window1.setLayout(Math.min(w, maxWidth), WindowManager.LayoutParams.WRAP_CONTENT);
        Dialog dialog2 = this.getDialog();
        Intrinsics.checkExpressionValueIsNotNull((Object) dialog2, "dialog");
        Window window2 = dialog2.getWindow();
        if (window2 == null) {
            Intrinsics.throwNpe();
        }

        // Replaces the window's default background with a transparent one, so only the inflated
        // layout's own drawing shows.
        window2.setBackgroundDrawable((Drawable) (new ColorDrawable(Color.TRANSPARENT)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // viewCache may still be null here, so it is cleared only if it exists.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    private HashMap viewCache;
}

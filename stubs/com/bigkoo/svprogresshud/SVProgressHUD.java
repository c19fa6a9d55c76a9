package com.bigkoo.svprogresshud;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Stand-in for com.bigkoo.svprogresshud.SVProgressHUD: a spinner or a short text laid over the
 * activity's window (a view added to its decor view); outside an activity the text is a Toast.
 */
public class SVProgressHUD {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View overlay;
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public SVProgressHUD(Context context) {
        this.context = context;
    }

    /** A spinner that stays until dismiss(). */
    public void show() {
        put(new ProgressBar(context));
    }

    /** Shows the text, then hides itself after 2 s. */
    public void showInfoWithStatus(String status) {
        // Outside an activity this stub shows a Toast for text and nothing for the spinner; the
        // library casts the context to Activity and fails there.
        if (!(context instanceof Activity)) {
            Toast.makeText(context, status, Toast.LENGTH_SHORT).show();
            return;
        }
        TextView text = new TextView(context);
        text.setText(status);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(0xCC000000);
        text.setPadding(30, 20, 30, 20);
        put(text);
        handler.postDelayed(hide, 2000);
    }

    public void dismiss() {
        handler.removeCallbacks(hide);
        if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
    }

    private void put(View content) {
        dismiss();
        if (!(context instanceof Activity)) {
            return;
        }
        FrameLayout frame = new FrameLayout(context);
        frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ViewGroup decor = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        decor.addView(frame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        overlay = frame;
    }
}

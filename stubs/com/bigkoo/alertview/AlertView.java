package com.bigkoo.alertview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for com.bigkoo.alertview.AlertView: a panel laid over the activity's window with the
 * title, the message, one tappable line per item (destructive items first, then the others,
 * numbered 0, 1, ... across both) and the cancel line, which only closes the panel.
 */
public class AlertView {

    public enum Style {
        ActionSheet, Alert
    }

    private final Context context;
    private final FrameLayout overlay;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, final OnItemClickListener onItemClickListener) {
        this.context = context;
        overlay = new FrameLayout(context);
        overlay.setBackgroundColor(0x66000000);
        overlay.setClickable(true);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        overlay.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                style == Style.ActionSheet ? Gravity.BOTTOM : Gravity.CENTER));
        if (title != null) {
            panel.addView(line(title, Color.BLACK));
        }
        if (msg != null) {
            panel.addView(line(msg, Color.GRAY));
        }
        int position = 0;
        for (String[] items : new String[][]{destructive, others}) {
            if (items == null) {
                continue;
            }
            for (String item : items) {
                final int pos = position++;
                TextView view = line(item, items == destructive ? Color.RED : Color.BLUE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(AlertView.this, pos);
                        }
                    }
                });
                panel.addView(view);
            }
        }
        if (cancel != null) {
            TextView view = line(cancel, Color.BLUE);
            // Cancel only closes the panel in this stub; Bigkoo's AlertView also calls the item
            // listener, with position -1.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            panel.addView(view);
        }
    }

    private TextView line(String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(20, 30, 20, 30);
        return view;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        decor.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return overlay.getParent() != null;
    }

    public void dismiss() {
        if (isShowing()) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }
}

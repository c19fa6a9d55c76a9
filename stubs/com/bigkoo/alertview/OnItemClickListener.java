package com.bigkoo.alertview;

/** Stand-in for com.bigkoo.alertview.OnItemClickListener: told which item of an AlertView was tapped. */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}

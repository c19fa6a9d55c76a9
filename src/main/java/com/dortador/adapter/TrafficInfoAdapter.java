/*
 * Adds no behaviour: the rows, data and layout are all NewListAdapter's, given the same context
 * and list.
 */
package com.dortador.adapter;

import android.content.Context;

import com.dortador.bean.NewLists;

import java.util.List;

/** The news rows of TrafficInfoActivity's two tabs: the same rows as NewListAdapter's. */
public class TrafficInfoAdapter extends NewListAdapter {

    public TrafficInfoAdapter(Context context, List<NewLists> list) {
        super(context, list);
    }
}

/*
 * Binds video items to list rows with title, address and an image loaded by Glide, plus a collect
 * button whose state follows each item's is_collect value. Rows are recycled through a ViewHolder
 * kept in the view tag. For an uncollected item, a click sends a collectAdd request with uid. On
 * success the item is marked collected and the list is refreshed, which rebinds the row in its
 * collected state.
 */
package com.dortador.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dortador.R;
import com.dortador.bean.Message;
import com.dortador.bean.VideoData;
import com.dortador.utils.StringForList;
import com.dortador.web.GetData;
import com.klr.tools.Toasts;

import java.util.List;

public class VideoAdapter extends BaseListAdapter<VideoData> {

	/**
	 * Compared with "0" to detect a logged-out user, and passed as the user argument of the
	 * collect request.
	 */
	String uid;

	public VideoAdapter(Context context, List<VideoData> list,String uid) {
		super(context, list);
		Log.e("======",""+uid);
		// The guard keeps an empty list from throwing when the first item's address is logged.
		if (!list.isEmpty()) {
			Log.e("======",""+list.get(0).getAddress());
		}
		this.uid = uid;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// Declared final so the click listener can change this row's icon after a successful
		// collect.
		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.video_item,null);
			holder.title = (TextView) view.findViewById(R.id.title);
			holder.content = (TextView) view.findViewById(R.id.content);
			holder.image = (ImageView) view.findViewById(R.id.image);
			holder.collect = (LinearLayout) view.findViewById(R.id.collect);
			holder.keep = (ImageView) view.findViewById(R.id.keep);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.title.setText(mList.get(position).getTitle());
		holder.content.setText(mList.get(position).getAddress());
		Glide.with(mContext).load(mList.get(position).getImg())
				.into(holder.image);
		Log.e("====",""+mList.get(position).getIs_collect());
		// is_collect is parsed as an integer, so a non-numeric value throws NumberFormatException.
		// Only 0 counts as not collected; for example "1" or "2" both show keep_hover and set no
		// click action.
		if (Integer.parseInt(mList.get(position).getIs_collect())==0){
			holder.keep.setBackgroundResource(R.mipmap.keep_link);
			holder.collect.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (uid.equals("0")){
						Toasts.show(mContext,"请登录后操作！");
					}else {
						 // Pairs the keys type and point_id with 1 and this item's id; only the
						 // first element of the result is sent.
						 List mLists =  StringForList.StringForList1(new Object[]{"type","point_id"},new Object[]{1,mList.get(position).getId()});
						 // The request is made inside onClick, and a null result falls through to
						 // the failure toast.
						 Message mMeaasge = GetData.getData("http://203.0.113.10:8678/index.php?m=AppApi&a=",Message.class,"collectAdd",mContext,uid,mLists.get(0));
						 if (mMeaasge != null && mMeaasge.getFlag().equals("1")) {
							Toasts.show(mContext,"收藏成功！");
							// Marking the item collected before notifyDataSetChanged sends the
							// rebind through the else branch, which removes this listener so the
							// item cannot be collected twice.
							mList.get(position).setIs_collect("1");
							notifyDataSetChanged();
							holder.keep.setBackgroundResource(R.mipmap.keep_hover);
						} else {
							 Toasts.show(mContext,"收藏失败，请稍后再试！");
						}

					}

				}
			});
		}else {
			// a recycled row may still carry the listener of another item
			holder.collect.setOnClickListener(null);
			holder.keep.setBackgroundResource(R.mipmap.keep_hover);
		}

		return view;
	}

	/**
	 * Caches the row's views once at inflation so a recycled row skips findViewById.
	 */
	static class ViewHolder {
		TextView title;
		TextView content;
		ImageView keep, image;
		LinearLayout collect;
	}

}

/*
 * Shows a list fetched from the getOracleIllegal service for the card and type passed in the
 * fragment arguments. onViewCreated reads both, shows the progress HUD and calls see. Its success
 * callback fills the ListView through WeiZhangListAdapter when the flag is "1", then hides the
 * HUD; a failure replaces the HUD with a message.
 */
package com.dortador.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dortador.R;
import com.dortador.adapter.WeiZhangListAdapter;
import com.dortador.base.BaseFragment;
import com.dortador.bean.WeiZhang;
import com.dortador.https.HproseHttpUtils;
import com.dortador.https.ResponseListener;

public class WeiZhang1Fragment extends BaseFragment implements View.OnClickListener {
    View view;
    private ListView list;
    private String card,type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_weizhang_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list=(ListView) view.findViewById(R.id.list);
        // getArguments() must be set by whoever creates this fragment; card and type are sent to
        // the service unchanged.
        card=getArguments().getString("card");
        type=getArguments().getString("type");

        // The progress HUD stays up until the answer or the failure comes.
        mSVProgressHUD.show();
        see(card,type);
    }

    /**
     * Empty; no view in this fragment is given this listener.
     */
    @Override
    public void onClick(View view) {

    }

    private void see(String card,String type){
        Object[] objs = new Object[]{card,type};
        HproseHttpUtils.post().url("getOracleIllegal").params(objs).build().execute(new ResponseListener<WeiZhang>() {
            @Override
            public void onSuccess(WeiZhang data) {
                // Any flag other than "1" leaves the list empty but still dismisses the HUD.
                if(data.getFlag().equals("1")){
                    WeiZhangListAdapter adapter=new WeiZhangListAdapter(getActivity(),data.getData());

                    list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                mSVProgressHUD.dismiss();
            }

            @Override
            public void onExceptionError(Exception e) {
                mSVProgressHUD.showInfoWithStatus("加载失败，请稍后再试！");
            }
        }, WeiZhang.class);
    }
}

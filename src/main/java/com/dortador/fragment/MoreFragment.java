/*
 * Settings screen with four rows: product help, feedback, update check and logout, plus a label
 * showing the installed version name. The update row fetches the server's version info on each
 * tap, compares it with the installed version, and hands the download URL to UpdateManager when
 * the server's version is newer. The logout row works only when logged in. It asks for
 * confirmation, then clears the stored preferences, tells the host activity to show index 0, and
 * drops the user data held in app.
 */
package com.dortador.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.dortador.R;
import com.dortador.activity.FeedBackActivity;
import com.dortador.activity.ProdectHelpActivity;
import com.dortador.base.BaseFragment;
import com.dortador.bean.Session;
import com.dortador.utils.JudgeLogin;
import com.dortador.utils.Tools;
import com.dortador.utils.UpdateManager;
import com.dortador.web.GetData;
import com.klr.tools.SharedPreference;

public class MoreFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The host activity, cast in onViewCreated; the host must implement IndexListeners.
     */
    private IndexListeners mListener;
    View view;
    private LinearLayout productHelp, feedback,updata,push;
    private TextView session;
    /**
     * Replaced with a new instance each time an update is found.
     */
    private UpdateManager mUpdateManager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_more, container, false);


        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        productHelp = (LinearLayout)view.findViewById(R.id.productHelp);
        feedback = (LinearLayout)view.findViewById(R.id.feedback);
        updata = (LinearLayout)view.findViewById(R.id.updata);
        push = (LinearLayout)view.findViewById(R.id.push);
        session = (TextView) view.findViewById(R.id.session);

        productHelp.setOnClickListener(this);
        feedback.setOnClickListener(this);
        updata.setOnClickListener(this);
        push.setOnClickListener(this);
        // The label is the installed version name with a V in front.
        session.setText("V"+Tools.getAppVersionName(getActivity()));


        mListener = (IndexListeners) getActivity();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.productHelp:
                Tools.single(getActivity(), ProdectHelpActivity.class);
                break;
            case R.id.feedback:
                Tools.single(getActivity(), FeedBackActivity.class);
                break;
            case R.id.updata:
                // The request runs on every tap, and nothing is cached. A null result shows a
                // failure notice and leaves the switch early.
                Session mSession = GetData.getData("http://203.0.113.10:8678/index.php?m=AppApi&a=", Session.class, "getAppVersionInfo", getActivity());
                if (mSession == null) {
                    mSVProgressHUD.showInfoWithStatus("加载失败，请稍后再试！");
                    break;
                }
                // A positive result is taken to mean the server's version is newer. Zero or
                // negative shows the up-to-date notice instead.
                int c = Tools.compareVersions(mSession.getData().getApp_version_num(), Tools.getAppVersionName(getActivity()));
                Log.e("====mSession======",c+"========");
                if(c>0) {//有新版本
                    // UpdateManager gets the server's download URL; checkUpdateInfo takes over the
                    // update flow from here.
                    mUpdateManager = new UpdateManager(getActivity(), mSession.getData().getApp_path_url());
                    mUpdateManager.checkUpdateInfo();
                }else{
                    mSVProgressHUD.showInfoWithStatus("这是最新版本了！");
                }
                break;
            case R.id.push:
                if (JudgeLogin.JudgeLogin(getActivity())) {
                    logout1();
                } else {
                    mSVProgressHUD.showInfoWithStatus("请登录后操作！");
                }
                break;
        }
    }

    private void logout1() {
        // The dialog's button labels are given in order, so position 1 is the second label, the
        // confirm button; any other position does nothing.
        new AlertView("是否退出登录", null, null, new String[]{"取消", "确定"}, null, getActivity(),AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                Log.e("=====",position+"");
                if(position == 1){
                    // Stored preferences are cleared first, then the host switches to index 0, and
                    // only then is the in-memory user data set to null.
                    SharedPreference.clear(getActivity());
                    mListener.onIndexListeners(0);
                    app.setmUserData(null);
                }
            }
        }).show();
    }

    /**
     * Lets this fragment ask its host activity to switch to the screen at a given index.
     */
    public interface IndexListeners {
        void onIndexListeners(int index);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("onResume", "onResume");
    }
}

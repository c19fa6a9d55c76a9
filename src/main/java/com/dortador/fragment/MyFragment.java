/*
 * Personal-centre screen. At view creation it shows either the user header with the username or a
 * login button, based on JudgeLogin. Every personal row checks login again on each tap: it opens
 * its activity through Tools.single, or shows a login notice. The login button is not gated.
 * getLogin lets outside code switch the screen back to its logged-out look.
 */
package com.dortador.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortador.R;
import com.dortador.activity.LoginActivity;
import com.dortador.activity.MyCarActivity;
import com.dortador.activity.MyCenterInfoActivity;
import com.dortador.activity.MyRoadActivity;
import com.dortador.activity.MybaActivity;
import com.dortador.base.BaseFragment;
import com.dortador.utils.JudgeLogin;
import com.dortador.utils.Tools;

public class MyFragment extends BaseFragment implements View.OnClickListener {
    View view;
    /**
     * headInfo and login are shown one at a time: exactly one of them is visible after
     * onViewCreated.
     */
    private LinearLayout centerInfo,myRoad,myBA,myCar,headInfo;
    private ImageView head;
    private TextView editInfo,username,login;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        centerInfo = (LinearLayout)view.findViewById(R.id.centerInfo);
        myRoad = (LinearLayout)view.findViewById(R.id.myRoad);
        myBA = (LinearLayout)view.findViewById(R.id.myBA);
        myCar = (LinearLayout)view.findViewById(R.id.myCar);
        head = (ImageView)view.findViewById(R.id.head);
        editInfo = (TextView) view.findViewById(R.id.editInfo);
        headInfo = (LinearLayout)view.findViewById(R.id.headInfo);
        login = (TextView) view.findViewById(R.id.login);
        username = (TextView) view.findViewById(R.id.username);

        centerInfo.setOnClickListener(this);
        myRoad.setOnClickListener(this);
        myBA.setOnClickListener(this);
        myCar.setOnClickListener(this);
        editInfo.setOnClickListener(this);
        login.setOnClickListener(this);
        // Login state is read once, when the view is created. Later changes show up only if the
        // view is rebuilt or getLogin is called.
        if (JudgeLogin.JudgeLogin(getActivity())) {
            headInfo.setVisibility(View.VISIBLE);
            login.setVisibility(View.GONE);
            // Read only in the logged-in branch, where app is expected to hold the current user's
            // data.
            username.setText(app.getmUserData().getUsername());
        } else {
            headInfo.setVisibility(View.GONE);
            login.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                // The only row open to logged-out users; it leads to the login screen.
                Tools.single(getActivity(), LoginActivity.class);
                break;
            case R.id.editInfo:
                // editInfo and centerInfo lead to the same activity under the same login check.
                if (JudgeLogin.JudgeLogin(getActivity())) {
                    Tools.single(getActivity(), MyCenterInfoActivity.class);
                } else {
                    mSVProgressHUD.showInfoWithStatus("请登录后操作！");
                }
                break;
            case R.id.centerInfo:
                if (JudgeLogin.JudgeLogin(getActivity())) {
                    Tools.single(getActivity(), MyCenterInfoActivity.class);
                } else {
                    mSVProgressHUD.showInfoWithStatus("请登录后操作！");
                }
                break;
            case R.id.myRoad:
                if (JudgeLogin.JudgeLogin(getActivity())) {
                    Tools.single(getActivity(), MyRoadActivity.class);
                } else {
                    mSVProgressHUD.showInfoWithStatus("请登录后操作！");
                }
                break;
            case R.id.myBA:
                if (JudgeLogin.JudgeLogin(getActivity())) {
                Tools.single(getActivity(), MybaActivity.class);
                } else {
                    mSVProgressHUD.showInfoWithStatus("请登录后操作！");
                }
                break;
            case R.id.myCar:
                if (JudgeLogin.JudgeLogin(getActivity())) {
                Tools.single(getActivity(), MyCarActivity.class);
                } else {
                    mSVProgressHUD.showInfoWithStatus("请登录后操作！");
                }
                break;
        }
    }
    /**
     * Flips to the logged-out look by hiding the header and showing the login button; the username
     * text is left as it was. The fields are assigned in onViewCreated, so calling this earlier
     * throws NullPointerException.
     */
    public void getLogin(){
        headInfo.setVisibility(View.GONE);
        login.setVisibility(View.VISIBLE);
    }
}

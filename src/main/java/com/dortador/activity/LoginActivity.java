/*
 * Signs a user in with phone number and password. initWidget binds the form and shows the 注册
 * action in the title bar. widgetClick opens registration or password recovery, or, once both
 * fields are filled, posts them with app's longitude and latitude to userLogin. A reply with flag
 * "1" stores the user in app, saves id, username and password in SharedPreference, closes every
 * open activity and starts MainActivity; any other reply shows the server's tip.
 */
package com.dortador.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortador.MainActivity;
import com.dortador.R;
import com.dortador.base.AppManager;
import com.dortador.base.BaseActivity;
import com.dortador.bean.UserDatas;
import com.dortador.https.HproseHttpUtils;
import com.dortador.https.ResponseListener;
import com.dortador.utils.StringForList;
import com.dortador.utils.Tools;
import com.klr.tools.SharedPreference;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity {

    private ImageView back;

    private TextView title;

    private TextView right;

    private Button login;

    private EditText phone, password;

    private TextView getPassword;

    @Override
    public void initWidget() {
        setContentView(R.layout.activity_login);

        title = (TextView) findViewById(R.id.title);
        title.setText("登录");

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);

        right = (TextView) findViewById(R.id.right);
        right.setVisibility(View.VISIBLE);
        right.setText("注册");
        right.setOnClickListener(this);

        login = (Button) findViewById(R.id.login);
        login.setOnClickListener(this);

        phone = (EditText) findViewById(R.id.phone);
        password = (EditText) findViewById(R.id.password);

        getPassword = (TextView) findViewById(R.id.getPassword);
        getPassword.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                Tools.single(getApplicationContext(), RegisterActivity.class);
                break;
            case R.id.login:
                // Only checks that each field is non-empty, phone first; the HUD appears only
                // after both pass.
                if (TextUtils.isEmpty(phone.getText().toString())) {
                    mSVProgressHUD.showInfoWithStatus("请填写手机号！");
                } else if (TextUtils.isEmpty(password.getText().toString())) {
                    mSVProgressHUD.showInfoWithStatus("请填写密码！");
                } else {
                    mSVProgressHUD.show();
                    Log.e("===", "======");
                    // StringForList1 pairs the keys with the values by position, and the first map
                    // of the returned list is the one sent.
                    List<Map<String, String>> mList = StringForList.StringForList1(new Object[]{"username", "password", "lng", "lat"},
                            new Object[]{phone.getText().toString(), password.getText().toString(), app.getLongitude(), app.getLatitude()});

                    Object[] objs = {mList.get(0)};
                    HproseHttpUtils.post().url("userLogin").params(objs).build().execute(new ResponseListener<UserDatas>() {
                        @Override
                        public void onSuccess(UserDatas data) {
                            if (data.getFlag().equals("1")) {
                                app.setmUserData(data.getData());
                                // The saved username and password are read from the text fields
                                // when the reply arrives.
                                SharedPreference.put(getApplicationContext(), "id", data.getData().getUserid());
                                SharedPreference.put(getApplicationContext(), "username", phone.getText().toString());
                                SharedPreference.put(getApplicationContext(), "password", password.getText().toString());
                                // Every activity is closed before MainActivity starts, so back
                                // from MainActivity does not return to this screen; the HUD is
                                // dismissed last.
                                AppManager.getAppManager().finishAllActivity();
                                Tools.single(getApplicationContext(), MainActivity.class);
                                mSVProgressHUD.dismiss();
                            } else {
                                mSVProgressHUD.showInfoWithStatus(data.getTip());
                            }
                            Log.e("=========", data + "");
                        }

                        @Override
                        public void onExceptionError(Exception e) {
                            // The message replaces the HUD shown before the request.
                            mSVProgressHUD.showInfoWithStatus("提交失败，请稍后再试！");
                        }
                    }, UserDatas.class);

                }
                break;
            case R.id.getPassword:
                // No break follows, so after password recovery opens, the back case also runs and
                // this screen finishes.
                Tools.single(getApplicationContext(), FoundPasswordActivity.class);
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 验证手机号码
     */
    public static boolean isMobileNO(String mobiles) {
        // Accepts exactly 11 digits: 13, 14, 16, 17, 18 or 19 followed by any digit, or 15
        // followed by any digit except 4. For example, "13800000000" matches and "15400000000"
        // does not.
        Pattern p = Pattern.compile("^((1[346789][0-9])|(15[^4,\\D]))\\d{8}$"); // 验证手机号
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

}

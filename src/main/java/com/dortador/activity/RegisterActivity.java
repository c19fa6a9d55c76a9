/*
 * Collects registration details, checks that the required fields are filled and submits them as a
 * userReg request together with the location held by app. widgetClick drives everything. The
 * register button validates in a fixed order, builds a key/value list with StringForList1 and
 * passes its first element to GetData.getData, then acts on the returned flag. Other clicks open
 * the protocol page in WebActivity, show an input dialog or close the screen.
 */
package com.dortador.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortador.R;
import com.dortador.base.BaseActivity;
import com.dortador.bean.Message;
import com.dortador.utils.StringForList;
import com.dortador.utils.Tools;
import com.dortador.web.GetData;
import com.klr.tools.Toasts;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity {

    private TextView title, protocol;
    private ImageView back,more;
    private EditText phone, password, passwordTwo, realname, card, chejiahao;
    private Button registerButton;

    @Override
    public void initWidget() {
        setContentView(R.layout.activity_register);
        title = (TextView) findViewById(R.id.title);
        title.setText("注册");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);

        phone = (EditText) findViewById(R.id.phone);
        password = (EditText) findViewById(R.id.password);
        passwordTwo = (EditText) findViewById(R.id.passwordTwo);
        registerButton = (Button) findViewById(R.id.registerButton);
        registerButton.setOnClickListener(this);
        protocol = (TextView) findViewById(R.id.protocol);
        protocol.setOnClickListener(this);
        realname = (EditText) findViewById(R.id.username);
        card = (EditText) findViewById(R.id.card);
        chejiahao = (EditText) findViewById(R.id.chejiahao);
        more = (ImageView) findViewById(R.id.more);
        more.setOnClickListener(this);

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.more:
                Dialog2();
                break;
            case R.id.registerButton:
                // Checks run top to bottom and only the first empty field shows its message; break
                // leaves the switch, so nothing is sent. chejiahao is not checked, and the two
                // passwords are not compared here: both are sent as password and confirmpassword.
                if (TextUtils.isEmpty(phone.getText().toString())) {
                    mSVProgressHUD.showInfoWithStatus("请填写手机号！");
                    break;
                }
                if (TextUtils.isEmpty(password.getText().toString())) {
                    mSVProgressHUD.showInfoWithStatus("请填写密码！");
                    break;
                }
                if (TextUtils.isEmpty(passwordTwo.getText().toString())) {
                    mSVProgressHUD.showInfoWithStatus("请填写重复密码！");
                    break;
                }
                if (TextUtils.isEmpty(realname.getText().toString())) {
                    mSVProgressHUD.showInfoWithStatus("请填写姓名！");
                    break;
                }
                if (TextUtils.isEmpty(card.getText().toString())) {
                    mSVProgressHUD.showInfoWithStatus("请填写身份证号！");
                    break;
                }


                // Keys and values pair up by position, nine of each; the phone text is sent twice,
                // as username and as mobile, so adding a field means extending both arrays at the
                // same index.
                List mLists = StringForList.StringForList1(
                        new Object[]{"username",
                                "password",
                                "confirmpassword",
                                "mobile",
                                "realname",
                                "certno",
                                "carvin",
                                "create_lng",
                                "create_lat"
                        }, new Object[]{
                                phone.getText().toString(),
                                password.getText().toString(),
                                passwordTwo.getText().toString(),
                                phone.getText().toString(),
                                realname.getText().toString(),
                                card.getText().toString(),
                                chejiahao.getText().toString(),
                                app.getLongitude(),
                                app.getLatitude()
                        });
                // The result is used on the next line, so getData hands back the parsed Message
                // directly; a null result shows nothing at all.
                Message mMeaasges = GetData.getData("http://203.0.113.78:8678/index.php?m=AppApi&a=", Message.class,
                        "userReg", this, mLists.get(0));
                if (mMeaasges != null) {
                    // Flag "1" opens LoginActivity while this screen stays open beneath it; the
                    // server's tip is shown for success and failure alike.
                    if (mMeaasges.getFlag().equals("1")) {
                        Tools.single(getApplicationContext(), LoginActivity.class);
                    }
                    Toasts.show(getApplicationContext(), mMeaasges.getTip().toString());
                }
                break;
            case R.id.protocol:
                // WebActivity receives the page to load under key "url".
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://203.0.113.78:8678/index.php?m=news&a=protocol");
                Tools.bundle(getApplicationContext(), WebActivity.class, bundle);
                break;
            case R.id.back:
                RegisterActivity.this.finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void timer() {
    }

    /**
     * Accepts 11-digit numbers that start with 13, 14, 16, 17, 18 or 19, or with 15 followed by
     * any digit except 4, then 8 more digits. For example, "15012345678" matches and "15412345678"
     * does not.
     */
    public static boolean isMobileNO(String mobiles) {
        String telRegex = "^((1[346789][0-9])|(15[^4,\\D]))\\d{8}$";
        Pattern p = Pattern.compile(telRegex);
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * Shows a dialog with the alertext_input_num layout that closes on an outside touch; no
     * listeners are attached to its views, so nothing typed there is read here.
     */
    private void Dialog2() {
        final Dialog dialogs = new Dialog(RegisterActivity.this, R.style.Dialog);
        View contentViews = LayoutInflater.from(RegisterActivity.this).inflate(R.layout.alertext_input_num, null);
        dialogs.setContentView(contentViews);
        dialogs.setCanceledOnTouchOutside(true);



        dialogs.show();

    }

}

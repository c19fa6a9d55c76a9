/*
 * Recovers a password: it requests an SMS code for a phone number, then submits identity details
 * with a new password. The getCode button checks the number, calls GetData "sendMessage" with type
 * "retrievepwd", and on flag "1" disables itself and starts a one-second Timer. Each tick posts
 * message 1 to a static Handler, which counts the static time down on the static button and
 * re-enables it at the end. onDestroy stops the timer and resets that shared state. registerButton
 * checks the required fields, posts "retrievePassword", and on flag "1" opens LoginActivity
 * through Tools.single.
 */
package com.dortador.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortador.R;
import com.dortador.base.BaseActivity;
import com.dortador.https.HproseHttpUtils;
import com.dortador.https.ResponseListener;
import com.dortador.utils.StringForList;
import com.dortador.utils.Tools;
import com.dortador.web.GetData;
import com.klr.tools.Toasts;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FoundPasswordActivity extends BaseActivity {
  private ImageView back;
  private TextView  title;
  /**
   * Static so the static Handler can change it. It is reset to 30 both when a countdown ends and
   * in onDestroy, so the next countdown starts full.
   */
  static int  time  = 30;
  private EditText  realname, card, phone, code,password,passwordTwo;
  private Button    registerButton;

  @Override
  public void initWidget() {
    setContentView(R.layout.activity_found_password);
    title = (TextView) findViewById(R.id.title);
    title.setText("找回密码");
    back = (ImageView) findViewById(R.id.back);
    back.setOnClickListener(this);
    getCode = (Button) findViewById(R.id.getCode);
    getCode.setOnClickListener(this);
    realname = (EditText) findViewById(R.id.realname);
    card = (EditText) findViewById(R.id.card);
    phone = (EditText) findViewById(R.id.phone);
    code = (EditText) findViewById(R.id.code);
    password = (EditText) findViewById(R.id.password);
    passwordTwo = (EditText) findViewById(R.id.passwordTwo);
    registerButton = (Button) findViewById(R.id.registerButton);
    registerButton.setOnClickListener(this);
  }

  @Override
  public void widgetClick(View v) {
    switch (v.getId()) {
      case R.id.getCode:
        if (TextUtils.isEmpty(phone.getText().toString())) {
          mSVProgressHUD.showInfoWithStatus("请填写手机号！");
        } else if (!isMobileNO(phone.getText().toString())) {
          mSVProgressHUD.showInfoWithStatus("请填写正确的手机号！");
        } else {
          Log.e("======111====",""+System.currentTimeMillis());
          // Keys and values are paired by position; the first list element is the payload sent.
          List mList = StringForList.StringForList1(new Object[]{"mobile", "type"}, new Object[]{phone.getText().toString(),"retrievepwd"});
          com.dortador.bean.Message mMeaasge = GetData.getData("http://203.0.113.10:8678/index.php?m=AppApi&a=", com.dortador.bean.Message.class, "sendMessage", this, mList.get(0));
          // The failure message covers both a null reply and any flag other than "1".
          if (mMeaasge != null && mMeaasge.getFlag().equals("1")) {
            getCode.setEnabled(false);
            timer();
          } else {
            mSVProgressHUD.showInfoWithStatus("验证码发送失败！");
          }
        }
        break;
      case R.id.registerButton:
        // The checks run in order, so only the first empty field is reported.
        if (TextUtils.isEmpty(phone.getText().toString())) {
          mSVProgressHUD.showInfoWithStatus("请输入手机号!");
        } else if (TextUtils.isEmpty(realname.getText().toString())) {
          mSVProgressHUD.showInfoWithStatus("请输入真实姓名!");
        } else if (TextUtils.isEmpty(card.getText().toString())) {
          mSVProgressHUD.showInfoWithStatus("请输入身份证号码!");
        } else if (TextUtils.isEmpty(password.getText().toString())) {
          mSVProgressHUD.showInfoWithStatus("请输入密码!");
        }else if(TextUtils.isEmpty(passwordTwo.getText().toString())){
          mSVProgressHUD.showInfoWithStatus("请输入重复密码!");
        }else {
          // The server call takes positional parameters, so this order of phone, name, ID card,
          // code, password and repeat must be kept.
          Object[] objs = {phone.getText().toString(),realname.getText().toString(),card.getText().toString(),code.getText().toString(),password.getText().toString(),passwordTwo.getText().toString()};
          HproseHttpUtils.post().url("retrievePassword").params(objs).build().execute(new ResponseListener<com.dortador.bean.Message>() {

            @Override
            public void onSuccess(com.dortador.bean.Message data) {
              // A null reply shows nothing; only flag "1" moves on to the login screen.
              if(data != null) {
                if(data.getFlag().equals("1")) {
                  Tools.single(getApplicationContext(), LoginActivity.class);
                  Toasts.show(getApplicationContext(), data.getTip().toString());
                }else{
                  mSVProgressHUD.showInfoWithStatus(data.getTip().toString());
                }
              }
              Log.e("=========",""+data);
            }

            @Override
            public void onExceptionError(Exception exception) {
              mSVProgressHUD.showInfoWithStatus("提交失败，请稍后再试！");
            }
          }, com.dortador.bean.Message.class);
        }
        break;
      case R.id.back:
        finish();
        break;
      default:
        break;
    }
  }

  /**
   * Static so the static Handler can cancel it when the countdown reaches its end.
   */
  private static Timer mTimer;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * Set in initWidget and read by the static Handler, which is why it is static; onDestroy clears
   * it.
   */
  private static Button getCode;

  @Override
  protected void onDestroy() {
    // Cancelling first stops new ticks, and removing queued messages next keeps a pending tick
    // from reaching the handler after getCode is nulled.
    if (mTimer != null) {
      mTimer.cancel();
    }
    handler.removeMessages(1);
    getCode = null;
    time = 30;
    super.onDestroy();
  }

  public void timer() {
    mTimer = new Timer();
    // A delay of 0 and a period of 1000 ms make the first tick fire at once, so the label changes
    // as soon as the code is sent.
    mTimer.schedule(new TimerTask() {
      @Override
      public void run() {
        handler.sendEmptyMessage(1);
      }
    }, 0, 1000);
  }

  // Counts the resend button down once per second, then re-enables it
  private static Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {

      if (msg.what == 1) {
        // Starting from 30, the ticks at 0 to 28 seconds take time down to 1, showing 29秒 through
        // 1秒. The tick at 29 seconds stops the timer and restores the button.
        if (time > 1) {
          time--;
          getCode.setText(time + "秒");
        } else {
          mTimer.cancel();
          getCode.setText("发送验证码");
          getCode.setEnabled(true);
          time = 30;
        }
      }
    }
  };

  public static boolean isMobileNO(String mobiles) {
    // Accepts exactly 11 digits starting with 13, 14, 16, 17, 18 or 19, or with 15 followed by any
    // digit except 4. For example, "15012345678" matches and "15412345678" does not.
    Pattern p = Pattern.compile("^((1[346789][0-9])|(15[^4,\\D]))\\d{8}$");
    Matcher m = p.matcher(mobiles);
    return m.matches();
  }
}

/*
 * Collects a new vehicle's details and posts them to the server under the current user. The plate
 * is built from a province text and a letter text, each chosen on its own picker screen and
 * returned by result code, followed by five typed characters. A toggle flips is_common between 1
 * and 0 and swaps its icon, and the value is sent as it stands. Flag "1" shows the tip and closes
 * the screen; any other flag shows the server's tip.
 */
package com.dortador.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortador.R;
import com.dortador.base.BaseActivity;
import com.dortador.bean.Message;
import com.dortador.utils.Constants;
import com.dortador.utils.StringForList;
import com.dortador.web.GetData;
import com.klr.tools.Toasts;

import java.util.List;

/**
 * 添加车辆
 */
public class AddCarActivity extends BaseActivity {
    private TextView title, mProvince, mA;
    private ImageView back;
    private EditText carNum, carPhone, carvin, carColor;
    private ImageView more;
    private ImageView is_commonImage;
    private Button save;
    /**
     * Last values returned by the two picker screens; the plate is read back from the text views,
     * not from these fields.
     */
    private String mProvinceText, mAText;
    private int is_common = 1;//1-默认车辆 0-非默认车辆

    @Override
    public void initWidget() {
        setContentView(R.layout.activity_add_car);
        title = (TextView) findViewById(R.id.title);
        title.setText("车辆信息");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        carNum = (EditText) findViewById(R.id.carNum);
        carColor = (EditText) findViewById(R.id.carColor);
        carPhone = (EditText) findViewById(R.id.carPhone);
        carvin = (EditText) findViewById(R.id.carvin);
        is_commonImage = (ImageView) findViewById(R.id.is_common);
        save = (Button) findViewById(R.id.save);
        is_commonImage.setOnClickListener(this);
        save.setOnClickListener(this);
        more = (ImageView) findViewById(R.id.more);
        more.setOnClickListener(this);
        mProvince = (TextView) findViewById(R.id.province);
        mA = (TextView) findViewById(R.id.A);
        mProvince.setOnClickListener(this);
        mA.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.province:
                Intent intent = new Intent();
                intent.setClass(context, ChangeProvinceActivity.class);
                // Both pickers share Constants.requestCode, so onActivityResult tells their
                // results apart only by result codes 4 and 5.
                startActivityForResult(intent, Constants.requestCode);
                break;
            case R.id.A:
                Intent intents = new Intent();
                intents.setClass(context, ProvinceZMActivity.class);
                startActivityForResult(intents, Constants.requestCode);
                break;
            case R.id.is_common:
                // Starts at 1, so the first tap gives 0 with the car_link icon and the next tap
                // restores 1 with car_hover.
                if (is_common == 1) {
                    is_common = 0;
                    is_commonImage.setBackgroundResource(R.mipmap.car_link);
                } else {
                    is_commonImage.setBackgroundResource(R.mipmap.car_hover);
                    is_common = 1;
                }
                break;
            case R.id.more:
                // Shows the number-input layout in a dialog that a touch outside it closes.
                Dialog2();
                break;
            case R.id.save:
                // Only the length is checked: "12345" passes, while "1234" or "123456" is
                // rejected.
                if (carNum.getText().toString().length() != 5) {
                    mSVProgressHUD.showInfoWithStatus("请填写正确的车牌号!");
                } else {
                    // E.g. province "P", letter "A" and input "12345" give "PA12345".
                    String carNUmb = mProvince.getText().toString() + mA.getText().toString() + carNum.getText().toString();
                    // Keys and values are paired by position; is_common goes out as the integer 1
                    // or 0.
                    List mList = StringForList.StringForList1(new Object[]{"carno", "carvin", "color", "phone", "is_common"},
                            new Object[]{carNUmb, carvin.getText().toString(), carColor.getText().toString(), carPhone.getText().toString(), is_common});
                    // Sent under the action "carAdd"; a null response shows no message and keeps
                    // the screen open.
                    Message mMeaasge = GetData.getData("http://203.0.113.7:8678/index.php?m=AppApi&a=", Message.class, "carAdd", this, app.getmUserData().getUserid(), mList.get(0));
                    if (mMeaasge != null) {
                        if (mMeaasge.getFlag().equals("1")) {
                            Toasts.show(getApplicationContext(), mMeaasge.getTip());
                            finish();
                        } else {
                            mSVProgressHUD.showInfoWithStatus(mMeaasge.getTip().toString());
                        }
                    }
                }
                break;
            case R.id.back:
                finish();
                break;
            default:

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    private void Dialog2() {
        final Dialog dialogs = new Dialog(this, R.style.Dialog);
        View contentViews = LayoutInflater.from(this).inflate(
                R.layout.alertext_input_num, null);
        dialogs.setContentView(contentViews);
        dialogs.setCanceledOnTouchOutside(true);
        dialogs.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 4 carries the province in "Province" and 5 the letter in "ZM"; any other
        // code, including a cancel, ignores data.
        switch (resultCode) {
            case 4:
                mProvinceText = data.getStringExtra("Province");
                mProvince.setText(mProvinceText);
                break;
            case 5:
                mAText = data.getStringExtra("ZM");
                mA.setText(mAText);
                break;
            default:
                break;
        }
    }

}

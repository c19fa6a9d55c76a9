/*
 * Edits a car passed in through the "carInfo" extra and saves it to the server. onCreate splits
 * the stored plate into a one-character province prefix, a one-character letter and a
 * five-character number, and fills the form. The two prefix fields are changed by picker
 * activities whose answers arrive in onActivityResult. The common-car image toggles is_common
 * between 1 and 0 and swaps its icon. Save joins the plate back together, sends it with the other
 * fields through GetData under "carEdit", and on flag "1" returns result code 1.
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
import com.dortador.bean.CarListData;
import com.dortador.bean.Message;
import com.dortador.utils.Constants;
import com.dortador.utils.StringForList;
import com.dortador.web.GetData;
import com.klr.tools.Toasts;

import java.util.List;

public class EditCarActivity extends BaseActivity {
  private ImageView is_commonImage;
  private EditText  carNum;
  private EditText  carColor;
  private EditText  carPhone,carvin;
  private Button    save;
  private ImageView more;
  private TextView  title;
  private ImageView back;
  private TextView  mProvince;
  private TextView  mA;
  private String    mProvinceText;
  private String    mAText;
  private CarListData mCarListData;



  @Override
  public void initWidget() {
    setContentView(R.layout.activity_add_car);
    // onCreate fills the form from this object, so it has to be read here along with the views.
    mCarListData =  (CarListData) getIntent().getExtras().getSerializable("carInfo");
    title = (TextView) findViewById(R.id.title);
    title.setText("车辆信息");
    back = (ImageView) findViewById(R.id.back);
    back.setOnClickListener(this);
    carNum = (EditText) findViewById(R.id.carNum);
    carColor = (EditText) findViewById(R.id.carColor);
    carPhone = (EditText) findViewById(R.id.carPhone);
    is_commonImage = (ImageView) findViewById(R.id.is_common);
    save = (Button) findViewById(R.id.save);
    is_commonImage.setOnClickListener(this);
    save.setOnClickListener(this);
    carvin = (EditText) findViewById(R.id.carvin);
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
        Intent intentss = new Intent();
        intentss.setClass(context, ChangeProvinceActivity.class);
        startActivityForResult(intentss, Constants.requestCode);
        break;
      case R.id.A:
        Intent intents = new Intent();
        intents.setClass(context, ProvinceZMActivity.class);
        startActivityForResult(intents, Constants.requestCode);
        break;
      case R.id.is_common:
        if (is_common == 1) {
          is_common = 0;
          is_commonImage.setBackgroundResource(R.mipmap.car_link);
        } else {
          is_commonImage.setBackgroundResource(R.mipmap.car_hover);
          is_common = 1;
        }
        break;
      case R.id.more:
        Dialog2();
        break;
      case R.id.save:
        // Only the typed part is checked: it must be exactly five characters, the same span that
        // substring(2, 7) loads in onCreate.
        if (carNum.getText().toString().length() != 5) {
          mSVProgressHUD.showInfoWithStatus("请填写正确的车牌号!");
        } else {
          // Reverses the split in onCreate: one province character, one letter and five characters
          // give a seven-character plate.
          String carNUmb = mProvince.getText().toString() + mA.getText().toString() + carNum.getText().toString();
          // Keys and values are paired by position, so the two arrays must stay the same length
          // and order; the first element of the result is the payload sent.
          List mList = StringForList.StringForList1(new Object[]{"cartid", "carno", "carvin", "color", "phone", "is_common"}, new Object[]{mCarListData.getId(), carNUmb, carvin.getText().toString(), carColor.getText().toString(), carPhone.getText().toString(), is_common});
          // The reply is returned directly to this click handler. Any non-null reply shows its
          // tip, but only flag "1" closes the screen.
          Message mMeaasge = GetData.getData("http://203.0.113.10:8678/index.php?m=AppApi&a=", Message.class, "carEdit", this, app.getmUserData().getUserid(), mList.get(0));
          if (mMeaasge != null) {
            Toasts.show(getApplicationContext(), mMeaasge.getTip().toString());
            if (mMeaasge.getFlag().equals("1")) {
              Intent intent = new Intent();
              setResult(1, intent);
              finish();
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
    // The stored plate needs at least seven characters. For a seven-character plate, index 0 fills
    // the province field, index 1 the letter field, and indexes 2 to 6 the number field.
    mProvince.setText(mCarListData.getCarno().substring(0, 1));
    mA.setText(mCarListData.getCarno().substring(1, 2));
    carNum.setText(mCarListData.getCarno().substring(2, 7));
    carColor.setText(mCarListData.getColor());
    carPhone.setText(mCarListData.getPhone());
    carvin.setText(mCarListData.getCarvin());
    // The toggle starts from the saved value. "1" shows car_hover and anything else shows
    // car_link, matching the click handler's icons.
    is_common = Integer.parseInt(mCarListData.getIs_common().toString());
    if(mCarListData.getIs_common().equals("1")){
      is_commonImage.setBackgroundResource(R.mipmap.car_hover);
    }else{
      is_commonImage.setBackgroundResource(R.mipmap.car_link);
    }
  }

  /**
   * Shows the alertext_input_num layout in a dialog that closes on an outside touch; no listeners
   * are attached to its content here.
   */
  private void Dialog2() {
    Dialog dialogs = new Dialog(this, R.style.Dialog);
    View contentViews = LayoutInflater.from(this).inflate(R.layout.alertext_input_num, null);
    dialogs.setContentView(contentViews);
    dialogs.setCanceledOnTouchOutside(true);
    dialogs.show();
  }

  /**
   * 1 pairs with the car_hover icon and 0 with car_link; the default of 1 is replaced in onCreate
   * by the saved value.
   */
  private int is_common = 1;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Both pickers are started with the same Constants.requestCode, so the result code tells them
    // apart. 4 carries "Province" and 5 carries "ZM"; any other code leaves both fields unchanged.
    switch (resultCode) {
      case 4:
        mProvinceText = data.getStringExtra("Province");
        mProvince.setText(mProvinceText);
        break;
      case 5:
        mAText = data.getStringExtra("ZM");
        mA.setText(mAText);
        break;
    }
  }
}

/*
 * Shows the logged-in user's cars in a list and hands the tapped car's plate number back to the
 * screen that opened it. onCreate shows a progress HUD and posts a "carList" request with the user
 * id. A successful response with flag "1" fills the ListView through MyCarAdapter. The response is
 * kept in mCarList so the item click listener can look up the tapped row. A tap returns result
 * code 333 with the plate under "result" and closes the screen.
 */
package com.dortador.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortador.R;
import com.dortador.adapter.MyCarAdapter;
import com.dortador.base.BaseActivity;
import com.dortador.bean.CarList;
import com.dortador.https.HproseHttpUtils;
import com.dortador.https.ResponseListener;

public class CarListActivity extends BaseActivity {
  private ImageView back;
  private TextView  title;
  private ListView  list;

  @Override
  public void initWidget() {
    setContentView(R.layout.activity_car_list);
    title = (TextView) findViewById(R.id.title);
    title.setText("车辆列表");
    back = (ImageView) findViewById(R.id.back);
    list = (ListView) findViewById(R.id.list);
    back.setOnClickListener(this);
  }

  @Override
  public void widgetClick(View v) {
    switch (v.getId()) {
      case R.id.back:
        finish();
        break;
      default:
        break;
    }
  }

  /**
   * Last successful response; the click listener indexes into its getData() list with the tapped
   * position, so rows and list entries share the same order.
   */
  CarList mCarList;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mSVProgressHUD.show();
    Object[] objs = new Object[]{app.getmUserData().getUserid()};
    HproseHttpUtils.post().url("carList").params(objs).build().execute(new ResponseListener<CarList>() {

      @Override
      public void onSuccess(CarList data) {
        mCarList = data;
        // A null reply or any flag other than "1" leaves the list empty, but the HUD is still
        // dismissed below.
        if(mCarList!= null && mCarList.getFlag().equals("1")){
          MyCarAdapter adapter = new MyCarAdapter(CarListActivity.this,mCarList.getData());
          list.setAdapter(adapter);
          adapter.notifyDataSetChanged();
          Log.e("=========",""+data);
        }
        mSVProgressHUD.dismiss();
      }

      @Override
      public void onExceptionError(Exception exception) {
        mSVProgressHUD.showInfoWithStatus("加载失败，请稍后再试！");
      }
    }, CarList.class);

    // Rows exist only after the adapter was set from a non-null mCarList, so a click always finds
    // the response in place.
    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent();
        intent.putExtra("result", mCarList.getData().get(i).getCarno());
        setResult(333, intent);
        finish();
      }
    });

  }
}

/*
 * Shows the signed-in user's cars in a swipeable list, loaded from the remote "carList" call, and
 * lets the user delete a car by swiping or open it in EditCarActivity by tapping. mCarListData is
 * the one list behind the adapter, so menu and item positions index straight into it. Each time
 * the screen becomes visible, onStart shows the progress HUD and reloads the list. Returning from
 * the edit screen reloads it again through onActivityResult. Deleting removes the row locally only
 * after the server confirms it.
 */
package com.dortador.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dortador.R;
import com.dortador.adapter.MyCarAdapter;
import com.dortador.base.BaseActivity;
import com.dortador.bean.CarList;
import com.dortador.bean.CarListData;
import com.dortador.bean.Message;
import com.dortador.https.HproseHttpUtils;
import com.dortador.https.ResponseListener;
import com.dortador.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class MyCarActivity extends BaseActivity {
    private TextView title, username;
    private ImageView back;
    private LinearLayout addCar;
    private SwipeMenuListView list;
    /**
     * Last server response. Kept only for reference; the rows themselves are copied into
     * mCarListData.
     */
    CarList mCarList;
    /**
     * Created afresh on every successful load, so any earlier instance is replaced rather than
     * reused.
     */
    MyCarAdapter adapter;
    /**
     * Backs the adapter. Rows are removed by position on delete and are cleared and refilled on
     * each load.
     */
    List<CarListData> mCarListData = new ArrayList<CarListData>();

    @Override
    public void initWidget() {
        setContentView(R.layout.activity_my_car);
        title = (TextView) findViewById(R.id.title);
        title.setText("我的车辆");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        addCar = (LinearLayout) findViewById(R.id.addCar);
        addCar.setOnClickListener(this);
        username = (TextView) findViewById(R.id.username);
        // Reads the current user from app, so user data must already be set before this screen
        // opens.
        username.setText(app.getmUserData().getUsername());
        list = (SwipeMenuListView) findViewById(R.id.list);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.addCar:
                Tools.single(
                        getApplicationContext(),
                        AddCarActivity.class);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // list is assigned only in initWidget, so this code relies on that method having run
        // during super.onCreate.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(70));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        list.setMenuCreator(creator);

        list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int pos, SwipeMenu menu, int index) {
                // Index 0 is the only menu item the creator adds, the delete button.
                switch (index) {
                    case 0:
                        Delete(mCarListData.get(pos).getId(), pos);
                        break;
                }
            }
        });
        list.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {

            }

            @Override
            public void onSwipeEnd(int position) {

            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Hands the tapped CarListData to the edit screen as a Serializable extra under
                // the key "carInfo".
                bundle.putSerializable("carInfo", mCarListData.get(position));
                Intent intent = new Intent(MyCarActivity.this, EditCarActivity.class);
                intent.putExtras(bundle);
                // Request code 1 is the one onActivityResult matches in order to reload the list.
                startActivityForResult(intent, 1);
            }
        });

    }

    private int dp2px(int dp) {
        // Scales dp by the screen density, and the int cast drops any fraction; for example, 70 dp
        // at density 1.5 becomes 105 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onStart() {
        super.onStart();
        mSVProgressHUD.show();
        // Runs on every start, not only the first, so the list is refetched after returning from
        // any other screen.
        getcar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("onResume", "onResume");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("onRestart", "onRestart");
    }

    /**
     * 删除
     */
    private void Delete(String Carid, final int position) {
        // The server call takes the user id first and the car id second.
        Object[] objs = new Object[]{
                app.getmUserData().getUserid(),
                Carid
        };
        HproseHttpUtils.post().url("carDel").params(objs).build().execute(new ResponseListener<Message>() {
            @Override
            public void onSuccess(Message data) {
                if (data.getFlag().equals("1")) {
                    // Removes the row at the position captured when the swipe menu was clicked,
                    // then refreshes the adapter so the list matches the data.
                    mCarListData.remove(position);
                    adapter.notifyDataSetChanged();
                    mSVProgressHUD.showInfoWithStatus("删除成功！");
                    // Shows the add-car entry again, which getcar hides whenever at least one car
                    // exists.
                    addCar.setVisibility(View.VISIBLE);
                } else {
                    mSVProgressHUD.showInfoWithStatus(data.getTip());
                }

                Log.e("=========", "" + data);
            }

            @Override
            public void onExceptionError(Exception e) {
                mSVProgressHUD.showInfoWithStatus("删除失败，请稍后再试！");
            }
        }, Message.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Reloads for request code 1 whatever resultCode the edit screen returned.
                getcar();
                break;
            default:

                break;
        }

    }

    private void getcar() {
        Object[] objs = new Object[]{
                app.getmUserData().getUserid()
        };
        HproseHttpUtils.post().url("carList").params(objs).build().execute(new ResponseListener<CarList>() {
            @Override
            public void onSuccess(CarList data) {
                mCarList = data;
                // Clears the old rows before checking the flag, so a response whose flag is not
                // "1" leaves the backing list empty.
                mCarListData.clear();
                if (mCarList.getFlag().equals("1")) {
                    mCarListData.addAll(mCarList.getData());
                    // The add-car entry is hidden only when the user has at least one car; an
                    // empty list leaves its visibility unchanged.
                    if (mCarListData.size() > 0) {
                        addCar.setVisibility(View.GONE);
                    }
                    adapter = new MyCarAdapter(MyCarActivity.this,mCarListData);
                    list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                mSVProgressHUD.dismiss();
                Log.e("=========", "" + data);
            }

            @Override
            public void onExceptionError(Exception e) {
                // On failure the HUD shows a message in place of the spinner rather than being
                // dismissed.
                mSVProgressHUD.showInfoWithStatus("加载失败，请稍后再试！");
            }
        }, CarList.class);
    }

}

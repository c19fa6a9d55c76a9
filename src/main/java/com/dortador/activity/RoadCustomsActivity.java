/*
 * Lets the user pick a start and an end point for a road-condition query, then opens route
 * planning with both. Tapping either field opens ChangesAddressActivity for a result.
 * onActivityResult copies the returned address, city and coordinates into the matching
 * SearchCityInfo and TextView. The search tap only goes ahead once both TextViews show text, then
 * hands the two SearchCityInfo objects to RoutePlanActivity in one Bundle.
 */
package com.dortador.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortador.R;
import com.dortador.base.BaseActivity;
import com.dortador.bean.SearchCityInfo;
import com.dortador.utils.Tools;

public class RoadCustomsActivity extends BaseActivity {
    private ImageView back;
    private TextView from, title, to, search;
    /**
     * Starts empty and is filled only by onActivityResult, so its values are those of the last
     * start point picked.
     */
    SearchCityInfo fromsE = new SearchCityInfo();
    /**
     * Holds the end point, filled the same way as fromsE under result code 666.
     */
    SearchCityInfo tosE = new SearchCityInfo();

    @Override
    public void initWidget() {
        setContentView(R.layout.activity_road_custom);
        title = (TextView) findViewById(R.id.title);
        title.setText("路况定制");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        search = (TextView) findViewById(R.id.search);
        search.setOnClickListener(this);
        to = (TextView) findViewById(R.id.to);
        from = (TextView) findViewById(R.id.from);
        to.setOnClickListener(this);
        from.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            // The picker gets a "type" extra ("2" here, "3" for the end point) and a request code
            // (555 here, 666 for the end point); each branch breaks, so neither falls through to
            // the back case.
            case R.id.from:
                Intent intent = new Intent(RoadCustomsActivity.this, ChangesAddressActivity.class);
                intent.putExtra("type", "2");
                startActivityForResult(intent, 555);

                break;
            case R.id.to:
                Intent intsent = new Intent(RoadCustomsActivity.this, ChangesAddressActivity.class);
                intsent.putExtra("type", "3");
                startActivityForResult(intsent, 666);

                break;
            case R.id.search:
                // Checks the TextViews rather than the SearchCityInfo fields; both are set
                // together in onActivityResult, so non-empty text implies the matching object was
                // filled.
                if (TextUtils.isEmpty(from.getText().toString())) {
                    mSVProgressHUD.showInfoWithStatus("请选择起点");
                    break;
                } else if (TextUtils.isEmpty(to.getText().toString())) {
                    mSVProgressHUD.showInfoWithStatus("请选择终点");
                    break;
                } else {
                    // Only reached when both points have text; the objects go in as Serializable
                    // under the keys "from" and "to".
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("from", fromsE);
                    bundle.putSerializable("to", tosE);
                    Tools.bundle(getApplicationContext(), RoutePlanActivity.class, bundle);
                    break;
                }

            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode, not requestCode, so the picker's result code alone decides which
        // point is updated; any other code leaves both points unchanged.
        if (resultCode == 555) {
            from.setText(data.getStringExtra("address"));
            fromsE.setName(data.getStringExtra("address"));
            fromsE.setCity(data.getStringExtra("city"));
            fromsE.setLatitude(data.getStringExtra("latitude"));
            fromsE.setLongitude(data.getStringExtra("longitude"));
            Log.e("===from====", "" + data.getStringExtra("address"));
            Log.e("===from====", "" + data.getStringExtra("city"));
            Log.e("===from====", "" + data.getStringExtra("latitude"));
            Log.e("===from====", "" + data.getStringExtra("longitude"));
        } else if (resultCode == 666) {
            Log.e("===to====", "" + data.getStringExtra("address"));
            Log.e("===to====", "" + data.getStringExtra("city"));
            Log.e("===to====", "" + data.getStringExtra("latitude"));
            Log.e("===to====", "" + data.getStringExtra("longitude"));
            to.setText(data.getStringExtra("address"));
            tosE.setName(data.getStringExtra("address"));
            tosE.setCity(data.getStringExtra("city"));
            tosE.setLatitude(data.getStringExtra("latitude"));
            tosE.setLongitude(data.getStringExtra("longitude"));

        }
        // Runs after either branch, and also for any other result code.
        super.onActivityResult(requestCode, resultCode, data);
    }
}

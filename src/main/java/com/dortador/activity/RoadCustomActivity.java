/*
 * Lets the user pick a start and a destination from place search results, then opens
 * RoutePlanActivity for the pair. Typing in either field starts a Baidu city POI search and
 * records in click which field was edited. The result listener rebuilds mList, and tapping a row
 * stores that entry in froms or tos according to click. The search button requires both picks and
 * passes them on as serializable extras. The PoiSearch created in initWidget is destroyed in
 * onDestroy.
 */
package com.dortador.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dortador.R;
import com.dortador.adapter.SearchCityAdapter;
import com.dortador.base.BaseActivity;
import com.dortador.bean.SearchCityInfo;
import com.dortador.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class RoadCustomActivity extends BaseActivity {

    private TextView title, search;
    private ImageView back;
    SearchCityAdapter adapter;
    private ListView list;
    // 0: the start field was edited last, 1: the destination field
    private int click = 0;
    PoiSearch poiSearch;
    PoiCitySearchOption poiCitySearchOption;
    private TextView from, to;
    /**
     * Chosen start and destination; each stays null until a result row is tapped for that field,
     * which is what the search button checks.
     */
    SearchCityInfo froms, tos;

    /**
     * Cleared and refilled, never reassigned, because SearchCityAdapter is built on this instance
     * in initWidget.
     */
    List<SearchCityInfo> mList = new ArrayList<>();
    OnGetPoiSearchResultListener onGetPoiSearchResultListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // A null POI list leaves the previous results on screen.
            if (poiResult.getAllPoi() != null) {
                mList.clear();
                for (int i = 0; i < poiResult.getAllPoi().size(); i++) {
                    SearchCityInfo mSearchCityInfo = new SearchCityInfo();

                    String poiname = poiResult.getAllPoi().get(i).name;
                    String address = poiResult.getAllPoi().get(i).address;
                    String uid = poiResult.getAllPoi().get(i).uid;
                    String poicity = poiResult.getAllPoi().get(i).city;
                    // Coordinates become strings by concatenation, e.g. a latitude of 39.9 becomes
                    // "39.9".
                    String poiLatitude = poiResult.getAllPoi().get(i).location.latitude + "";
                    String poiLongitude = poiResult.getAllPoi().get(i).location.longitude + "";


                    mSearchCityInfo.setCity(poicity);
                    mSearchCityInfo.setLatitude("" + poiLatitude);
                    mSearchCityInfo.setLongitude("" + poiLongitude);
                    mSearchCityInfo.setName(poiname);
                    mList.add(mSearchCityInfo);

                }
                // The rows change only after the whole list is rebuilt, so the adapter is told
                // once per result.
                list.requestLayout();
                adapter.notifyDataSetChanged();
            }


        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };

    @Override
    public void initWidget() {
        setContentView(R.layout.activity_road_custom);
        list = (ListView) findViewById(R.id.list);
        title = (TextView) findViewById(R.id.title);
        title.setText("路况定制");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        search = (TextView) findViewById(R.id.search);
        search.setOnClickListener(this);
        // Created and given its listener here, before searchView adds the watchers in onCreate, so
        // the first keystroke already has a search object.
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(onGetPoiSearchResultListener);
        to = (TextView) findViewById(R.id.to);
        from = (TextView) findViewById(R.id.from);
        adapter = new SearchCityAdapter(getApplicationContext(),
                mList);
        list.setAdapter(adapter);
        to.setOnClickListener(this);
        from.setOnClickListener(this);

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                RoadCustomActivity.this.finish();
                break;
            case R.id.search:
                // Start is checked before destination, so with neither picked only the start
                // message appears.
                if (froms == null) {
                    mSVProgressHUD.showInfoWithStatus("请选择起点");
                    break;
                }
                if (tos == null) {
                    mSVProgressHUD.showInfoWithStatus("请选择终点");
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("from", froms);
                bundle.putSerializable("to", tos);
                // Both picks travel under the keys "from" and "to".
                Tools.bundle(getApplicationContext(), RoutePlanActivity.class, bundle);
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        searchView();

        // Writing the chosen name into a field fires its TextWatcher, which keeps click on that
        // field and searches the name again. For example, a tap while click is 0 sets froms, puts
        // its name in from, and a new search for that name replaces mList.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                if (click == 0) {
                    froms = mList.get(position);
                    from.setText(mList.get(position).getName());
                } else {
                    tos = mList.get(position);
                    to.setText(mList.get(position).getName());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy so the search object does not outlive the activity.
        poiSearch.destroy();
        super.onDestroy();
    }

    /**
     * Needs from and to found by initWidget; each watcher marks its field as the target of the
     * next row tap.
     */
    private void searchView() {
        from.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                // Set before the length test, so clearing a field still makes it the target; empty
                // text starts no search and the old results stay listed.
                click = 0;
                Log.e("============", cs + "------");
                if (cs.length() > 0) {
                    Log.e("============", cs.length() + "------");
                    poiCitySearchOption = new PoiCitySearchOption().city("").keyword(cs.toString());
                    poiSearch.searchInCity(poiCitySearchOption);
                }

                Log.e("=======", cs + "");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        to.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                // Same as the start field, but marks the destination as the target of the next
                // tap.
                click = 1;
                Log.e("============", cs + "------");
                if (cs.length() > 0) {
                    Log.e("============", cs.length() + "------");
                    poiCitySearchOption = new PoiCitySearchOption().city("").keyword(cs.toString());
                    poiSearch.searchInCity(poiCitySearchOption);
                }
                Log.e("=======", cs + "");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}

/*
 * Turns typed text into a list of places and hands the tapped one back to the caller. Each
 * non-empty edit of keyword starts a place search. The search listener rewrites mList, which is
 * the same list object the adapter reads, and then notifies the adapter. A tap reads mList at the
 * tapped position. Rows and entries stay in step because each result rewrites the list whole. The
 * result code comes from resultCode(), which subclasses override so that each caller gets its own
 * code.
 */
package com.dortador.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址: the keyword searches places; a tap returns the place (extras address, city, latitude,
 * longitude) under resultCode() and closes the screen.
 */
public class ChangeAddressActivity extends BaseActivity {

    private TextView title;
    private ImageView back;
    private EditText keyword;
    private ListView list;
    SearchCityAdapter adapter;
    PoiSearch poiSearch;
    /**
     * Shared by three parts: the search listener rewrites it, the adapter draws it, and the tap
     * handler reads it by position.
     */
    List<SearchCityInfo> mList = new ArrayList<>();

    @Override
    public void initWidget() {
        setContentView(R.layout.activity_change_address);
        title = (TextView) findViewById(R.id.title);
        title.setText("选择地址");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        keyword = (EditText) findViewById(R.id.keyword);
        list = (ListView) findViewById(R.id.list);
        adapter = new SearchCityAdapter(getApplicationContext(), mList);
        list.setAdapter(adapter);
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // A result with no places leaves the previous rows on screen; only a result that
                // has places replaces them.
                if (poiResult.getAllPoi() != null) {
                    // Cleared before refilling so that rows from an earlier keyword never mix with
                    // the new ones.
                    mList.clear();
                    for (int i = 0; i < poiResult.getAllPoi().size(); i++) {
                        PoiInfo poi = poiResult.getAllPoi().get(i);
                        SearchCityInfo mSearchCityInfo = new SearchCityInfo();
                        mSearchCityInfo.setName(poi.name);
                        mSearchCityInfo.setCity(poi.city);
                        // Stored as the decimal text of the double, e.g. 39.9 gives "39.9", so a
                        // reader can parse it back to the same value.
                        mSearchCityInfo.setLatitude("" + poi.location.latitude);
                        mSearchCityInfo.setLongitude("" + poi.location.longitude);
                        mList.add(mSearchCityInfo);
                    }
                    // Called once after the loop, so the list redraws once per result rather than
                    // once per place.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
            }
        });
        keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                // Clearing the field sends no search, so the last results stay listed. Every other
                // edit, even a single letter, starts a new search, and whichever answer arrives
                // last replaces the rows.
                if (cs.length() > 0) {
                    poiSearch.searchInCity(new PoiCitySearchOption().city("").keyword(cs.toString()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position indexes mList directly, which matches the row shown because the
                // adapter draws this same list.
                intent.putExtra("address", mList.get(position).getName());
                intent.putExtra("city", mList.get(position).getCity());
                intent.putExtra("latitude", mList.get(position).getLatitude());
                intent.putExtra("longitude", mList.get(position).getLongitude());
                // Dispatches to the subclass's resultCode(), so one tap handler serves every
                // caller that needs its own code.
                setResult(resultCode(), intent);
                finish();
            }
        });
    }

    /**
     * AddBAActivity and InputMessageActivity read the place under 444.
     */
    protected int resultCode() {
        return 444;
    }

    @Override
    public void widgetClick(View v) {
        // Only back registers this activity as its click listener here, so it is the only case
        // handled.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}

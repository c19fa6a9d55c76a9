/*
 * Shows a paged list of news items for one of two categories, chosen by two tabs, and opens an
 * item's detail URL in WebsActivity when it is tapped. The fields messageID (the category) and
 * page are shared by the tab handler, pull-to-refresh, load-more and getData. Each load posts a
 * "newsList" request. On success, page 1 replaces the list contents and gets a fresh adapter,
 * while later pages are appended to the same list.
 */
package com.dortador.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dortador.R;
import com.dortador.adapter.TrafficInfoAdapter;
import com.dortador.base.BaseActivity;
import com.dortador.bean.NewLists;
import com.dortador.bean.News;
import com.dortador.https.HproseHttpUtils;
import com.dortador.https.ResponseListener;
import com.dortador.utils.StringForList;
import com.dortador.utils.Tools;
import com.dortador.view.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * TrafficInfoActivity 交管资讯
 */
public class TrafficInfoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {


    private ListView list;
    private RefreshLayout mSwipeLayout;
    /**
     * Records the selected tab: 0 for the first tab and 1 for the second.
     */
    private int click = 0;
    /**
     * Category id sent as "categoryid": 4 for the first tab, 5 for the second. It starts at 4, so
     * the first load shows the first tab's category.
     */
    private int messageID = 4;
    private ImageView back;
    private TextView title;
    private LinearLayout trafficeNewLin;
    private LinearLayout trafficeOpenLin;
    private TextView trafficeNewTex;
    private TextView trafficeOpenTex;
    private View trafficeNewView;
    private View trafficeOpenView;
    /**
     * One-based page number. Tab switches and refresh reset it to 1, and load-more increments it.
     */
    private int page = 1;
    private News mNews;
    /**
     * Backing list for the adapter. Item clicks index into it by list position, so it must stay in
     * step with what the adapter shows.
     */
    List<NewLists> mLists = new ArrayList<>();
    TrafficInfoAdapter adapter;

    @Override
    public void initWidget() {
        setContentView(R.layout.activity_traffic_info);
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        list = (ListView) findViewById(R.id.list);
        title.setText("交管资讯");
        back.setOnClickListener(this);
        list = (ListView) findViewById(R.id.list);
        trafficeNewLin = (LinearLayout) findViewById(R.id.trafficeNewLin);
        trafficeOpenLin = (LinearLayout) findViewById(R.id.trafficeOpenLin);

        trafficeNewTex = (TextView) findViewById(R.id.trafficeNewTex);
        trafficeOpenTex = (TextView) findViewById(R.id.trafficeOpenTex);
        trafficeNewView = findViewById(R.id.trafficeNewView);
        trafficeOpenView = findViewById(R.id.trafficeOpenView);

        trafficeNewLin.setOnClickListener(this);
        trafficeOpenLin.setOnClickListener(this);
        mSwipeLayout = (RefreshLayout) findViewById(R.id.swipe_container);
        mSwipeLayout.setColorSchemeResources(R.color.color_bule2, R.color.color_bule, R.color.color_bule2, R.color.color_bule3);
        mSwipeLayout.setOnRefreshListener(this);
        setListener();
    }

    private void setListener() {
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setOnLoadListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;


            // Highlights the first tab's text and underline and greys out the other tab. It then
            // reloads from page 1, so the new category replaces the old list rather than being
            // appended to it.
            case R.id.trafficeNewLin:
                mSVProgressHUD.show();
                click = 0;

                messageID = 4;

                trafficeNewTex.setTextColor(getResources().getColor(R.color.blue));
                trafficeOpenTex.setTextColor(getResources().getColor(R.color.shen));

                trafficeNewView.setBackgroundResource(R.color.blue);
                trafficeOpenView.setBackgroundResource(R.color.line);

                page = 1;
                getData(page);
                break;
            // Mirror of the first tab with category 5. Page is reset before the request for the
            // same reason.
            case R.id.trafficeOpenLin:
                mSVProgressHUD.show();
                click = 1;
                messageID = 5;
                page = 1;
                trafficeNewTex.setTextColor(getResources().getColor(R.color.shen));
                trafficeOpenTex.setTextColor(getResources().getColor(R.color.blue));

                trafficeNewView.setBackgroundResource(R.color.line);
                trafficeOpenView.setBackgroundResource(R.color.blue);
                getData(page);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initial load of page 1 for the default category 4, with the progress indicator shown
        // until a successful response dismisses it.
        mSVProgressHUD.show();
        getData(page);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                // Position i matches the index in mLists because the adapter is built directly on
                // mLists.
                bundle.putString("url", mLists.get(i).getDetail_url());
                Tools.bundle(getApplicationContext(), WebsActivity.class, bundle);

            }
        });
    }


    private void getData(final int page) {
        // Pairs the key "categoryid" with the current messageID. Only the first map of the result
        // is sent.
        List<Map<String, String>> mList = StringForList.StringForList1(new Object[]{"categoryid"},
                new Object[]{messageID});
        // Positional request arguments: the category map, the page number and a page size of 10.
        Object[] objs = new Object[]{mList.get(0), page, 10};

        HproseHttpUtils.post().url("newsList").params(objs).build()
                .execute(new ResponseListener<News>() {
                    @Override
                    public void onSuccess(News data) {
                        mNews = data;
                        // A flag of "1" marks a successful response. Any other flag leaves the
                        // list unchanged and the progress indicator showing.
                        if (mNews.getFlag().equals("1")) {
                            // A first page clears old items and attaches a new adapter. For
                            // example, after a tab switch, page 1 of category 5 fully replaces
                            // category 4's items.
                            if (page == 1) {
                                mLists.clear();
                                mLists.addAll(data.getData().getList());
                                adapter = new TrafficInfoAdapter(getApplicationContext(), mLists);
                                list.setAdapter(adapter);
                            } else {
                                // Later pages append to the existing items, so the list grows by
                                // up to 10 entries per load.
                                mLists.addAll(data.getData().getList());
                            }
                            adapter.notifyDataSetChanged();


                            mSVProgressHUD.dismiss();

                        }

                    }

                    @Override
                    public void onExceptionError(Exception e) {
                        // On a request error, the progress indicator switches to a failure
                        // message, and the list keeps whatever it already holds.
                        mSVProgressHUD.showInfoWithStatus("加载失败，请稍后再试！");
                    }
                }, News.class);
    }

    @Override
    public void onLoad() {
        // Runs 1000 ms later. The page number is incremented before the request, and the loading
        // indicator is cleared as soon as the request is issued, not when it returns.
        mSwipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                getData(page);
                mSwipeLayout.setLoading(false);
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        mSwipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Resets to page 1 so the list is replaced, and a following load-more asks for
                // page 2. The spinner is stopped right after the request is sent.
                page = 1;
                getData(page);
                mSwipeLayout.setRefreshing(false);


            }
        }, 1000);
    }
}

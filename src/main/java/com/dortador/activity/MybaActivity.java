/*
 * Shows the current user's reports as a paged list with pull-to-refresh and load-more, and opens a
 * report's details or the add screen on tap. Every load goes through getData, which posts the
 * stored user id, a page number and a page size of 10 to getReportList. It then either replaces or
 * extends mList, the list shared by the adapter and the item click handler. The page field is
 * reset to 1 by onStart and by a refresh, and raised by one for each load-more, so the list
 * restarts from the first page every time the screen comes back to the front.
 */
package com.dortador.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortador.R;
import com.dortador.adapter.ReportAdapter;
import com.dortador.base.BaseActivity;
import com.dortador.bean.Report;
import com.dortador.bean.ReportList;
import com.dortador.https.HproseHttpUtils;
import com.dortador.https.ResponseListener;
import com.dortador.utils.Tools;
import com.dortador.view.RefreshLayout;
import com.klr.tools.SharedPreference;

import java.util.ArrayList;
import java.util.List;

public class MybaActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    private TextView title, right;
    private ImageView back;

    private ListView list;
    ReportAdapter adapter;
    private Report mReport;
    /**
     * Page asked for by the next load; 1 rebuilds the list, higher values append to it.
     */
    private int page = 1;
    private RefreshLayout mSwipeLayout;
    /**
     * Backing list for the adapter, so a position in the item click handler indexes the same row
     * the adapter shows.
     */
    List<ReportList> mList = new ArrayList<>();


    @Override
    public void initWidget() {
        setContentView(R.layout.activity_myba);
        title = (TextView) findViewById(R.id.title);
        title.setText("我的报案");
        right = (TextView) findViewById(R.id.right);
        right.setText("添加");
        right.setVisibility(View.VISIBLE);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        right.setOnClickListener(this);
        list = (ListView) findViewById(R.id.list);
        mSwipeLayout = (RefreshLayout) findViewById(R.id.swipe_container);
        mSwipeLayout.setColorSchemeResources(R.color.color_bule2, R.color.color_bule,
                R.color.color_bule2, R.color.color_bule3);
        mSwipeLayout.setOnRefreshListener(this);
        setListener();

    }

    /**
     * Hooks pull-down refresh and the RefreshLayout load-more callback to this activity.
     */
    private void setListener() {
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setOnLoadListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                Tools.single(getApplicationContext(), AddBAActivity.class);
                break;
            case R.id.back:
                MybaActivity.this.finish();
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The HUD stays up until a response arrives; a failed request turns it into an error
        // message instead.
        mSVProgressHUD.show();

        // list is used here, so initWidget must already have run inside super.onCreate; the report
        // id goes under key "id", which ReportDetailActivity reads.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("id", mList.get(position).getId());
                Tools.bundle(getApplicationContext(), ReportDetailActivity.class, bundle);
            }
        });
    }


    @Override
    public void onLoad() {
        // The 1 s delay lets the loading indicator show first; setLoading(false) runs as soon as
        // getData returns, not from the response callback.
        mSwipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Pre-increment, so after page 1 has been shown the next request asks for page 2.
                ++page;
                getData(page);
                mSwipeLayout.setLoading(false);
            }
        }, 1000);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reset on every start, so returning from AddBAActivity or ReportDetailActivity replaces
        // the pages loaded earlier with page 1 once the response arrives.
        page = 1;
        getData(page);
    }

    @Override
    public void onRefresh() {
        mSwipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                getData(page);

                mSwipeLayout.setRefreshing(false);
            }
        }, 1000);
    }

    /**
     * The parameter shadows the field and is captured by the callback, so replace-or-append is
     * decided by the page this request asked for.
     */
    private void getData(final int page) {


        // Positional arguments for getReportList: the user id read from SharedPreference key "id"
        // with a default of "", the page number and a page size of 10.
        Object[] objs = {SharedPreference.get(getApplicationContext(), "id", ""), page, 10};

        HproseHttpUtils.post().url("getReportList")
                .params(objs).build()
                .execute(new ResponseListener<Report>() {
                    @Override
                    public void onSuccess(Report data) {
                        mReport = data;
                        if (mReport.getFlag().equals("1")) {
                            // The first page replaces the list, later pages are appended
                            if (page == 1) {
                                // Clear and add instead of reassigning, because the adapter and
                                // the click handler both hold this same list.
                                mList.clear();
                                mList.addAll(data.getData().getList());
                                adapter = new ReportAdapter(MybaActivity.this, mList);
                                list.setAdapter(adapter);
                            } else {
                                mList.addAll(data.getData().getList());
                            }
                            // For page 1 this runs on the new adapter; later pages rely on the
                            // adapter made by an earlier page-1 response.
                            adapter.notifyDataSetChanged();
                            mSVProgressHUD.dismiss();
                        }

                        // Runs for every successful response, so a flag other than "1" also closes
                        // the HUD but leaves the list unchanged.
                        mSVProgressHUD.dismiss();
                        Log.e("=========", data + "");
                    }

                    @Override
                    public void onExceptionError(Exception error) {
                        // mList and the adapter are left as they were.
                        mSVProgressHUD.showInfoWithStatus("加载失败，请稍后再试！");
                    }
                }, Report.class);
    }

}

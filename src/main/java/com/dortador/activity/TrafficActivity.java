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
import com.dortador.adapter.NewListAdapter;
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
 * Description: 交通事件
 */
public class TrafficActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    /**
     * Shows a paged list of traffic news; tapping a row opens its detail URL in WebActivity.
     * getData requests one page of 10 items for a fixed category. A response for page 1 replaces
     * the list and builds a new adapter; later pages are appended to the same list.
     * Pull-to-refresh resets the page to 1, and scrolling to load increments it, each after a 1000
     * ms delay.
     */
    private ImageView back;
    private TextView title;
    private ListView list;
    News mNews;
    NewListAdapter adapter;
    /**
     * Next page to request; onRefresh resets it to 1 and onLoad increments it.
     */
    private int page = 1;
    /**
     * Backing list owned by the adapter; item clicks index into it, so rows and entries stay
     * aligned.
     */
    List<NewLists> mList = new ArrayList<>();
    private RefreshLayout mSwipeLayout;

    @Override
    public void initWidget() {
        setContentView(R.layout.activity_traffic);
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        list = (ListView) findViewById(R.id.list);
        title.setText("交通事件");
        back.setOnClickListener(this);
        mSwipeLayout = (RefreshLayout) findViewById(R.id.swipe_container);
        // 设置下拉进度的颜色
        mSwipeLayout.setColorSchemeResources(R.color.color_bule2, R.color.color_bule, R.color.color_bule2, R.color.color_bule3);
        // 刷新监听。
        mSwipeLayout.setOnRefreshListener(this);
        setListener();
    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    private void setListener() {
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setOnLoadListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list field must already be set by initWidget here, since a click listener is
        // attached to it below.
        mSVProgressHUD.show();
        getData(page);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Bundle bundle = new Bundle();
                bundle.putString("url", mList.get(position).getDetail_url());
                Tools.bundle(getApplicationContext(), WebActivity.class, bundle);

            }
        });
    }

    @Override
    public void onLoad() {
        // 加载操作
        mSwipeLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The page advances before the request and is not rolled back on failure, so a
                // failed page 2 load makes the next load ask for page 3.
                page++;
                getData(page);
                // The loading indicator is cleared right after the request is sent, not when the
                // response arrives.
                mSwipeLayout.setLoading(false);
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        // 进度条显示一秒后，消失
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
     * The page parameter shadows the field, so the callback below compares the page that was
     * requested, not the field's value when the reply arrives.
     */
    private void getData(int page) {
        List<Map<String, String>> mLists = StringForList.StringForList1(new Object[]{
                "categoryid"
        }, new Object[]{
                18
        });
        // Arguments in order: the category map, the page number and the page size 10; for example,
        // page 3 asks for items 21 to 30.
        Object[] objs = {

                mLists.get(0),
                page,
                10
        };
        HproseHttpUtils.post().url("newsList").params(objs).build().execute(new ResponseListener<News>() {
            @Override
            public void onSuccess(News data) {
                mNews = data;
                Log.e("=========", "" + data);
                // Replies whose flag isn't "1" change nothing and leave the progress HUD showing.
                if (mNews.getFlag().equals("1")) {
                    // Page 1 rebuilds the adapter around the cleared list, so a refresh shows only
                    // the first 10 items.
                    if (page == 1) {
                        mList.clear();
                        mList.addAll(data.getData().getList());
                        adapter = new NewListAdapter(getApplicationContext(), mList);
                        list.setAdapter(adapter);
                    } else {
                        // Appends to the list the existing adapter already wraps; this assumes a
                        // page 1 reply has created the adapter.
                        mList.addAll(data.getData().getList());
                    }

                    adapter.notifyDataSetChanged();
                    mSVProgressHUD.dismiss();
                }

            }

            @Override
            public void onExceptionError(Exception e) {
                mSVProgressHUD.showInfoWithStatus("加载失败，请稍后再试！");
            }
        }, News.class);
    }
}

/*
 * Hosts the app's four tab pages in one container and switches between them by hiding every
 * fragment created so far, then adding or showing the chosen one in a single transaction. A tab
 * change can come from the tab widget, from the home or more fragment callbacks, or from onResume,
 * which reads an "index" intent extra or else falls back to mIndex. onCreate also fetches version
 * info from the server and starts an update check when that version compares above the installed
 * one. Two Back presses within two seconds finish every activity.
 */
package com.dortador;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.dortador.base.AppManager;
import com.dortador.base.BaseActivity;
import com.dortador.bean.Session;
import com.dortador.fragment.HomeFragment;
import com.dortador.fragment.MoreFragment;
import com.dortador.fragment.MyFragment;
import com.dortador.fragment.RoadFragment;
import com.dortador.utils.JudgeLogin;
import com.dortador.utils.Tools;
import com.dortador.utils.UpdateManager;
import com.dortador.view.MyTabWidget;
import com.dortador.web.GetData;

import java.util.Date;

public class MainActivity extends BaseActivity implements MyTabWidget.OnTabSelectedListener, HomeFragment.IndexListener, MoreFragment.IndexListeners {
    /**
     * 管理Fragment
     */
    private FragmentManager mFragmentManager;
    /**
     * 当前显示的Fragment的序号
     */
    private int mIndex = 0;
    /**
     * TabWidget
     */
    private MyTabWidget mTabWidget;
    /**
     * 主页Fragment
     */
    private HomeFragment homeFragment;
    /**
     * Page for tab 1; like the other pages it is created only the first time its tab is selected.
     */
    private RoadFragment roadFragment;
    /**
     * 我的Fragment
     */
    private MyFragment myFragment;

    /**
     * 更多Fragment
     */
    private MoreFragment moreFragment;
    /**
     * 版本更新
     */
    private UpdateManager mUpdateManager;
    /**
     * Holds the "index" intent extra read in onResume; only the value "1" is acted on.
     */
    private String num;

    /**
     * init must run before initEvents, since the listener is attached to the tab widget that init
     * looks up; the first tab is shown later, in onResume.
     */
    @Override
    public void initWidget() {
        setContentView(R.layout.activity_main);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        init();
        initEvents();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("MainonStart", "onStart");
    }

    private void init() {
        mFragmentManager = getSupportFragmentManager();
        mTabWidget = (MyTabWidget) findViewById(R.id.tab_widget);
    }


    private void initEvents() {
        mTabWidget.setOnTabSelectedListener(this);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The extra is removed once used, so a later resume falls back to mIndex instead of
        // jumping to tab 1 again; any other non-null value leaves the current tab and the extra in
        // place.
        num = getIntent().getStringExtra("index");
        if (num != null) {
            if (num.equals("1")) {
                onTabSelected(1);
                mTabWidget.setTabsDisplay(this, 1);
                getIntent().removeExtra("index");
            }
        } else {
            // Reselecting mIndex on every resume also applies an index set by
            // onRestoreInstanceState, e.g. a saved 3 brings back the more tab.
            onTabSelected(mIndex);
            mTabWidget.setTabsDisplay(this, mIndex);
        }

        Log.e("MainononResume", "onResume");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The version request runs inside onCreate through GetData with the action
        // "getAppVersionInfo".
        Session mSession = GetData.getData("http://203.0.113.7:8678/index.php?m=AppApi&a=", Session.class, "getAppVersionInfo", this);
        // c stays -1 when the request returns null, so the update branch is skipped; otherwise it
        // is Tools.compareVersions of the server's version number against the installed version
        // name.
        int c = mSession == null ? -1 : Tools.compareVersions(mSession.getData().getApp_version_num(), Tools.getAppVersionName(this));
        Log.e("====mSession======", c + "========");
        if (c > 0) {
            //自动升级
            mUpdateManager = new UpdateManager(this, mSession.getData().getApp_path_url());
            mUpdateManager.checkUpdateInfo();
        }
    }

    /**
     * Hiding everything first leaves only the chosen page visible; an index outside 0 to 3 hides
     * all pages and shows none, yet mIndex still takes that value.
     */
    @Override
    public void onTabSelected(int index) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.center_layout, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case 1:
                if (roadFragment == null) {
                    roadFragment = new RoadFragment();
                    transaction.add(R.id.center_layout, roadFragment);
                } else {
                    transaction.show(roadFragment);
                }
                break;
            case 2:
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    transaction.add(R.id.center_layout, myFragment);
                } else {
                    // The login check runs only when tab 2 already exists; the first creation of
                    // myFragment skips it.
                    if (!JudgeLogin.JudgeLogin(getApplicationContext())) {
                        myFragment.getLogin();
                        Log.e("getLogin", "getLogin");
                    }
                    transaction.show(myFragment);
                }
                break;
            case 3:
                if (moreFragment == null) {
                    moreFragment = new MoreFragment();
                    transaction.add(R.id.center_layout, moreFragment);
                } else {
                    transaction.show(moreFragment);
                }
                break;
            default:
                break;
        }
        mIndex = index;
        // Committing this way lets a tab switch made after the state has been saved go through
        // without an exception, at the cost of that switch not being kept on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏Fragment
     *
     * @param transaction
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Each null check is needed because a page whose tab was never selected has not been added
        // to the transaction's manager.
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (roadFragment != null) {
            transaction.hide(roadFragment);
        }
        if (myFragment != null) {
            transaction.hide(myFragment);
        }
        if (moreFragment != null) {
            transaction.hide(moreFragment);
        }
    }

    /**
     * 屏幕旋转时保存Fragment的序号
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the tab index is saved; onResume applies it after restore.
        outState.putInt("index", mIndex);
    }

    /**
     * 屏幕旋转时获取Fragment的序号
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        mIndex = savedInstanceState.getInt("index");
    }

    public static final long TWO_SECOND = 2000;
    /**
     * preTime starts at 0, so the first Back press always exceeds the two-second window and only
     * shows the hint.
     */
    long preTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 如果两次按键时间间隔大于2秒，则不退出
            long currentTime = new Date().getTime();
            // E.g. presses at 10000 ms and 11500 ms differ by 1500, within 2000, so the second
            // press finishes all activities; a press at 12500 ms instead differs by 2500, shows
            // the hint again and resets preTime.
            if (currentTime - preTime > TWO_SECOND) {
                mSVProgressHUD.showInfoWithStatus("再按一次退出应用");
                // 更新preTime
                preTime = currentTime;
                return true;
            } else {
                // 两次按键小于2秒时，退出应用
                AppManager.getAppManager().finishAllActivity();
            }
        }
        // After finishAllActivity the Back event still goes on to the superclass.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onIndexListener(int index) {
        // Both the page and the widget's highlight are updated, because onTabSelected alone does
        // not change the tab widget.
        onTabSelected(index);
        mTabWidget.setTabsDisplay(this, index);

    }

    @Override
    public void onIndexListeners(int index) {
        // Same two steps as onIndexListener, for callbacks from the more page.
        onTabSelected(index);
        mTabWidget.setTabsDisplay(this, index);

    }
}

/*
 * Base of the app's activities. It registers each activity with AppManager for its lifetime.
 * Because the activity is itself the OnClickListener, every click on a view that it is set on goes
 * to the subclass's widgetClick, which tells the views apart by v.
 */
package com.dortador.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bigkoo.svprogresshud.SVProgressHUD;

/**
 * app, context and mSVProgressHUD are set before initWidget, so subclasses find their views
 * once super.onCreate returns.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    protected AppApplication app;
    protected Context context;
    protected SVProgressHUD mSVProgressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (AppApplication) getApplication();
        context = this;
        mSVProgressHUD = new SVProgressHUD(this);
        AppManager.getAppManager().addActivity(this);
        // initWidget runs last, after registration, so a subclass builds its views in initWidget
        // and not after super.onCreate.
        initWidget();
    }

    public abstract void initWidget();

    public abstract void widgetClick(View v);

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with addActivity in onCreate, so destroyed activities leave the AppManager stack.
        AppManager.getAppManager().removeActivity(this);
    }
}

/*
 * Base of the app's fragments, giving each subclass the AppApplication and a progress HUD tied to
 * the host context.
 */
package com.dortador.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bigkoo.svprogresshud.SVProgressHUD;

/**
 * app and mSVProgressHUD are set on attach, before onCreateView.
 */
public class BaseFragment extends Fragment {

    protected AppApplication app;
    protected SVProgressHUD mSVProgressHUD;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast needs the application context to be an AppApplication.
        app = (AppApplication) context.getApplicationContext();
        mSVProgressHUD = new SVProgressHUD(context);
    }
}

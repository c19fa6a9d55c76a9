/*
 * Drives the More tab of MainActivity: logout with confirmation, the update check and install, the
 * help page and feedback. more() opens the main screen, switches to the tab and waits for its
 * update entry, so later clicks find the tab's views. The login lives in SharedPreference under
 * "id", and an empty value means logged out.
 */
package com.dortador.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import com.dortador.AppTest;
import com.dortador.MainActivity;
import com.dortador.R;
import com.dortador.activity.FeedBackActivity;
import com.dortador.activity.ProdectHelpActivity;
import com.klr.tools.SharedPreference;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StubServer;

public class MoreTest extends AppTest {
    private static MainActivity more() throws Exception {
        MainActivity main = open(MainActivity.class);
        click(main, "更多");
        shows(main, "检查更新");
        return main;
    }

    @Test
    public void logsOutOnlyOnConfirm() throws Exception {
        // Sets the id directly so the test can check that it stays after a cancel and is cleared
        // after a confirm.
        SharedPreference.put(app(), "id", "MoreTest7");
        MainActivity main = more();
        click(main, "退出登录");
        shows(main, "是否退出登录");
        click(main, "取消");
        // Cancel closes the dialog and keeps the id.
        assertNull(find(main, "是否退出登录"));
        assertEquals("MoreTest7", SharedPreference.get(app(), "id", ""));
        click(main, "退出登录");
        click(main, "确定");
        assertEquals("", SharedPreference.get(app(), "id", ""));
        // After logout the main screen returns to the road tab.
        shows(main, "路况信息");
        click(main, "更多");
        shows(main, "退出登录");
        click(main, "退出登录");
        // Logging out while already logged out asks for a login and shows no dialog.
        shows(main, "请登录后操作！");
        assertNull(find(main, "是否退出登录"));
    }

    @Test
    public void checksForUpdateAndInstallsTheNewerVersion() throws Exception {
        MainActivity main = more();
        // The installed version name is shown as V1.0; the server's version matches it, so there
        // is no update.
        shows(main, "V1.0");
        click(main, "检查更新");
        shows(main, "这是最新版本了！");
        // put returns the old value, which finally restores.
        Object version = server.world.put("app_version_num", "1.10");
        // With the server at "1.10" and the app at "1.9", an update is offered, so versions are
        // not compared as plain strings ("1.10" sorts before "1.9" as a string).
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "1.9";
        try {
            click(main, "检查更新");
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("有最新的软件包，是否下载更新？", shadowOf(ask).getMessage());
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The download runs in the background; the install activity starts only once it ends.
            await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        } finally {
            server.world.put("app_version_num", version);
        }
        Intent install = started();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        byte[] apk = StubServer.class.getResourceAsStream("/server/files/dortador.apk").readAllBytes();
        // The downloaded file must match the server's apk resource byte for byte.
        assertArrayEquals(apk, Files.readAllBytes(Paths.get(install.getData().getPath())));
    }

    @Test
    public void updateCheckTellsOfAFailedRequest() throws Exception {
        MainActivity main = more();
        server.down = true;
        click(main, "检查更新");
        shows(main, "加载失败，请稍后再试！");
    }

    @Test
    public void showsHelpAndSendsFeedback() throws Exception {
        MainActivity main = more();
        click(main, "产品帮助");
        ProdectHelpActivity help = open(ProdectHelpActivity.class, opened(ProdectHelpActivity.class));
        // The help WebView loads the server's help page.
        assertEquals("http://203.0.113.10:8678/index.php?m=news&a=help",
                shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());
        click(main, "意见反馈");
        FeedBackActivity feedback = open(FeedBackActivity.class, opened(FeedBackActivity.class));
        type(feedback, R.id.content, "MoreTest9 希望增加夜间模式");
        click(feedback, R.id.send);
        // The feedback screen finishes once the server has answered.
        await(feedback::isFinishing);
        assertEquals("MoreTest9 希望增加夜间模式", server.feedback.get(server.feedback.size() - 1).get("content"));
    }
}

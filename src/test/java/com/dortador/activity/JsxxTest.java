/*
 * Checks JsxxActivity, the driving-licence screen, against users set up on the server. One test
 * reads each licence field from its TextView. One turns the server down and expects the
 * load-failure text. One changes the user's certno so that no licence matches it. Each test logs
 * in under its own name before opening the screen, so the screen loads for that user.
 */
package com.dortador.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dortador.AppTest;
import com.dortador.R;

import org.junit.Test;

import java.util.Map;

public class JsxxTest extends AppTest {
    @Test
    public void showsTheLicenceOfTheUser() throws Exception {
        login("JsxxTest1");
        JsxxActivity activity = open(JsxxActivity.class);
        shows(activity, "云南省昆明市五华区北京路1号");
        // Each expected string pairs by index with the view id on the next line, so the two arrays
        // must keep the same length and order.
        String[] shown = {"530102199001011234", "张三", "男", "1990-01-01", "C1", "2010-06-18", "2022-06-18", "2016-06-18"};
        int[] ids = {R.id.jszh, R.id.name, R.id.sex, R.id.csrq, R.id.zhunjia, R.id.cclz, R.id.yxq, R.id.xcsz};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], ((TextView) activity.findViewById(ids[i])).getText().toString());
        }
    }

    @Test
    public void saysWhenTheLicenceFailsToLoad() throws Exception {
        login("JsxxTest3");
        server.down = true;
        shows(open(JsxxActivity.class), "加载失败，请稍后再试！");
    }

    @Test
    public void saysWhenTheCertnoHasNoLicence() throws Exception {
        String id = login("JsxxTest2");
        for (Map<String, String> user : server.users) {
            // login returns the user id. Only that user's map gets the new certno, so the screen
            // asks for a number with no licence behind it.
            if (id.equals(user.get("userid"))) {
                user.put("certno", "530102199202022222");
            }
        }
        JsxxActivity activity = open(JsxxActivity.class);
        shows(activity, "用户无驾驶证信息");
    }
}

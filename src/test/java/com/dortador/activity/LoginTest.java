/*
 * Drives LoginActivity through its phone and password fields and its login button. On success it
 * checks the stored username; otherwise it checks each refusal message in the order the fields are
 * checked.
 */
package com.dortador.activity;

import static org.junit.Assert.assertEquals;

import com.dortador.AppTest;
import com.dortador.MainActivity;
import com.dortador.R;
import com.klr.tools.SharedPreference;

import org.junit.Test;

public class LoginTest extends AppTest {
    @Test
    public void logsInWithTheSavedAccount() throws Exception {
        login("login1");
        // Clearing the shared preferences after login removes the saved username, so the check at
        // the end shows that the login screen wrote it again.
        SharedPreference.clear(app());
        LoginActivity activity = open(LoginActivity.class);
        type(activity, R.id.phone, "login1");
        type(activity, R.id.password, "123456");
        click(activity, R.id.login);
        // The login is judged done once some activity has been started; only then is the
        // preference read.
        await(() -> started() != null);
        assertEquals("login1", SharedPreference.get(app(), "username", ""));
    }

    @Test
    public void refusesEmptyFieldsAndAWrongPassword() throws Exception {
        LoginActivity activity = open(LoginActivity.class);
        click(activity, R.id.login);
        shows(activity, "请填写手机号！");
        type(activity, R.id.phone, "13800000000");
        click(activity, R.id.login);
        shows(activity, "请填写密码！");
        type(activity, R.id.password, "wrong");
        click(activity, R.id.login);
        shows(activity, "密码错误");
        // Both fields are filled by now, so with the server down the click gets past the field
        // checks and the submit-failure text is expected, not a field prompt.
        server.down = true;
        click(activity, R.id.login);
        shows(activity, "提交失败，请稍后再试！");
    }
}

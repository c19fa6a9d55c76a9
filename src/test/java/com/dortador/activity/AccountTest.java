/*
 * Tests of registration, password reset, the My tab's login gate and editing personal details, all
 * against the shared server. Each test types into a screen's fields, clicks, and checks both what
 * the screen shows and what the server recorded in its users list or codes map. A screen started
 * by another is opened with the intent that screen started, so its extras arrive as they do in the
 * app.
 */
package com.dortador.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.dortador.AppTest;
import com.dortador.MainActivity;
import com.dortador.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {
    /**
     * Finds a server-side user record by one field; null when no record matches.
     */
    private static Map<String, String> user(String field, String value) {
        return server.users.stream().filter(u -> value.equals(u.get(field))).findFirst().orElse(null);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void registersWithProtocolPageAndVinHelp() throws Exception {
        // The login screen's right button leads to registration.
        click(open(LoginActivity.class), R.id.right);
        RegisterActivity reg = open(RegisterActivity.class, opened(RegisterActivity.class));
        click(reg, R.id.protocol);
        // The protocol link must open the web screen at the server's protocol page.
        assertEquals("http://203.0.113.78:8678/index.php?m=news&a=protocol", opened(WebActivity.class).getStringExtra("url"));
        click(reg, R.id.more);
        // The VIN help appears as a dialog and is recognised by its title text.
        Dialog vin = ShadowDialog.getLatestDialog();
        assertNotNull(find(vin.getWindow().getDecorView(), "车架号说明"));
        type(reg, R.id.phone, "13900000401");
        type(reg, R.id.password, "123456");
        type(reg, R.id.passwordTwo, "123456");
        type(reg, R.id.username, "李四");
        type(reg, R.id.card, "530102199001014444");
        type(reg, R.id.chejiahao, "LSVAM4187C2184847");
        click(reg, R.id.registerButton);
        opened(LoginActivity.class);
        // A successful registration returns to login with a toast, and the server keeps the VIN
        // exactly as typed.
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("LSVAM4187C2184847", user("username", "13900000401").get("carvin"));
    }

    @Test
    public void registerNamesTheEmptyField() throws Exception {
        RegisterActivity reg = open(RegisterActivity.class);
        // Fields are filled one at a time in form order, and each click must name the first one
        // still empty, so tips[i] belongs to ids[i].
        int[] ids = {R.id.phone, R.id.password, R.id.passwordTwo, R.id.username, R.id.card};
        String[] tips = {"请填写手机号！", "请填写密码！", "请填写重复密码！", "请填写姓名！", "请填写身份证号！"};
        for (int i = 0; i < ids.length; i++) {
            click(reg, R.id.registerButton);
            shows(reg, tips[i]);
            type(reg, ids[i], "1");
        }
        // After the loop every checked field holds "1", yet no user named "1" may exist on the
        // server.
        assertNull(user("username", "1"));
    }

    @Test
    public void resetsAForgottenPassword() throws Exception {
        // The user is added straight to the server's list with a known password, so the reset can
        // be checked on this same map.
        Map<String, String> me = new HashMap<>(Map.of("userid", "AccountTest6", "username", "AccountTest6",
                "password", "123456", "mobile", "17700000601", "realname", "王六", "certno", "530102199001016666"));
        server.users.add(me);
        click(open(LoginActivity.class), R.id.getPassword);
        FoundPasswordActivity found = open(FoundPasswordActivity.class, opened(FoundPasswordActivity.class));
        type(found, R.id.phone, "17700000601");
        click(found, R.id.getCode);
        Button code = found.findViewById(R.id.getCode);
        // The code button turns into a countdown whose text ends in the seconds unit, and it stays
        // disabled meanwhile.
        await(() -> code.getText().toString().endsWith("秒"));
        assertFalse(code.isEnabled());
        assertNotNull(server.codes.get("17700000601"));
        type(found, R.id.realname, "王六");
        type(found, R.id.card, "530102199001016666");
        type(found, R.id.password, "654321");
        type(found, R.id.passwordTwo, "654321");
        // A wrong code is refused and the stored password stays; the code the server recorded for
        // the phone is then accepted.
        type(found, R.id.code, "000000");
        click(found, R.id.registerButton);
        shows(found, "验证码错误");
        assertEquals("123456", me.get("password"));
        type(found, R.id.code, server.codes.get("17700000601"));
        click(found, R.id.registerButton);
        await(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        opened(LoginActivity.class);
        assertEquals("654321", me.get("password"));
    }

    @Test
    public void forgotPasswordChecksThePhoneAndTheFields() throws Exception {
        FoundPasswordActivity found = open(FoundPasswordActivity.class);
        click(found, R.id.getCode);
        shows(found, "请填写手机号！");
        // A number of the wrong form is refused before any request; the next one passes the check
        // but the server reports the send as failed, and the button is enabled again.
        type(found, R.id.phone, "12345678901");
        click(found, R.id.getCode);
        shows(found, "请填写正确的手机号！");
        type(found, R.id.phone, "15900000699");
        click(found, R.id.getCode);
        shows(found, "验证码发送失败！");
        assertTrue(found.findViewById(R.id.getCode).isEnabled());
        // The phone is cleared so the submit checks start from an empty phone field, then the
        // fields are filled in order as in the registration test.
        type(found, R.id.phone, "");
        int[] ids = {R.id.phone, R.id.realname, R.id.card, R.id.password, R.id.passwordTwo};
        String[] tips = {"请输入手机号!", "请输入真实姓名!", "请输入身份证号码!", "请输入密码!", "请输入重复密码!"};
        for (int i = 0; i < ids.length; i++) {
            click(found, R.id.registerButton);
            shows(found, tips[i]);
            type(found, ids[i], "1");
        }
        click(found, R.id.registerButton);
        // With every field set to "1" the form passes the app's checks and the server rejects the
        // mismatch.
        shows(found, "手机号、姓名与身份证号不匹配");
    }

    @Test
    public void myTabItemsNeedALogin() throws Exception {
        // While logged out, the My tab shows the login prompt and every item refuses with a hint
        // instead of starting a screen.
        MainActivity main = open(MainActivity.class);
        click(main, "我的");
        shows(main, "登录 / 注册");
        for (String item : new String[]{"个人资料", "我的路况", "我的报案", "我的车辆"}) {
            click(main, item);
            shows(main, "请登录后操作！");
            assertNull(started());
        }
    }

    @Test
    public void editsPersonalInfo() throws Exception {
        String id = login("AccountTest10");
        MainActivity main = open(MainActivity.class);
        click(main, "我的");
        shows(main, "个人资料");
        click(main, "个人资料");
        MyCenterInfoActivity info = open(MyCenterInfoActivity.class, opened(MyCenterInfoActivity.class));
        // The profile loads in the background; the registered real name shows once the answer
        // arrives.
        await(() -> "张三".equals(text(info, R.id.realName)));
        assertEquals("13800000000", text(info, R.id.username));
        // Outside edit mode the sex field only shows a hint; the right button switches to edit
        // mode and, pressed again, saves.
        click(info, R.id.sex);
        shows(info, "请在编辑状态下进行操作！");
        click(info, R.id.right);
        click(info, R.id.sex);
        click(info, "女");
        type(info, R.id.homeAddress, "翠湖公园");
        // Focus leaves the home address field before the company address is typed; the server
        // record then holds coordinates for both addresses.
        info.findViewById(R.id.homeAddress).requestFocus();
        info.findViewById(R.id.compl).requestFocus();
        type(info, R.id.compl, "东风广场");
        shadowOf(Looper.getMainLooper()).idle();
        click(info, R.id.right);
        await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> me = user("userid", id);
        assertEquals("102.725", me.get("company_lng"));
        assertEquals("女", me.get("sex"));
        assertEquals("翠湖公园", me.get("home_address"));
        assertEquals("102.712", me.get("home_lng"));
        assertEquals("东风广场", me.get("company_address"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedRequestsAreAnswered() throws Exception {
        login("AccountTest37");
        // With the server down, both the code request and the profile load must show their failure
        // messages.
        server.down = true;
        FoundPasswordActivity found = open(FoundPasswordActivity.class);
        type(found, R.id.phone, "13900000601");
        click(found, R.id.getCode);
        shows(found, "验证码发送失败！");
        shows(open(MyCenterInfoActivity.class), "加载失败，请稍后再试！");
    }
}

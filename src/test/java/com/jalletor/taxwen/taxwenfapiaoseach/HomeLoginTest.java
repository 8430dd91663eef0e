/*
 * Drives the home and login screens under Robolectric against the test server from AppTestBase. It
 * checks the first-run privacy popup, SMS-code login, which screen each home tile opens, and the
 * check page. Tests share state through Prefer: setFristInstall("nofrist") skips the popup,
 * getVip() follows the server's paid state once home or login refreshes it, and setOne("noone")
 * marks the free entry as used, so unpaid users get the upsell popup. Most steps wait on a toast,
 * a log line or a preference, because the app answers asynchronously.
 */
package com.jalletor.taxwen.taxwenfapiaoseach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.jalletor.taxwen.taxwenfapiaoseach.activity.frist.ChaYanActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.activity.frist.EntryInvoiceActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.activity.frist.ErWeiMaActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.activity.my.LoginActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.Prefer;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

/** Jobs 2, 3, 4 and 7: the first-run privacy popup, login by SMS code, home gating, check page. */
public class HomeLoginTest extends AppTestBase {

    /**
     * Builds and starts MainActivity, then idles the main looper so work posted during startup has
     * run before the caller looks at the screen.
     */
    private static ActivityController<MainActivity> home() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void privacyPopupNeedsTheTickAndAgreeKeepsItAway() {
        // The first launch has no stored choice, so the popup must show by itself.
        home();
        Dialog pop = popup();
        assertTrue(pop.isShowing());
        // Closing before the box is ticked is refused with a toast, and the popup stays up.
        click(pop.findViewById(R.id.iv_yinsipop_close));
        waitForToast("请同意隐私政策");
        assertTrue(pop.isShowing());
        // Tick first, then agree. Agreeing stores "nofrist", the value the other tests set to skip
        // the popup.
        click(pop.findViewById(R.id.ll_yinsipop_choose));
        click(pop.findViewById(R.id.tv_agree));
        assertEquals("nofrist", Prefer.getInstance().getFristInstall());
        assertFalse(pop.isShowing());
        // A second launch must not show a fresh popup, so popup() still returns the old, closed
        // dialog.
        home();
        assertSame(pop, popup());
    }

    @Test
    public void smsCodeLogsInOnlyWithTheCodeTheServerSent() {
        String phone = "13800000001";
        LoginActivity login = start(LoginActivity.class, null);
        TextView getCode = login.findViewById(R.id.tv_re_login_yzm);
        // With an empty phone field, the code request stops at a toast.
        click(getCode);
        waitForToast("请输入手机号");
        type(login, R.id.et_re_login_phone, phone);
        click(getCode);
        waitForToast("验证码已发送");
        // After the request, the button becomes a disabled 60 second countdown. Idling one second
        // of looper time must tick it to 59s.
        assertEquals("60s", getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", getCode.getText().toString());
        assertFalse(getCode.isEnabled());

        // The code the test server issued to this phone.
        String code = server.lastCode(phone);
        // Builds a wrong code of the same length by swapping the first digit: "123456" becomes
        // "223456", and "043210" becomes "143210".
        type(login, R.id.et_re_login_yzm, (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        click(login.findViewById(R.id.tv_re_login_login));
        // The server rejects the code with 401, which shows only in the log under this tag. No
        // user id is stored and the screen stays open.
        waitFor(() -> ShadowLog.getLogsForTag("验证码登录").stream().anyMatch(l -> l.msg.contains("401")));
        assertEquals("", Prefer.getInstance().getUserid());
        assertFalse(login.isFinishing());

        // The right code logs in. The vip flag becomes "no" for this unpaid user, the screen
        // finishes, and the phone and the id that serverLogin gives for it are stored.
        type(login, R.id.et_re_login_yzm, code);
        click(login.findViewById(R.id.tv_re_login_login));
        waitFor(() -> "no".equals(Prefer.getInstance().getVip()));
        assertTrue(login.isFinishing());
        assertEquals(phone, Prefer.getInstance().getno());
        assertEquals(serverLogin(phone), Prefer.getInstance().getUserid());
    }

    @Test
    public void aLoginAnswerThatDoesNotFitLeavesTheScreenOpen() throws IOException {
        // A stub server answers every request with status 200 but a plain string as data. It is
        // stopped in finally, so it cannot outlive a failed assertion.
        HttpServer odd = serve(request -> "{\"status\":\"200\",\"data\":\"x\"}");
        try {
            LoginActivity login = start(LoginActivity.class, null);
            type(login, R.id.et_re_login_phone, "13800000002");
            type(login, R.id.et_re_login_yzm, "123456");
            click(login.findViewById(R.id.tv_re_login_login));
            // Once pending work has settled, the screen must still be open and no user id stored.
            settle();
            assertFalse(login.isFinishing());
            assertEquals("", Prefer.getInstance().getUserid());
        } finally {
            odd.stop(0);
        }
    }

    @Test
    public void homeSendsToLoginThenEntryThenUpsell() {
        // Stores the value that agreeing to the popup stores, so no popup opens.
        Prefer.getInstance().setFristInstall("nofrist");
        ActivityController<MainActivity> controller = home();
        MainActivity main = controller.get();
        // While logged out, both the entry tile and the scan frame lead to login.
        click(main.findViewById(R.id.ll_frist_infapiao1));
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(main.findViewById(R.id.framelapu));
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // After logging in, pause and resume bring a fresh vip state. Waiting for "no" makes sure
        // it has arrived before any tile is tapped.
        logIn("13800000002");
        controller.pause().resume();
        waitFor(() -> "no".equals(Prefer.getInstance().getVip()));
        // tv_frist_out and tv_frist_in decide the receiptOpen extra of the next entry: "0" after
        // out, "1" after in.
        click(main.findViewById(R.id.tv_frist_out));
        click(main.findViewById(R.id.ll_frist_infapiao2));
        Intent entry = nextStarted(main);
        assertEquals(EntryInvoiceActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("0", entry.getStringExtra("receiptOpen"));
        click(main.findViewById(R.id.tv_frist_in));
        click(main.findViewById(R.id.iv_frist_infapiao3));
        assertEquals("1", nextStarted(main).getStringExtra("receiptOpen"));

        // Once the free entry is used, the same tile starts nothing and shows the upsell popup
        // instead.
        Prefer.getInstance().setOne("noone");
        click(main.findViewById(R.id.ll_frist_infapiao1));
        assertNull(nextStarted(main));
        Dialog upsell = popup();
        assertTrue(upsell.isShowing());
        // Join closes the popup and sends a MainActivity intent. Started from that intent, home
        // opens on pager page 2.
        click(upsell.findViewById(R.id.tv_vipopops_join));
        Intent my = nextStarted(main);
        assertEquals(MainActivity.class.getName(), my.getComponent().getClassName());
        assertFalse(upsell.isShowing());
        MainActivity second = start(MainActivity.class, my);
        assertEquals(2, ((ViewPager) second.findViewById(R.id.vp_main)).getCurrentItem());
    }

    @Test
    public void checkTileOpensTheCheckPageWhoseBackClosesIt() {
        Prefer.getInstance().setFristInstall("nofrist");
        MainActivity main = home().get();
        // The check tile starts ChaYanActivity, whose action bar left button finishes it.
        click(main.findViewById(R.id.ll_frist_shuoming1));
        Intent check = nextStarted(main);
        assertEquals(ChaYanActivity.class.getName(), check.getComponent().getClassName());
        ChaYanActivity page = start(ChaYanActivity.class, check);
        click(page.findViewById(R.id.lay_actionbar_left));
        assertTrue(page.isFinishing());
    }

    @Test
    public void privacyPopupCloseOnlyAfterTheTickAndStoresNothing() {
        home();
        Dialog pop = popup();
        // Two taps tick and then untick the box, so closing is still refused.
        click(pop.findViewById(R.id.ll_yinsipop_choose));
        click(pop.findViewById(R.id.ll_yinsipop_choose));
        click(pop.findViewById(R.id.iv_yinsipop_close));
        waitForToast("请同意隐私政策");
        assertTrue(pop.isShowing());
        // A third tap ticks the box again. Close now dismisses the popup but, unlike agree, stores
        // no choice, so the next launch shows a new popup.
        click(pop.findViewById(R.id.ll_yinsipop_choose));
        click(pop.findViewById(R.id.iv_yinsipop_close));
        assertFalse(pop.isShowing());
        assertEquals("", Prefer.getInstance().getFristInstall());
        home();
        assertTrue(popup() != pop && popup().isShowing());
    }

    @Test
    public void loginRefusesAnEmptyCodeAndABadNumber() {
        LoginActivity login = start(LoginActivity.class, null);
        // Seven digits and no code: login is refused first for the missing code.
        type(login, R.id.et_re_login_phone, "1380000");
        click(login.findViewById(R.id.tv_re_login_login));
        waitForToast("请输入验证码");
        TextView getCode = login.findViewById(R.id.tv_re_login_yzm);
        // Asking for a code for the short number gets a 422, logged under this tag. No new toast
        // appears, the button stays enabled with no countdown, and the server holds no code for
        // the number.
        click(getCode);
        waitFor(() -> ShadowLog.getLogsForTag("iejfjdiifj").stream().anyMatch(l -> l.msg.contains("422")));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(getCode.isEnabled());
        assertNull(server.lastCode("1380000"));
    }

    @Test
    public void paidUserPassesTheGateAndAStaleFlagIsRefreshed() {
        String phone = "13800000003";
        // Creates the user and pays an order on the server directly, so the account is already
        // paying before the app logs in.
        String userid = serverLogin(phone);
        JsonObject order = call("/micinv/order/newRecharge", "userId", userid, "rechargeId", "1", "rechargeMoney", "2500", "isAuto", "false");
        assertTrue(server.markPaid(order.get("pid").getAsString()));
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_re_login_phone, phone);
        click(login.findViewById(R.id.tv_re_login_yzm));
        waitForToast("验证码已发送");
        type(login, R.id.et_re_login_yzm, server.lastCode(phone));
        click(login.findViewById(R.id.tv_re_login_login));
        // Logging in through the screen picks up the paid state, and the vip flag becomes "yes".
        waitFor(() -> "yes".equals(Prefer.getInstance().getVip()));

        // Plants stale local flags (vip "no" and free entry used). Starting home sets vip back to
        // "yes" from the server.
        Prefer.getInstance().setFristInstall("nofrist");
        Prefer.getInstance().setOne("noone");
        Prefer.getInstance().setVip("no");
        MainActivity main = home().get();
        waitFor(() -> "yes".equals(Prefer.getInstance().getVip()));
        // While paid, the entry tile opens the entry screen despite "noone". After choosing out,
        // the scanner gets type "0".
        click(main.findViewById(R.id.ll_frist_infapiao1));
        assertEquals(EntryInvoiceActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(main.findViewById(R.id.tv_frist_out));
        click(main.findViewById(R.id.framelapu));
        Intent scan = nextStarted(main);
        assertEquals(ErWeiMaActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("0", scan.getStringExtra("type"));
    }

    @Test
    public void scanIsFreeBeforeTheFirstEntryThenGatedEvenWithAStaleFlag() {
        Prefer.getInstance().setFristInstall("nofrist");
        logIn("13800000004");
        // A stale "yes" for an unpaid user is corrected to "no" when home starts.
        Prefer.getInstance().setVip("yes");
        MainActivity main = home().get();
        waitFor(() -> "no".equals(Prefer.getInstance().getVip()));
        // The free entry is still unused, so the scan frame opens the scanner with type "1", since
        // no out choice was made.
        click(main.findViewById(R.id.framelapu));
        Intent scan = nextStarted(main);
        assertEquals(ErWeiMaActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("1", scan.getStringExtra("type"));
        // Once the free entry is used, the scan frame starts nothing, and the upsell popup with
        // its join button shows.
        Prefer.getInstance().setOne("noone");
        click(main.findViewById(R.id.framelapu));
        assertNull(nextStarted(main));
        assertTrue(popup().isShowing());
        assertNotNull(popup().findViewById(R.id.tv_vipopops_join));
    }
}

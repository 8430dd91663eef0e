/*
 * Drives the my tab of MainActivity: logging in from it, the six price cards and their two price
 * sets, opening a plan and the order this creates, the WeChat pay result screen, the paged
 * purchase records, and the tab's copy, dial and link popups. Orders are created and paid on the
 * test server. lastOrder() reads back the newest order, so each tap is checked by the name,
 * amount, pay status and type it stored. The fields tab and main hold the activity that myTab()
 * opens, and the tap, card and text helpers read them.
 */
package com.jalletor.taxwen.taxwenfapiaoseach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalletor.taxwen.taxwenfapiaoseach.activity.my.LoginActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.activity.my.YinsiActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.activity.my.phone.MyPhoneActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.activity.my.vip.GouMaiActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.bean.Constants;
import com.jalletor.taxwen.taxwenfapiaoseach.fragment.MyFragment;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.Prefer;
import com.jalletor.taxwen.taxwenfapiaoseach.wxapi.WXPayEntryActivity;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;

/** Jobs 13 to 17: the my tab, buying a plan, the WeChat pay result, purchase records, the tab's popups. */
@Config(qualifiers = "w1000dp")
public class MyTabTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by myTab() or directly by a test. tap, card, text and started read main, so one of these
     * must run first.
     */
    private ActivityController<MainActivity> tab;
    private MainActivity main;

    @Before
    public void setUp() {
        Prefer.getInstance().setFristInstall("nofrist");
    }

    /** A user with one order paid (by the test), so no first-payment discount applies. */
    private static String paidUser(String phone) {
        String id = logIn(phone);
        assertTrue(server.markPaid(order(id, "2", "6900", "false")));
        return id;
    }

    /**
     * Creates an order on the server for the given plan id and amount, with isAuto as given and
     * isIncrementVip false, and returns its pid.
     */
    private static String order(String id, String plan, String fen, String auto) {
        return call("/micinv/order/newRecharge", "userId", id, "rechargeId", plan, "rechargeMoney", fen,
                "isAuto", auto, "isIncrementVip", "false").get("pid").getAsString();
    }

    /** The user's newest order: {"name amount paystatus type", pid}. */
    private static String[] lastOrder(String id) {
        JsonObject o = call("/micinv/order/list", "userId", id, "pn", "1").getAsJsonObject("orderList")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        // Uses each JsonElement's toString, so numbers appear as written, giving for example "连续包月
        // 1290 0 2".
        return new String[]{o.get("name").getAsString() + " " + o.get("rechargemoney") + " " + o.get("paystatus")
                + " " + o.get("type"), o.get("pid").getAsString()};
    }

    private void myTab() {
        tab = Robolectric.buildActivity(MainActivity.class).setup();
        main = tab.get();
        // Switches to the my tab through its bottom button and lets it settle.
        tap(R.id.rbtn_bill);
    }

    private void tap(int id) {
        click(main.findViewById(id));
        settle();
    }

    /**
     * Reads attached RecyclerView children, so i counts only the cards laid out on screen.
     */
    private View card(int i) {
        return ((RecyclerView) main.findViewById(R.id.rl_re_viplist)).getChildAt(i);
    }

    private String text(int id) {
        return text(main.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Joins the six cards' prices with single spaces and no trailing space, for example "12 69 234
     * 31 84 288".
     */
    private String prices() {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < 6; i++) out.append(text(card(i), R.id.tv_vip_price)).append(i < 5 ? " " : "");
        return out.toString();
    }

    private void openVip() {
        // Clears earlier toasts, so a toast checked afterwards comes from this tap.
        ShadowToast.reset();
        tap(R.id.tv_re_openvip);
    }

    private String started() {
        return nextStarted(main).getComponent().getClassName();
    }

    /**
     * The text of the first clipboard item. It fails if nothing was copied.
     */
    private String clip() {
        return app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void loggingInFromTheMyTabShowsItsPriceCards() {
        myTab();
        // Login runs in its own controller, so the lifecycle steps around its closing can be
        // ordered by hand.
        tap(R.id.tv_re_my_login);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, nextStarted(main)).setup();
        tab.pause();
        String phone = "13800000015";
        type(login.get(), R.id.et_re_login_phone, phone);
        click(login.get().findViewById(R.id.tv_re_login_yzm));
        waitForToast("验证码已发送");
        type(login.get(), R.id.et_re_login_yzm, server.lastCode(phone));
        click(login.get().findViewById(R.id.tv_re_login_login));
        waitFor(() -> login.get().isFinishing());
        login.pause();
        tab.resume(); // as Android orders it: the main screen resumes before login is destroyed
        login.stop().destroy();
        settle();
        // After the tab resumes, it shows the pay area and the first-time price set, and the user
        // is not vip.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_re_vippay).getVisibility());
        assertEquals("12 69 234 31 84 288", prices());
        assertEquals("no", Prefer.getInstance().getVip());
    }

    @Test
    public void myTabShowsLoginPricesTickAndChoice() {
        myTab();
        // While logged out, the button reads 登录 and the pay area is hidden. Tapping the button
        // opens login.
        assertEquals("登录", text(R.id.tv_re_my_login));
        assertEquals(View.GONE, main.findViewById(R.id.ll_re_vippay).getVisibility());
        tap(R.id.tv_re_my_login);
        assertEquals(LoginActivity.class.getName(), started());

        logIn("13800000013");
        myTab();
        assertEquals("13800000013", text(R.id.tv_re_my_login));
        assertEquals(View.GONE, main.findViewById(R.id.iv_my_vipicon).getVisibility());
        assertEquals("连续包月", text(card(0), R.id.tv_vipname));
        assertEquals("12 69 234 31 84 288", prices());
        // tv_re_duibi switches between the two price sets, and a second tap restores the first.
        tap(R.id.tv_re_duibi);
        assertEquals("9 57 198 25 69 240", prices());
        tap(R.id.tv_re_duibi);
        assertEquals("12 69 234 31 84 288", prices());
        // Choosing card 4 gives it the selected background and returns card 0 to the plain one.
        click(card(4));
        assertEquals(R.drawable.bg_circle_orgin5copy, shadowOf(card(4).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_circle_orgin5, shadowOf(card(0).getBackground()).getCreatedFromResId());
    }

    @Test
    public void openVipMakesTheOrderAndGoesToAlipayOrWeChat() throws Exception {
        myTab();
        // While logged out, opening a plan goes to login.
        openVip();
        assertEquals(LoginActivity.class.getName(), started());

        String id = logIn("13800000014");
        myTab();
        // On the default first card, opening creates the order with no payment popup: 1290,
        // unpaid, type 2, followed by a failure toast.
        openVip();
        waitForToast("支付失败");
        assertFalse(popup() != null && popup().isShowing());
        assertEquals("连续包月 1290 0 2", lastOrder(id)[0]);

        // Card 3 opens the payment popup. Alipay gives type 2 and WeChat gives type 1, both at
        // 3100 and unpaid.
        click(card(3));
        openVip();
        click(popup().findViewById(R.id.tv_paypop_zhifubao));
        waitForToast("支付失败");
        assertEquals("包月 3100 0 2", lastOrder(id)[0]);

        openVip();
        click(popup().findViewById(R.id.tv_paypop_weixin));
        settle();
        assertEquals("包月 3100 0 1", lastOrder(id)[0]);
        // The pay request sits in a private field of MyFragment, the third fragment, so reflection
        // reads it. Its prepayId is "wx" plus the order's pid, it passes the SDK's own check, and
        // the SDK logged a send.
        Field field = MyFragment.class.getDeclaredField("req");
        field.setAccessible(true);
        PayReq req = (PayReq) field.get(main.getSupportFragmentManager().getFragments().get(2));
        assertEquals("wx" + lastOrder(id)[1], req.prepayId);
        assertTrue(req.checkArgs());
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq")));
        // Nothing was paid, so the server still reports the user as not vip.
        assertFalse(call("/micinv/order/judgeVip", "userId", id).get("isVip").getAsBoolean());
    }

    @Test
    public void weChatPayResultBroadcastsToastsAndCloses() {
        // Each row holds the pay error code, the expected toast and the expected broadcast action.
        // -1 and -2 share the cancel action but toast differently.
        Object[][] cases = {{0, "支付成功", Constants.ACTION_WEIXINPAY_SUCCRESS},
                {-1, "支付失败", Constants.ACTION_WEIXINPAY_CANCLE}, {-2, "支付取消", Constants.ACTION_WEIXINPAY_CANCLE}};
        for (Object[] c : cases) {
            // Packs a pay response into a bundle and sends it to the app's pay screen through the
            // SDK, then starts that screen from the intent the send produced.
            PayResp resp = new PayResp();
            resp.errCode = (Integer) c[0];
            MMessageActV2.Args args = new MMessageActV2.Args();
            args.bundle = new Bundle();
            resp.toBundle(args.bundle);
            args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
            args.targetPkgName = app.getPackageName();
            args.targetClassName = WXPayEntryActivity.class.getName();
            MMessageActV2.send(app, args);
            WXPayEntryActivity pay = start(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity());
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            var sent = shadowOf(app).getBroadcastIntents();
            // Earlier cases' broadcasts stay in the list, so only the last one is checked.
            assertEquals(c[2], sent.get(sent.size() - 1).getAction());
            assertTrue(pay.isFinishing());
        }
    }

    @Test
    public void purchaseRecordsListOrdersAndLoadPages() {
        String id = logIn("13800000016");
        // Eleven unpaid orders of 990 are created and the newest is paid. It heads the list as 已支付
        // at ¥9.90, and the next row shows 未支付.
        for (int i = 0; i < 11; i++) order(id, "1", "990", "true");
        String pid = lastOrder(id)[1];
        assertTrue(server.markPaid(pid));
        myTab();
        tap(R.id.tv_re_buylist);
        GouMaiActivity records = start(GouMaiActivity.class, nextStarted(main));
        RecyclerView list = records.findViewById(R.id.rv_goumailist);
        waitFor(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        assertEquals("连续包月", text(row, R.id.tv_goumailist_name));
        assertEquals("¥9.90", text(row, R.id.tv_goumailist_price));
        assertEquals(pid, text(row, R.id.tv_goumailist_jiaoyiorder));
        assertEquals("已支付", text(row, R.id.tv_goumailist_states));
        assertEquals("未支付", text(list.getChildAt(1), R.id.tv_goumailist_states));
        // The first page holds 10 rows.
        assertEquals(10, list.getAdapter().getItemCount());
        offline(); // a failed load-more leaves page 2 for the next one
        // A large scroll reaches the end and triggers load-more while offline. Back online,
        // scrolling up a little and down again retries and loads the 11th row.
        list.scrollBy(0, 100000);
        settle();
        online();
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        // One more scroll at the end has nothing to load, and the layout's last child, its footer,
        // shows 没有更多数据了.
        list.scrollBy(0, 100000);
        settle();
        ViewGroup layout = records.findViewById(R.id.smartrefreshlayout);
        TextView footer = (TextView) layout.getChildAt(layout.getChildCount() - 1);
        assertTrue(footer.isShown());
        assertEquals("没有更多数据了", footer.getText().toString());
    }

    @Test
    public void myTabPopupsCopyDialAndOpenPages() {
        myTab();
        // Each popup's copy button puts its text on the clipboard, and its close button hides the
        // popup.
        tap(R.id.tv_re_duigong);
        click(popup().findViewById(R.id.tv_re_copy));
        assertEquals("对公转账请联系微信客服：example_service", clip());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        click(popup().findViewById(R.id.iv_re_duigong_close));
        assertFalse(popup().isShowing());
        tap(R.id.tv_re_team);
        click(popup().findViewById(R.id.tv_fapiaopop_copy));
        assertEquals("example_service", clip());
        click(popup().findViewById(R.id.iv_fapiaopop_close));
        assertFalse(popup().isShowing());

        // The service line tap starts a dial intent carrying the number.
        tap(R.id.ll_re_kefu);
        Intent dial = nextStarted(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        // Clearing the clipboard first means the text checked next comes from this tap.
        app.getSystemService(ClipboardManager.class).clearPrimaryClip();
        tap(R.id.ll_re_wkefu);
        assertEquals("example_service", clip());

        tap(R.id.ll_re_yinsi);
        YinsiActivity privacy = start(YinsiActivity.class, nextStarted(main));
        click(privacy.findViewById(R.id.lay_actionbar_left));
        assertTrue(privacy.isFinishing());

        // Settings opens login while logged out and MyPhoneActivity once logged in.
        tap(R.id.iv_my_setting);
        assertEquals(LoginActivity.class.getName(), started());
        logIn("13800000017");
        tap(R.id.iv_my_setting);
        assertEquals(MyPhoneActivity.class.getName(), started());
    }

    @Test
    public void firstTimeBuyerOrdersWhatTheCardsShow() {
        // For a new buyer, the switched price set is ordered as well: the first card at 990.
        String id = logIn("13800000020");
        myTab();
        tap(R.id.tv_re_duibi);
        openVip();
        waitForToast("支付失败");
        assertEquals("连续包月 990 0 2", lastOrder(id)[0]);
        // After picking card 3 and switching back, the card shows 31. The order is for 3100 with
        // type 0, as no payment choice was made.
        click(card(3));
        tap(R.id.tv_re_duibi);
        assertEquals("31", text(card(3), R.id.tv_vip_price));
        openVip();
        assertEquals("包月 3100 0 0", lastOrder(id)[0]);
    }

    @Test
    public void returningBuyerPaysFullPricesAndTheTickFollowsTheChosenCard() {
        // A returning buyer sees the vip icon, and 24 in place of 12 on the first card.
        String id = paidUser("13800000021");
        myTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_my_vipicon).getVisibility());
        assertEquals("24 69 234 31 84 288", prices());
        // Card 3 is chosen, but after pause, resume and a double switch, the order goes to the
        // first card at 2490.
        click(card(3));
        tab.pause().resume();
        settle();
        tap(R.id.tv_re_duibi);
        tap(R.id.tv_re_duibi);
        openVip();
        waitForToast("支付失败");
        assertEquals("连续包月 2490 0 2", lastOrder(id)[0]);
    }

    @Test
    public void cardsBoundBeforeTheIncrementPricesArriveStillPriceTheOrder() throws IOException {
        String id = paidUser("13800000022");
        // A relay to the server that holds the increment prices back until released.
        CountDownLatch release = new CountDownLatch(1);
        HttpServer relay = serve(request -> {
            try {
                // Only getIncrementType requests wait; the rest pass straight to the test server
                // through call. An interrupt is rethrown as an IOException carrying it as the
                // cause.
                if (request.getPath().endsWith("getIncrementType")) release.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return call(request.toString()).toString();
        });
        try {
            tab = Robolectric.buildActivity(MainActivity.class).setup();
            main = tab.get();
            click(main.findViewById(R.id.rbtn_bill));
            RecyclerView list = main.findViewById(R.id.rl_re_viplist);
            // Waits until all six cards are bound while the increment prices are still held, then
            // releases them.
            waitFor(() -> list.getChildCount() == 6);
            release.countDown();
            settle();
        } finally {
            // A second countdown changes nothing if the latch was already released, and it frees
            // the relay if the wait above failed.
            release.countDown();
            online();
            relay.stop(0);
        }
        // After the release, the cards show the full set, and the order uses the first card's
        // 2490.
        assertEquals("24 69 234 31 84 288", prices());
        openVip();
        waitForToast("支付失败");
        assertEquals("连续包月 2490 0 2", lastOrder(id)[0]);
    }
}

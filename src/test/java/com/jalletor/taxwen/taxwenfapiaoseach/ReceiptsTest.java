/*
 * Robolectric tests of the receipts tab in MainActivity and of the receipt detail screen, on a
 * tall screen so that every row of a page is laid out. Each test logs a fresh user in and stores
 * invoices through the server's API with logInWith, then opens the tab with openReceipts, which
 * fills the shared fields the other helpers use. Tests drive the tab with tab clicks, typed search
 * numbers and synthetic finger drags on the refresh layout. They check the rows' text, the
 * adapter's count, toasts, popups and the list the server keeps. Pages hold ten invoices, so
 * twelve invoices give a full first page and a short second one.
 */
package com.jalletor.taxwen.taxwenfapiaoseach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.jalletor.taxwen.taxwenfapiaoseach.activity.my.LoginActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.activity.receipt.ReceiptDetailActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.Prefer;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Jobs 8 to 12: the receipts tab (list, tabs, paging, search, delete, export) and the detail screen. */
@Config(qualifiers = "h1000dp")
public class ReceiptsTest extends AppTestBase {
    /**
     * Used as the code of every invoice made by special, so those rows all share one type label.
     */
    private static final String SPECIAL = "1100181130"; // eighth digit 1: a special VAT invoice (01)
    /**
     * Static, so each logInWith gets a new phone number, and so a new user, across all tests in
     * the run.
     */
    private static int phones = 0;
    private String user;
    private ActivityController<MainActivity> screen;
    private MainActivity main;
    private ViewGroup refresh;
    private RecyclerView list;

    /**
     * Logs a new user in through the server and stores the id as the app does; then stores one
     * invoice a code, numbered 1, 2... in order, all "in" but the one numbered out.
     */
    private void logInWith(int out, String... codes) {
        // Incremented before formatting, so the first call uses 13800000001, the second
        // 13800000002.
        String phone = "1380000" + String.format("%04d", ++phones);
        user = logIn(phone);
        for (int i = 1; i <= codes.length; i++) {
            // Numbers are padded to eight digits (i = 3 gives "00000003"); since i starts at 1,
            // passing out = 0 leaves every invoice marked "in".
            JsonObject r = call("/micinv/findInfos", "userid", user, "code", codes[i - 1], "number", String.format("%08d", i),
                    "time", "20240105", "money", "100.50", "checkCode", "123456", "receiptOpen", i == out ? "0" : "1");
            // The whole reply is the failure message, so a rejected store shows what the server
            // sent.
            assertEquals(r.toString(), "success", r.get("t").getAsString());
        }
    }

    private static String[] special(int n) {
        // special(3) gives three copies of SPECIAL, ready to pass as the codes argument of
        // logInWith.
        return Collections.nCopies(n, SPECIAL).toArray(new String[0]);
    }

    private void openReceipts() {
        // Written before the activity is built, so the value is already stored when MainActivity
        // starts.
        Prefer.getInstance().setFristInstall("nofrist");
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        // The receipts list sits behind the rbtn_mall button.
        click(main.findViewById(R.id.rbtn_mall));
        refresh = main.findViewById(R.id.smartrefreshlayout);
        list = main.findViewById(R.id.rl_myorder);
        // Lets the first page load before any test reads rows or counts.
        settle();
    }

    /** A finger on the receipts list, from one point to another, in ten moves. */
    private void drag(float x0, float y0, float x1, float y1) {
        // Every event shares downTime t; moves come 10 ms apart and the up event comes at t + 110.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            // Points are spread evenly: drag(100, 800, 100, -3000) puts move 5 at y = 800 - 3800 *
            // 5 / 10 = -1100. Tests use that upward drag to ask for the next page, (100, 100, 100,
            // 5000) to pull down to page one, 300 to 100 across to slide a row open, and a
            // zero-length drag as a tap.
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x1, y1, 0));
        // Runs work the gesture posted to the main looper before settle waits for the rest.
        shadowOf(Looper.getMainLooper()).idle();
        settle();
    }

    /** The text of one view in each row on screen. */
    private List<String> rows(int id) {
        List<String> out = new ArrayList<>();
        // Only rows laid out right now are read; paging tests count the adapter's items instead.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    private void tab(int position) {
        // The tab's own view is clicked, so selection goes through the same click path a user
        // takes.
        click(((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(position).view);
        settle();
    }

    @Test
    public void receiptsTabListsTheInvoicesOfEachTab() {
        // Invoice 2 is "out". Rows run newest first, so tab 0 shows 3, 2, 1, tab 1 (in) shows 3
        // and 1, and tab 2 (out) shows only 2.
        logInWith(2, special(3));
        openReceipts();
        assertEquals(Arrays.asList("增值税专用发票", "增值税专用发票", "增值税专用发票"), rows(R.id.tv_screenresutls_type));
        assertEquals(Arrays.asList("发票号码00000003", "发票号码00000002", "发票号码00000001"), rows(R.id.tv_re_number));
        assertEquals("开票时间20240105", rows(R.id.tv_re_date).get(0));
        assertEquals("¥100.50", rows(R.id.tv_re_price).get(0));
        tab(1);
        assertEquals(Arrays.asList("发票号码00000003", "发票号码00000001"), rows(R.id.tv_re_number));
        tab(2);
        assertEquals(Arrays.asList("发票号码00000002"), rows(R.id.tv_re_number));
        // 10 dp in pixels, from the system display metrics; the first tab must carry this as its
        // left margin.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, Resources.getSystem().getDisplayMetrics());
        View tabView = ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(0).view;
        assertEquals(margin, ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).leftMargin);
    }

    @Test
    public void aFailedListSaysSoClosesTheLoadingPopupAndIsAskedForAgain() {
        // Twelve invoices make a second page, and going offline before asking for it makes that
        // request fail.
        logInWith(0, special(12));
        openReceipts();
        offline();
        drag(100, 800, 100, -3000);
        assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
        online();
        // Online again: a pull down, then an upward drag. A count of 12 shows page two was loaded
        // and not skipped.
        drag(100, 300, 100, 600);
        drag(100, 800, 100, -3000);
        assertEquals(12, list.getAdapter().getItemCount()); // the failed page is asked for again
        offline();
        ShadowToast.reset();
        // A tab switch that fails must also dismiss the loading popup.
        tab(1);
        assertFalse(popup().isShowing());
        assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchShowsJustTheInvoiceWithThatNumber() {
        logInWith(0, special(3));
        openReceipts();
        ((EditText) main.findViewById(R.id.et_receipt_renumber)).setText("00000002");
        // The search button filters by the number typed into et_receipt_renumber.
        click(main.findViewById(R.id.iv_receipt_srach));
        settle();
        assertEquals(Arrays.asList("发票号码00000002"), rows(R.id.tv_re_number));
    }

    @Test
    public void slidingARowLeftUncoversDeleteWhichDeletesThatInvoice() {
        logInWith(0, special(2));
        openReceipts();
        // A 200 px leftward drag on the first row scrolls it by exactly the width of its slide
        // view, uncovering delete.
        drag(300, 100, 100, 100);
        View row = list.getChildAt(0);
        assertEquals(row.findViewById(R.id.slide).getWidth(), row.getScrollX());
        // A zero-length drag at x = 280 taps the uncovered delete button.
        drag(280, 100, 280, 100);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("发票号码00000001"), rows(R.id.tv_re_number));
        // The server's page 1 must now hold one invoice, number 00000001, so the delete reached
        // the server.
        JsonObject stored = call("/micinv/findInvInfos", "userid", user, "pn", "1").getAsJsonObject("fplist");
        assertEquals(1, stored.get("totalRow").getAsInt());
        assertEquals("00000001", stored.getAsJsonArray("list").get(0).getAsJsonObject().get("receipt_number").getAsString());
    }

    @Test
    public void exportAsksForLoginThenAnAddressAndMailsTheList() {
        openReceipts();
        // With no user logged in, export opens LoginActivity instead of the email popup.
        click(main.findViewById(R.id.tv_actionbar_left));
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // Logging in while the screen stays open is enough for the next export click to show the
        // popup.
        logInWith(0, special(1));
        click(main.findViewById(R.id.tv_actionbar_left));
        Dialog pop = popup();
        assertTrue(pop.isShowing());
        click(pop.findViewById(R.id.tv_emailitempop_complete));
        // An empty address is refused and the popup stays open.
        assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
        ((EditText) pop.findViewById(R.id.et_emailitempop_email)).setText("me@example.com");
        click(pop.findViewById(R.id.tv_emailitempop_complete));
        waitForToast("导出成功");
        assertFalse(pop.isShowing());
    }

    @Test
    public void rowOpensTheDetailWhichCopiesAndShares() {
        logInWith(0, special(1));
        openReceipts();
        // A zero-length drag on the top row acts as a tap and opens the detail; its intent serves
        // both detail screens below.
        drag(100, 100, 100, 100);
        Intent intent = nextStarted(main);
        ReceiptDetailActivity detail = start(ReceiptDetailActivity.class, intent);
        settle();
        assertEquals(SPECIAL, ((TextView) detail.findViewById(R.id.tv_re_detail_daima)).getText().toString());
        assertEquals("00000001", ((TextView) detail.findViewById(R.id.tv_re_detail_fanum)).getText().toString());
        assertEquals("20240105", ((TextView) detail.findViewById(R.id.tv_re_detail_date)).getText().toString());
        assertEquals("¥100.50", ((TextView) detail.findViewById(R.id.tv_re_detail_price)).getText().toString());
        click(detail.findViewById(R.id.ll_re_copy));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        String copied = ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
        // Each field must be followed by a newline in the copied text, the last one included.
        for (String line : new String[] {"发票类型：增值税专用发票", "金额：¥100.50", "发票号码：00000001", "发票代码：" + SPECIAL, "开票日期：20240105"}) {
            assertTrue(copied, copied.contains(line + "\n"));
        }
        // Each of the four share buttons toasts 分享失败 in this test and closes its popup.
        for (int button : new int[] {R.id.tv_share_weixin, R.id.tv_share_cricle, R.id.tv_share_qq, R.id.tv_share_weibo}) {
            click(detail.findViewById(R.id.ll_re_share));
            Dialog pop = popup();
            // Reset after the popup opens, so the toast checked comes from this button alone.
            ShadowToast.reset();
            click(pop.findViewById(button));
            assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
            assertFalse(pop.isShowing());
        }
        offline(); // a detail that never loads can still be shared
        ReceiptDetailActivity unloaded = start(ReceiptDetailActivity.class, intent);
        settle();
        click(unloaded.findViewById(R.id.ll_re_share));
        ShadowToast.reset();
        click(popup().findViewById(R.id.tv_share_weixin));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void laterPagesAppendUntilAnEmptyOneAndPullingDownGoesBackToPageOne() {
        // The first page holds 10 of the 12 invoices, and one upward drag adds the other 2.
        logInWith(0, special(12));
        openReceipts();
        assertEquals(10, list.getAdapter().getItemCount());
        drag(100, 800, 100, -3000);
        assertEquals(12, list.getAdapter().getItemCount());
        // A third page is empty, which shows the footer with its no-more text.
        drag(100, 800, 100, -3000);
        View footer = null;
        // The footer is found by its type among the refresh layout's children.
        for (int i = 0; i < refresh.getChildCount(); i++) if (refresh.getChildAt(i) instanceof ClassicsFooter) footer = refresh.getChildAt(i);
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertEquals("没有更多数据了", ((TextView) footer).getText().toString());
        // Every invoice is "in", so tab 1 again pages up to 12.
        tab(1);
        drag(100, 800, 100, -3000);
        assertEquals(12, list.getAdapter().getItemCount());
        // A pull down returns to page one: 10 rows, newest (00000012) first, and the footer is
        // hidden again.
        drag(100, 100, 100, 5000);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("发票号码00000012", rows(R.id.tv_re_number).get(0));
        assertEquals(View.GONE, footer.getVisibility());
    }

    @Test
    public void afterPagingASearchAReturnOrADeleteStartsFromPageOne() {
        // Invoice 2 is "out" and the other eleven are "in".
        logInWith(2, special(12));
        openReceipts();
        drag(100, 800, 100, -3000);
        ((EditText) main.findViewById(R.id.et_receipt_renumber)).setText("00000002");
        click(main.findViewById(R.id.iv_receipt_srach));
        settle();
        assertEquals(Arrays.asList("发票号码00000002"), rows(R.id.tv_re_number));
        // Tab 2 holds only the "out" invoice, and a pause and resume still shows just that
        // invoice.
        tab(2);
        screen.pause().resume(); // back from a receipt's detail
        settle();
        assertEquals(Arrays.asList("发票号码00000002"), rows(R.id.tv_re_number));
        tab(0);
        // On tab 0 a pull down then an upward drag reach 12 again. The delete that follows reloads
        // from page one, leaving 10.
        drag(100, 100, 100, 5000);
        drag(100, 800, 100, -3000);
        assertEquals(12, list.getAdapter().getItemCount());
        drag(300, 100, 100, 100);
        drag(280, 100, 280, 100);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(10, list.getAdapter().getItemCount());
    }

    /**
     * Taller screen, so all eight rows are laid out at once.
     */
    @Test
    @Config(qualifiers = "h3000dp")
    public void eachInvoiceTypeShowsItsLabel() {
        // Rows run newest first, so the expected labels go from the last code back to SPECIAL.
        logInWith(0, SPECIAL, "1100181230", "1100181330", "011001800111", "011001800106", "011001800112",
                "011001800117", "110018120011");
        openReceipts();
        assertEquals(Arrays.asList("机动车统一发票", "二手车销售统一发票", "增值税通行费发票", "增值税卷式发票", "增值税电子发票",
                "增值税普通发票", "货运专用发票", "增值税专用发票"), rows(R.id.tv_screenresutls_type));
    }
}

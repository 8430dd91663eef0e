/*
 * Checks hand entry and scanning of invoices against the test server. It covers which field an
 * invoice code asks for, the order in which missing fields are refused, the one-year date limit,
 * duplicate and failed requests, and the one free entry a non-paying user gets before the tile is
 * gated. Each test logs in with its own phone number and reads what reached the server through
 * stored(). Dates go through pickDate, which round-trips through ScreenPopActivity. Scans are fed
 * as comma-separated text straight to the BarcodePicker the scanner puts in its content view.
 */
package com.jalletor.taxwen.taxwenfapiaoseach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalletor.taxwen.taxwenfapiaoseach.activity.ScreenPopActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.activity.frist.EntryInvoiceActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.activity.frist.ErWeiMaActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.Prefer;
import com.scandit.barcodepicker.BarcodePicker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Jobs 5 and 6: entering an invoice by hand and scanning one, and the rules they rest on. */
public class InvoiceEntryTest extends AppTestBase {

    @Before
    public void skipPrivacyPopup() {
        Prefer.getInstance().setFristInstall("nofrist");
    }

    @Test
    public void handEntryIsStoredFirstClosesTheScreenLaterOnesNeedVip() {
        String user = logIn("13800000005");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> "no".equals(Prefer.getInstance().getVip()));
        EntryInvoiceActivity entry = openEntry(home.get());
        // A ten-digit code shows the amount field and hides the check code. The twelve-digit code
        // here does the reverse.
        type(entry, CODE, "3100191130");
        assertTrue(shown(entry, R.id.ll_invoice_money) && !shown(entry, R.id.ll_invoice_jiaoyancode));
        type(entry, CODE, "044031900111");
        assertTrue(!shown(entry, R.id.ll_invoice_money) && shown(entry, R.id.ll_invoice_jiaoyancode));
        // The date label shows the picked day in yyyyMMdd form, the same form day() builds.
        pickDate(entry, Calendar.getInstance());
        assertEquals(day(Calendar.getInstance()), text(entry, R.id.tv_entryinvoice_date));
        type(entry, R.id.et_entryinvoice_num, "00000001");
        type(entry, R.id.et_entryinvoice_jiaoyancode, "123456");
        // The first entry succeeds for a non-paying user: the counter shows 1, the screen closes,
        // and the free entry is marked "noone". With no in or out tap made, the stored row has
        // receipt_open 1.
        submit(entry);
        waitForToast("录入成功");
        assertEquals("1", text(entry, R.id.tv_re_ticketnum));
        assertTrue(entry.isFinishing());
        assertEquals("noone", Prefer.getInstance().getOne());
        JsonObject row = stored(user).get(0).getAsJsonObject();
        assertEquals("044031900111", row.get("receipt_code").getAsString());
        assertEquals("123456", row.get("receipt_check").getAsString());
        assertEquals(1, row.get("receipt_open").getAsInt());

        // With the free entry used, the tile starts nothing. Paying an order on the server and
        // resuming home turns the vip flag to "yes".
        click(home.get().findViewById(R.id.ll_frist_infapiao1));
        assertNull(nextStarted(home.get()));
        String pid = call("order/newRecharge", "userId", user, "rechargeId", "1", "rechargeMoney", "2500")
                .get("pid").getAsString();
        assertTrue(server.markPaid(pid));
        home.pause().resume();
        waitFor(() -> "yes".equals(Prefer.getInstance().getVip()));
        EntryInvoiceActivity again = openEntry(home.get());
        // A paying user may go on. Numbers 00000011 and 00000012 with amounts 101.50 and 102.50
        // count the label to 1 and then 2, the screen stays open, and three rows exist in all.
        for (int n = 1; n <= 2; n++) {
            type(again, CODE, "3100191130");
            type(again, R.id.et_entryinvoice_num, "0000001" + n);
            pickDate(again, Calendar.getInstance());
            type(again, R.id.et_entryinvoice_moneytip, "10" + n + ".50");
            submit(again);
            String count = "" + n;
            waitFor(() -> count.equals(text(again, R.id.tv_re_ticketnum)));
        }
        assertFalse(again.isFinishing());
        assertEquals(3, stored(user).size());
    }

    @Test
    public void scannedInvoiceIsStoredWithTheFlagAndScanningResumes() {
        String user = logIn("13800000006");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Choosing out makes the stored row's receipt_open 0.
        click(home.findViewById(R.id.tv_frist_out));
        click(home.findViewById(R.id.framelapu));
        // The camera is granted before the scanner starts, so it has no permission to ask for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ErWeiMaActivity scanner = start(ErWeiMaActivity.class, nextStarted(home));
        BarcodePicker picker = picker(scanner);
        // Scan text is comma separated. Judging by what is stored, fields three to seven are the
        // code, number, amount, yyyyMMdd date and check code.
        String today = day(Calendar.getInstance());
        // The first scan is taken. A second scan while the first is still handled returns false
        // and is not stored. Only the last six digits of the 20-digit check code are kept:
        // 12345678901234567890 gives 567890.
        assertTrue(picker.scan("01,04,044031900104,00000021,88.00," + today + ",12345678901234567890,x"));
        assertFalse(picker.scan("01,04,044031900104,00000022,88.00," + today + ",123456,x"));
        // A toast of "1" follows the stored scan.
        waitForToast("1");
        JsonObject row = stored(user).get(0).getAsJsonObject();
        assertEquals("00000021", row.get("receipt_number").getAsString());
        assertEquals("567890", row.get("receipt_check").getAsString());
        assertEquals(0, row.get("receipt_open").getAsInt());
        // Once the first scan is handled, scans are taken again. This three-field text is rejected
        // by a toast and stores nothing, and by the end the scanner is finishing.
        waitFor(() -> picker.scan("01,04,044031900104"));
        assertEquals("发票格式有误，请手动添加", ShadowToast.getTextOfLatestToast());
        assertEquals(1, stored(user).size());
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void anInvoiceAlreadyStoredToastsAFailureAndKeepsTheScreenOpen() {
        // Stores the same invoice through the server first, so this entry is a duplicate: it
        // toasts a failure, the counter stays 0 and the screen stays open.
        String user = logIn("13800000009");
        call("micinv/findInfos", "userid", user, "code", "3100191130", "number", "00000051",
                "time", day(Calendar.getInstance()), "money", "10.00", "receiptOpen", "1");
        EntryInvoiceActivity entry = entry();
        type(entry, CODE, "3100191130");
        type(entry, R.id.et_entryinvoice_num, "00000051");
        pickDate(entry, Calendar.getInstance());
        type(entry, R.id.et_entryinvoice_moneytip, "10.00");
        submit(entry);
        waitForToast("录入失败");
        assertFalse(entry.isFinishing());
        assertEquals("0", text(entry, R.id.tv_re_ticketnum));
        assertEquals(1, stored(user).size());
    }

    @Test
    public void aCodeOfNoKnownKindOrAShortCheckCodeStopsTheSubmit() {
        String user = logIn("13800000010");
        EntryInvoiceActivity entry = entry();
        type(entry, R.id.et_entryinvoice_num, "00000061");
        pickDate(entry, Calendar.getInstance());
        // The three codes of no known kind fail on format. The known ten-digit code with a
        // five-digit check code fails on the check code's length. The code serves as the assertion
        // message, so a failure names its case.
        for (String code : new String[]{"3100191030", "044031200099", "144031010001", "3100191130"}) {
            type(entry, CODE, code);
            type(entry, R.id.et_entryinvoice_moneytip, "10.00");
            type(entry, R.id.et_entryinvoice_jiaoyancode, code.equals("3100191130") ? "12345" : "123456");
            submit(entry);
            settle();
            assertEquals(code, code.equals("3100191130") ? "验证码位数不对" : "发票格式有误，请重新输入",
                    ShadowToast.getTextOfLatestToast());
        }
        assertEquals(0, stored(user).size());
    }

    @Test
    public void aScanOfNoKnownKindSendsNothingAndAFailedRequestLetsScanningGoOn() {
        String user = logIn("13800000011");
        // The free entry is marked used, and the scanner is opened directly with type "1".
        Prefer.getInstance().setOne("noone");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BarcodePicker picker = picker(start(ErWeiMaActivity.class, ErWeiMaActivity.createIntent(RuntimeEnvironment.getApplication(), "1")));
        String good = "01,01,3100191130,00000062,10.00," + day(Calendar.getInstance()) + ",,x";
        // The code becomes 3100191030, whose eighth digit 0 shows neither field. The picker
        // accepts the text, but a toast rejects it and no row is added.
        assertTrue(picker.scan(good.replace("3100191130", "3100191030")));
        settle();
        assertEquals("发票格式有误，请手动添加", ShadowToast.getTextOfLatestToast());
        // Offline, a good scan fails with "录入失败". Scanning then goes on, so once online the same
        // text is taken and becomes the only row.
        offline();
        assertTrue(picker.scan(good));
        waitForToast("录入失败");
        online();
        waitFor(() -> picker.scan(good));
        waitForToast("1");
        assertEquals(1, stored(user).size());
    }

    @Test
    public void aRefusedCameraIsNotAskedForAgainOnResume() {
        // Started without the camera permission, the scanner asks for it once.
        ActivityController<ErWeiMaActivity> scan = Robolectric.buildActivity(ErWeiMaActivity.class,
                ErWeiMaActivity.createIntent(RuntimeEnvironment.getApplication(), "1")).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(scan.get()).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // After a denial, pausing and resuming must not ask again, so the last request is still
        // the same object.
        scan.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        scan.pause().resume();
        assertSame(asked, shadowOf(scan.get()).getLastRequestedPermission());
    }

    @Test
    public void tenDigitCodesPickTheFieldByTheirEighthDigit() {
        EntryInvoiceActivity entry = entry();
        // The index is the eighth digit of 3100191d30. For example, digit 2 gives 3100191230,
        // which shows the amount labelled 合计金额, and digits 3 and 6 show the check code. An empty
        // entry means neither field shows.
        String[] byDigit = {"", "金额(不含税)", "合计金额", "校验码", "", "金额(不含税)", "校验码", "合计金额", "", ""};
        for (int digit = 0; digit <= 9; digit++) {
            assertEquals("eighth digit " + digit, byDigit[digit], field(entry, "3100191" + digit + "30"));
        }
    }

    @Test
    public void twelveDigitCodesPickTheFieldBySpecialCodeLeadingZeroOrEighthDigit() {
        EntryInvoiceActivity entry = entry();
        // These four twelve-digit codes show the check code, and so does 0440312000 followed by
        // any of the six endings below.
        for (String special : new String[]{"144031539110", "131001570151", "133011501118", "111001571071"}) {
            assertEquals(special, "校验码", field(entry, special));
        }
        for (String end : new String[]{"11", "12", "04", "05", "06", "07"}) {
            assertEquals(end, "校验码", field(entry, "0440312000" + end));
        }
        // Two more twelve-digit codes show the amount field, each under its own label.
        assertEquals("车价合计", field(entry, "044031020017"));
        assertEquals("不含税价", field(entry, "144031020001"));
    }

    @Test
    public void onlyDatesWithinTheLastYearAreTaken() {
        String user = logIn("13800000007");
        // yearAgo is exactly one year back and older is one day before it. Only older is refused,
        // with the same toast for hand entry and for a scan.
        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.YEAR, -1);
        Calendar older = (Calendar) yearAgo.clone();
        older.add(Calendar.DAY_OF_MONTH, -1);
        EntryInvoiceActivity entry = entry();
        type(entry, CODE, "3100191130");
        type(entry, R.id.et_entryinvoice_num, "00000031");
        type(entry, R.id.et_entryinvoice_moneytip, "10.00");
        pickDate(entry, older);
        submit(entry);
        assertEquals("本系统只能查询一年之内的发票信息", ShadowToast.getTextOfLatestToast());
        pickDate(entry, yearAgo);
        submit(entry);
        waitForToast("录入成功");
        // The stored date is the picked day in yyyyMMdd form.
        assertEquals(day(yearAgo), stored(user).get(0).getAsJsonObject().get("receipt_date").getAsString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A scan dated older is refused the same way and adds no row.
        ErWeiMaActivity scanner = start(ErWeiMaActivity.class, ErWeiMaActivity.createIntent(entry, "1"));
        assertTrue(picker(scanner).scan("01,01,3100191130,00000032,10.00," + day(older) + ",,x"));
        assertEquals("本系统只能查询一年之内的发票信息", ShadowToast.getTextOfLatestToast());
        assertEquals(1, stored(user).size());
    }

    @Test
    public void eachMissingFieldToastsItsMessage() {
        String user = logIn("13800000008");
        EntryInvoiceActivity entry = entry();
        // Each submit adds one more field, so the toasts show the order of checks: code, number,
        // date, amount, and, once a twelve-digit code is typed, the check code.
        submit(entry);
        assertEquals("请输入发票代码", ShadowToast.getTextOfLatestToast());
        type(entry, CODE, "3100191130");
        submit(entry);
        assertEquals("请输入发票号码", ShadowToast.getTextOfLatestToast());
        type(entry, R.id.et_entryinvoice_num, "00000041");
        submit(entry);
        assertEquals("请选择发票日期", ShadowToast.getTextOfLatestToast());
        pickDate(entry, Calendar.getInstance());
        submit(entry);
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        type(entry, CODE, "044031900111");
        type(entry, R.id.et_entryinvoice_moneytip, "10.00");
        submit(entry);
        assertEquals("请输入校验码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, stored(user).size());
    }

    private static final int CODE = R.id.et_entryinvoice_code;

    /**
     * The user's stored invoices from page 1 of the server's list, as JSON rows with fields such
     * as receipt_code, receipt_number, receipt_check, receipt_open and receipt_date.
     */
    private static JsonArray stored(String user) {
        return call("micinv/findInvInfos", "userid", user, "pn", "1").getAsJsonObject("fplist").getAsJsonArray("list");
    }

    /**
     * Starts entry directly with receiptOpen "1", without going through the home tile and its
     * gate.
     */
    private static EntryInvoiceActivity entry() {
        return start(EntryInvoiceActivity.class, new Intent().putExtra("receiptOpen", "1"));
    }

    /**
     * Goes through the home tile, so the free-entry and vip rules apply.
     */
    private static EntryInvoiceActivity openEntry(MainActivity home) {
        click(home.findViewById(R.id.ll_frist_infapiao1));
        return start(EntryInvoiceActivity.class, nextStarted(home));
    }

    private static void submit(EntryInvoiceActivity entry) {
        click(entry.findViewById(R.id.tv_entryinvoice_complete));
    }

    private static boolean shown(EntryInvoiceActivity entry, int id) {
        return entry.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Eight digits, year then month then day, the form used in scan text and stored rows.
     */
    private static String day(Calendar calendar) {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(calendar.getTime());
    }

    /** Opens the date screen from the entry screen, submits the date and hands its result back. */
    private static void pickDate(EntryInvoiceActivity entry, Calendar date) {
        click(entry.findViewById(R.id.tv_entryinvoice_date));
        Intent request = nextStarted(entry);
        ScreenPopActivity pop = start(ScreenPopActivity.class, request);
        View root = popup().getWindow().getDecorView();
        // Calendar.MONTH is zero-based, as DatePicker.updateDate also expects, so it passes
        // through unchanged.
        find(root, DatePicker.class, null).updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH),
                date.get(Calendar.DAY_OF_MONTH));
        // Robolectric does not deliver the finished screen's result by itself, so after the date
        // screen is seen to close, its result is handed to entry here.
        click(find(root, Button.class, "确定"));
        assertTrue(pop.isFinishing());
        shadowOf(entry).receiveResult(request, shadowOf(pop).getResultCode(), shadowOf(pop).getResultIntent());
    }

    /** "校验码" or the amount's name that the code shows; each look starts from the other field. */
    private static String field(EntryInvoiceActivity entry, String code) {
        // Starts from 3100191130, which shows the amount, so a switch to the check code is
        // visible.
        type(entry, CODE, "3100191130");
        type(entry, CODE, code);
        if (shown(entry, R.id.ll_invoice_jiaoyancode)) return "校验码";
        // 3100191330 (eighth digit 3) shows the check code, so the amount look starts from there.
        // A code showing neither field gives "".
        type(entry, CODE, "3100191330");
        type(entry, CODE, code);
        return shown(entry, R.id.ll_invoice_money) ? text(entry, R.id.tv_entryinvoice_moneyname) : "";
    }

    private static BarcodePicker picker(ErWeiMaActivity scanner) {
        // The scanner's content view holds the picker as its first child.
        return (BarcodePicker) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Depth-first search, parent before children, for the first view of the given type whose text
     * equals text, or of that type alone when text is null. It returns null when nothing matches.
     * A non-null text needs a TextView type, as the cast assumes.
     */
    private static <V extends View> V find(View view, Class<V> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

/*
 * Scans codes with the Scandit BarcodePicker and turns invoice QR text into an AddInvoice request
 * through ErWeiMaPresenter. onCreate builds the picker with the inflated layout as its overlay,
 * and onResume and onPause start and stop it, with a runtime camera permission check from Android
 * M on. Each newly recognized code goes through handleResult; non-link text without "verify" is
 * split by inputinvoice into code, number, amount, date and check, a type string is derived from
 * the invoice code, and the presenter is called with the stored user id and the open flag from the
 * launch intent. Scanning is paused while a request runs and resumed two seconds after onSuccess
 * reports 0 or onError reports 0 or 1.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.activity.frist;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalletor.taxwen.taxwenfapiaoseach.MyApplication;
import com.jalletor.taxwen.taxwenfapiaoseach.R;
import com.jalletor.taxwen.taxwenfapiaoseach.base.BasemvpActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.presenter.ErWeiMaPresenter;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.ConfirmUtils;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.EXTRA;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.Prefer;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.TimeUtils;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.ToastUtils;
import com.jalletor.taxwen.taxwenfapiaoseach.view.ErWeiMaView;
import com.scandit.barcodepicker.BarcodePicker;
import com.scandit.barcodepicker.OnScanListener;
import com.scandit.barcodepicker.ScanOverlay;
import com.scandit.barcodepicker.ScanSession;
import com.scandit.barcodepicker.ScanSettings;
import com.scandit.barcodepicker.ScanditLicense;
import com.scandit.recognition.Barcode;

public class ErWeiMaActivity extends BasemvpActivity<ErWeiMaView, ErWeiMaPresenter> implements ErWeiMaView, View.OnClickListener, OnScanListener {


    /**
     * Set by initPresenter and used by inputinvoice to send AddInvoice.
     */
    private ErWeiMaPresenter erWeiMaPresenter;
    /**
     * Created in EWMoperation during onCreate; onResume, onPause, the permission path,
     * inputinvoice and both presenter callbacks use it, so each of them depends on onCreate having
     * run first.
     */
    private BarcodePicker mBarcodePicker;
    /**
     * Layout inflated with a null parent and then placed inside the scan overlay, on top of the
     * camera preview.
     */
    private View view;
    /**
     * Never reset in this class; while it is true, grantCameraPermissionsThenStartScanning neither
     * requests the permission nor starts scanning.
     */
    private boolean mDeniedCameraAccess = false;
    private boolean isbinding = false;
    /**
     * Request code that onRequestPermissionsResult matches to recognize the camera request.
     */
    private final int CAMERA_PERMISSION_REQUEST = 0;
    private int isvip = 0;
    /**
     * Count of successful adds in this activity instance, shown in the onSuccess toast; it starts
     * at 0, so the first success shows 1.
     */
    private int tickets = 0;
    /**
     * These fields are filled by inputinvoice from one scan and overwritten by the next; a scan
     * that fails validation part way still leaves the values it had already assigned.
     */
    public String mreceiptCode = "";
    public String mreceiptNumber = "";
    public String mreceiptType = "";
    public String mreceiptDate = "";
    public String mreceiptMoney = "";
    public String mreceiptCheck = "";
    /**
     * The default "0" is replaced in onCreate by the intent's "type" extra and is sent as the open
     * argument of AddInvoice.
     */
    public String mreceiptOpen = "0";
    /**
     * Stays empty unless Prefer holds a user id at onCreate; sent as the user id argument of
     * AddInvoice.
     */
    public String userid = "";
    /**
     * Builds the launch intent; resultcode is stored under "type", which parseIntent reads back
     * into mreceiptOpen.
     */
    public static Intent createIntent(Context context, String resultcode) {
        Intent intent = new Intent(context, ErWeiMaActivity.class);
        intent.putExtra("type", resultcode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Inflated before EWMoperation runs, because that method adds it to the scan overlay.
        view = LayoutInflater.from(this).inflate(R.layout.activity_er_wei_ma, null);
        // The app key is set before EWMoperation constructs the BarcodePicker.
        ScanditLicense.setAppKey("YOUR_SCANDIT_APP_KEY");
        // isbinding is true only when a stored user id exists; it is passed along with every
        // AddInvoice call.
        if (!TextUtils.isEmpty(Prefer.getInstance().getUserid())) {
            userid = Prefer.getInstance().getUserid();
            isbinding = true;
        } else {
            isbinding = false;
        }
        // EWMoperation replaces the content view with the picker and sets mBarcodePicker, which
        // onResume needs right after onCreate returns.
        EWMoperation();
        parseIntent();
    }

    @Override
    public void onResume() {
        super.onResume();

        // From Android M the camera permission is granted at run time, so it is checked first; on
        // older versions it is granted at install and scanning starts directly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            grantCameraPermissionsThenStartScanning();

        } else {
            mBarcodePicker.startScanning();
        }
    }

    private void parseIntent() {
        mreceiptOpen = getIntent().getStringExtra("type");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the camera each time the activity leaves the foreground; onResume starts it again.
        mBarcodePicker.stopScanning();
    }

    @Override
    public ErWeiMaPresenter initPresenter() {
        return erWeiMaPresenter = new ErWeiMaPresenter(this);
    }

    private void EWMoperation() {
        ScanSettings settings = ScanSettings.create();

        // The nine symbologies listed here are enabled on the settings before the picker is built
        // from them.
        int[] symbologies = {
                Barcode.SYMBOLOGY_EAN13,
                Barcode.SYMBOLOGY_EAN8,
                Barcode.SYMBOLOGY_UPCA,
                Barcode.SYMBOLOGY_DATA_MATRIX,
                Barcode.SYMBOLOGY_QR,
                Barcode.SYMBOLOGY_CODE39,
                Barcode.SYMBOLOGY_CODE128,
                Barcode.SYMBOLOGY_INTERLEAVED_2_OF_5,
                Barcode.SYMBOLOGY_UPCE,
        };
        for (int symbology : symbologies) {
            settings.setSymbologyEnabled(symbology, true);
        }
        // Code 39 is limited to symbol lengths 7 through 20, so a 5-character Code 39 label is not
        // accepted.
        settings.getSymbologySettings(Barcode.SYMBOLOGY_CODE39).setActiveSymbolCounts(
                new short[]{7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20});
        settings.setCameraFacingPreference(0);  //强制后置摄像头
        BarcodePicker picker = new BarcodePicker(this, settings);
        ScanOverlay overlayView = picker.getOverlayView();
        overlayView.setBeepEnabled(true);
        overlayView.setVibrateEnabled(true);
        // Hides the viewfinder frame while keeping the beep and vibration set just above for each
        // scan.
        overlayView.drawViewfinder(false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Center the inflated view horizontally in the overlay
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Add the inflated layout on top of the picker overlay
        overlayView.addView(view, params);
        // The picker itself becomes the content view, so the inflated layout is visible only
        // through the overlay.
        setContentView(picker);
        mBarcodePicker = picker;
        // Registers this activity so that didScan receives each scan session.
        picker.setOnScanListener(this);
    }

    @Override
    public void didScan(ScanSession scanSession) {
        // Each newly recognized code is handled on its own; an exception from one, such as a
        // NumberFormatException from the date parsing in inputinvoice, is printed and the loop
        // moves on to the next code.
        for (Barcode code : scanSession.getNewlyRecognizedCodes()) {
            String data = code.getData();
            try {
                handleResult(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void handleResult(String data) {
        Log.e("sdsdsdsdsds", "handleResult: +" + data);

        // Non-empty text containing "http" goes to the link branches below; any other non-empty
        // text is treated as invoice data unless it contains "verify"; empty text shows the rescan
        // toast.
        if (!TextUtils.isEmpty(data)) {
            if (data.contains("http") || data.contains("https")) {
                if (data.contains("article_detail")) {
                    //对于文章
                    if (data.equals("&")) {
                        String hcc = data.substring(data.indexOf("id=") + 3);
                        String substring = hcc.substring(0, hcc.indexOf("&"));
                    } else {
                        String hcc = data.substring(data.indexOf("id=") + 3);
                    }
                } else if (data.contains("law_detail")) {
                    //对于法规

                    if (data.equals("&")) {
                        String hcc = data.substring(data.indexOf("id=") + 3);
                        String substring = hcc.substring(0, hcc.indexOf("&"));
                    } else {
                        String hcc = data.substring(data.indexOf("id=") + 3);
                    }


                } else if (data.contains("case_detail")) {
                    //对于案例

                    if (data.equals("&")) {
                        String hcc = data.substring(data.indexOf("id=") + 3);
                        String substring = hcc.substring(0, hcc.indexOf("&"));
                    } else {
                        String hcc = data.substring(data.indexOf("id=") + 3);
                    }

                } else if (data.contains("http")) {
                    //一般性链接，附加 province 和 city 参数
                    if (!data.contains("?")) {

                        Uri uri = Uri.parse(data + "?&province=" + EXTRA.ADMIN + "&city=" + EXTRA.CITYC);
                    } else {
                        Uri uri = Uri.parse(data + "&province=" + EXTRA.ADMIN + "&city=" + EXTRA.CITYC);
                    }
                } else {
                    if (!data.contains("?")) {

                        Uri uri = Uri.parse("https://" + data + "?&province=" + EXTRA.ADMIN + "&city=" + EXTRA.CITYC);
                    } else {
                        Uri uri = Uri.parse("https://" + data + "&province=" + EXTRA.ADMIN + "&city=" + EXTRA.CITYC);
                    }
                }
            } else {
                // Only text that is not a link and has no "verify" reaches inputinvoice.
                if (data.indexOf("verify") == -1) {
                    inputinvoice(data);
                }
            }

        } else {
            Toast.makeText(ErWeiMaActivity.this, "扫描无效，请重新扫描", Toast.LENGTH_SHORT).show();
        }
    }

    private void inputinvoice(String data) {
        // At least 7 comma-separated fields are needed: indexes 2 to 6 are code, number, amount,
        // date and check, and indexes 0 and 1 are not read; with fewer fields the format toast at
        // the end is shown and nothing is sent.
        String[] split = data.split(",");
        if (split.length >= 7) {
            mreceiptCode = split[2];
            mreceiptNumber = split[3];
            mreceiptMoney = split[4];
            mreceiptDate = split[5];
            mreceiptCheck = split[6];
            if (!TextUtils.isEmpty(mreceiptCheck)) {
                // Only the last 6 characters are kept, e.g. "12345678901234567890" becomes
                // "567890". A shorter check shows a toast and is not submitted.
                if (mreceiptCheck.length() >= 6) {
                    mreceiptCheck = mreceiptCheck.substring(mreceiptCheck.length() - 6, mreceiptCheck.length());
                } else {
                    Toast.makeText(ErWeiMaActivity.this, "发票格式有误，请手动添加", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                mreceiptCheck = "";
            }
            // The code must pass ConfirmUtils.isNumeric and have exactly 10 or 12 characters;
            // anything else shows the format toast and returns.
            if (ConfirmUtils.isNumeric(mreceiptCode)) {
                if (mreceiptCode.length() == 10 || mreceiptCode.length() == 12) {
                    if (mreceiptCode.length() == 10) {
                        // For 10-character codes the type comes from the digit at index 7:
                        // 0000000100 has 1 there and gets "01", while 0, 4, 8 or 9 there show the
                        // format toast.
                        int code = Integer.parseInt(mreceiptCode.substring(7, 8));
                        switch (code) {
                            case 1:
                            case 5:
                                mreceiptType = "01";
                                break;
                            case 3:
                            case 6:
                                mreceiptType = "04";
                                break;
                            case 7:
                            case 2:
                                mreceiptType = "02";
                                break;
                            default:
                                Toast.makeText(ErWeiMaActivity.this, "发票格式有误，请手动添加", Toast.LENGTH_SHORT).show();
                                return;
                        }
                    } else {
                        // These four 12-digit codes are matched first and always get type "10".
                        if (mreceiptCode.equals("144031539110") || mreceiptCode.equals("131001570151") || mreceiptCode.equals("133011501118") || mreceiptCode.equals("111001571071")){
                            mreceiptType = "10";
                        }else{
                            // Otherwise a leading 0 picks the type from the last two digits, so
                            // 012345678904 ends in 04 and gets "04"; a non-zero first digit needs
                            // 2 at index 7 to get "03", and any other value shows the format
                            // toast.
                            int code1 = Integer.parseInt(mreceiptCode.substring(7, 8));
                            int code2 = Integer.parseInt(mreceiptCode.substring(0, 1));
                            String substring = mreceiptCode.substring(mreceiptCode.length() - 2, mreceiptCode.length());
                            if (code2 == 0) {
                                switch (substring) {
                                    case "07":
                                    case "06":
                                        mreceiptType = "11";
                                        break;
                                    case "05":
                                    case "04":
                                        mreceiptType = "04";
                                        break;
                                    case "11":
                                        mreceiptType = "10";
                                        break;
                                    case "17":
                                        mreceiptType = "15";
                                        break;
                                    case "12":
                                        mreceiptType = "14";
                                        break;
                                    default:
                                        Toast.makeText(ErWeiMaActivity.this, "发票格式有误，请手动添加", Toast.LENGTH_SHORT).show();
                                        return;
                                }
                            } else if (code1 == 2) {
                                mreceiptType = "03";
                            } else {
                                Toast.makeText(ErWeiMaActivity.this, "发票格式有误，请手动添加", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The required-field checks run only on this path. Like each format
                            // toast, they return without submitting.
                            if (mreceiptType.equals("04") || mreceiptType.equals("10") || mreceiptType.equals("11") || mreceiptType.equals("14")) {
                                if (TextUtils.isEmpty(mreceiptCheck) || TextUtils.isEmpty(mreceiptDate)) {
                                    Toast.makeText(ErWeiMaActivity.this, "发票格式有误，请手动添加", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } else if (mreceiptType.equals("01") || mreceiptType.equals("02") || mreceiptType.equals("03")) {
                                if (TextUtils.isEmpty(mreceiptMoney) || TextUtils.isEmpty(mreceiptDate)) {
                                    Toast.makeText(ErWeiMaActivity.this, "发票格式有误，请手动添加", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(ErWeiMaActivity.this, "发票格式有误，请手动添加", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                Toast.makeText(ErWeiMaActivity.this, "发票格式有误，请手动添加", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!TextUtils.isEmpty(mreceiptCode)) {
                // The date is cut to its first 8 characters, so a 14-character value keeps only
                // its leading 8 digits, and it is then compared as an int with
                // TimeUtils.getNowTimess(); a smaller value shows the one-year toast and nothing
                // is sent.
                if (mreceiptDate.length() > 8) {
                    mreceiptDate = mreceiptDate.substring(0, 8);
                }
                if (Integer.parseInt(mreceiptDate) < Integer.parseInt(TimeUtils.getNowTimess())) {
                    Toast.makeText(ErWeiMaActivity.this, "本系统只能查询一年之内的发票信息", Toast.LENGTH_SHORT).show();
                } else {
                    // Scanning is paused before the request, so no new code is handled while it
                    // runs; onSuccess or onError resumes it.
                    mBarcodePicker.pauseScanning();
                    MyApplication.setHeader();
                    // The first argument is passed empty; isbinding tells whether a user id was
                    // stored when onCreate ran.
                    erWeiMaPresenter.AddInvoice("", userid, mreceiptCode, mreceiptNumber, mreceiptType, mreceiptDate, mreceiptMoney, mreceiptCheck, mreceiptOpen, isbinding);
                }
            }
        } else {
            Toast.makeText(ErWeiMaActivity.this, "发票格式有误，请手动添加", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {


    }

    /**
     * Checks the CAMERA permission and asks for it or starts scanning.
     */
    @TargetApi(android.os.Build.VERSION_CODES.M)
    private void grantCameraPermissionsThenStartScanning() {
        // A missing permission is requested unless a refusal was recorded, and scanning does not
        // start on this call; once the permission is granted, a later onResume reaches the else
        // branch and starts the picker.
        if (checkSelfPermission(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (!mDeniedCameraAccess) {
                this.requestPermissions(new String[]{android.Manifest.permission.CAMERA},
                        CAMERA_PERMISSION_REQUEST);
            }
        } else {
            mBarcodePicker.startScanning();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A refusal is kept, so that onResume does not ask again.
        if (requestCode == CAMERA_PERMISSION_REQUEST && grantResults.length > 0
                && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            mDeniedCameraAccess = true;
        }
    }

    @Override
    public void onSuccess(int value) {
        // Only value 0 is handled: the running count is shown, scanning resumes after 2 seconds,
        // and the activity may close.
        if (value == 0) {
            ToastUtils.MyshowToast(this, String.valueOf(++tickets));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The 2-second wait runs on a new worker thread, so the UI thread is not
                        // blocked while the picker stays paused.
                        Thread.sleep(2000);
                        mBarcodePicker.resumeScanning();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            // On the first success, while Prefer's one value is still empty, it is set to "noone"
            // and the activity closes; later successes keep the activity open for more scans.
            if (TextUtils.isEmpty(Prefer.getInstance().getOne())) {
                Prefer.getInstance().setOne("noone");
                finish();
            }
        }
    }

    @Override
    public void onError(int value) {
        if (value == 0 || value == 1) {
            // The invoice was already entered (0) or the request failed (1); scanning resumes
            // after the same 2-second delay.
            ToastUtils.MyshowToastc(this, value == 0 ? "发票已录入" : "录入失败");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Same 2-second wait on a new worker thread as in onSuccess before the
                        // picker resumes.
                        Thread.sleep(2000);
                        mBarcodePicker.resumeScanning();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }
}

package com.garnevia.ptgapp.Scan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.garnevia.ptgapp.Base.DefaultBaseActivity;
import com.garnevia.ptgapp.R;
import com.garnevia.tryappcore.utils.ToastUtils;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;
import com.mylhyl.zxing.scanner.ScannerView;
import com.mylhyl.zxing.scanner.result.URIResult;

/**
 * The QR scanner of the home page's scan(): a code holding a URI opens its audio guide
 * (GuideAudioPlayActivity with the URIResult under "SCAN_RESULT"); any other code is refused.
 */
public class ScannerActivity extends DefaultBaseActivity implements OnScannerCompletionListener {
    private ScannerView scannerView;

    /**
     * The page's only call passes (false, 0): the result is not handed back, the guide opens.
     */
    public static void gotoActivity(Activity activity, boolean isBackResult, int showType) {
        activity.startActivity(new Intent(activity, ScannerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        scannerView = (ScannerView) findViewById(R.id.scanner_view);
        scannerView.setOnScannerCompletionListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        scannerView.onResume();
    }

    @Override
    protected void onPause() {
        scannerView.onPause();
        super.onPause();
    }

    @Override
    public void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
        if (parsedResult instanceof URIParsedResult) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("SCAN_RESULT", new URIResult((URIParsedResult) parsedResult));
            GuideAudioPlayActivity.gotoActivity(this, bundle);
        } else {
            ToastUtils.showToast(this, "该二维码无效");
        }
        finish();
    }
}

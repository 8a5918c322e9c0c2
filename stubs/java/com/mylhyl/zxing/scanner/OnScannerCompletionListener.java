/*
 * Stand-in for the QR scanner library's OnScannerCompletionListener: told the decoded code (zxing's
 * raw and parsed results) and the picture it was found in.
 */
package com.mylhyl.zxing.scanner;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

public interface OnScannerCompletionListener {
    void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode);
}

/*
 * Stand-in for the Tencent X5 SDK's WebChromeClient: load progress and page title, handed on by
 * WebView from the android WebView it holds.
 */
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}

/*
 * Stand-in for the Tencent X5 SDK's SslError: the certificate error that
 * WebViewClient.onReceivedSslError reports (its toString() is the android error's).
 */
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}

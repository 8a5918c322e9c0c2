/*
 * Stand-in for the Tencent X5 SDK's ValueCallback, which the app uses only as a field type (file
 * chooser callbacks it never assigns).
 */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
}

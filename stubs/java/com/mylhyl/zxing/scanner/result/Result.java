/*
 * Stand-in for the QR scanner library's Result: the base of the scanner's parsed results, which
 * the app passes between activities as a Serializable extra.
 */
package com.mylhyl.zxing.scanner.result;

import java.io.Serializable;

public abstract class Result implements Serializable {
}

/*
 * Stand-in for the QR scanner library's URIResult: the URI that a scanned code holds, made from
 * zxing's URIParsedResult.
 */
package com.mylhyl.zxing.scanner.result;

import com.google.zxing.client.result.URIParsedResult;

public class URIResult extends Result {
    private final String uri;

    public URIResult(URIParsedResult parsedResult) {
        this.uri = parsedResult.getURI();
    }

    public String getUri() {
        return uri;
    }
}

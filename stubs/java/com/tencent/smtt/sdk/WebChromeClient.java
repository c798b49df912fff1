package com.tencent.smtt.sdk;

/**
 * Stand-in for Tencent X5's WebChromeClient (X5 is not served by any registry); the stand-in
 * WebView calls it from the platform chrome client.
 */
public class WebChromeClient {
    public void onReceivedTitle(WebView view, String title) {
    }
}

package com.tencent.smtt.sdk;

/**
 * Stand-in for Tencent X5's DownloadListener (X5 is not served by any registry): the platform
 * WebView's download listener.
 */
public interface DownloadListener extends android.webkit.DownloadListener {
}

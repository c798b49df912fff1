package com.tencent.smtt.sdk;

/**
 * Stand-in for Tencent X5's WebSettings (X5 is not served by any registry). The stand-in WebView
 * hands out the platform settings; this class only names their enums (LayoutAlgorithm,
 * PluginState) the X5 way. Never instantiated.
 */
public abstract class WebSettings extends android.webkit.WebSettings {
}

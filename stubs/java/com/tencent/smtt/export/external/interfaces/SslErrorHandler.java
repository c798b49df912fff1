package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for Tencent X5's SslErrorHandler (X5 is not served by any registry): cancels a load
 * that met an SSL error.
 */
public interface SslErrorHandler {
    void cancel();
}

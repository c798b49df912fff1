package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for Tencent X5's SslError (X5 is not served by any registry): the SSL error of a load.
 */
public interface SslError {
}

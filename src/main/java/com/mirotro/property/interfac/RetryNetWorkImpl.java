/*
 * Declares one no-argument callback, retryNetWork, for implementers to supply.
 */
package com.mirotro.property.interfac;

public interface RetryNetWorkImpl {

    void retryNetWork();
}

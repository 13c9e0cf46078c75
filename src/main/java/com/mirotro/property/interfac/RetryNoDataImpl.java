/*
 * Declares one no-argument callback, retryNoData, for implementers to supply.
 */
package com.mirotro.property.interfac;

public interface RetryNoDataImpl {

    void retryNoData();
}

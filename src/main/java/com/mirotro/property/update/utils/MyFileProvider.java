/*
 * Subclasses the support-library FileProvider without overriding or adding anything.
 */
package com.mirotro.property.update.utils;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}

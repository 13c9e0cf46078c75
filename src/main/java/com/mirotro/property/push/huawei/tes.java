/*
 * Declares an empty public class with no fields or methods.
 */
package com.mirotro.property.push.huawei;

public class tes {
}

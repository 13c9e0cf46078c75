/*
 * Declares an empty public class test with no fields or methods.
 */
package com.mirotro.property.json;

public class test {
}

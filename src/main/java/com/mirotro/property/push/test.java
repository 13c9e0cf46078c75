/*
 * Declares an empty public class with no fields or methods.
 */
package com.mirotro.property.push;

public class test {

}

/*
 * Exposes one custom permission name of the app as a string constant.
 */
package com.mirotro.property;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.mirotro.property.permission.MIPUSH_RECEIVE";
    }
}

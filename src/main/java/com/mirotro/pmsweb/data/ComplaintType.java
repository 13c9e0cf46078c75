/*
 * Serializable class with no fields and only an empty no-argument constructor.
 */
package com.mirotro.pmsweb.data;

import java.io.Serializable;

public class ComplaintType implements Serializable {

    public ComplaintType() {
    }
}

/*
 * Serializable order item carrying only a public imageId string.
 */
package com.mirotro.pmsweb.data;

import java.io.Serializable;

public class OrderItem implements Serializable {
    public String imageId;

    public OrderItem() {
    }
}

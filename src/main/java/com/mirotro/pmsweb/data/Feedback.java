/*
 * Serializable feedback holding a public userId and a free-text description.
 */
package com.mirotro.pmsweb.data;

import java.io.Serializable;

public class Feedback implements Serializable {
    public String userId;
    public String description;

    public Feedback() {
    }
}

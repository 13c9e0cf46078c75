/*
 * Serializable record linking a person's name and mobileNo to a house, with an int roleType that
 * defaults to 0.
 */
package com.mirotro.pmsweb.data;

import java.io.Serializable;

public class HouseUser implements Serializable {
    public String commName;
    public String unitName;
    public String houseName;
    public String name;
    public String mobileNo;
    public int roleType;

    public HouseUser() {
    }
}

/*
 * Serializable record of one fee line: commName, unitName and houseName, the payer's userName and
 * mobileNo, plus a peroidName and a double amount.
 */
package com.mirotro.pmsweb.data;

import java.io.Serializable;

public class ChargeFee implements Serializable {
    public String commName;
    public String unitName;
    public String houseName;
    public String userName;
    public String mobileNo;
    public String peroidName;
    public double amount;

    public ChargeFee() {
    }
}

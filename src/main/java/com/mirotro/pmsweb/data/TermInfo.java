/*
 * Plain public-field record of one user's device details and push token.
 */
package com.mirotro.pmsweb.data;

public class TermInfo {
    public String userId;
    public String manName;
    public int manType;
    public String brand;
    public String model;
    public String deviceId;
    public String pushToken;
}

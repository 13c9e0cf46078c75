// Part of the PMS server stand-in: a staff account as held in the seed section "staff".
package com.mirotro.pmsweb.server;

public class Staff {
    public String userId;
    public String loginName;
    public String password;
    public String userName;
    public String fullName;
    public String mobileNo;
    public String avatar;
}

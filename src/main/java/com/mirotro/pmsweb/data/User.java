package com.mirotro.pmsweb.data;

import java.io.Serializable;

/**
 * Serializable user profile: userId, userName, fullName, mobileNo and avatar, all public strings
 * with no accessors.
 */
public class User implements Serializable {
    public String userId;
    public String userName;
    public String fullName;
    public String mobileNo;
    public String avatar;

    public User() {
    }
}

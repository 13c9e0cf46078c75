package com.mirotro.pmsweb.data;

import java.io.Serializable;

/**
 * Serializable record of a paramCode, an int paramType, a paramName and a string paramValue, all
 * public.
 */
public class SysParam implements Serializable {
    public String paramCode;
    public int paramType;
    public String paramName;
    public String paramValue;

    public SysParam() {
    }
}

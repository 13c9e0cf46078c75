/*
 * A plain entity holding one system parameter as a row: a code, an integer type, a display name
 * and a string value. Public fields make the getters and setters optional for callers.
 */
package com.mirotro.property.greendao;

/**
 * System parameters from the server (SystemInfo 4050), one row per parameter.
 */
public class SysParamBean {
    private Long id;//主键
    /**
     * This is the identifier to search by when reading one parameter back. The class itself does
     * not enforce uniqueness.
     */
    public String paramCode;//参数代码
    /**
     * No type numbers are defined here. A bean from the no-arg constructor holds 0.
     */
    public int paramType;//参数类型
    public String paramName;//参数名称
    /**
     * The value is kept as a string whatever paramType says, so readers convert it themselves.
     */
    public String paramValue;//参数值

    /**
     * Takes id, code, type, name and value in that order. Pass null id before storing.
     */
    public SysParamBean(Long id, String paramCode, int paramType, String paramName, String paramValue) {
        this.id = id;
        this.paramCode = paramCode;
        this.paramType = paramType;
        this.paramName = paramName;
        this.paramValue = paramValue;
    }

    public SysParamBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getParamCode() {
        return paramCode;
    }

    public void setParamCode(String paramCode) {
        this.paramCode = paramCode;
    }

    public int getParamType() {
        return paramType;
    }

    public void setParamType(int paramType) {
        this.paramType = paramType;
    }

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
}

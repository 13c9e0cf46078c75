package com.mirotro.property.push.huawei.common;

/**
 * 混淆屏蔽接口
 */
public interface INoProguard {
}

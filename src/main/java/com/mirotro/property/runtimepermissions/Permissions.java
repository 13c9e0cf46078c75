package com.mirotro.property.runtimepermissions;

/**
 * Outcome of checking a single runtime permission.
 */
enum Permissions {

    // 已经拥有权限
    GRANTED,
    // 被拒绝的权限
    DENIED,
    // 未声明的权限
    NOT_FOUND
}

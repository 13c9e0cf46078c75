package com.mirotro.property.http;

public class HttpCode {
    public static final int UNAUTHORIZED = 401; // 无权限
    public static final int FORBIDDEN = 403; // 禁止访问
    public static final int NOT_FOUND = 404; // 无法找到
    public static final int REQUEST_TIMEOUT = 408; // 请求超时

    public static final int INTERNAL_SERVER_ERROR = 500; // 服务器内部错误
    public static final int BAD_GATEWAY = 502; // 网关错误
    public static final int SERVICE_UNAVAILABLE = 503; // 服务不可用
    public static final int GATEWAY_TIMEOUT = 504; // 网关超时

}

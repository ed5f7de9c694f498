package com.selnevo.support.framework.common;

/*
 * app通用环境变量
 */
public class Env {
    // 开发环境，如果为false就是线上环境
    static public boolean developing = false;

    // 应用id，需要配置
    static public String appId = "unknown";
    // 应用名称，需要配置
    static public String appName = "leapp";
}

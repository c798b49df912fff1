package com.cysalio.module.base;

/**
 * 服务器地址和网页地址
 */
public class AppConfig {

    /**
     * The game server's base URL, always ending with '/'. Set with the system property
     * "egggame.server"; defaults to the server on this machine.
     */
    public static String serverUrl() {
        return System.getProperty("egggame.server", "http://127.0.0.1:8080/");
    }

    // 用户协议
    public static final String USERAGREEMENT_URL = serverUrl() + "protocol/agreement";
    // 常见问题
    public static final String QUESTION_URL = serverUrl() + "protocol/question";
    // 合成规则
    public static final String COMPOSITE_RULE_URL = serverUrl() + "protocol/composite_rule";
}

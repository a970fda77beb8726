/*
 * Names the backend's base address and the paths that NetRequestParams.buildUrl appends to it; the
 * paths have no leading slash because the default base ends with one.
 */
package com.elridor.fanli.business.config;

public final class ApiUrls {

    /**
     * The backend's address is one setting, the system property fanli.server; this is its default.
     */
    public static final String SERVER_SETTING = "fanli.server";
    public static final String DEFAULT_SERVER_URL = "http://localhost:8080/";

    public static final String TABS = "api/tabs";
    public static final String MINE_INFO = "api/mine";
    public static final String CHECK_MANY_USER = "api/account/checkManyUser";
    public static final String LOGIN = "api/account/login";
    public static final String CHANGE_TOKEN = "api/account/changeToken";

    private ApiUrls() {
    }

    /**
     * Read on every call, so setting the property at run time redirects later requests;
     * AppEnvironment.isTestServer compares this answer with the default.
     */
    public static String getServerUrl() {
        return System.getProperty(SERVER_SETTING, DEFAULT_SERVER_URL);
    }

    public static final class PolicyApis {
        /** 用户协议 */
        public static final String USER_AGREEMENT_API = "scenead_frontend_service/common?funid=1&appid=1";
        /** 隐私条款 */
        public static final String PRIVACY_POLICY_API = "scenead_frontend_service/common?funid=2&appid=1";
    }
}

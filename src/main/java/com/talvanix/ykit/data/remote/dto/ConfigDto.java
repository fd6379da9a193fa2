/*
 * Server config, fetched by LoginActivity at launch and by InAppPresenter, then stored in Session.
 * It carries feature flags, contact and link strings, and the menu and in-app product lists. Gson
 * leaves a missing flag false and a missing string or list null.
 */
package com.talvanix.ykit.data.remote.dto;

import java.util.List;

public class ConfigDto extends BaseDto {
    boolean enableAllContent;
    boolean enablePhone;
    boolean enableInApp;
    String hotline;
    String emailSupport;
    String termsOfUseLink;
    String iconUrl;
    String pmUrl;
    String msgNotice;
    String appsflyerDevKey;
    /**
     * Null, not empty, when the answer has no menu; the same holds for inAppConfig.
     */
    List<MenuDto> menu;
    List<InAppDto> inAppConfig;

    public boolean isEnableAllContent() {
        return enableAllContent;
    }

    public boolean isEnablePhone() {
        return enablePhone;
    }

    public boolean isEnableInApp() {
        return enableInApp;
    }

    public String getHotline() {
        return hotline;
    }

    public String getEmailSupport() {
        return emailSupport;
    }

    public String getTermsOfUseLink() {
        return termsOfUseLink;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPmUrl() {
        return pmUrl;
    }

    public String getMsgNotice() {
        return msgNotice;
    }

    public String getAppsflyerDevKey() {
        return appsflyerDevKey;
    }

    public List<MenuDto> getMenu() {
        return menu;
    }

    public List<InAppDto> getInAppConfig() {
        return inAppConfig;
    }
}

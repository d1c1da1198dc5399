/*
 * Carries the latest client version, upgrade notes, download URL and an upgrade mode code.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

public class ClientVersionCheckResult {
    public String last_version;
    public String upgrade_content;
    public String is_must_upgrade; //  （1是 0否 2是应用市场升级）是否强制升级
    public String update_url;

    /**
     * Each helper compares with the string literal first, so a null is_must_upgrade gives false
     * instead of throwing. "1" means a forced upgrade, and "2" means an upgrade through the app
     * market.
     */
    public boolean is_must_upgrade() {
        return "1".equals(is_must_upgrade);
    }

    public boolean isUseDownloadManager() {
        return "2".equals(is_must_upgrade);
    }
}

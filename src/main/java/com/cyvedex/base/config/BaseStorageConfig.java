/*
 * Holds the on/off switch and the type name shared by storage configurations, both bound as raw
 * strings.
 */
package com.cyvedex.base.config;

import com.cyvedex.util.StringUtil;

public class BaseStorageConfig {
    private String enabled;
    private String type;

    /**
     * Only the string yes, compared through StringUtil.equals, turns storage on, and a value such
     * as true does not.
     */
    public boolean enabled() {
        return StringUtil.equals(enabled, "yes");
    }

    public String getEnabled() {
        return enabled;
    }

    public String getType() {
        return type;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "BaseStorageConfig(enabled=" + this.getEnabled() + ", type=" + this.getType() + ")";
    }
}

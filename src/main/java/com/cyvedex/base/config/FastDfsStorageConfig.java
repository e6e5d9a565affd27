/*
 * Spring binds properties under storage.fastdfs onto this bean; host is the one setting it adds to
 * what BaseStorageConfig declares.
 */
package com.cyvedex.base.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties(prefix = FastDfsStorageConfig.prefix)
public class FastDfsStorageConfig extends BaseStorageConfig {
    /**
     * The annotation reads this constant, so the property key is defined in one place.
     */
    public final static String prefix = "storage.fastdfs";
    private String host;

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }
}

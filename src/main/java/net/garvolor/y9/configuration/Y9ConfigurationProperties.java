/*
 * Binds properties under the y9 prefix of the Spring Boot configuration; only y9.common.orgBaseURL
 * is mapped.
 */
package net.garvolor.y9.configuration;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * application.yml 中 y9.* 的配置
 */
@Component
@ConfigurationProperties(prefix = "y9")
public class Y9ConfigurationProperties {

    /**
     * Created eagerly, so getCommon is non-null even when no y9.common properties are configured.
     */
    private Common common = new Common();

    public Common getCommon() {
        return common;
    }

    public void setCommon(Common common) {
        this.common = common;
    }

    /**
     * y9.common.*：各服务的地址
     */
    public static class Common {

        /**
         * Stays null when the property is not set.
         */
        private String orgBaseURL;

        public String getOrgBaseURL() {
            return orgBaseURL;
        }

        public void setOrgBaseURL(String orgBaseURL) {
            this.orgBaseURL = orgBaseURL;
        }
    }
}

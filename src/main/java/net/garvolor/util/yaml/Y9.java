/*
 * Middle level of the Jackson-bound settings tree: holds the "common" block and is itself the "y9"
 * value inside Y9yaml.
 */
package net.garvolor.util.yaml;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Y9 {

    private Y9common common;

    public Y9common getCommon() {
        return common;
    }

    public void setCommon(Y9common common) {
        this.common = common;
    }

    @Override
    public String toString() {
        return "Y9 [common=" + common + "]";
    }

}

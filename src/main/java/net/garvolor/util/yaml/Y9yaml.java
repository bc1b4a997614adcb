/*
 * Root of the tree: Jackson maps the top-level "y9" key to Y9 and ignores other top-level keys.
 */
package net.garvolor.util.yaml;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Y9yaml {

    private Y9 y9;

    public Y9 getY9() {
        return y9;
    }

    public void setY9(Y9 y9) {
        this.y9 = y9;
    }

    @Override
    public String toString() {
        return "Y9yaml [y9=" + y9 + "]";
    }
}

/*
 * Reads application.yml from the classpath into Y9yaml with Jackson's YAML mapper and checks three
 * base URLs under y9.common.
 */
package net.garvolor.util.yaml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStream;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;

class Y9yamlTest {

    @Test
    void readsBaseUrlsFromApplicationYml() throws Exception {
        ObjectMapper om = new ObjectMapper(new YAMLFactory());
        // Keys in application.yml that Y9yaml does not map are ignored instead of failing the
        // read.
        om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("application.yml")) {
            Y9common common = om.readValue(in, Y9yaml.class).getY9().getCommon();
            // The org URL is not on port 8089, which is why the custom-group test overrides the
            // base URL.
            assertEquals("http://localhost:7055", common.getOrgBaseURL());
            assertEquals("http://127.0.0.1:8089/ops", common.getOpsBaseURL());
            assertEquals("http://127.0.0.1:8089/tenant", common.getTenantBaseURL());
        }
    }
}

/*
 * Boots the whole application on its configured port and checks over real HTTP that an unknown
 * path gets 404, so the server is answering on 7055.
 */
package net.garvolor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;

@SpringBootTest(classes = Application.class, webEnvironment = WebEnvironment.DEFINED_PORT)
class ApplicationTest {

    @Test
    void serverAnswersHttpOnItsPort() throws Exception {
        // DEFINED_PORT uses the configured server port, and this URL assumes it is 7055.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:7055/no-such-page").openConnection();
        assertEquals(404, connection.getResponseCode());
    }
}

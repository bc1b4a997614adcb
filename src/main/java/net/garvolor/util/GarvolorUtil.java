package net.garvolor.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import net.garvolor.y9.json.Y9DateFormat;

/**
 * 旧组织客户端（001、006的实现类）读取的配置：组织服务地址和JSON读写。
 * 002的GarvolorUtil建成后由它取代。
 */
public class GarvolorUtil {

    public static String baseURL = Y9PlatformApiUtil.baseURL;

    public static ObjectMapper objectMapper = new ObjectMapper()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false).setDateFormat(new Y9DateFormat());
}

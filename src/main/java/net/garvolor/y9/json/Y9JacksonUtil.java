/*
 * JSON conversion through one shared, preconfigured ObjectMapper: values are written to strings,
 * and strings are read into a class, a typed list or maps. Each reader builds a JavaType from the
 * shared TypeFactory and goes through read. Every Jackson processing error is rethrown as an
 * unchecked IllegalArgumentException.
 */
package net.garvolor.y9.json;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.type.TypeFactory;

/**
 * JSON读写工具，客户端用它解析服务端返回的JSON
 */
public class Y9JacksonUtil {

    /**
     * Unknown JSON fields are skipped rather than failing, objects without serializable properties
     * are written as an empty object, and dates use Y9DateFormat in both directions.
     */
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false).setDateFormat(new Y9DateFormat());

    private static final TypeFactory TYPES = OBJECT_MAPPER.getTypeFactory();

    public static String writeValueAsString(Object value) {
        try {
            return OBJECT_MAPPER.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static <T> T readValue(String json, Class<T> clazz) {
        return read(json, TYPES.constructType(clazz));
    }

    public static <T> List<T> readList(String json, Class<T> clazz) {
        // The collection type carries the element class; reading with List.class alone would give
        // maps instead of clazz instances.
        return read(json, TYPES.constructCollectionType(List.class, clazz));
    }

    public static HashMap<String, Object> readHashMap(String json) {
        // Nested objects come back as maps and lists, and numbers use Jackson's default number
        // types.
        return read(json, TYPES.constructMapType(HashMap.class, String.class, Object.class));
    }

    public static List<Map<String, Object>> readListOfMap(String json) {
        return read(json,
            TYPES.constructCollectionType(List.class, TYPES.constructMapType(Map.class, String.class, Object.class)));
    }

    private static <T> T read(String json, JavaType type) {
        try {
            // JsonProcessingException covers both malformed JSON and mapping failures; wrapping it
            // spares callers from handling a checked exception.
            return OBJECT_MAPPER.readValue(json, type);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}

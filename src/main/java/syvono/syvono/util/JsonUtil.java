/*
 * Static helpers around one shared Jackson ObjectMapper: they read JSON from bytes or strings,
 * write objects as JSON text, and convert trees or maps into typed objects. Parse and mapping
 * errors surface through the declared Exception.
 */
package syvono.syvono.util;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

public class JsonUtil {

    /**
     * Jackson's ObjectMapper is thread-safe once configured, so one instance serves all calls.
     */
    private static final ObjectMapper mapper = new ObjectMapper();

    public static <T> T fromJson(byte[] json, Class<T> valueType) throws Exception {
        return mapper.readValue(json, valueType);
    }

    public static <T> T fromJson(String json, Class<T> valueType) throws Exception {
        return mapper.readValue(json, valueType);
    }

    public static String asJson(Object object) throws Exception {
        return mapper.writeValueAsString(object);
    }

    public static <T> T convert(JsonNode json, Class<T> valueType) throws Exception {
        return mapper.treeToValue(json, valueType);
    }

    /**
     * Converts in memory without going through JSON text.
     */
    public static <T> T convert(Map<String, Object> node, Class<T> valueType) throws Exception {
        return mapper.convertValue(node, valueType);
    }

}

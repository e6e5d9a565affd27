/*
 * Converts objects to JSON and back through one shared ObjectMapper. Every Jackson failure is
 * wrapped in an unchecked IllegalArgumentException that keeps the original cause.
 */
package com.cyvedex.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

/**
 * 简单JSON转换，不抛出受检异常
 */
public class SimpleJackson {

    /**
     * Unknown JSON properties are ignored instead of failing, so input with extra fields still
     * maps onto the target class.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static String toJson(Object o) {
        try {
            return MAPPER.writeValueAsString(o);
        } catch (Exception e) {
            throw new IllegalArgumentException("JSON序列化失败", e);
        }
    }

    public static <T> T toObject(String json, Class<T> clazz) {
        try {
            return MAPPER.readValue(json, clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException("JSON解析失败", e);
        }
    }

    public static <T> List<T> toList(String json, Class<T> clazz) {
        try {
            // Builds a List-of-clazz type so elements become clazz instances rather than generic
            // maps.
            return MAPPER.readValue(json, MAPPER.getTypeFactory().constructCollectionType(List.class, clazz));
        } catch (Exception e) {
            throw new IllegalArgumentException("JSON解析失败", e);
        }
    }
}

/*
 * Wraps StringRedisTemplate so every value is stored as a string: strings go in unchanged, other
 * objects as JSON through SimpleJackson, and reads reverse this by the requested type.
 */
package com.cyvedex.redis;

import com.cyvedex.util.SimpleJackson;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

/**
 * 简单redis操作：对象以JSON保存，字符串原样保存
 */
@Component
public class SimpleRedisTemplate {

    private static final Logger log = LoggerFactory.getLogger(SimpleRedisTemplate.class);

    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    /**
     * 读取并反序列化，键不存在或内容无法解析时返回null
     */
    public <T> T get(String key, Class<T> type) {
        String value = getString(key);
        if (value == null) {
            return null;
        }
        // String reads return the raw text, so an object stored as JSON comes back here as its
        // JSON text.
        if (type == String.class) {
            return type.cast(value);
        }
        try {
            return SimpleJackson.toObject(value, type);
        } catch (IllegalArgumentException e) {
            log.debug("redis value of {} is not a {}", key, type.getName());
            return null;
        }
    }

    public void set(String key, Object value) {
        stringRedisTemplate.opsForValue().set(key, toValue(value));
    }

    /**
     * @param timeout 过期时间（秒）
     */
    public void set(String key, Object value, long timeout) {
        stringRedisTemplate.opsForValue().set(key, toValue(value), timeout, TimeUnit.SECONDS);
    }

    /**
     * 键不存在时才写入（原子操作），写入了返回true
     * @param timeout 过期时间（秒）
     */
    public boolean setIfAbsent(String key, Object value, long timeout) {
        // setIfAbsent may yield null, for instance inside a pipeline or transaction; comparing
        // with Boolean.TRUE turns that into false.
        return Boolean.TRUE.equals(stringRedisTemplate.opsForValue().setIfAbsent(key, toValue(value), timeout, TimeUnit.SECONDS));
    }

    public String getString(String key) {
        if (key == null) {
            return null;
        }
        return stringRedisTemplate.opsForValue().get(key);
    }

    public void setString(String key, String value) {
        stringRedisTemplate.opsForValue().set(key, value);
    }

    public void delete(String... keys) {
        // Returning early avoids sending a delete with no keys.
        if (keys == null || keys.length == 0) {
            return;
        }
        stringRedisTemplate.delete(Arrays.asList(keys));
    }

    private static String toValue(Object value) {
        // A String is stored without quotes, so set(k, "abc") followed by get(k, String.class)
        // gives abc.
        return value instanceof String ? (String) value : SimpleJackson.toJson(value);
    }
}

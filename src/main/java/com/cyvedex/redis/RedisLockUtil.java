/*
 * Spring component that lifts the SMS code send-rate locks. It does this by deleting the Redis
 * keys built from a prefix plus the phone number or IP.
 */
package com.cyvedex.redis;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 短信验证码发送频率锁
 */
@Component
public class RedisLockUtil {

    /** 手机号锁的键前缀 */
    public static final String MOBILE_LOCK_PREFIX = "lock_validate_code_mobile_";

    /** IP锁的键前缀 */
    public static final String IP_LOCK_PREFIX = "lock_validate_code_ip_";

    /**
     * Redis access is delegated to this template's multi-key delete.
     */
    @Autowired
    private SimpleRedisTemplate simpleRedisTemplate;

    /**
     * 清除该手机号和IP的验证码锁
     */
    public void clearLock(String mobile, String ip) {
        // Both keys go in one delete call; a null mobile or ip still builds a key, ending in
        // "null", by string concatenation.
        simpleRedisTemplate.delete(MOBILE_LOCK_PREFIX + mobile, IP_LOCK_PREFIX + ip);
    }
}

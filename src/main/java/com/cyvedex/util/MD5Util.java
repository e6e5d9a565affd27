/*
 * Hex MD5 of an app id and a code joined together.
 */
package com.cyvedex.util;

import java.nio.charset.StandardCharsets;

import org.springframework.util.DigestUtils;

/**
 * MD5签名
 */
public class MD5Util {

    /**
     * md5(appId + code) 的十六进制串
     */
    public static String sign(String appId, String code) {
        // A null part counts as empty, so sign(null, "x") equals sign("", "x").
        String text = (appId == null ? "" : appId) + (code == null ? "" : code);
        return DigestUtils.md5DigestAsHex(text.getBytes(StandardCharsets.UTF_8));
    }
}

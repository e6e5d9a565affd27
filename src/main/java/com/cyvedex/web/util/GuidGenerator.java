/*
 * Produces random 32-character hex ids by stripping the hyphens from a version 4 UUID.
 */
package com.cyvedex.web.util;

import java.util.UUID;

/**
 * 32位id生成（不带横线的UUID）
 */
public class GuidGenerator {

    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}

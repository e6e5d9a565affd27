/*
 * Generates identifiers: a GUID string, or a run of random decimal digits drawn from SecureRandom.
 */
package com.cyvedex.util;

import com.cyvedex.web.util.GuidGenerator;

import java.security.SecureRandom;

/**
 * 序列生成
 */
public class SequenceUtil {

    /**
     * Shared SecureRandom instance, used for every digit generated here.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 32位uuid（不带横线）
     */
    public static String createUuid() {
        return GuidGenerator.generate();
    }

    /**
     * n位随机数字
     */
    public static String createRandomNumberSequence(int length) {
        // Leading zeros are kept, e.g. "0481"; a length of 0 gives "", and a negative length makes
        // the StringBuilder constructor throw.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}

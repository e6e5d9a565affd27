/*
 * Base for externally called controllers that authenticate callers through HMAC-signed request
 * headers and reject repeated message IDs. auth and verify each return null on success and an
 * error response otherwise, so a caller checks both before doing work. The signing secret is
 * derived from the app's code and cached in Redis. The same Redis template also backs the
 * duplicate message check.
 */
package com.cyvedex.base.external;

import com.alibaba.fastjson.JSONObject;
import com.cyvedex.base.service.AppService;
import com.cyvedex.redis.SimpleRedisTemplate;
import com.cyvedex.util.MD5Util;
import com.cyvedex.web.controller.CrudController;
import com.cyvedex.web.response.RestResponse;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.codec.digest.HmacUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 对外api抽象类
 * @param <T>
 */
public abstract class ExternalController<T> extends CrudController<T> {

    @Autowired
    protected SimpleRedisTemplate simpleRedisTemplate;

    @Autowired
    private AppService appService;

    protected String getAppKey() {
        return getAppId();
    }

    /**
     * Derives the secret as the lower-case MD5 sign of the app id and its code. It is cached under
     * "ExternalAppSecret" plus the app id, so later calls skip the service lookup.
     */
    protected String getAppSecret() {
        String appId = getAppId();
        String cacheKey = "ExternalAppSecret"+appId;
        String key = simpleRedisTemplate.getString(cacheKey);
        if(StringUtils.isBlank(key)) {
            String code = appService.getCodeByAppId(appId);
            key = MD5Util.sign(appId, code).toLowerCase();
            simpleRedisTemplate.setString(cacheKey, key);
        }
        return key;
    }

    /**
     * Checks run in this order: application key, then signature, then age. A wrong key is
     * therefore reported before any secret is derived.
     */
    protected RestResponse auth(HttpServletRequest request) {
        String timestamp = request.getHeader("X-Yx-Timestamp");
        String nonce = request.getHeader("X-Yx-Nonce");
        String appId = request.getHeader("Application-Key");
        String sign = request.getHeader("X-Yx-Signature");

        if(!StringUtils.equals(appId, getAppKey())) {
            return RestResponse.error("Application-Key错误，请使用正确的Application-Key进行调用");
        }

        String mysign = sign(timestamp, nonce, appId, getAppSecret());

        if(!StringUtils.equals(sign, mysign)) {
            return RestResponse.error("调用失败：签名错误");
        }

        Long timestampL = Long.valueOf(timestamp);
        // The timestamp is in seconds; for example, now 1000 and header 600 gives 400, which is
        // over 360, so the call is rejected. Only age is checked, so a timestamp ahead of the
        // clock passes.
        if(System.currentTimeMillis()/1000 - timestampL > 360) {
            return RestResponse.error("调用失败：请求过期，请更换时间戳重新请求");
        }
        return null;
    }

    /**
     * 验证消息是否已处理
     */
    protected RestResponse verify(JSONObject json) {
        String key = getAppKey();
        if(!json.containsKey("msgId")) {
            return RestResponse.error("调用失败：消息格式错误，消息体必须包含msgId 如{\"msgId\":\"xxxxxx\",xxx}");
        }
        String msgId = json.getString("msgId");
        if(StringUtils.isBlank(msgId)) {
            return RestResponse.error("调用失败：消息ID不能为空");
        }
        // Stores appKey+msgId only if it is absent, with expiry 360, so a repeat of the same msgId
        // inside that window is refused.
        if(!simpleRedisTemplate.setIfAbsent(key+msgId, msgId, 360L)) {
            return RestResponse.error("调用失败：消息ID重复请求，请更换msgId后重试");
        }
        return null;
    }

    /**
     * TreeMap sorts the keys into Application-Key, Application-Secret, X-Yx-Nonce, X-Yx-Timestamp.
     * This gives "Application-Key=k&Application-Secret=s&X-Yx-Nonce=n&X-Yx-Timestamp=t", which is
     * HMAC-SHA256 hashed with the secret as key and returned as hex.
     */
    protected static String sign(String timestamp, String nonce, String appKey, String appSecret) {
        Map<String, String> signMap =  new TreeMap<>();
        signMap.put("X-Yx-Timestamp", timestamp);
        signMap.put("X-Yx-Nonce", nonce);
        signMap.put("Application-Key", appKey);
        signMap.put("Application-Secret", appSecret);
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, String>> ite = signMap.entrySet().iterator();
        while (ite.hasNext()) {
            Map.Entry<String, String> entry = ite.next();
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        // Drops the trailing '&' left by the loop; the map always holds four entries, so the
        // builder is never empty here.
        sb.setLength(sb.length() - 1);

        return HmacUtils.hmacSha256Hex(appSecret, sb.toString());
    }
}

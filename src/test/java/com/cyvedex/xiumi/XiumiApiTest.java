/*
 * Calls the Xiumi editor callback endpoints, which take no app in the path, and checks that each
 * answers the parameters it was given. Q carries access_token, timestamp, uid and signature on the
 * query string of the POST callbacks. The same four come back as the JSON answer of
 * receiveArticle, receiveImage and gotoAfterEdit, compared as a map after conversion with the
 * inherited json mapper.
 */
package com.cyvedex.xiumi;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cyvedex.ApiTestSupport;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.util.LinkedMultiValueMap;

/** The Xiumi editor callbacks echo what they were given; a broken article body answers an error. */
class XiumiApiTest extends ApiTestSupport {

    private static final String Q = "?access_token=tok&timestamp=17&uid=u9&signature=sig";

    @Test
    void callbacksAnswerTheirParameters() throws Exception {
        // getToken echoes appid, nonce and expires_in; expires_in comes back as text, not as a
        // number.
        JsonNode token = ok(get("/api/v1/xiumi/getToken", "appid", "xm", "nonce", "n1", "access_token", "tok", "expires_in", "7200"));
        assertEquals("xm", token.path("appid").asText());
        assertEquals("7200", token.path("expires_in").asText());
        assertEquals("n1", token.path("nonce").asText());

        Map<String, String> echo = Map.of("access_token", "tok", "timestamp", "17", "uid", "u9", "signature", "sig");
        Map<String, String> article = Map.of("title", "标题", "content", "<p>正文</p>");
        assertEquals(echo, json.convertValue(ok(postJson("/api/v1/xiumi/receiveArticle" + Q, article)), Map.class));
        LinkedMultiValueMap<String, Object> image = new LinkedMultiValueMap<>();
        image.add("name", "a.png");
        assertEquals(echo, json.convertValue(ok(postMultipart("/api/v1/xiumi/receiveImage" + Q, image)), Map.class));
        assertEquals(echo, json.convertValue(ok(get("/api/v1/xiumi/gotoAfterEdit",
                "access_token", "tok", "timestamp", "17", "uid", "u9", "signature", "sig")), Map.class));
    }

    @Test
    void anArticleThatBreaksItsConstraintsAnswersAnError() throws Exception {
        // A missing title and a content of only a space each answer their own message, so blank
        // content counts as empty.
        assertEquals("图文标题不能为空", error(postJson("/api/v1/xiumi/receiveArticle" + Q, Map.of("content", "<p>x</p>"))));
        assertEquals("图文内容不能为空", error(postJson("/api/v1/xiumi/receiveArticle" + Q, Map.of("title", "t", "content", " "))));
    }
}

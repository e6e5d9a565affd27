/*
 * Exercises the example subclasses that are active under the example profile. It covers a member's
 * comments, praises, shares and reflections on an article, then a signed call to the external API.
 * Member calls go through as, which sets the member header and picks form, JSON or GET. External
 * calls go through external, which builds the signature headers. Between steps the article's three
 * counters are read straight from the table with JdbcTemplate, so the test checks what the
 * endpoints store and not only what they return.
 */
package com.cyvedex.base;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cyvedex.ApiTestSupport;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.codec.digest.HmacUtils;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

/** The example subclasses of the interaction bases and of the external API base (profile "example"). */
@ActiveProfiles("example")
class ExampleInteractionTest extends ApiTestSupport {

    @Autowired private JdbcTemplate jdbc;

    /** As the member: a form POST, or a JSON POST when the only param is a Map, or a GET when the path has a query. */
    private JsonNode as(String member, String path, Object... params) throws Exception {
        // One param means a JSON body. Otherwise the params are name/value pairs joined into a
        // form body that ends with an extra &. With one param the loop never runs, because i + 1 <
        // 1 fails.
        HttpHeaders h = headers(params.length == 1 ? MediaType.APPLICATION_JSON : MediaType.APPLICATION_FORM_URLENCODED);
        h.set("X-Member-Id", member);
        StringBuilder body = new StringBuilder();
        for (int i = 0; i + 1 < params.length; i += 2) {
            body.append(params[i]).append('=').append(params[i + 1]).append('&');
        }
        // A path with a query is sent as GET with its params already in the path, and the built
        // entity is passed in either case.
        return exchange(path.contains("?") ? HttpMethod.GET : HttpMethod.POST, path,
                new HttpEntity<>(params.length == 1 ? json.writeValueAsString(params[0]) : body.toString(), h));
    }

    @Test
    void commentsPraisesSharesAndReflectionsKeepTheArticleCounts() throws Exception {
        // v is the member prefix and adm is the admin prefix for the example article endpoints.
        String c = uniqueCode("ex"), v = "/" + c + "/api/v1/example/", adm = "/" + c + "/api/admin/v1/example/article/";
        String appId = createApp(c);
        String art = ok(postJson("/" + c + "/api/admin/v1/singleContent/insert", Map.of("title", "新闻"))).path("id").asText();
        // Reads the comment, praise and share counters as one space-separated string, so one
        // assertion checks all three.
        String count = "SELECT CONCAT(comment_quantity,' ',praise_quantity,' ',share_quantity) FROM base_single_content WHERE id=?";

        String top = ok(as("m1", v + "article/comment/publish", "sourceId", art, "content", "好")).path("id").asText();
        // m2 replies to m1's comment by passing it as parentId.
        String reply = ok(as("m2", v + "article/comment/publish", "sourceId", art, "content", "同意", "parentId", top)).path("id").asText();
        assertEquals("评论内容不能为空", error(as("m1", v + "article/comment/publish", "sourceId", art, "content", " ")));
        ok(as("m1", v + "article/praise/insert", "sourceId", art));
        ok(as("m2", v + "article/praise/insert", "sourceId", art));
        // A second praise from the same member is refused.
        assertEquals("您已经赞过了~", error(as("m2", v + "article/praise/insert", "sourceId", art)));
        ok(as("m1", v + "article/share/insert", "sourceId", art, "url", "/pages/a"));
        // 2 2 1 means the comment and its reply, the two praises, and the one share.
        assertEquals("2 2 1", jdbc.queryForObject(count, String.class, art));

        JsonNode page = ok(get(v + "article/comment/page", "sourceId", art));
        // Only top-level comments count toward total; the reply appears nested under subComments.
        assertEquals(1, page.path("total").asInt());
        assertEquals(reply, page.path("list").get(0).path("subComments").get(0).path("id").asText());
        assertEquals(2, ok(get(adm + "praise/page", "sourceId", art)).path("total").asInt());
        assertEquals("/pages/a", ok(get(v + "article/share/page", "sourceId", art)).path("list").get(0).path("url").asText());

        // m1 did not write the reply, so deleting it as m1 fails as not found. m2's delete
        // succeeds, and a repeat then fails the same way.
        assertEquals("该评论不存在", error(as("m1", v + "article/comment/delete", "id", reply, "sourceId", art)));
        ok(as("m2", v + "article/comment/delete", "id", reply, "sourceId", art));
        assertEquals("该评论不存在", error(as("m2", v + "article/comment/delete", "id", reply, "sourceId", art)));
        ok(as("m2", v + "article/praise/delete", "sourceId", art));
        // Auditing sets auditStatus to 1, as the read below checks.
        ok(postForm(adm + "comment/audit", "id", top));
        assertEquals(1, ok(get(adm + "comment/get", "id", top)).path("auditStatus").asInt());
        ok(postForm(adm + "comment/delete", "id", top));
        // 0 1 1 means the reply and the audited top comment are gone and m2's praise is withdrawn,
        // while the share stays.
        assertEquals("0 1 1", jdbc.queryForObject(count, String.class, art));

        // The short sentence and review summary are seeded with SQL, and both are tied to source
        // id c. The sentence row also carries the app id.
        jdbc.update("INSERT INTO base_short_sentence(id,app_id,source_id,content,use_num) VALUES (?,?,?,'收获',0)", c + "s", appId, c);
        jdbc.update("INSERT INTO base_review_summary(id,source_id,title,is_deleted) VALUES (?,?,'回顾',0)", c + "r", c);
        // A single Map argument makes as send JSON.
        String sense = ok(as("m1", v + "partakeSense/insert", Map.of("sourceId", c, "shortSentenceId", c + "s", "content", "有感"))).path("id").asText();
        // The page resolves shortSentenceId into the sentence's text.
        assertEquals("收获", ok(as("m1", v + "partakeSense/page?sourceId=" + c)).path("list").get(0).path("shortSentence").asText());
        ok(as("m1", v + "partakeSense/update", Map.of("id", sense, "content", "改")));
        JsonNode got = ok(get(v + "partakeSense/get", "id", sense));
        // get returns the reflection together with the review summary for the same source.
        assertEquals("改 回顾", got.path("partakeSense").path("content").asText() + " " + got.path("reviewSummary").path("title").asText());
        ok(as("m1", v + "partakeSense/delete", "id", sense));
        assertEquals(0, ok(as("m1", v + "partakeSense/page?sourceId=" + c)).path("total").asInt());
    }

    /**
     * Signs with HMAC-SHA256 keyed by the secret. The signed string is key, secret, nonce and
     * timestamp, joined as name=value pairs in that order. The timestamp is in seconds and the
     * nonce is fixed.
     */
    private JsonNode external(String code, String appId, String secret, long ts, String msgId) throws Exception {
        HttpHeaders h = headers(MediaType.APPLICATION_JSON);
        h.set("Application-Key", appId);
        h.set("X-Yx-Timestamp", String.valueOf(ts));
        h.set("X-Yx-Nonce", "n1");
        h.set("X-Yx-Signature", HmacUtils.hmacSha256Hex(secret, "Application-Key=" + appId + "&Application-Secret=" + secret
                + "&X-Yx-Nonce=n1&X-Yx-Timestamp=" + ts));
        return exchange(HttpMethod.POST, "/" + code + "/api/external/v1/example/ping",
                new HttpEntity<>("{\"msgId\":\"" + msgId + "\"}", h));
    }

    @Test
    void externalCallsAreSignedAndAMsgIdIsUsedOnce() throws Exception {
        // The test derives the app secret as the MD5 hex of the app id followed by the code. That
        // is the value the signature must be keyed with to pass.
        String c = uniqueCode("ext"), appId = createApp(c), secret = DigestUtils.md5Hex(appId + c);
        long now = System.currentTimeMillis() / 1000;
        assertEquals("m1", ok(external(c, appId, secret, now, "m1")).asText());
        // Replaying the same msgId is refused even with a valid signature.
        assertEquals("调用失败：消息ID重复请求，请更换msgId后重试", error(external(c, appId, secret, now, "m1")));
        // Each failing call from here uses a new msgId, so each refusal comes from the signature,
        // timestamp, key or empty id alone.
        assertEquals("调用失败：签名错误", error(external(c, appId, "wrong", now, "m3")));
        // A timestamp 400 seconds old falls outside the accepted window.
        assertEquals("调用失败：请求过期，请更换时间戳重新请求", error(external(c, appId, secret, now - 400, "m4")));
        assertEquals("Application-Key错误，请使用正确的Application-Key进行调用", error(external(c, "other", secret, now, "m5")));
        assertEquals("调用失败：消息ID不能为空", error(external(c, appId, secret, now, "")));
    }
}

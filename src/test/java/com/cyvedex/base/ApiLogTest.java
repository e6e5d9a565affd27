/*
 * Drives tag and sign endpoints as signed-in and anonymous users, then reads the audit records
 * back through the apiLog admin endpoints. Records appear only after a delay, so records polls the
 * page endpoint until the expected count shows up. The tests check which calls are recorded and
 * that each record holds name, URL, status, app id, timing and request body. They also check that
 * app 0 sees the records of every app.
 */
package com.cyvedex.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvedex.ApiTestSupport;
import com.cyvedex.domain.BaseDomain;
import com.cyvedex.redis.SimpleRedisTemplate;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;

/** The API audit log: ApiLogInterceptor -> Guava event bus -> AppApiLoggerListener -> base_api_logger. */
class ApiLogTest extends ApiTestSupport {

    @Autowired
    private SimpleRedisTemplate redis;

    /** POSTs a JSON body as the given user (none when null). */
    private JsonNode postAs(String user, String path, Object body) throws Exception {
        // Only X-User is set, not X-User-Id as headers() would set, and a null user sends no user
        // header at all, so the call counts as anonymous.
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        if (user != null) {
            headers.set("X-User", user);
        }
        return exchange(HttpMethod.POST, path, new HttpEntity<>(json.writeValueAsString(body), headers));
    }

    /** The records one app sees for a visitor, once `count` of them have been written by the event bus. */
    private List<JsonNode> records(String code, String visitor, int count) throws Exception {
        JsonNode page = null;
        // Up to 50 polls 100 ms apart, about five seconds, before giving up and reading whatever
        // is there.
        for (int i = 0; i < 50; i++) {
            page = ok(get("/" + code + "/api/admin/v1/apiLog/page", "visitor", visitor, "pageSize", "50"));
            if (page.path("total").asInt() >= count) {
                break;
            }
            Thread.sleep(100);
        }
        // The extra wait and re-read let records beyond count arrive too, so a size assertion also
        // catches calls logged that should not be.
        Thread.sleep(300);
        page = ok(get("/" + code + "/api/admin/v1/apiLog/page", "visitor", visitor, "pageSize", "50"));
        List<JsonNode> list = new ArrayList<>();
        page.path("list").forEach(list::add);
        return list;
    }

    @Test
    void signedInApiLogCallsAreRecordedWithTheirBody() throws Exception {
        String code = uniqueCode("la");
        String appId = createApp(code);
        String user = uniqueCode("u");
        ok(postAs(user, "/" + code + "/api/admin/v1/tag/insert", Map.of("name", "日志一", "type", 1)));
        ok(postAs(user, "/" + code + "/api/admin/v1/tag/insert", Map.of("name", "日志二", "type", 1)));

        List<JsonNode> list = records(code, user, 2);
        assertEquals(2, list.size());
        for (JsonNode row : list) {
            assertEquals("添加标签", row.path("name").asText());
            assertEquals("/api/admin/v1/tag/insert", row.path("url").asText());
            assertEquals("SUCCESS", row.path("status").asText());
            assertEquals(appId, row.path("appId").asText());
            assertTrue(row.path("times").asLong() >= 0 && row.hasNonNull("createTime"));
        }
        // the JSON bodies the controller consumed, read again through SimpleRequestFilter's wrapper
        Set<Object> bodies = new HashSet<>();
        // Bodies are gathered as a set of maps so the test does not rely on the order of the page.
        for (JsonNode row : list) {
            bodies.add(json.readValue(ok(get("/" + code + "/api/admin/v1/apiLog/get", "id", row.path("id").asText()))
                    .path("requestBody").asText(), Map.class));
        }
        assertEquals(Set.of(Map.of("name", "日志一", "type", 1), Map.of("name", "日志二", "type", 1)), bodies);
    }

    @Test
    void onlyApiLogCallsOfASignedInUserAreRecordedAndFailuresAsFailure() throws Exception {
        String code = uniqueCode("lb");
        createApp(code);
        String user = uniqueCode("u");
        // Anonymous call: it succeeds and creates the tag but is expected to leave no record, and
        // it makes the later signed-in insert a duplicate.
        ok(postAs(null, "/" + code + "/api/admin/v1/tag/insert", Map.of("name", "无人", "type", 1)));
        HttpHeaders signedIn = headers(null);
        signedIn.set("X-User", user);
        // A signed-in GET that the test expects not to be recorded, so only the failed insert and
        // the form post count.
        ok(exchange(HttpMethod.GET, "/" + code + "/api/admin/v1/tag/list", new HttpEntity<>(signedIn)));
        assertEquals("标签名不能重复", error(postAs(user, "/" + code + "/api/admin/v1/tag/insert", Map.of("name", "无人", "type", 1))));
        HttpHeaders form = headers(MediaType.APPLICATION_FORM_URLENCODED);
        form.set("X-User", user);
        // tips is sent as a query parameter of a form POST; the record is expected to show it as
        // the JSON {"tips":"报名"}.
        exchange(HttpMethod.POST, "/" + code + "/api/admin/v1/sign/saveOrUpdateSignTips?tips=报名", new HttpEntity<>(form));

        List<JsonNode> list = records(code, user, 2);
        assertEquals(2, list.size(), list.toString());
        // The two records may come in either order, so the failure is picked by its status.
        boolean first = list.get(0).path("status").asText().equals("FAILURE");
        JsonNode failure = list.get(first ? 0 : 1);
        JsonNode form0 = list.get(first ? 1 : 0);
        assertEquals("FAILURE", failure.path("status").asText());
        assertTrue(failure.path("responseBody").asText().endsWith("标签名不能重复"));
        assertEquals("/api/admin/v1/sign/saveOrUpdateSignTips", form0.path("url").asText());
        assertEquals("{\"tips\":\"报名\"}", form0.path("requestBody").asText());
    }

    @Test
    void appZeroSeesEveryAppsRecordsAndOtherAppsOnlyTheirOwn() throws Exception {
        String a = uniqueCode("lc");
        String b = uniqueCode("ld");
        createApp(a);
        createApp(b);
        String user = uniqueCode("u");
        ok(postAs(user, "/" + a + "/api/admin/v1/tag/insert", Map.of("name", "甲", "type", 1)));
        ok(postAs(user, "/" + b + "/api/admin/v1/tag/insert", Map.of("name", "乙", "type", 1)));
        // Stores a BaseDomain with appId 0 in Redis under a fresh code, so requests under that
        // code prefix run as app 0 without creating an app row.
        BaseDomain platform = new BaseDomain();
        platform.setAppId("0");
        String zero = uniqueCode("lz");
        redis.set(zero, platform);

        // App 0 sees both of the user's records, while app a sees only its own.
        assertEquals(2, records(zero, user, 2).size());
        assertEquals(1, records(a, user, 1).size());
    }
}

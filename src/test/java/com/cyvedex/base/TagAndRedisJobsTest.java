/*
 * Exercises the tag endpoints of an app's admin API and mobile API, and the Redis tool endpoints,
 * through the request helpers inherited from ApiTestSupport. Each test creates its own apps under
 * fresh codes from uniqueCode. The app code is the first path segment, so tests share no rows, and
 * one app's tags can be checked against another's. The Redis test writes keys straight into Redis
 * through the injected template and checks the tool's reads and deletes against it.
 */
package com.cyvedex.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvedex.ApiTestSupport;
import com.cyvedex.base.domain.App;
import com.cyvedex.redis.RedisLockUtil;
import com.cyvedex.redis.SimpleRedisTemplate;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** Tags (admin and mobile) and the Redis tool (issue 3, jobs 4-6). */
class TagAndRedisJobsTest extends ApiTestSupport {

    /**
     * Must reach the same Redis the service reads, so that a key set here is visible to the /redis
     * endpoints and a key they delete is gone here.
     */
    @Autowired
    private SimpleRedisTemplate redis;

    /**
     * Builds an insert body; a null code leaves the choice of code to the server.
     */
    private static Map<String, Object> tag(String name, int type, String code) {
        Map<String, Object> tag = new HashMap<>();
        tag.put("name", name);
        tag.put("type", type);
        tag.put("code", code);
        return tag;
    }

    @Test
    void adminManagesTags() throws Exception {
        String a = uniqueCode("ta");
        createApp(a);
        String admin = "/" + a + "/api/admin/v1/tag/";
        // Neither insert gives a code, so the lookup below finds the first tag by a code the
        // server derived from its name: 热门 gives rm.
        ok(postJson(admin + "insert", tag("热门", 1, null)));
        ok(postJson(admin + "insert", tag("推荐", 2, null)));

        JsonNode hot = ok(get(admin + "code", "code", "rm"));
        assertEquals("热门", hot.path("name").asText());
        String id = hot.path("id").asText();
        assertEquals("rm", ok(get(admin + "get", "id", id)).path("code").asText());
        // Only the second tag has type 2, so listByType answers one entry and the filtered page
        // lists it first.
        assertEquals(1, ok(get(admin + "listByType", "type", "2")).size());
        assertEquals("推荐", ok(get(admin + "page", "type", "2")).path("list").get(0).path("name").asText());

        // Edits the fetched row rather than a fresh map, so the id and other fields go back
        // unchanged; removing code makes the update derive it again from the new name, 最热 giving
        // zr.
        ObjectNode renamed = ((ObjectNode) ok(get(admin + "get", "id", id))).put("name", "最热");
        renamed.remove("code");
        ok(postJson(admin + "update", renamed));
        assertEquals("zr", ok(get(admin + "get", "id", id)).path("code").asText());
        assertEquals("最热", ok(get(admin + "code", "code", "zr")).path("name").asText());
        ok(postForm(admin + "delete", "id", id));
        // After delete, the code lookup answers a JSON null rather than an error.
        assertTrue(ok(get(admin + "code", "code", "zr")).isNull());
    }

    @Test
    void tagNamesAndCodesMustBeFreeWithinTheApp() throws Exception {
        String a = uniqueCode("tn");
        String b = uniqueCode("tm");
        createApp(a);
        createApp(b);
        ok(postJson("/" + a + "/api/admin/v1/tag/insert", tag("新闻", 1, "news")));
        // The same name and type in the same app is refused even with no code given; a taken code
        // is refused even under a new name.
        assertEquals("标签名不能重复", error(postJson("/" + a + "/api/admin/v1/tag/insert", tag("新闻", 1, null))));
        assertEquals("代码已存在", error(postJson("/" + a + "/api/admin/v1/tag/insert", tag("资讯", 1, "news"))));
        // The same name under another type is accepted, so the name rule holds per type; the other
        // app may reuse both name and code.
        ok(postJson("/" + a + "/api/admin/v1/tag/insert", tag("新闻", 2, null)));
        ok(postJson("/" + b + "/api/admin/v1/tag/insert", tag("新闻", 1, "news")));
        ObjectNode own = (ObjectNode) ok(get("/" + a + "/api/admin/v1/tag/code", "code", "news"));
        // Updating a tag that keeps its own name and code must pass both checks, so they leave out
        // the row being updated.
        ok(postJson("/" + a + "/api/admin/v1/tag/update", own.put("seqNum", 5)));
        assertEquals(5, ok(get("/" + a + "/api/admin/v1/tag/code", "code", "news")).path("seqNum").asInt());
    }

    @Test
    void mobileReadsTagsOfItsAppByType() throws Exception {
        String a = uniqueCode("tr");
        String b = uniqueCode("ts");
        createApp(a);
        createApp(b);
        ok(postJson("/" + a + "/api/admin/v1/tag/insert", tag("热门", 1, null)));
        ok(postJson("/" + a + "/api/admin/v1/tag/insert", tag("推荐", 2, null)));

        // The mobile path has no admin segment; it lists only type 1 of app a, and app b, which
        // has no tags, answers an empty list.
        JsonNode list = ok(get("/" + a + "/api/v1/tag/listByType", "type", "1"));
        assertEquals(1, list.size());
        assertEquals("热门", list.get(0).path("name").asText());
        assertEquals(0, ok(get("/" + b + "/api/v1/tag/listByType", "type", "1")).size());
    }

    @Test
    void redisToolReadsAndDeletesKeys() throws Exception {
        String key = uniqueCode("rk");
        App app = new App();
        app.setCode(key);
        redis.set(key, app);
        // The type parameter names the class the stored value is read back as; the code field
        // shows the object came back whole.
        assertEquals(key, ok(get("/redis/get", "key", key, "type", App.class.getName())).path("code").asText());
        // getString answers the stored text as it is, which only needs to contain the code.
        assertTrue(ok(get("/redis/getString", "key", key)).asText().contains(key));
        // A class name that cannot be loaded answers this error instead of a value.
        assertEquals("该类型不存在", error(get("/redis/get", "key", key, "type", "com.x.Nope")));
        ok(postForm("/redis/delete", "key", key));
        assertNull(redis.getString(key));

        // deleteValidateCodeCache takes a mobile and an ip and must clear the key under each lock
        // prefix.
        redis.setString(RedisLockUtil.MOBILE_LOCK_PREFIX + key, "1");
        redis.setString(RedisLockUtil.IP_LOCK_PREFIX + key, "1");
        ok(postForm("/redis/deleteValidateCodeCache", "mobile", key, "ip", key));
        assertNull(redis.getString(RedisLockUtil.MOBILE_LOCK_PREFIX + key));
        assertNull(redis.getString(RedisLockUtil.IP_LOCK_PREFIX + key));
    }
}

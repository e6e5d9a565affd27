/*
 * Takes person profiles through admin create, page, filter, update and delete, and links product
 * objects to them. It then checks the per-profile counts that the mobile page builds. The app path
 * prefix is built once and passed to the insert and link helpers. The test ends with errors for a
 * bad object type, an unknown id and a non-integer sort number.
 */
package com.cyvedex.base;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cyvedex.ApiTestSupport;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Person profiles with their linked objects, on admin and mobile. */
class PersonIpTest extends ApiTestSupport {

    /**
     * sortNumber is sent as a string so that a non-numeric value can be tried.
     */
    private JsonNode insert(String a, String name, String sortNumber) throws Exception {
        return postForm(a + "/api/admin/v1/person-ip/insert", "name", name, "headImage", "https://x/" + name + ".png",
                "content", "<p>" + name + "</p>", "introduction", "简介", "sortNumber", sortNumber);
    }

    /**
     * Sends the object ids as a JSON list, all with one object type.
     */
    private JsonNode link(String a, String action, String personIpId, String type, String... objectIds) throws Exception {
        return postJson(a + "/api/admin/v1/person-ip-object/" + action,
                Map.of("personIpId", personIpId, "objectIdList", List.of(objectIds), "objectType", type));
    }

    @Test
    void twoProfilesWithLinkedObjectsArePagedReadUpdatedAndDeleted() throws Exception {
        // a keeps its leading slash for paths, so createApp gets the code without it.
        String a = "/" + uniqueCode("pi");
        createApp(a.substring(1));
        ok(insert(a, "张三", "2"));
        ok(insert(a, "李四li", "1"));
        // The higher sortNumber is listed first, 2 before 1.
        JsonNode list = ok(get(a + "/api/admin/v1/person-ip/page")).path("list");
        assertEquals(2, list.size());
        String zhang = list.get(0).path("id").asText();
        String li = list.get(1).path("id").asText();
        assertEquals("张三", list.get(0).path("name").asText());
        // The name filter matches part of a name.
        assertEquals(li, ok(get(a + "/api/admin/v1/person-ip/page", "name", "li")).path("list").get(0).path("id").asText());

        ok(link(a, "insert", zhang, "product", "p1", "p2", "p3"));
        // Three linked minus one removed leaves two for the first profile.
        ok(link(a, "delete", zhang, "product", "p1"));
        ok(link(a, "insert", li, "product", "p4"));
        // The mobile page adds objectQuantity for the given type and keeps the same order as the
        // admin page.
        JsonNode web = ok(get(a + "/api/v1/person-ip/page", "assembleObjectQuantityType", "product")).path("list");
        assertEquals(2, web.get(0).path("objectQuantity").asInt());
        assertEquals(1, web.get(1).path("objectQuantity").asInt());
        assertEquals("<p>李四li</p>", ok(get(a + "/api/v1/person-ip/get", "id", li)).path("content").asText());

        // The update sends neither sortNumber nor introduction.
        ok(postForm(a + "/api/admin/v1/person-ip/update", "id", li, "name", "李四2", "headImage", "h", "content", "<p>新</p>"));
        JsonNode got = ok(get(a + "/api/admin/v1/person-ip/get", "id", li));
        assertEquals("李四2", got.path("name").asText());
        assertEquals("<p>新</p>", got.path("content").asText());
        ok(postForm(a + "/api/admin/v1/person-ip/delete", "id", li));
        // One profile remains after the delete.
        assertEquals(1, ok(get(a + "/api/v1/person-ip/page")).path("total").asInt());

        assertEquals("错误的人物关联对象类型", error(link(a, "insert", zhang, "nope", "p1")));
        assertEquals("错误的人物关联对象类型", error(get(a + "/api/v1/person-ip/page", "assembleObjectQuantityType", "nope")));
        assertEquals("该人物ip不存在", error(get(a + "/api/v1/person-ip/get", "id", "nope")));
        assertEquals("序号必须是非负整数", error(insert(a, "王五", "abc")));
    }
}

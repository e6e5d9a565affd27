/*
 * Checks rules shared by the service's endpoints, using the tag admin API as the example. Reads
 * are limited to the app named in the path, and paging reports the full total beside one page.
 * Delete marks a row instead of removing it, and a failed validation answers an error message. The
 * injected TagMapper reads the table directly, without the filters the API applies.
 */
package com.cyvedex.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvedex.ApiTestSupport;
import com.cyvedex.base.domain.Tag;
import com.cyvedex.base.persistence.TagMapper;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** The framework rules that every job rests on, through the running service. */
class FrameworkRulesTest extends ApiTestSupport {

    @Autowired
    private TagMapper tagMapper;

    private static Map<String, Object> tag(String name, Integer type) {
        Map<String, Object> tag = new HashMap<>();
        tag.put("name", name);
        tag.put("type", type);
        return tag;
    }

    @Test
    void readsAreScopedToTheAppAndSoftDeletedRowsVanish() throws Exception {
        String a = uniqueCode("fa");
        String b = uniqueCode("fb");
        createApp(a);
        createApp(b);
        ok(postJson("/" + a + "/api/admin/v1/tag/insert", tag("标签一", 1)));
        ok(postJson("/" + a + "/api/admin/v1/tag/insert", tag("标签二", 1)));

        // App b has no tags of its own, so its list is empty although app a holds two.
        assertEquals(0, ok(get("/" + b + "/api/admin/v1/tag/list")).size());
        // Page 2 of size 1 holds one row while total still counts both.
        JsonNode page = ok(get("/" + a + "/api/admin/v1/tag/page", "pageNum", "2", "pageSize", "1"));
        assertEquals(2, page.path("total").asInt());
        assertEquals(1, page.path("list").size());

        String id = ok(get("/" + a + "/api/admin/v1/tag/list")).get(0).path("id").asText();
        ok(postForm("/" + a + "/api/admin/v1/tag/delete", "id", id));
        assertEquals(1, ok(get("/" + a + "/api/admin/v1/tag/list")).size());
        // The mapper still finds the row by id, with its deleted flag set, so delete is soft.
        Tag deleted = tagMapper.selectById(id);
        assertTrue(deleted.getIsDeleted());
    }

    @Test
    void failuresAnswerARestResponseError() throws Exception {
        String a = uniqueCode("fe");
        createApp(a);
        // An empty name and a null type each fail before insert, each with its own message.
        assertEquals("名称不能为空", error(postJson("/" + a + "/api/admin/v1/tag/insert", tag("", 1))));
        assertEquals("标签类型不能为空", error(postJson("/" + a + "/api/admin/v1/tag/insert", tag("标签", null))));
    }
}

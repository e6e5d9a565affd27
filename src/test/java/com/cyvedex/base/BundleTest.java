/*
 * Tests article bundles, each a titled list of articles stored as article rows linked to the
 * bundle with a sequence number. Each test creates its own app, inserts a bundle of two articles A
 * and B through the admin endpoint, and reads it back. The second test edits the answer of get and
 * posts it to the same insert endpoint, which then updates the existing bundle. Mappers and the
 * service are injected to check the link rows and deleted rows directly.
 */
package com.cyvedex.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvedex.ApiTestSupport;
import com.cyvedex.base.persistence.MultiContentSingleContentMapper;
import com.cyvedex.base.persistence.SingleContentMapper;
import com.cyvedex.base.service.MultiContentService;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;

/** Article bundles: an ordered list of articles under one title. */
class BundleTest extends ApiTestSupport {

    @Autowired
    private MultiContentService multiContentService;

    @Autowired
    private MultiContentSingleContentMapper relations;

    @Autowired
    private SingleContentMapper singleContentMapper;

    /**
     * Joins the bundle's article titles in list order, each followed by a comma, e.g. "A,B,".
     */
    private static String titles(JsonNode bundle) {
        StringBuilder titles = new StringBuilder();
        bundle.path("singleContentList").forEach(row -> titles.append(row.path("title").asText()).append(','));
        return titles.toString();
    }

    /**
     * Article B is sent without content. The id is read from the first list entry, which only
     * holds because the app is new and has this one bundle.
     */
    private String insert(String a) throws Exception {
        ok(postJson(a + "/api/admin/v1/multiContent/insert", Map.of("title", "周报",
                "singleContentList", List.of(Map.of("title", "A", "content", "<p>A</p>"), Map.of("title", "B")))));
        return ok(get(a + "/api/admin/v1/multiContent/list")).get(0).path("id").asText();
    }

    @Test
    void aBundleOfTwoArticlesIsMadeListedInOrderAndDeleted() throws Exception {
        String a = "/" + uniqueCode("mc");
        createApp(a.substring(1));
        String id = insert(a);
        assertEquals(1, ok(get(a + "/api/admin/v1/multiContent/page")).path("total").asInt());
        JsonNode bundle = ok(get(a + "/api/admin/v1/multiContent/get", "id", id));
        assertEquals("A,B,", titles(bundle));
        JsonNode first = bundle.path("singleContentList").get(0);
        assertEquals("<p>A</p>", first.path("content").asText());
        // The article made inside the bundle is also readable on its own through the mobile
        // article endpoint.
        assertEquals("<p>A</p>", ok(get(a + "/api/v1/singleContent/get", "id", first.path("id").asText())).path("content").asText());
        assertEquals("标题不能为空", error(postJson(a + "/api/admin/v1/multiContent/insert", Map.of("title", ""))));

        String path = a + "/api/admin/v1/multiContent/delete?id=" + id;
        // The delete endpoint takes HTTP DELETE with the id in the query string, so it goes
        // through exchange.
        ok(exchange(HttpMethod.DELETE, path, new HttpEntity<>(headers(null))));
        assertEquals(0, ok(get(a + "/api/admin/v1/multiContent/list")).size());
    }

    @Test
    void updatingKeepsTheNewArticleOrderAndDropsLeftOutArticles() throws Exception {
        String a = "/" + uniqueCode("mo");
        createApp(a.substring(1));
        String id = insert(a);
        ObjectNode bundle = (ObjectNode) ok(get(a + "/api/admin/v1/multiContent/get", "id", id));
        ArrayNode list = (ArrayNode) bundle.path("singleContentList");
        String dropped = list.get(0).path("id").asText();
        // A is removed, B now comes first with new content, and C is appended without an id, so it
        // must be created.
        list.remove(0);
        ((ObjectNode) list.get(0)).put("content", "<p>B2</p>");
        list.addObject().put("title", "C").put("content", "<p>C</p>");
        // Because the body still carries the bundle id, this insert call updates the bundle rather
        // than adding a second one.
        ok(postJson(a + "/api/admin/v1/multiContent/insert", bundle));
        JsonNode updated = ok(get(a + "/api/admin/v1/multiContent/get", "id", id));
        assertEquals("B,C,", titles(updated));
        assertEquals("<p>B2</p>", updated.path("singleContentList").get(0).path("content").asText());
        assertEquals("<p>C</p>", updated.path("singleContentList").get(1).path("content").asText());
        // After reordering, B's link row comes first and takes seqNum 1.
        assertEquals(1, relations.selectByOrder(id).get(0).getSeqNum());
        // A, left out of the list, is deleted as an article, not only unlinked.
        assertEquals(null, singleContentMapper.selectById(dropped));

        multiContentService.delete(id);
        // Deleting the bundle also removes its link rows.
        assertTrue(relations.selectByOrder(id).isEmpty());
        assertEquals(null, multiContentService.selectById(id));
    }
}

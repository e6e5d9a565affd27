/*
 * Exercises the article endpoints of one freshly created app per test, both the admin ones and the
 * mobile ones under /api/v1. Setup creates the app and keeps its id for direct SQL. Helpers create
 * categories and tags through the admin endpoints, then read their ids back from the tables by app
 * and name, while articles answer their id in the insert response. Assertions mostly compare
 * titles joined in page order. The visit test polls the database because counting finishes after
 * the read returns.
 */
package com.cyvedex.base;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cyvedex.ApiTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/** Articles with their tags and category names, and visit counting on mobile reads. */
class ArticleTest extends ApiTestSupport {

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Holds the unique code only until setup ends, then "/" plus that code, which prefixes every
     * endpoint path in this class.
     */
    private String a;
    private String appId;

    @BeforeEach
    void app() throws Exception {
        a = uniqueCode("ar");
        // createApp must get the bare code, so the slash is added only after this call.
        appId = createApp(a);
        a = "/" + a;
    }

    private String id(String table, String name) {
        // Placeholders bind values only, so the table name is spliced into the SQL text; the name
        // must match exactly one row of this app, otherwise queryForObject throws.
        return jdbc.queryForObject("SELECT id FROM " + table + " WHERE app_id=? AND name=?", String.class, appId, name);
    }

    private String category(String name, int seqNum) throws Exception {
        // Top-level category under parent "0"; seqNum decides its place in the default page order
        // checked below.
        ok(postJson(a + "/api/admin/v1/category/insert", Map.of("name", name, "parentId", "0", "type", 1, "seqNum", seqNum)));
        return id("base_category", name);
    }

    private String tag(String name) throws Exception {
        ok(postJson(a + "/api/admin/v1/tag/insert", Map.of("name", name, "type", 1)));
        return id("base_tag", name);
    }

    private String article(String title, String categoryId, String... tagIds) throws Exception {
        // Map.of takes no null values, so categoryId must be given; with no tagIds the list is
        // empty and the article has no tags.
        return ok(postJson(a + "/api/admin/v1/singleContent/insert", Map.of("title", title, "categoryId", categoryId,
                "content", "<p>" + title + "</p>", "isDisplay", true, "tagId", List.of(tagIds)))).path("id").asText();
    }

    /**
     * Joins the row titles, each followed by a comma, so rows 甲 then 乙 give "甲,乙," and an empty
     * list gives "".
     */
    private static String titles(JsonNode page) {
        StringBuilder titles = new StringBuilder();
        page.path("list").forEach(row -> titles.append(row.path("title").asText()).append(','));
        return titles.toString();
    }

    @Test
    void articlesWithTagsArePagedReadHiddenUpdatedAndDeleted() throws Exception {
        String news = category("新闻", 1);
        String s1 = article("甲", news, tag("热点"), tag("科技"));
        String s2 = article("乙", news, tag("体育"));
        JsonNode page = ok(get(a + "/api/admin/v1/singleContent/page"));
        assertEquals(2, page.path("total").asInt());
        // The page row carries the category's name, not only its id.
        assertEquals("新闻", page.path("list").get(0).path("categoryName").asText());

        JsonNode got = ok(get(a + "/api/admin/v1/singleContent/get", "id", s1));
        assertEquals("<p>甲</p>", got.path("content").asText());
        assertEquals(2, got.path("tags").size());

        // Hiding s2 drops it from both mobile reads below, the page and the lookup by ids joined
        // with "_", while admin reads still see it.
        ok(postForm(a + "/api/admin/v1/singleContent/changeDisplay", "id", s2, "isDisplay", "false"));
        assertEquals("甲,", titles(ok(get(a + "/api/v1/singleContent/page"))));
        assertEquals("甲,", titles(ok(get(a + "/api/v1/singleContent/ids", "idStr", s1 + "_" + s2))));

        // The text is kept under its own contentId, which the admin get answers, so the update
        // passes it back to change that text.
        ok(postJson(a + "/api/admin/v1/singleContent/update", Map.of("id", s1, "title", "甲2", "contentId", got.path("contentId").asText(),
                "content", "<p>新</p>")));
        got = ok(get(a + "/api/admin/v1/singleContent/get", "id", s1));
        assertEquals("甲2", got.path("title").asText());
        assertEquals("<p>新</p>", got.path("content").asText());

        ok(postForm(a + "/api/admin/v1/singleContent/delete", "id", s1));
        assertEquals("乙,", titles(ok(get(a + "/api/admin/v1/singleContent/page"))));
        // deleteBatch answers how many rows it removed, here the single remaining article.
        assertEquals(1, ok(postJson(a + "/api/admin/v1/singleContent/deleteBatch", List.of(s2))).asInt());
        assertEquals(0, ok(get(a + "/api/admin/v1/singleContent/page")).path("total").asInt());
        assertEquals("该记录不存在或已删除", error(get(a + "/api/admin/v1/singleContent/get", "id", s2)));

        assertEquals("标题不能为空", error(postJson(a + "/api/admin/v1/singleContent/insert", Map.of("title", " "))));
        // An empty id fails the length check before any lookup.
        assertEquals("参数不能为空且长度必须在1~32字符之间", error(get(a + "/api/admin/v1/singleContent/get", "id", "")));
    }

    @Test
    void pageIsOrderedByCategoryUnlessNewestFirstIsAskedAndFiltersByCategory() throws Exception {
        String first = category("公告", 1);
        String second = category("新闻", 2);
        article("旧", first);
        // Puts the two creation times in different seconds so newest-first ordering cannot tie.
        Thread.sleep(1100);
        article("新", second);
        String path = a + "/api/admin/v1/singleContent/page";
        // By default the seqNum 1 category comes first; newFirst orders by creation time instead,
        // on the admin and mobile pages alike.
        assertEquals("旧,新,", titles(ok(get(path))));
        assertEquals("新,旧,", titles(ok(get(path, "orderBy", "newFirst"))));
        assertEquals("新,", titles(ok(get(path, "categoryId", second))));
        assertEquals("新,旧,", titles(ok(get(a + "/api/v1/singleContent/page", "orderBy", "newFirst"))));
    }

    @Test
    void updateReplacesTheArticlesTagRows() throws Exception {
        String s = article("甲", category("新闻", 1), tag("热点"), tag("科技"));
        String sport = tag("体育");
        ok(postJson(a + "/api/admin/v1/singleContent/update", Map.of("id", s, "title", "甲", "content", "<p>x</p>", "tagId", List.of(sport))));
        JsonNode tags = ok(get(a + "/api/admin/v1/singleContent/get", "id", s)).path("tags");
        assertEquals(1, tags.size());
        assertEquals(sport, tags.get(0).path("id").asText());
        // An empty tag list clears every tag row instead of leaving the old ones in place.
        ok(postJson(a + "/api/admin/v1/singleContent/update", Map.of("id", s, "title", "甲", "content", "<p>x</p>", "tagId", List.of())));
        assertEquals(0, ok(get(a + "/api/admin/v1/singleContent/get", "id", s)).path("tags").size());
    }

    @Test
    void articleWithoutTextIsUpdatedAsGetAnswersIt() throws Exception {
        // Inserted with no text, category or tags.
        String s = ok(postJson(a + "/api/admin/v1/singleContent/insert", Map.of("title", "无正文", "isDisplay", true))).path("id").asText();
        ObjectNode got = (ObjectNode) ok(get(a + "/api/admin/v1/singleContent/get", "id", s));
        // The whole get answer, with only the title changed, is sent back as the update body.
        ok(postJson(a + "/api/admin/v1/singleContent/update", got.put("title", "新标题")));
        assertEquals("新标题", ok(get(a + "/api/admin/v1/singleContent/get", "id", s)).path("title").asText());
    }

    private int visits(String id) throws Exception {
        return jdbc.queryForObject("SELECT visit_quantity FROM base_single_content WHERE id=?", Integer.class, id);
    }

    private void awaitVisits(String id, int quantity) throws Exception {
        // Polls for up to 100 rounds of 100 ms, about ten seconds, and returns silently on
        // timeout, leaving the caller's assertions to fail.
        for (int i = 0; i < 100 && visits(id) < quantity; i++) {
            Thread.sleep(100);
        }
    }

    @Test
    void readingOnMobileRecordsAVisitAndCountsItInTheBackground() throws Exception {
        String s = article("甲", category("新闻", 1));
        // Each mobile read adds a visit row and raises visit_quantity in the background, so the
        // test waits before the next read.
        ok(get(a + "/api/v1/singleContent/get", "id", s));
        awaitVisits(s, 1);
        ok(get(a + "/api/v1/singleContent/get", "id", s));
        awaitVisits(s, 2);
        // A read of an unknown id answers the not-found message; the checks after it expect both
        // the counter and the visit rows to still be 2.
        assertEquals("该记录不存在或已删除", error(get(a + "/api/v1/singleContent/get", "id", "nope")));
        assertEquals(2, visits(s));
        // Visits to articles are recorded with source_type 2.
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM base_visit WHERE source_id=? AND source_type=2 AND app_id=?",
                Integer.class, s, appId));
    }
}

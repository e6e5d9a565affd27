/*
 * Drives the dictionary-style admin and mobile HTTP endpoints of two newly created apps from end
 * to end: config entries, categories, agreements, text materials, mini-program pages, areas and
 * calendar events. Each test writes through admin paths and reads back through admin or mobile
 * paths. It checks one validation message and queries the second app to show that data stays with
 * the app whose code prefixes the path. The two apps are created once and shared by all tests.
 * Every response is unwrapped by ok or error from the base support class.
 */
package com.cyvedex.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvedex.ApiTestSupport;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** One pass through each job's endpoints: two items, read back, edit, delete, one mistake, another app. */
class DictionaryJobsTest extends ApiTestSupport {

    /**
     * These fields are static because JUnit Jupiter builds a new test instance for each test
     * method by default. The codes made on the first run stay for the rest of the class. other is
     * used only to show isolation.
     */
    private static String app;
    private static String other;

    @BeforeEach
    void apps() throws Exception {
        // Only the first test to run creates the two apps; later tests find app set and reuse
        // them.
        if (app == null) {
            app = uniqueCode("dj");
            other = uniqueCode("dk");
            createApp(app);
            createApp(other);
        }
    }

    /**
     * Admin paths here and mobile paths below both begin with the app code, so config/color
     * becomes /<code>/api/admin/v1/config/color.
     */
    private static String admin(String path) {
        return "/" + app + "/api/admin/v1/" + path;
    }

    private static String mobile(String path) {
        return "/" + app + "/api/v1/" + path;
    }

    /**
     * Turns a fetched record into a mutable map so that an update can resend every field it came
     * with, including id, with one value replaced.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> edit(JsonNode node, String field, Object value) {
        Map<String, Object> map = json.convertValue(node, Map.class);
        map.put(field, value);
        return map;
    }

    @Test
    void settings() throws Exception {
        // Two type-1 entries keyed color and size. The listByType count of 2 below relies on these
        // being the only type-1 entries at that point.
        ok(postJson(admin("config/insert"), Map.of("type", 1, "name", "颜色", "key", "color", "value", "red")));
        ok(postJson(admin("config/insert"), Map.of("type", 1, "name", "尺寸", "key", "size", "value", "L")));
        // Without a type the insert is refused with this message.
        assertEquals("类型不能为空", error(postJson(admin("config/insert"), Map.of("name", "x", "key", "x"))));
        assertEquals(2, ok(get(admin("config/listByType"), "type", "1")).size());
        // An entry can also be read by its key as a path segment. The id from that read then
        // drives get, update and delete.
        JsonNode color = ok(get(admin("config/color")));
        assertEquals("red", ok(get(admin("config/get"), "id", color.path("id").asText())).path("value").asText());
        // The update body is the whole record read above with only value swapped, and the mobile
        // read then shows the change.
        ok(postJson(admin("config/update"), edit(color, "value", "blue")));
        assertEquals("blue", ok(get(mobile("config/color"))).path("value").asText());
        // The same key under the second app's code gives a JSON null, so entries are kept per app.
        assertTrue(ok(get("/" + other + "/api/v1/config/color")).isNull());
        ok(postForm(admin("config/delete"), "id", color.path("id").asText()));
        assertTrue(ok(get(mobile("config/color"))).isNull());
        // No key is sent for this entry, yet the next lines read it at config/sf, so a key is
        // filled in when it is stored.
        ok(postJson(admin("config/insert"), Map.of("type", 1, "name", "顺丰", "parentId", "SHOPPING_LOGISTICS_COMPANY",
                "value", "顺丰")));
        ok(postJson(admin("config/update"), edit(ok(get(admin("config/sf"))), "name", "顺丰速运")));
        assertEquals("顺丰速运", ok(get(admin("config/sf"))).path("name").asText());

        // A type-0 entry whose value is hours and minutes. The mobile shopOrderCancelTime read
        // reports it in minutes: 1 × 60 + 30 = 90.
        ok(postJson(admin("config/insert"), Map.of("type", 0, "name", "取消", "key", "SHOPPING_ORDER_CANCEL_TIME",
                "value", "01:30")));
        assertEquals("90", ok(get(mobile("config/shopOrderCancelTime"))).path("value").asText());
        // Init fails when no type is passed, and fails again for type 4 with a different message.
        assertEquals("初始化失败，请传递参数type", error(get(admin("config/init"))));
        assertEquals("初始化失败，数据可能已经存在", error(get(admin("config/init"), "type", "4")));
    }

    @Test
    void categories() throws Exception {
        // A new app already has a category with code act. Its id is the parent for both inserts.
        String root = ok(get(admin("category/getIdByCode"), "categoryCode", "act")).path("categoryId").asText();
        ok(postJson(admin("category/insert"), Map.of("type", 2, "parentId", root, "name", "讲座", "seqNum", 1, "isDisplay", true)));
        ok(postJson(admin("category/insert"), Map.of("type", 2, "parentId", root, "name", "沙龙", "seqNum", 2, "isDisplay", true)));
        // An unknown parentId is refused with this message.
        assertEquals("不存在该类别的父节点",
                error(postJson(admin("category/insert"), Map.of("type", 2, "parentId", "none", "name", "x"))));
        // The type-2 tree has a single root, and the test expects the child with seqNum 1 to be
        // listed first.
        JsonNode tree = ok(get(mobile("category/treeByType"), "type", "2"));
        assertEquals(1, tree.size());
        assertEquals("讲座", tree.get(0).path("childs").get(0).path("name").asText());
        // The second app sees no children under this app's root.
        assertEquals(0, ok(get("/" + other + "/api/v1/category/listByParentId", "parentId", root)).size());

        assertEquals(2, ok(get(admin("category/listByParentId"), "parentId", root)).size());
        JsonNode lecture = ok(get(mobile("category/listByTypeAndParentId"), "type", "2", "parentId", root)).get(0);
        // The code is assigned by the server, because none was sent on insert.
        assertEquals("jz", lecture.path("code").asText());
        ok(postJson(admin("category/update"), edit(lecture, "name", "讲座二")));
        assertEquals("讲座二", ok(get(mobile("category/get"), "id", lecture.path("id").asText())).path("name").asText());
        // The total of 3 counts the act root plus its two children.
        assertEquals(3, ok(get(admin("category/page"), "type", "2")).path("total").asInt());
        ok(postForm(admin("category/delete"), "id", lecture.path("id").asText()));
        assertEquals(1, ok(get(mobile("category/listByTypeAndParentId"), "type", "2", "parentId", root)).size());
        JsonNode childs = ok(get(admin("category/listChildsByType"), "type", "2"));
        assertEquals(1, childs.size());
        assertEquals("沙龙", childs.get(0).path("name").asText());
        assertEquals(0, ok(postForm(admin("category/init"), "type", "2")).asInt());
    }

    @Test
    void agreements() throws Exception {
        // A new app already has two agreement codes before any agreement is inserted.
        assertEquals(2, ok(get(admin("agreement_code/page"))).path("total").asInt());
        ok(postForm(admin("agreement/insert"), "title", "用户协议", "code", "user", "content", "<p>u</p>"));
        String id = ok(postForm(admin("agreement/insert"), "title", "隐私", "code", "privacy", "content", "<p>p</p>"))
                .path("id").asText();
        // An empty title is refused with this message.
        assertEquals("标题不能为空", error(postForm(admin("agreement/insert"), "title", "", "code", "user",
                "content", "x")));
        ok(postForm(admin("agreement/update"), "id", id, "title", "隐私政策", "code", "privacy", "content", "<p>q</p>"));
        JsonNode read = ok(get(mobile("agreement/get"), "id", id));
        assertEquals("<p>q</p>", read.path("content").asText());
        // agreementGroup carries the updated title.
        assertEquals("隐私政策", read.path("agreementGroup").asText());
        assertEquals(2, ok(get(admin("agreement/page"))).path("total").asInt());
        // Reading by code lists only the one privacy agreement.
        assertEquals(1, ok(get(mobile("agreement/privacy"))).path("list").size());
        // Through the second app the id is not found, for a read and for an update alike.
        assertEquals("该协议不存在或已被删除", error(get("/" + other + "/api/v1/agreement/get", "id", id)));
        assertEquals("该协议不存在或已被删除", error(postForm("/" + other + "/api/admin/v1/agreement/update", "id", id,
                "title", "别的", "code", "privacy", "content", "x")));
        // A delete through the second app still answers ok but leaves the agreement in place, as
        // the admin read that follows shows.
        ok(postForm("/" + other + "/api/admin/v1/agreement/delete", "id", id));
        assertEquals("<p>q</p>", ok(get(admin("agreement/get"), "id", id)).path("content").asText());
        ok(postForm(admin("agreement/delete"), "id", id));
        // Once deleted through its own app, the agreement is no longer found.
        assertEquals("该协议不存在或已被删除", error(get(admin("agreement/get"), "id", id)));
    }

    @Test
    void textMaterials() throws Exception {
        // Update writes the material named in the path. The second about update replaces a1 with
        // a2.
        ok(postForm(admin("text-material/about/update"), "title", "关于", "content", "a1"));
        ok(postForm(admin("text-material/notice/update"), "title", "公告", "content", "n1"));
        ok(postForm(admin("text-material/about/update"), "title", "关于我们", "content", "a2"));
        // Empty content is refused.
        assertEquals("内容不能为空", error(postForm(admin("text-material/about/update"), "title", "t", "content", "")));
        assertEquals("a2", ok(get(mobile("text-material/about/get"))).path("content").asText());
        assertEquals("公告", ok(get(admin("text-material/notice/get"))).path("title").asText());
        // The second app has no about material, so the read gives a JSON null.
        assertTrue(ok(get("/" + other + "/api/v1/text-material/about/get")).isNull());
    }

    @Test
    void miniProgramPages() throws Exception {
        // A new app starts with one page already listed first.
        assertEquals("首页", ok(get(admin("mini-program-page/page"))).path("list").get(0).path("name").asText());
        String id = ok(postForm(admin("mini-program-page/insert"), "name", "活动", "path", "pages/a", "sortNumber", "2"))
                .path("id").asText();
        ok(postForm(admin("mini-program-page/insert"), "name", "我的", "path", "pages/me", "sortNumber", "3"));
        // A negative sortNumber is refused.
        assertEquals("序号非法", error(postForm(admin("mini-program-page/insert"), "name", "x", "path", "p",
                "sortNumber", "-1")));
        ok(postForm(admin("mini-program-page/update"), "id", id, "name", "活动二", "path", "pages/b", "sortNumber", "5"));
        assertEquals("活动二", ok(get(mobile("mini-program-page/get"), "id", id)).path("name").asText());
        // After the update to sortNumber 5, this page is listed first, ahead of the preset page
        // and the page at 3.
        assertEquals("活动二", ok(get(admin("mini-program-page/page"))).path("list").get(0).path("name").asText());
        ok(postForm(admin("mini-program-page/delete"), "id", id));
        // Two pages remain: the preset page and the one at sortNumber 3.
        assertEquals(2, ok(get(admin("mini-program-page/page"))).path("list").size());
        // The second app lists only its own preset page.
        assertEquals(1, ok(get("/" + other + "/api/admin/v1/mini-program-page/page")).path("list").size());
    }

    @Test
    void areas() throws Exception {
        // insertList stores a province together with its nested city in one JSON call. insert
        // takes form fields for a single area.
        ok(postJson(admin("area/insertList"), Map.of("type", 1, "name", "广东省", "timeZone", "Asia/Shanghai",
                "childList", new Object[] {Map.of("type", 2, "name", "广州市", "timeZone", "Asia/Shanghai")})));
        ok(postForm(admin("area/insert"), "type", "1", "name", "湖南省", "timeZone", "Asia/Shanghai"));
        // A missing time zone is refused.
        assertEquals("时区不能为空", error(postForm(admin("area/insert"), "type", "1", "name", "x")));
        JsonNode provinces = ok(get(admin("area/listByType"), "type", "1")).path("list");
        assertEquals(2, provinces.size());
        // The test does not rely on the order of the two provinces, so the one it wants is picked
        // by name.
        JsonNode gd = provinces.get(0).path("name").asText().equals("广东省") ? provinces.get(0) : provinces.get(1);
        // hasChild is true because the city was stored through childList.
        assertTrue(gd.path("hasChild").asBoolean());
        JsonNode city = ok(get(admin("area/listByParentId"), "parentId", gd.path("id").asText())).path("list").get(0);
        ok(postForm(admin("area/update"), "id", city.path("id").asText(), "type", "2", "name", "广州",
                "timeZone", "Asia/Shanghai"));
        assertEquals("广州", ok(get(admin("area/get"), "id", city.path("id").asText())).path("name").asText());
        // The total of 3 is the two provinces plus one city.
        assertEquals(3, ok(get(admin("area/page"))).path("total").asInt());
        ok(postForm(admin("area/delete"), "id", city.path("id").asText()));
        // After delete, get answers with a JSON null rather than an error.
        assertTrue(ok(get(admin("area/get"), "id", city.path("id").asText())).isNull());
        // The province id read through the second app also gives a null.
        assertTrue(ok(get("/" + other + "/api/admin/v1/area/get", "id", gd.path("id").asText())).isNull());
        // area/list returns a plain array: the two provinces once the city is gone.
        assertEquals(2, ok(get(admin("area/list"))).size());
        assertEquals(0, ok(get("/" + other + "/api/admin/v1/area/list")).size());
    }

    /** 2030-01-01 at that hour, 30 minutes ahead ('+' is a space in a query). */
    private String remaind(String hour) throws Exception {
        return ok(get(admin("calendarEvent/remaindTime"), "startTime", "2030-01-01+" + hour + ":00:00", "aheadTime", "30"))
                .asText();
    }

    @Test
    void calendarEvents() throws Exception {
        // Both events share sourceId s1, so the sourceId filter below counts both of them.
        String id = ok(postForm(admin("calendarEvent/insert"), "sourceId", "s1", "sourceType", "1", "title", "开幕",
                "startTime", "2030-01-01 08:00:00")).path("id").asText();
        ok(postForm(admin("calendarEvent/insert"), "sourceId", "s1", "sourceType", "1", "title", "闭幕",
                "startTime", "2030-01-02 18:00:00"));
        assertEquals(2, ok(get(admin("calendarEvent/page"), "sourceId", "s1")).path("total").asInt());
        // Only the title is sent on update.
        ok(postForm(admin("calendarEvent/update"), "id", id, "title", "开幕式"));
        assertEquals("开幕式", ok(get(admin("calendarEvent/get"), "id", id)).path("title").asText());
        ok(postForm(admin("calendarEvent/delete"), "id", id));
        // A year-and-month startTime narrows the page to that month, where only the closing event
        // remains.
        assertEquals("闭幕", ok(get(admin("calendarEvent/page"), "startTime", "2030-01"))
                .path("list").get(0).path("title").asText());
        assertEquals(0, ok(get("/" + other + "/api/admin/v1/calendarEvent/page", "sourceId", "s1")).path("total").asInt());
        // With the app's preset calendar_config entry, the reminder for an 08:00 start falls at
        // 21:00 on the evening before.
        assertEquals("2029-12-31 21:00:00", remaind("08"));
        JsonNode config = ok(get(admin("config/calendar_config")));
        // The whole config record is resent with a new value. After that, a 23:00 start with 30
        // minutes ahead gives 22:00 the same day.
        ok(postJson(admin("config/update"), edit(config, "value", "30_8:00_22:00")));
        assertEquals("2030-01-01 22:00:00", remaind("23"));
    }
}

package com.cyvedex.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvedex.ApiTestSupport;
import com.cyvedex.base.domain.CalendarEvent;
import com.cyvedex.base.domain.Category;
import com.cyvedex.base.domain.Config;
import com.cyvedex.base.model.interfaces.HasConfigKey;
import com.cyvedex.base.persistence.ConfigMapper;
import com.cyvedex.base.service.CalendarEventService;
import com.cyvedex.base.service.CategoryService;
import com.cyvedex.base.service.ConfigService;
import com.fasterxml.jackson.databind.JsonNode;
import com.simple.mybatis.JpaCriteria;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/** The rules under settings and categories: trees, the template copy, the config cache, child flags, codes. */
class DictionaryRulesTest extends ApiTestSupport {

    /**
     * The template app's id. Rows copied into other apps are read from here.
     */
    private static final String TEMPLATE_ID = "templatexsj000000000000000000000";

    @Autowired
    private ConfigService configService;

    @Autowired
    private ConfigMapper configMapper;

    @Autowired
    private CategoryService categoryService;

    @Autowired
    private CalendarEventService calendarEventService;

    /** The template app (code templatexsj, id templatexsj0...0); answers "编号已存在" once it is there. */
    private void template() throws Exception {
        // The response is not checked, so any test may call this first, in any order.
        postJson("/api/admin/v1/app/insert", Map.of("name", "模板", "code", "templatexsj", "customerName", "tester",
                "endDate", "2030-01-01 00:00:00", "isTemplate", true));
    }

    private static Map<String, Object> config(int type, String parentId, String key, int seqNum) {
        // Name, key and value are all set to the key, which keeps the assertions short.
        return Map.of("type", type, "parentId", parentId, "name", key, "key", key, "value", key, "seqNum", seqNum);
    }

    @Test
    void settingsFormATreeByParentId() throws Exception {
        String a = uniqueCode("rt");
        createApp(a);
        String path = "/" + a + "/api/admin/v1/config/";
        ok(postJson(path + "insert", Map.of("type", 3, "name", "物流", "key", "logistics", "value", "")));
        String parent = ok(get(path + "logistics")).path("id").asText();
        ok(postJson(path + "insert", config(3, parent, "yt", 2)));
        ok(postJson(path + "insert", config(3, parent, "sf", 1)));
        // A parent id that matches no row still yields a tree root, hence two roots below.
        ok(postJson(path + "insert", config(3, "gone", "orphan", 1)));
        JsonNode tree = ok(get(path + "manageConfigTree", "type", "3"));
        assertEquals(2, tree.size());
        // Roots come back in no fixed order.
        JsonNode root = tree.get(0).path("id").asText().equals(parent) ? tree.get(0) : tree.get(1);
        // Children are sorted by seqNum, so sf (1) precedes yt (2) though inserted later.
        assertEquals("sf", root.path("childs").get(0).path("key").asText());
        assertEquals("yt", root.path("childs").get(1).path("key").asText());
        assertEquals(2, ok(get("/" + a + "/api/v1/config/queryByParentId", "parentId", parent)).size());
    }

    @Test
    void aMissingSettingGroupIsCopiedFromTheTemplateAppOnce() throws Exception {
        template();
        String group = uniqueCode("G");
        // The group is unique per run, so only this run's template rows belong to it.
        ok(postJson("/templatexsj/api/admin/v1/config/insert", config(1, group, group + "a", 1)));
        ok(postJson("/templatexsj/api/admin/v1/config/insert", config(1, group, group + "b", 2)));
        ok(postJson("/templatexsj/api/admin/v1/config/insert", config(1, group, group + "c", 3)));
        // The deleted row must not be copied, which is why two copies are expected.
        ok(postForm("/templatexsj/api/admin/v1/config/delete", "id",
                configMapper.select(JpaCriteria.builder().eq("key", group + "c")).getId()));
        String a = uniqueCode("ra");
        String appId = createApp(a);
        String path = "/" + a + "/api/admin/v1/config/listByParentIdIfAbsentToInit";
        JsonNode copies = ok(get(path, "parentId", group));
        assertEquals(2, copies.size());
        // Copies are written under the requesting app's id, not the template's.
        assertEquals(appId, copies.get(0).path("appId").asText());
        assertEquals(group + "a", copies.get(0).path("key").asText());
        JsonNode again = ok(get(path, "parentId", group));
        assertEquals(2, again.size());
        // The second call returns the stored copies with the same ids and copies nothing again.
        assertEquals(copies.get(1).path("id"), again.get(1).path("id"));

        String b = uniqueCode("rb");
        String bId = createApp(b);
        // The mobile endpoint copies on first read too.
        JsonNode mobile = ok(get("/" + b + "/api/v1/config/listByParentIdIfAbsentToInit", "parentId", group));
        assertEquals(bId, mobile.get(1).path("appId").asText());
        assertEquals(2, mobile.size());
        // Three under the template id: the mapper also returns the deleted row, and no copy was
        // written there.
        assertEquals(3, configMapper.selectList(JpaCriteria.builder().eq("parentId", group)
                .eq("appId", TEMPLATE_ID)).size());
    }

    @Test
    void copyingAnAppFromTheTemplateKeepsTheCategoryTree() throws Exception {
        template();
        String news = ok(get("/templatexsj/api/admin/v1/category/getIdByCode", "categoryCode", "news"))
                .path("categoryId").asText();
        // A unique name, so this run's category is told apart from earlier runs' ones.
        String name = uniqueCode("新闻");
        ok(postJson("/templatexsj/api/admin/v1/category/insert", Map.of("type", 8, "parentId", news, "name", name, "isDisplay", true)));
        String c = uniqueCode("rc");
        String cId = createApp(c);
        ok(postForm("/api/admin/v1/app/copyData", "templateAppId", TEMPLATE_ID, "appId", cId));
        JsonNode tree = ok(get("/" + c + "/api/v1/category/treeByType", "type", "8"));
        assertEquals(1, tree.size());
        boolean found = false;
        for (JsonNode child : tree.get(0).path("childs")) {
            // The copied child must carry the new app's id, not the template's.
            found |= child.path("name").asText().equals(name) && child.path("appId").asText().equals(cId);
        }
        assertTrue(found, tree.toString());
    }

    private JsonNode logo(String code) throws Exception {
        return ok(get("/" + code + "/api/v1/app/getByCode", "code", code)).path("loginLogo");
    }

    @Test
    void settingsAreReadThroughTheirRedisCache() throws Exception {
        String a = uniqueCode("rk");
        String appId = createApp(a);
        String path = "/" + a + "/api/admin/v1/config/";
        ok(postJson(path + "insert", Map.of("type", 0, "name", "logo", "key", "login_logo", "value", "l1.png")));
        // The first read fills the cache.
        assertEquals("l1.png", logo(a).asText());
        Config row = configService.selectByKey("login_logo", appId);
        row.setValue("db.png");
        // Written straight to the table, past the cache, so the read below still gives l1.png.
        configMapper.updateSelective(row);
        assertEquals("l1.png", logo(a).asText());

        @SuppressWarnings("unchecked")
        Map<String, Object> edit = json.convertValue(ok(get(path + "login_logo")), Map.class);
        edit.put("value", "l2.png");
        ok(postJson(path + "update", edit));
        // An update through the endpoint refreshes the cached value.
        assertEquals("l2.png", logo(a).asText());
        ok(postForm(path + "delete", "id", row.getId()));
        // After delete the field is absent from the answer, not null.
        assertTrue(logo(a).isMissingNode());
    }

    @Test
    void categoryCodesAndTheParentsChildFlag() throws Exception {
        String a = uniqueCode("rf");
        createApp(a);
        String path = "/" + a + "/api/admin/v1/category/";
        String root = ok(get(path + "getIdByCode", "categoryCode", "act")).path("categoryId").asText();
        ok(postJson(path + "insert", Map.of("type", 2, "parentId", root, "name", "讲座", "seqNum", 1, "isDisplay", true)));
        // Same name twice: the second can't take "jz" and gets a generated code.
        ok(postJson(path + "insert", Map.of("type", 2, "parentId", root, "name", "讲座", "seqNum", 2, "isDisplay", true)));
        // An explicit code that is already taken is refused.
        assertEquals("代码已存在",
                error(postJson(path + "insert", Map.of("type", 2, "parentId", root, "name", "x", "code", "jz"))));
        JsonNode children = ok(get(path + "listByParentId", "parentId", root));
        // Children come back in no fixed order.
        JsonNode first = children.get(0).path("code").asText().equals("jz") ? children.get(0) : children.get(1);
        JsonNode second = first == children.get(0) ? children.get(1) : children.get(0);
        // A generated code is 32 characters long.
        assertEquals(32, second.path("code").asText().length());

        @SuppressWarnings("unchecked")
        Map<String, Object> edit = json.convertValue(first, Map.class);
        // Updating without a code keeps the stored one.
        edit.remove("code");
        ok(postJson(path + "update", edit));
        assertEquals("jz", ok(get(path + "get", "id", first.path("id").asText())).path("code").asText());

        assertTrue(ok(get(path + "get", "id", root)).path("isHasChild").asBoolean());
        ok(postForm(path + "delete", "id", first.path("id").asText()));
        // The parent's flag stays set while one child remains.
        assertTrue(ok(get(path + "get", "id", root)).path("isHasChild").asBoolean());
        ok(postForm(path + "delete", "id", second.path("id").asText()));
        // The flag clears only when the last child goes.
        assertFalse(ok(get(path + "get", "id", root)).path("isHasChild").asBoolean());
    }

    @Test
    void serviceCallsOtherModulesMake() throws Exception {
        String appId = createApp(uniqueCode("rs"));
        // The services read the app id from the current request. A mock request is bound to this
        // thread to supply it.
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.setAttribute("appId", appId);
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
        try {
            configService.insert(configService.create(3, "k", "名", "v", "grp", 1, null, (short) 1, true));
            // No app id is passed, so the request's one is used.
            assertEquals(appId, configService.selectByKey("k").getAppId());
            assertEquals(1, configService.selectListByType(3).size());
            assertEquals(1, configService.selectListByParentId("grp").size());
            // A lambda suffices as a HasConfigKey here, since only the key is read.
            HasConfigKey key = () -> "k";
            assertEquals("v", configService.selectAsMapByKeyList(appId, List.of(key)).get("k").getValue());

            Category root = categoryService.selectByCode("act");
            Category child = new Category();
            child.setType(2);
            child.setParentId(root.getId());
            child.setName("讲座");
            child.setIsDisplay(true);
            categoryService.insert(child);
            // A new app has only this first-level child of type 2.
            assertEquals(child.getId(), categoryService.listFirstChildsByType(2).get(0).getId());
            categoryService.refreshParentIdCache(child);
            // The refreshed cache lists the child's ancestors: the root alone.
            assertEquals(List.of(root.getId()), categoryService.listParentIdByCache(child.getId()));

            CalendarEvent event = new CalendarEvent();
            event.setSourceId(appId);
            event.setTitle("开幕");
            calendarEventService.insert(event);
            assertEquals("开幕", calendarEventService.selectBySourceId(appId).getTitle());
        } finally {
            // Unbound so later tests on this thread don't inherit the app id.
            RequestContextHolder.resetRequestAttributes();
        }
    }
}

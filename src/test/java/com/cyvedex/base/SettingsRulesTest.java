/*
 * Checks the rules beneath the settings endpoints. Ability templates nest by parentCode with
 * levels, and closing a parent closes its whole subtree. Sign-up fields need unique, non-empty
 * field names, stay with their app, are ordered by sort, and can be matched against a spreadsheet
 * header. Sensitive words are unique per type and limited in length, and both matchers find words
 * in text, including where one word is a prefix of another or sits inside a broken partial match.
 * The template test deletes its root code in finally; each test works in its own app.
 */
package com.cyvedex.base;

import static com.cyvedex.base.SettingsJobsTest.findCode;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvedex.ApiTestSupport;
import com.cyvedex.base.domain.SignDataSetting;
import com.cyvedex.base.model.AdvancedSensitiveWordNode;
import com.cyvedex.base.model.SensitiveWordNode;
import com.cyvedex.base.service.SignDataSettingService;
import com.cyvedex.base.util.AdvancedSensitiveWordUtil;
import com.cyvedex.base.util.SensitiveWordUtil;
import com.cyvedex.exception.WegoException;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** The rules that issue 5's jobs rest on: ability codes and tree, sign-up field names, sensitive-word matching. */
class SettingsRulesTest extends ApiTestSupport {

    @Autowired
    private SignDataSettingService signDataSettingService;

    /**
     * Returns the raw response rather than unwrapping it, so callers can pass it to ok() or
     * error(). An empty parentCode makes a root.
     */
    private JsonNode template(String c, String code, String parentCode, String value) throws Exception {
        return postForm("/" + c + "/api/admin/v1/ability-template/insert", "name", code, "code", code, "parentCode",
                parentCode, "showType", "checkbox", "value", value);
    }

    @Test
    void abilityTemplatesFormATreeByCodeAndAClosedParentClosesItsChildren() throws Exception {
        String c = uniqueCode("ar");
        String appId = createApp(c);
        String r = uniqueCode("r");
        String child = r + "-a";
        String leaf = child + "-b";
        ok(template(c, r, "", "checked"));
        ok(template(c, child, r, "checked"));
        try {
            // The root is level 1 and the child level 2, so the leaf under the child is level 3.
            assertEquals(3, ok(template(c, leaf, child, "checked")).path("level").asInt());
            // Reinserting an existing code is refused as a conflicting code.
            assertEquals("冲突的code", error(template(c, child, r, "checked")));
            assertEquals("父功能不存在", error(template(c, r + "-x", r + "-none", "checked")));
            assertEquals("错误的显示类型", error(postForm("/" + c + "/api/admin/v1/ability-template/insert",
                    "name", "x", "code", r + "-y", "showType", "radio")));

            ok(get("/" + c + "/api/admin/v1/ability/tree", "appId", appId));
            // Closing the root by code. The child's status then lists the child and the leaf (size
            // 2), and both are false although their templates were checked, so a closed parent
            // closes its descendants.
            ok(postForm("/" + c + "/api/admin/v1.1/ability/update-value", "code", r, "value", "unchecked"));
            JsonNode status = ok(get("/" + c + "/api/v1/ability/" + child));
            assertEquals(2, status.size());
            // The true default of asBoolean makes a missing key fail instead of passing.
            assertFalse(status.path(child).asBoolean(true));
            assertFalse(status.path(leaf).asBoolean(true));

            // a template added later reaches an app that already has its abilities
            ok(template(c, r + "-c", r, "checked"));
            // The root now has 2 children, the child and r-c, and the child still holds the leaf.
            JsonNode root = findCode(ok(get("/" + c + "/api/admin/v1/ability/tree", "appId", appId)), r);
            assertEquals(2, root.path("children").size());
            assertEquals(leaf, findCode(root.path("children"), child).path("children").get(0).path("code").asText());

            // Deleting the child also removes the leaf under it, while the root and r-c remain.
            ok(postForm("/" + c + "/api/admin/v1/ability-template/delete", "code", child));
            List<String> codes = new ArrayList<>();
            ok(get("/" + c + "/api/admin/v1/ability-template/list")).forEach(n -> codes.add(n.path("code").asText()));
            assertTrue(codes.contains(r) && codes.contains(r + "-c"));
            assertFalse(codes.contains(child) || codes.contains(leaf));
        } finally {
            ok(postForm("/" + c + "/api/admin/v1/ability-template/delete", "code", r));
        }
    }

    @Test
    void signUpFieldNamesAreUniqueAndFieldsStayWithTheirApp() throws Exception {
        String a = uniqueCode("sa");
        String b = uniqueCode("sb");
        String appA = createApp(a);
        createApp(b);
        String p = "/" + a + "/api/admin/v1/signDataSetting/";
        // Two fields with the same fieldName in one save are refused, and the following list still
        // shows the 4 defaults, so the failed save changed nothing.
        assertEquals("school字段已存在", error(postJson(p + "save", List.of(
                Map.of("name", "学校", "fieldName", "school", "type", 1, "sort", 50),
                Map.of("name", "学院", "fieldName", "school", "type", 1, "sort", 60)))));
        assertEquals(4, ok(get(p + "list")).size());
        assertEquals("名称不能为空", error(postJson(p + "save", List.of(Map.of("name", "", "fieldName", "f", "type", 1, "sort", 1)))));
        assertEquals(4, ok(get(p + "list")).size());
        // A valid one-field save replaces the four defaults, leaving 1, while app b keeps its own
        // 4.
        ok(postJson(p + "save", List.of(Map.of("name", "学校", "fieldName", "school", "type", 1, "sort", 50))));
        assertEquals(1, ok(get(p + "list")).size());
        assertEquals(4, ok(get("/" + b + "/api/admin/v1/signDataSetting/list")).size());
        // init returns 0 for app A, whose fields are already set.
        assertEquals(0, signDataSettingService.init(appA, "1"));

        String activity = "act-" + a;
        List<SignDataSetting> settings = new ArrayList<>();
        // Inserted in the order 30, 10, 20 so that the reads below show they come back sorted by
        // sort, not by insertion.
        for (int sort : new int[] {30, 10, 20}) {
            SignDataSetting setting = new SignDataSetting();
            setting.setAppId(appA);
            setting.setSourceId(activity);
            setting.setName("字段" + sort);
            setting.setSort(sort);
            settings.add(setting);
        }
        signDataSettingService.insertBatch(settings);
        // The second argument limits the result, giving the two lowest sorts, 10 and 20.
        List<SignDataSetting> firstTwo = signDataSettingService.selectByActivityId(activity, 2);
        assertEquals(List.of(10, 20), List.of(firstTwo.get(0).getSort(), firstTwo.get(1).getSort()));
        List<SignDataSetting> all = signDataSettingService.selectByActivityId(activity);
        assertEquals(30, all.get(2).getSort());
        // Each header cell maps to the index of its setting in all (sorted 10, 20, 30): 字段20 gives
        // 1, 备注 gives -1 (no setting), 字段10 gives 0 and 字段30 gives 2.
        assertArrayEquals(new Integer[] {1, -1, 0, 2}, signDataSettingService.checkExcelHeadContainsAllSetting(
                new String[] {"字段20", "备注", "字段10", "字段30"}, all));
        // A header lacking a setting's name throws WegoException naming the missing column.
        WegoException missing = assertThrows(WegoException.class, () -> signDataSettingService
                .checkExcelHeadContainsAllSetting(new String[] {"字段10", "字段20"}, all));
        assertEquals("导入的表格中缺少【字段30】列", missing.getMessage());
    }

    @Test
    void sensitiveWordsAreUniquePerTypeAndMatchedInText() throws Exception {
        String c = uniqueCode("sr");
        createApp(c);
        String p = "/" + c + "/api/admin/v1/sensitive-word/";
        // The same word is accepted under two different types.
        ok(postForm(p + "insert", "word", "赌博", "type", "comment"));
        ok(postForm(p + "insert", "word", "赌博", "type", "post"));
        String id = ok(get(p + "page", "type", "post")).path("list").get(0).path("id").asText();
        ok(postForm(p + "insert", "word", "红包", "type", "post"));
        assertEquals("该敏感词已存在", error(postForm(p + "insert", "word", "赌博", "type", "comment")));
        // Renaming a word to one that already exists in its type is refused just like a duplicate
        // insert.
        assertEquals("该敏感词已存在", error(postForm(p + "update", "id", id, "type", "post", "word", "红包")));
        // Nine characters exceed the 1 to 8 limit.
        assertEquals("敏感词长度必须在1~8字符之间", error(postForm(p + "insert", "word", "一二三四五六七八九", "type", "post")));
        // A page request without a type is refused.
        assertEquals("类型非法", error(get(p + "page")));

        SensitiveWordNode tree = SensitiveWordUtil.build(List.of("赌博", "红包", "加我"));
        // The partial matches 赌 and 红 break, yet the following 赌博 and 红包 are still found.
        assertEquals(List.of("赌博", "红包"), SensitiveWordUtil.fullMatch("赌赌博红红包", tree));
        assertEquals("红包", SensitiveWordUtil.firstMatch("红红包赌博", tree));
        assertNull(SensitiveWordUtil.firstMatch("只有一个赌", tree));
        // With nothing found, fullMatch returns null rather than an empty list.
        assertNull(SensitiveWordUtil.fullMatch("干净的话", tree));

        // The advanced matcher returns the text as it appears, not the listed word: 迦未信 matches
        // 加微信 and 灰扣 matches 回扣.
        AdvancedSensitiveWordNode advanced = AdvancedSensitiveWordUtil.build(List.of("回扣", "加微信"));
        assertEquals("迦未信", AdvancedSensitiveWordUtil.firstMatch("该迦未信了吧", advanced));
        assertEquals(List.of("灰扣", "回扣"), AdvancedSensitiveWordUtil.fullMatch("灰扣子还是回扣", advanced));
        assertNull(AdvancedSensitiveWordUtil.firstMatch("只加了", advanced));

        // a word that is a prefix of another, listed after it or before it; a word inside a broken partial match
        List<String> words = List.of("加微信", "微博", "回扣", "回", "红", "红包");
        // 加 starts 加微信 and breaks at 博, so 微博 must be found from the 微 inside it. 回 is found
        // although the longer 回扣 is listed first, and 红 is found although 红包 is listed after it.
        assertEquals(List.of("微博", "回", "红"), SensitiveWordUtil.fullMatch("加微博回红", SensitiveWordUtil.build(words)));
        assertEquals("微博", SensitiveWordUtil.firstMatch("加微博", SensitiveWordUtil.build(words)));
        assertEquals(List.of("微博", "回", "红"), AdvancedSensitiveWordUtil.fullMatch("加微博回红", AdvancedSensitiveWordUtil.build(words)));
        assertEquals("微博", AdvancedSensitiveWordUtil.firstMatch("加微博", AdvancedSensitiveWordUtil.build(words)));
        // a word inside a partial match that the end of the text breaks
        assertEquals(List.of("微"), SensitiveWordUtil.fullMatch("加微", SensitiveWordUtil.build(List.of("加微信", "微"))));
        assertEquals("微", SensitiveWordUtil.firstMatch("加微", SensitiveWordUtil.build(List.of("加微信", "微"))));
        assertEquals(List.of("微"), AdvancedSensitiveWordUtil.fullMatch("加微", AdvancedSensitiveWordUtil.build(List.of("加微信", "微"))));
        assertEquals("微", AdvancedSensitiveWordUtil.firstMatch("加微", AdvancedSensitiveWordUtil.build(List.of("加微信", "微"))));
    }
}

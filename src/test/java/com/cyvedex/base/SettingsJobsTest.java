/*
 * Exercises the settings jobs through HTTP against a fresh app in each test: WeChat account config
 * and QR scene ids, share cards, ability switches built from templates, sign-up tips and form
 * fields, check-in settings, sensitive words with both matchers, and the industry list. Two tests
 * create a second app and send its admin calls with the first app's ids, then check that the first
 * app's data is unchanged. Some steps call services and mappers directly where no endpoint is
 * used. findWord and findCode are shared lookups over JSON lists; SettingsRulesTest imports
 * findCode too.
 */
package com.cyvedex.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvedex.ApiTestSupport;
import com.cyvedex.base.domain.CheckinSetting;
import com.cyvedex.base.domain.WechatQrcode;
import com.cyvedex.base.model.AdvancedSensitiveWordNode;
import com.cyvedex.base.persistence.CheckinSettingMapper;
import com.cyvedex.base.service.AppWechatConfigService;
import com.cyvedex.base.service.CheckinSettingService;
import com.cyvedex.base.service.SensitiveWordService;
import com.cyvedex.base.service.WechatQrcodeService;
import com.cyvedex.base.util.AdvancedSensitiveWordUtil;
import com.cyvedex.base.util.SensitiveWordUtil;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** One test per job of issue 5 (WeChat settings, share cards, abilities, sign-up, check-in, sensitive words, industries). */
class SettingsJobsTest extends ApiTestSupport {

    @Autowired
    private AppWechatConfigService wechatConfigService;
    @Autowired
    private WechatQrcodeService qrcodeService;
    @Autowired
    private CheckinSettingService checkinSettingService;
    @Autowired
    private CheckinSettingMapper checkinSettingMapper;
    @Autowired
    private SensitiveWordService sensitiveWordService;

    @Test
    void appWechatSettingsAndHighestSceneId() throws Exception {
        String c = uniqueCode("wc");
        String appId = createApp(c);
        String admin = "/" + c + "/api/admin/v1/app_wechat_config/";
        // For a fresh app the config already exists, and its id equals the app id, so the config
        // is keyed by the app.
        JsonNode cfg = ok(get(admin + "get"));
        assertEquals(appId, cfg.path("id").asText());
        // asBoolean(true) defaults to true, so a missing field would fail this check; passing
        // means the flag is present and false.
        assertFalse(cfg.path("isSubscribeGuidenceEnabled").asBoolean(true));

        ok(postForm(admin + "update", "id", appId, "appId", appId, "wxName", "公众号", "isOpenWxPayAgreement", "true",
                "wxPayAgreementContent", "<p>一</p>"));
        String o = uniqueCode("wo");
        createApp(o);
        // Another app posts an update carrying the first app's id, and the read below shows that
        // the first app's wxName is untouched.
        ok(postForm("/" + o + "/api/admin/v1/app_wechat_config/update", "id", appId, "appId", appId, "wxName", "别的"));
        cfg = ok(get("/" + c + "/api/v1/app_wechat_config"));
        assertEquals("公众号", cfg.path("wxName").asText());
        assertEquals("<p>一</p>", cfg.path("wxPayAgreementContent").asText());
        // The agreement text is stored apart from the config and referred to by this content id.
        String contentId = cfg.path("wxPayAgreementContentId").asText();
        // Passing the content id back makes the second update rewrite the same content row, so the
        // id read afterwards is unchanged while the text becomes "<p>二</p>".
        ok(postForm(admin + "update", "id", appId, "isOpenWxPayAgreement", "true", "wxPayAgreementContentId", contentId,
                "wxPayAgreementContent", "<p>二</p>"));
        // Sets the subscribe QR path and turns on subscribe guidance through the service, since no
        // endpoint for them is used here.
        wechatConfigService.update("/qr.png", true, appId);
        cfg = ok(get("/" + c + "/api/v1/app_wechat_config"));
        assertEquals(contentId, cfg.path("wxPayAgreementContentId").asText());
        assertEquals("<p>二</p>", cfg.path("wxPayAgreementContent").asText());
        assertEquals("/qr.png", cfg.path("wechatSubscribeQrcode").asText());
        assertTrue(cfg.path("isSubscribeGuidenceEnabled").asBoolean());

        // Scene ids max+7 and then max+1 are inserted. The highest afterwards is max+7, which
        // shows maxScenceId takes the largest value, not the latest one inserted.
        int max = qrcodeService.maxScenceId();
        for (int scene : new int[] {max + 7, max + 1}) {
            WechatQrcode qrcode = new WechatQrcode();
            qrcode.setAppId(appId);
            qrcode.setSceneId(scene);
            qrcodeService.insert(qrcode);
        }
        assertEquals(max + 7, qrcodeService.maxScenceId());
    }

    @Test
    void shareCards() throws Exception {
        String c = uniqueCode("sc");
        createApp(c);
        String p = "/" + c + "/api/admin/v1/wechat_share_config/";
        // creating the app seeded activity, store and coweb
        assertEquals("初始化失败，数据可能已经存在", error(get(p + "init", "type", "activity,store")));
        // The same code inserted a second time is refused with the duplicate-code message.
        String id = ok(postForm(p + "insert", "code", "home", "title", "首页", "description", "简介", "image", "/a.png",
                "url", "https://h")).path("id").asText();
        assertEquals("您输入的编码已经存在，请重新输入", error(postForm(p + "insert", "code", "home", "title", "首页",
                "description", "简介", "image", "/a.png", "url", "https://h")));
        ok(postForm(p + "update", "id", id, "title", "首页二", "description", "简介", "image", "/b.png", "url", "https://h"));
        assertEquals("首页二", ok(get(p + "get", "id", id)).path("title").asText());
        String o = uniqueCode("so");
        createApp(o);
        String q = "/" + o + "/api/admin/v1/wechat_share_config/";
        // A cross-app update fails. A cross-app delete answers ok, yet the card is still there
        // with its title, so both writes stay inside the app in the path.
        error(postForm(q + "update", "id", id, "title", "别的", "description", "简介", "image", "/c.png", "url", "https://h"));
        ok(postForm(q + "delete", "id", id));
        assertEquals("首页二", ok(get(p + "get", "id", id)).path("title").asText());
        // The public read finds the card by code and returns the image set by the update.
        assertEquals("/b.png", ok(get("/" + c + "/api/v1/wechat_share_config/get", "code", "home")).path("image").asText());

        // The total is 4: the three seeded cards plus home. With pageSize 2, the first row is the
        // activity card.
        JsonNode page = ok(get(p + "page", "pageSize", "2"));
        assertEquals(4, page.path("total").asInt());
        assertEquals("activity", page.path("list").get(0).path("code").asText());
        ok(postForm(p + "delete", "id", page.path("list").get(0).path("id").asText()));
        // With activity deleted, init adds only the missing card and reports one row added,
        // whereas earlier it failed because both types already existed.
        assertEquals("成功添加1条数据", ok(get(p + "init", "type", "activity,store")).asText());
    }

    @Test
    void featureSwitchesFromTemplates() throws Exception {
        String c = uniqueCode("ab");
        String appId = createApp(c);
        String r = uniqueCode("r");
        // The child's code extends the root code, and both codes come from uniqueCode, so the
        // prefix check at the end only matches these templates.
        String child = r + "-create";
        String t = "/" + c + "/api/admin/v1/ability-template/";
        ok(postForm(t + "insert", "name", "帖子", "code", r, "showType", "checkbox", "value", "checked", "sortNumber", "1"));
        String childTemplateId = ok(postForm(t + "insert", "name", "发帖", "code", child, "parentCode", r, "showType",
                "checkbox", "value", "checked")).path("id").asText();
        // The templates are deleted in finally so they do not outlive a failed assertion.
        try {
            JsonNode root = findCode(ok(get("/" + c + "/api/admin/v1/ability/tree", "appId", appId)), r);
            assertEquals(child, root.path("children").get(0).path("code").asText());
            // The status answer maps each code to its open flag, covering the asked code and its
            // descendants; both start checked from the template value.
            JsonNode status = ok(get("/" + c + "/api/v1/ability/" + r));
            assertTrue(status.path(r).asBoolean());
            assertTrue(status.path(child).asBoolean());

            // The v1.1 update-value addresses an ability by code, while the v1 update-value below
            // takes the ability id read from the get.
            ok(postForm("/" + c + "/api/admin/v1.1/ability/update-value", "code", child, "value", "unchecked"));
            assertFalse(ok(get("/" + c + "/api/v1/ability-is-open/" + child)).asBoolean());
            JsonNode ability = ok(get("/" + c + "/api/admin/v1/ability/get", "code", child));
            assertFalse(ability.path("open").asBoolean());
            ok(postForm("/" + c + "/api/admin/v1/ability/update-value", "id", ability.path("id").asText(), "value", "checked"));
            assertTrue(ok(get("/" + c + "/api/admin/v1/ability-is-open/" + child)).asBoolean());

            // Renaming the child template shows up in the template list under the same code.
            ok(postForm(t + "update", "id", childTemplateId, "name", "发布", "showType", "checkbox", "sortNumber", "3"));
            assertEquals("发布", findCode(ok(get(t + "list")), child).path("name").asText());
        } finally {
            ok(postForm(t + "delete", "code", r));
        }
        // Deleting the root code took the child with it: no remaining template code starts with r.
        for (JsonNode template : ok(get(t + "list"))) {
            assertFalse(template.path("code").asText().startsWith(r));
        }
    }

    @Test
    void signUpSettingsAndFormFields() throws Exception {
        String c = uniqueCode("sg");
        createApp(c);
        // A new app answers with a default tip until one is saved.
        assertEquals("我要报名", ok(get("/" + c + "/api/admin/v1/sign/getSignTips")).asText());
        ok(postForm("/" + c + "/api/admin/v1/sign/saveOrUpdateSignTips", "tips", "立即报名"));
        assertEquals("立即报名", ok(get("/" + c + "/api/v1/sign/getSignTips")).asText());

        String p = "/" + c + "/api/admin/v1/signDataSetting/";
        // A new app starts with four default form fields.
        JsonNode fields = ok(get(p + "list"));
        assertEquals(4, fields.size());
        // The save replaces the whole list. The first default is kept by its id and renamed, the
        // other three are dropped, and the new field is added, which leaves 2; school sorts after
        // because 50 > 10.
        ok(postJson(p + "save", List.of(
                Map.of("id", fields.get(0).path("id").asText(), "name", "姓名", "fieldName", "name", "type", 1, "sort", 10),
                Map.of("name", "学校", "fieldName", "school", "type", 1, "sort", 50, "sourceId", "act-" + c))));
        fields = ok(get(p + "list"));
        assertEquals(2, fields.size());
        assertEquals("school", fields.get(1).path("fieldName").asText());
        assertEquals("学校", ok(get(p + "listBySourceId", "sourceId", "act-" + c)).get(0).path("name").asText());
    }

    @Test
    void checkInSetting() throws Exception {
        String c = uniqueCode("ci");
        String appId = createApp(c);
        // Two settings share one source id. Each is inserted through the service and read back
        // through the public endpoint.
        for (String code : new String[] {"1111", "2222"}) {
            CheckinSetting setting = new CheckinSetting();
            setting.setId(c + code);
            setting.setAppId(appId);
            setting.setSourceId("act-" + c);
            setting.setCheckinCode(code);
            setting.setIsEnableSMSVerify(true);
            checkinSettingService.insert(setting);
            JsonNode read = ok(get("/" + c + "/api/v1/checkinSetting/get", "id", c + code));
            assertEquals(code, read.path("checkinCode").asText());
            assertTrue(read.path("isEnableSMSVerify").asBoolean());
        }
        // Deleting by activity id removes the settings whose sourceId matches, so the read then
        // returns JSON null.
        checkinSettingMapper.deleteByActivityId("act-" + c);
        assertTrue(ok(get("/" + c + "/api/v1/checkinSetting/get", "id", c + "1111")).isNull());
    }

    @Test
    void sensitiveWordsAndTheirFilters() throws Exception {
        String c = uniqueCode("sw");
        String appId = createApp(c);
        String p = "/" + c + "/api/admin/v1/sensitive-word/";
        ok(postForm(p + "insert", "word", "赌博", "type", "comment", "sortNumber", "1"));
        ok(postForm(p + "insert", "word", "红包", "type", "comment", "sortNumber", "3"));
        ok(postForm(p + "insert", "word", "广告", "type", "comment"));
        // Words without a sortNumber still count. bigNumberFirst puts 红包 (sort 3) first.
        JsonNode page = ok(get(p + "page", "type", "comment", "orderBy", "bigNumberFirst"));
        assertEquals(3, page.path("total").asInt());
        String id = page.path("list").get(0).path("id").asText();
        assertEquals("红包", ok(get(p + "get", "id", id)).path("word").asText());
        ok(postForm(p + "update", "id", id, "type", "comment", "word", "加我"));
        ok(postForm(p + "delete", "id", findWord(ok(get(p + "page", "type", "comment")).path("list"), "广告")));

        // After renaming 红包 to 加我 and deleting 广告, the service returns the two remaining words for
        // the type.
        List<String> words = sensitiveWordService.listSenstiveWords(appId, "comment");
        assertEquals(2, words.size());
        // Each word sits behind a broken partial match (赌 before 赌博, 加 before 加我), so a matcher
        // must restart after a mismatch to find both.
        String text = "要赌赌博就加加我";
        // fullMatch lists matches in the order they appear in the text.
        assertEquals(List.of("赌博", "加我"), SensitiveWordUtil.fullMatch(text, SensitiveWordUtil.build(words)));
        AdvancedSensitiveWordNode tree = AdvancedSensitiveWordUtil.build(words);
        assertEquals(List.of("赌博", "加我"), AdvancedSensitiveWordUtil.fullMatch(text, tree));
        // firstMatch returns the earliest match.
        assertEquals("赌博", AdvancedSensitiveWordUtil.firstMatch(text, tree));
    }

    @Test
    void industries() throws Exception {
        // The industry list needs no app prefix; the last of its 19 entries is "其他".
        JsonNode list = ok(get("/api/v1/industry/list"));
        assertEquals(19, list.size());
        assertEquals("其他", list.get(18).asText());
    }

    /**
     * Returns the id of the first row whose word equals the given one. If none matches, it throws
     * AssertionError holding the list, so the test fails showing what was there.
     */
    static String findWord(JsonNode list, String word) {
        for (JsonNode node : list) {
            if (word.equals(node.path("word").asText())) {
                return node.path("id").asText();
            }
        }
        throw new AssertionError(word + " not in " + list);
    }

    /**
     * Returns the first node whose code matches, or fails the test the same way as findWord.
     */
    static JsonNode findCode(JsonNode list, String code) {
        for (JsonNode node : list) {
            if (code.equals(node.path("code").asText())) {
                return node;
            }
        }
        throw new AssertionError(code + " not in " + list);
    }
}

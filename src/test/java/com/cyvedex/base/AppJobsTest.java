/*
 * Exercises the app admin endpoints and AppService end to end. It covers creation with seeded
 * data, paging, updates, links, code changes, routing by code through Redis, template copying,
 * initialisation, expiry by end date and the service methods other modules call. Most checks read
 * the database straight through mappers and JdbcTemplate, so they are not filtered by the current
 * request's app. Each test uses fresh unique codes so runs do not collide.
 */
package com.cyvedex.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvedex.ApiTestSupport;
import com.cyvedex.base.config.ServerConfig;
import com.cyvedex.base.domain.App;
import com.cyvedex.base.domain.Category;
import com.cyvedex.base.persistence.AppMapper;
import com.cyvedex.base.persistence.CategoryMapper;
import com.cyvedex.base.persistence.ConfigMapper;
import com.cyvedex.base.persistence.SignDataSettingMapper;
import com.cyvedex.base.persistence.WechatShareConfigMapper;
import com.cyvedex.base.service.AppService;
import com.cyvedex.exception.WegoException;
import com.cyvedex.redis.SimpleRedisTemplate;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.simple.mybatis.JpaCriteria;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/** Tenant apps, request routing and the mobile app lookup (issue 3, jobs 1-3). */
class AppJobsTest extends ApiTestSupport {

    private static final String ADMIN = "/api/admin/v1/app/";

    @Autowired private AppService appService;
    @Autowired private AppMapper appMapper;
    @Autowired private ConfigMapper configMapper;
    @Autowired private CategoryMapper categoryMapper;
    @Autowired private SignDataSettingMapper signDataSettingMapper;
    @Autowired private WechatShareConfigMapper shareMapper;
    @Autowired private SimpleRedisTemplate redis;
    @Autowired private ConfigurableApplicationContext context;
    @Autowired private ServerConfig serverConfig;
    @Autowired private JdbcTemplate jdbc;

    /**
     * A HashMap rather than Map.of, because Map.of rejects null values and tests send null for
     * endDate, isTemplate or copyTemplateAppId.
     */
    private static Map<String, Object> app(String code, String endDate, Boolean template, String copyFrom) {
        Map<String, Object> app = new HashMap<>();
        app.put("name", "app " + code);
        app.put("code", code);
        app.put("customerName", "tester");
        app.put("endDate", endDate);
        app.put("isTemplate", template);
        app.put("copyTemplateAppId", copyFrom);
        return app;
    }

    private String insert(Map<String, Object> app) throws Exception {
        ok(postJson(ADMIN + "insert", app));
        return appService.selectByCode((String) app.get("code")).getId();
    }

    private static JpaCriteria of(String appId) {
        return JpaCriteria.builder().eq("appId", appId);
    }

    private String configValue(String appId, String key) {
        return configMapper.select(of(appId).eq("key", key)).getValue();
    }

    private String categoryNames(String appId) {
        return categoryMapper.selectList(of(appId)).stream().map(Category::getName).sorted()
                .collect(Collectors.joining(","));
    }

    @Test
    void adminManagesApps() throws Exception {
        String code = uniqueCode("ja");
        String id = insert(app(code, "2030-01-01 00:00:00", true, null));
        // A new app is expected to come with 29 config rows, four categories, four sign data
        // settings and three share configs.
        assertEquals(29, configMapper.selectCount(of(id)));
        assertEquals("act,course,index_rolling_picture,news", categoryMapper.selectList(of(id)).stream()
                .map(Category::getCode).sorted().collect(Collectors.joining(",")));
        assertEquals(4, signDataSettingMapper.selectCount(of(id)));
        assertEquals(3, shareMapper.selectCount(of(id)));

        // name filters by the fresh code, so exactly this app matches the page query.
        JsonNode page = ok(get(ADMIN + "page", "name", code, "isTemplate", "true", "status", "1"));
        assertEquals(1, page.path("total").asInt());
        assertTrue(ok(get(ADMIN + "list")).toString().contains(id));
        ObjectNode got = (ObjectNode) ok(get(ADMIN + "get", "id", id));
        assertEquals(code, got.path("code").asText());

        got.put("name", "renamed").put("endDate", "2031-06-01 00:00:00");
        ok(postJson(ADMIN + "update", got));
        assertEquals("renamed", appService.selectById(id).getName());
        // The rename is also visible through the mobile lookup under the app's own code prefix.
        assertEquals("renamed", ok(get("/" + code + "/api/v1/app/getByCode", "code", code)).path("name").asText());

        // The link is the configured domain followed by /code; both the admin lookup by id and the
        // app-prefixed getMobileUrl must answer it.
        String link = serverConfig.getDomain() + "/" + code;
        assertEquals(link, ok(get(ADMIN + "getAppLink", "id", id)).path("link").asText());
        assertEquals(link, ok(get("/" + code + ADMIN + "getMobileUrl")).path("url").asText());
        assertEquals("应用不存在", error(get(ADMIN + "getAppLink", "id", "nosuch")));

        // Caching the app under its old code first lets the test show that changing the code
        // removes that Redis entry.
        appService.setCache(appService.selectById(id));
        String recoded = uniqueCode("jb");
        ok(postJson(ADMIN + "update", got.put("code", recoded)));
        assertEquals(recoded, appService.getCodeByAppId(id));
        assertNull(redis.get(code, App.class));
    }

    @Test
    void requestReachesItsAppAfterRedisIsEmptied() throws Exception {
        String code = uniqueCode("jr");
        String id = createApp(code);
        // Both keys the app is cached under, its code and its id, are removed, so routing by code
        // fails with 404 until the cache is rebuilt.
        redis.delete(code, id);
        assertEquals(404, get("/" + code + "/api/v1/app/getByCode", "code", code).path("status").asInt());

        // Publishing ApplicationReadyEvent by hand runs the startup listeners again, which are
        // expected to reload the apps into Redis.
        context.publishEvent(new ApplicationReadyEvent(new SpringApplication(), new String[0], context, null));
        assertEquals(id, ok(get("/" + code + "/api/v1/app/getByCode", "code", code)).path("appId").asText());
        assertEquals(code, redis.get(id, App.class).getCode());
    }

    @Test
    void mobileLookupAnswersLoginLogoAndCopyright() throws Exception {
        String code = uniqueCode("jm");
        String id = createApp(code);
        // Config rows are inserted with SQL; each id is the first 30 characters of the app id plus
        // a two-letter suffix, 32 in all, distinct per app.
        jdbc.update("INSERT INTO base_config(id, app_id, is_deleted, `key`, value) VALUES (?, ?, 0, 'login_logo', '/logo.png'),"
                + " (?, ?, 0, 'login_copyright', '(c) tester')", id.substring(0, 30) + "lg", id, id.substring(0, 30) + "lc", id);
        JsonNode app = ok(get("/" + code + "/api/v1/app/getByCode", "code", code));
        assertEquals("/logo.png", app.path("loginLogo").asText());
        assertEquals("(c) tester", app.path("loginCopyright").asText());
        assertEquals("code不能为空", error(get("/" + code + "/api/v1/app/getByCode")));
    }

    @Test
    void codeIsStrippedMustBeFreeAndTemplateIdsArePadded() throws Exception {
        String code = uniqueCode("js");
        // The code is sent with -, #, a Chinese character, a space and ! mixed in; the stored code
        // is expected to be the plain letters and digits.
        ok(postJson(ADMIN + "insert", app(code.substring(0, 4) + "-#中" + code.substring(4) + " !", "2030-01-01 00:00:00",
                true, null)));
        App template = appService.selectByCode(code);
        // A template's id is its code padded with 0 to 32 characters: the code here is js plus 8
        // hex digits, 10 characters, so 22 zeros follow.
        assertEquals(code + "0".repeat(32 - code.length()), template.getId());
        assertEquals(template.getId(), template.getAppId());

        String plain = insert(app(uniqueCode("jp"), "2030-01-01 00:00:00", false, null));
        // A non-template app gets a full 32-character id instead of a padded code.
        assertEquals(32, plain.length());
        assertFalse(plain.endsWith("0000000000"));

        // A taken code is refused on insert and also when another app is updated to it.
        assertEquals("编号已存在", error(postJson(ADMIN + "insert", app(code, "2030-01-01 00:00:00", false, null))));
        Map<String, Object> other = app(code, "2030-01-01 00:00:00", false, null);
        other.put("id", plain);
        assertEquals("编号已存在", error(postJson(ADMIN + "update", other)));
    }

    @Test
    void templateAppsCopyTheirSourceOthersAreInitialised() throws Exception {
        String source = insert(app(uniqueCode("jt"), "2030-01-01 00:00:00", true, null));
        // The source template is changed after creation so the copies below can be told apart from
        // freshly initialised data.
        configMapper.updateSelective(of(source).eq("key", "score_money_rate").set("value", "55"));
        categoryMapper.updateSelective(of(source).eq("code", "act").set("name", "模板活动"));

        // isTemplate true with a source id copies that source, so the changed rate 55 and category
        // name appear.
        String copied = insert(app(uniqueCode("jc"), "2030-01-01 00:00:00", true, source));
        assertEquals("55", configValue(copied, "score_money_rate"));
        assertEquals("图文,模板活动,课程,首页轮播图", categoryNames(copied));
        assertEquals(4, signDataSettingMapper.selectCount(of(copied)));
        assertEquals(3, shareMapper.selectCount(of(copied)));

        // A non-template app is initialised with defaults even though a source is given, so it has
        // rate 100 and the plain 活动 category.
        String inited = insert(app(uniqueCode("ji"), "2030-01-01 00:00:00", false, source));
        assertEquals("100", configValue(inited, "score_money_rate"));
        assertEquals("图文,活动,课程,首页轮播图", categoryNames(inited));

        // copyData afterwards adds the source's categories beside the existing ones, giving five,
        // while the existing rate 100 is kept; init then leaves the counts at 29 configs and five
        // categories.
        ok(get(ADMIN + "copyData", "templateAppId", source, "appId", inited));
        assertEquals("100", configValue(inited, "score_money_rate"));
        assertEquals("图文,模板活动,活动,课程,首页轮播图", categoryNames(inited));
        ok(get(ADMIN + "init", "appId", inited));
        assertEquals(29, configMapper.selectCount(of(inited)));
        assertEquals(5, categoryMapper.selectCount(of(inited)));
    }

    @Test
    void appsPastTheirEndDateExpire() throws Exception {
        String past = insert(app(uniqueCode("je"), "2021-01-01 00:00:00", false, null));
        String future = insert(app(uniqueCode("jf"), "2030-01-01 00:00:00", false, null));
        // A past end date does not change status at insert; status stays 1 until updateStatus
        // runs, which moves only the expired app to 2.
        assertEquals(1, appService.selectById(past).getStatus());

        ok(postForm(ADMIN + "updateStatus"));
        assertEquals(2, appService.selectById(past).getStatus());
        assertEquals(1, appService.selectById(future).getStatus());

        ObjectNode app = (ObjectNode) ok(get(ADMIN + "get", "id", future));
        // update sets status from the new end date at once, in both directions.
        ok(postJson(ADMIN + "update", app.put("endDate", "2021-01-01 00:00:00")));
        assertEquals(2, appService.selectById(future).getStatus());
        ok(postJson(ADMIN + "update", app.put("endDate", "2030-01-01 00:00:00")));
        assertEquals(1, appService.selectById(future).getStatus());
        app.remove("endDate");
        assertEquals("项目结束时间不能为空", error(postJson(ADMIN + "update", app)));
        assertEquals("项目结束时间不能为空", error(postJson(ADMIN + "insert", app(uniqueCode("jn"), null, false, null))));
    }

    @Test
    void serviceCallsOfOtherModules() throws Exception {
        String name = uniqueCode("svc");
        // endDate is 86400000 ms, one day, ahead, so the new app counts as running.
        App app = appService.createApp(null, name, "tester", null, new Date(System.currentTimeMillis() + 86400000L));
        assertEquals(name, app.getCode());
        assertEquals(app.getId(), redis.get(name, App.class).getId());
        assertEquals(29, configMapper.selectCount(of(app.getId())));
        // The code is already taken by the app just created, so makeCode must return a different
        // one.
        assertNotEquals(name, appService.makeCode(name));
        assertEquals(name, appService.getCodeByAppId(app.getId()));
        assertEquals("获取应用失败", assertThrows(WegoException.class, () -> appService.getCodeByAppId("nosuch")).getMessage());
        assertTrue(appService.selectRunningApp().stream().anyMatch(a -> a.getId().equals(app.getId())));
        appMapper.updateSelective(JpaCriteria.builder().eq("id", app.getId()).set("status", 2));
        assertFalse(appService.selectRunningApp().stream().anyMatch(a -> a.getId().equals(app.getId())));

        String target = uniqueCode("tgt");
        // The content row shares the app id with the agreement; the join below requires the copied
        // content to carry the target app id too, so copyAgreement must copy both.
        jdbc.update("INSERT INTO base_content(id, app_id, content) VALUES (?, ?, '协议正文')", name, app.getId());
        jdbc.update("INSERT INTO base_agreement(id, app_id, is_deleted, title, content_id, code) VALUES (?, ?, 0, '用户协议', ?, 'user')",
                name, app.getId(), name);
        appMapper.copyAgreement(app.getId(), target);
        assertEquals("用户协议:协议正文", jdbc.queryForObject("SELECT CONCAT(a.title, ':', c.content) FROM base_agreement a"
                + " JOIN base_content c ON c.id = a.content_id AND c.app_id = a.app_id WHERE a.app_id = ?", String.class, target));
    }
}

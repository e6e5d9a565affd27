/*
 * Covers level types, level thresholds and experience sources through the admin API. It then
 * awards experience both through the background ExperienceAsync path and by calling
 * LevelExperienceService directly. Each test builds a fresh app with levels() and reads its app id
 * from base_app, because service calls take the id while HTTP paths take the code. Background
 * awards are checked by polling with awaitLevel. Direct service calls run in the test thread, so
 * their effect is checked at once.
 */
package com.cyvedex.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvedex.ApiTestSupport;
import com.cyvedex.base.domain.Level;
import com.cyvedex.base.domain.LevelExperienceSource;
import com.cyvedex.base.scheduler.ExperienceAsync;
import com.cyvedex.base.service.LevelExperienceService;
import com.cyvedex.base.service.LevelExperienceSourceService;
import com.cyvedex.base.service.LevelService;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/** Level types, levels, experience sources and the experience engine. */
class LevelTest extends ApiTestSupport {

    @Autowired private ExperienceAsync experienceAsync;
    @Autowired private LevelExperienceService levelExperienceService;
    @Autowired private LevelExperienceSourceService sourceService;
    @Autowired private LevelService levelService;
    @Autowired private JdbcTemplate jdbc;

    /** An app with level type 1 and levels 0 (0), 1 (10), 2 (30); answers its code. */
    private String levels() throws Exception {
        String c = uniqueCode("lv");
        createApp(c);
        ok(postJson("/" + c + "/api/admin/v1/level_type/add", Map.of("type", 1, "name", "成长", "description", "d")));
        for (int i = 0; i < 3; i++) {
            ok(postJson("/" + c + "/api/admin/v1/level_config/add", Map.of("type", 1, "level", i,
                    "experienceAmount", new int[] {0, 10, 30}[i], "name", "L" + i, "description", "d")));
        }
        return c;
    }

    /**
     * maxPerDay caps a source per day. The second test shows maxType 1 counting awards and maxType
     * 2 summing experience.
     */
    private String source(String c, String code, int amount, int maxPerDay, int maxType) throws Exception {
        return ok(postJson("/" + c + "/api/admin/v1/level_experience_source/add", Map.of("type", 1, "code", code,
                "name", code, "amount", amount, "maxPerDay", maxPerDay, "maxType", maxType))).path("id").asText();
    }

    @Test
    void levelsAndSourcesAreKeptAndExperienceInTheBackgroundRaisesTheLevel() throws Exception {
        String c = levels(), a = "/" + c + "/api/admin/v1/";
        // A repeated type, level or source code is each refused with its own message.
        assertEquals("您输入的类型已重复，请重新输入", error(postJson(a + "level_type/add", Map.of("type", 1, "name", "x", "description", "d"))));
        assertEquals("您输入的等级已重复，请重新输入", error(postJson(a + "level_config/add",
                Map.of("type", 1, "level", 1, "experienceAmount", 5, "name", "x", "description", "d"))));
        JsonNode configs = ok(get(a + "level_config/list", "type", "1")).path("list");
        assertEquals("L2", configs.get(2).path("name").asText());
        // Amount 12 with maxPerDay 0. One award lifts the member past the threshold of 10 but not
        // 30.
        String s1 = source(c, "comment", 12, 0, 1);
        assertEquals("您输入的编码已重复，请重新输入", error(postJson(a + "level_experience_source/add",
                Map.of("type", 1, "code", "comment", "name", "x", "amount", 1, "maxPerDay", 0))));

        String appId = jdbc.queryForObject("SELECT app_id FROM base_app WHERE code=?", String.class, c);
        // The award runs in the background, so the level is polled until experience reaches 12.
        experienceAsync.addExperience(1, "comment", c + "m", "f1", appId);
        Level level = awaitLevel(c + "m", appId, 12);
        assertEquals("L1 12", level.getName() + " " + level.getExperienceAmount());
        // The member is the only one in the app, so it heads the rank.
        assertEquals(c + "m", levelService.selectRank(1, 10, appId).get(0).getOwnerId());

        // a deleted source earns nothing and its code can be added again
        ok(postForm(a + "level_experience_source/delete", "id", s1));
        assertEquals(0, ok(get(a + "level_experience_source/list", "type", "1")).path("list").size());
        // With the source deleted, the same award is queued again from a new origin. awaitLevel
        // returns at once because 12 is already reached, so the pause is what gives the task time
        // to run. Experience still at 12 then shows that nothing was added.
        experienceAsync.addExperience(1, "comment", c + "m", "f2", appId);
        Thread.sleep(1500);
        assertEquals(12, awaitLevel(c + "m", appId, 12).getExperienceAmount());
        // Adding a source with the deleted code succeeds.
        source(c, "comment", 12, 0, 1);
        ok(postForm(a + "level_config/delete", "id", configs.get(2).path("id").asText()));
        assertEquals(2, ok(get(a + "level_config/list", "type", "1")).path("list").size());
    }

    /**
     * Polls up to 100 times at 100 ms, about ten seconds. It returns the last read even when the
     * target is never met, so the caller's assertion shows the real amount.
     */
    private Level awaitLevel(String member, String appId, int experience) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Level level = levelService.selectByType(member, 1, appId);
            if (level.getExperienceAmount() >= experience) {
                return level;
            }
            Thread.sleep(100);
        }
        return levelService.selectByType(member, 1, appId);
    }

    @Test
    void experienceMovesOneLevelPerAwardUpToTheTopAndDailyCapsHold() throws Exception {
        String c = levels(), m = c + "m", appId = jdbc.queryForObject("SELECT app_id FROM base_app WHERE code=?", String.class, c);
        source(c, "times", 25, 2, 1);
        source(c, "amount", 8, 10, 2);
        LevelExperienceSource times = sourceService.selectByCode(1, "times", appId), amount = sourceService.selectByCode(1, "amount", appId);

        // 25 takes experience from 0 past 10, which is level 1.
        assertTrue(levelExperienceService.addExperienceBySource(m, "a", times, null));
        assertEquals(1, levelService.selectByType(m, 1, appId).getLevel(), "25 reaches level 1 only: one level per award");
        // A total of 50 passes 30, which is level 2, the top.
        assertTrue(levelExperienceService.addExperienceBySource(m, "b", times, null));
        // A third award from the same source that day is refused, because maxType 1 caps the count
        // at 2.
        assertFalse(levelExperienceService.addExperienceBySource(m, "c", times, null), "2 times a day");
        Level top = levelService.selectByType(m, 1, appId);
        assertEquals("2 50", top.getLevel() + " " + top.getExperienceAmount());
        // Each award here is expected to return false at the top level, yet two of them add
        // experience. The first gives 8 and the second brings the day's sum to 16. The third is
        // refused because 16 already reaches the cap of 10. The cap is checked before adding, so
        // the sum can go past it.
        for (String from : new String[] {"d", "e", "f"}) {
            assertFalse(levelExperienceService.addExperienceBySource(m, from, amount, null), "top level: experience only");
        }
        assertEquals(16, levelExperienceService.sumExperienceBySourceInToday("amount", m), "8 + 8 reach 10 a day");
        // 50 + 16 = 66.
        assertEquals(66, levelService.selectByType(m, 1, appId).getExperienceAmount());
    }
}

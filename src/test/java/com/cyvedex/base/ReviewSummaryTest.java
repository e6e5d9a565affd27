/*
 * Drives the review-summary admin and public endpoints over HTTP, and reads members' reflections
 * through the admin endpoints and straight through MemberPartakeSenseMapper. Each test first
 * creates its own app from a code made by uniqueCode, and every later path is prefixed with that
 * code. The summary tests add a summary, then read, update or delete it, and assert on the JSON
 * that ok() and error() return. The reflection test writes member and member_partake_sense rows
 * with JdbcTemplate instead of the API, so the order and the member-name join are checked against
 * known data.
 */
package com.cyvedex.base;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cyvedex.ApiTestSupport;
import com.cyvedex.StandIns;
import com.cyvedex.base.persistence.MemberPartakeSenseMapper;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/** Review summaries with their QR code in the object store, and members' reflections read by the admin. */
class ReviewSummaryTest extends ApiTestSupport {

    /**
     * Used only by the reflection test, to insert rows that no endpoint here creates.
     */
    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private MemberPartakeSenseMapper memberPartakeSenseMapper;

    /**
     * The two sentences are given with sort 2 first and sort 1 second, so the later reading
     * "很有意思,收获很多," shows that they come back ordered by sort, not by insertion. The QR base URL
     * ends in an id parameter, and the QR code is expected to hold that URL with the source id
     * appended.
     */
    private static Map<String, Object> summary(String sourceId) {
        return Map.of("sourceId", sourceId, "sourceType", 1, "title", "活动回顾", "content", "<p>总结</p>",
                "qrcodeUrlString", "https://example.com/pages/activity?id=", "shortSentenceList",
                List.of(Map.of("content", "收获很多", "sort", 2), Map.of("content", "很有意思", "sort", 1)));
    }

    /**
     * Appends each sentence's content followed by a comma, so two rows give "a,b,". A summary
     * without shortSentenceList gives "", because path returns a missing node and iterating it
     * does nothing.
     */
    private static String sentences(JsonNode summary) {
        StringBuilder text = new StringBuilder();
        summary.path("shortSentenceList").forEach(row -> text.append(row.path("content").asText()).append(','));
        return text.toString();
    }

    @Test
    void aSummaryIsAddedWithItsQrCodeReadUpdatedAndDeleted() throws Exception {
        StandIns.start();
        // The code gets a leading slash so it can prefix paths, and substring(1) strips it again
        // for createApp.
        String a = "/" + uniqueCode("rs");
        createApp(a.substring(1));
        JsonNode added = ok(postJson(a + "/api/admin/v1/reviewSummary/add", summary("act1")));
        String id = added.path("id").asText();
        // Opens the qrcodeUrl returned by add and decodes the image with ZXing. The luminance
        // source and HybridBinarizer turn the image into the bitmap that MultiFormatReader scans.
        try (InputStream in = new URL(added.path("qrcodeUrl").asText()).openStream()) {
            String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new BufferedImageLuminanceSource(ImageIO.read(in))))).getText();
            assertEquals("https://example.com/pages/activity?id=act1", text);
        }
        JsonNode got = ok(get(a + "/api/admin/v1/reviewSummary/get", "id", id));
        assertEquals("<p>总结</p>", got.path("content").asText());
        assertEquals("很有意思,收获很多,", sentences(got));
        // The public endpoint looks the summary up by sourceId rather than by id, and it returns
        // the sentences in the same order.
        assertEquals("很有意思,收获很多,", sentences(ok(get(a + "/api/v1/reviewSummary/get", "sourceId", "act1"))));
        assertEquals(1, ok(get(a + "/api/admin/v1/reviewSummary/page", "sourceType", "1")).path("total").asInt());

        // After sorting, the first sentence is the sort-1 row. Its id is sent so that row is
        // edited; the sort-2 row is left out and is gone afterwards, and the row without an id is
        // added, which gives "很有意思!,新短句,".
        String kept = got.path("shortSentenceList").get(0).path("id").asText();
        ok(postJson(a + "/api/admin/v1/reviewSummary/update", Map.of("id", id, "title", "回顾2", "content", "<p>新</p>",
                "shortSentenceList", List.of(Map.of("id", kept, "content", "很有意思!", "sort", 1),
                        Map.of("content", "新短句", "sort", 3)))));
        got = ok(get(a + "/api/admin/v1/reviewSummary/get", "id", id));
        assertEquals("回顾2", got.path("title").asText());
        assertEquals("<p>新</p>", got.path("content").asText());
        assertEquals("很有意思!,新短句,", sentences(got));

        ok(postForm(a + "/api/admin/v1/reviewSummary/delete", "id", id));
        assertEquals(0, ok(get(a + "/api/admin/v1/reviewSummary/page")).path("total").asInt());
        // Once deleted, the public lookup by sourceId answers with the not-found message instead
        // of an empty body.
        assertEquals("该回顾小结不存在或已被删除", error(get(a + "/api/v1/reviewSummary/get", "sourceId", "act1")));
        // An add without sourceId is refused before anything is stored.
        assertEquals("来源不能为空", error(postJson(a + "/api/admin/v1/reviewSummary/add", Map.of("title", "x"))));
    }

    @Test
    void aSecondSummaryForTheSameSourceIsRefusedUntilTheFirstIsDeleted() throws Exception {
        StandIns.start();
        String a = "/" + uniqueCode("rd");
        createApp(a.substring(1));
        String id = ok(postJson(a + "/api/admin/v1/reviewSummary/add", summary("act2"))).path("id").asText();
        // A second add for a source that already has a summary is refused.
        assertEquals("无法添加小结", error(postJson(a + "/api/admin/v1/reviewSummary/add", summary("act2"))));
        ok(postForm(a + "/api/admin/v1/reviewSummary/delete", "id", id));
        // After the delete, the same source id is accepted again, so the duplicate check no longer
        // counts the deleted summary.
        ok(postJson(a + "/api/admin/v1/reviewSummary/add", summary("act2")));
    }

    @Test
    void reflectionsArePagedAndReadWithTheirMembersNames() throws Exception {
        // Here the code has no slash, so paths are built as "/" + a, and the code also serves as
        // the reflections' sourceId.
        String a = uniqueCode("ps");
        String appId = createApp(a);
        for (String n : new String[] {"1", "2"}) {
            // Member ids are the code plus "1" or "2", and reflection ids are the code plus "s1"
            // or "s2".
            jdbc.update("INSERT INTO member (id, app_id, nick_name, head_image) VALUES (?, ?, ?, ?)",
                    a + n, appId, "会员" + n, "https://x/" + n + ".png");
            // create_time is NOW minus (10 - n) minutes. n=1 gives 9 minutes ago and n=2 gives 8
            // minutes ago, so reflection 2 is the newer one.
            jdbc.update("INSERT INTO member_partake_sense (id, app_id, is_deleted, create_time, source_id, source_type, "
                    + "member_id, title, content) VALUES (?, ?, 0, NOW() - INTERVAL ? MINUTE, ?, 1, ?, '活动', ?)",
                    a + "s" + n, appId, 10 - Integer.parseInt(n), a, a + n, "感想" + n);
        }
        JsonNode list = ok(get("/" + a + "/api/admin/v1/partakeSense/page", "sourceId", a)).path("list");
        assertEquals(2, list.size());
        // The newer reflection, member 2's, comes first, so the page is ordered newest first; the
        // second row carries member 1's headImage.
        assertEquals("会员2", list.get(0).path("name").asText());
        assertEquals("https://x/1.png", list.get(1).path("headImage").asText());
        // The admin get wraps the reflection in a partakeSense object that already holds the
        // joined member name.
        JsonNode got = ok(get("/" + a + "/api/admin/v1/partakeSense/get", "id", a + "s1"));
        assertEquals("会员1", got.path("partakeSense").path("name").asText());
        assertEquals("会员1", memberPartakeSenseMapper.selectPartakeSenseByIdWithMemberInfo(a + "s1").getName());
    }
}

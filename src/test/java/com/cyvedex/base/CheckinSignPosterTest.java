/*
 * Covers three areas in one class: check-ins listed and exported for an activity, sign-up form
 * data read through the sign services, and poster images composed by ImageUtil. Sign-up data is
 * seeded straight into the tables through JdbcTemplate, with every id built from one unique prefix
 * so tests never share rows. The check-in test goes through the admin endpoints and parses the
 * exported workbook with POI. The sign test calls the services directly under a mock request
 * carrying the app id, and the poster test checks single pixels of the composed image.
 */
package com.cyvedex.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvedex.ApiTestSupport;
import com.cyvedex.base.domain.Poster;
import com.cyvedex.base.enums.PosterTypeEnum;
import com.cyvedex.base.persistence.CheckinMapper;
import com.cyvedex.base.persistence.SignMapper;
import com.cyvedex.base.service.SignDataService;
import com.cyvedex.base.service.SignService;
import com.cyvedex.base.util.ImageUtil;
import com.cyvedex.exception.WegoException;
import com.fasterxml.jackson.databind.JsonNode;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/** Check-in records and their export, sign-ups with their form data, poster images. */
class CheckinSignPosterTest extends ApiTestSupport {

    @Autowired private JdbcTemplate jdbc;
    @Autowired private SignService signService;
    @Autowired private SignDataService signDataService;
    @Autowired private SignMapper signMapper;
    @Autowired private CheckinMapper checkinMapper;

    /** Two members signed up to a new activity with name and mobile; answers the activity id. */
    private String seedSignUps(String appId, String p) {
        // No activity row is inserted; its id only appears as source_id.
        String act = p + "act";
        // Two form fields for the activity: the name is shown (is_show 1), the mobile hidden
        // (is_show 0), in sort order 1 then 2.
        jdbc.update("INSERT INTO base_sign_data_setting(id,app_id,source_id,name,field_name,sort,is_show,type) VALUES"
                + "(?,?,?,'姓名','name',1,1,1),(?,?,?,'手机','mobile',2,0,1)", p + "n", appId, act, p + "m", appId, act);
        for (int i = 1; i <= 2; i++) {
            // For p "x" and i 2 the ids are member xm2, data xd2 and sign xs2, and the mobile is
            // 13800000002.
            String m = p + "m" + i, d = p + "d" + i, s = p + "s" + i;
            jdbc.update("INSERT INTO member(id,app_id,nick_name,head_image,open_id) VALUES (?,?,?,?,?)", m, appId, "会员" + i, "/h" + i, "o" + m);
            // Only member 1's sign-up is bound to a member; member 2's has a null member_id, which
            // the binding check later relies on.
            jdbc.update("INSERT INTO base_sign(id,app_id,source_id,source_type,data_id,member_id,status) VALUES (?,?,?,1,?,?,1)", s, appId, act, d, i == 1 ? m : null);
            jdbc.update("INSERT INTO base_sign_data(id,app_id,data_id,setting_id,name,value) VALUES (?,?,?,?,'姓名',?),(?,?,?,?,'手机',?)",
                    d + "a", appId, d, p + "n", "张" + i, d + "b", appId, d, p + "m", "1380000000" + i);
            // Member i checked in i minutes ago with check way i, and only member 2 is late; both
            // check-ins carry their member id.
            jdbc.update("INSERT INTO base_checkin(id,app_id,source_id,source_type,check_way,checkin_time,is_late,sign_id,member_id)"
                    + " VALUES (?,?,?,1,?,NOW() - INTERVAL ? MINUTE,?,?,?)", p + "c" + i, appId, act, i, i, i == 2, s, m);
        }
        return act;
    }

    @Test
    void checkinsArePagedWithMaskedAnswersAndExportedToXls() throws Exception {
        String code = uniqueCode("ck");
        // The app code doubles as the id prefix for the seeded rows.
        String act = seedSignUps(createApp(code), code);
        JsonNode list = ok(get("/" + code + "/api/admin/v1/checkin/page", "sourceId", act)).path("list");
        assertEquals(2, list.size());
        JsonNode first = list.get(0);
        // Member 1's check-in, the more recent one, comes first; nickname and head image come from
        // the member row, and the second form value is the mobile with its middle four digits
        // masked.
        assertEquals("会员1 /h1 138****0001", first.path("nickName").asText() + " " + first.path("headImage").asText() + " "
                + first.path("signDataList").get(1).path("value").asText());

        // The export is binary, so it is fetched as bytes and read back as an XLS workbook.
        byte[] xls = rest.exchange("/" + code + "/api/admin/v1/checkin/exportCheckData?sourceId=" + act, HttpMethod.GET,
                new HttpEntity<>(headers(null)), byte[].class).getBody();
        Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheetAt(0);
        // The form field names head the sheet, followed by fixed columns; row 2 is member 2, with
        // the full mobile, check way 2 and late set.
        assertEquals("姓名 手机 昵称 签到方式 是否迟到", cells(sheet.getRow(0)));
        assertEquals("张2 13800000002 会员2 签到码签到 是", cells(sheet.getRow(2)));
        // getLastRowNum is zero-based, so 2 means the header and two check-ins.
        assertEquals(2, sheet.getLastRowNum());
        xls = rest.exchange("/" + code + "/api/admin/v1/checkin/exportCheckData?sourceId=none", HttpMethod.GET,
                new HttpEntity<>(headers(null)), byte[].class).getBody();
        Row header = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheetAt(0).getRow(0);
        // For an activity with no form fields only the fixed columns remain, four of them;
        // getLastCellNum is one past the last index.
        assertEquals("昵称 签到时间 4", header.getCell(0).getStringCellValue() + " " + header.getCell(3).getStringCellValue()
                + " " + header.getLastCellNum());
        // the example is mounted only with its profile
        assertEquals(404, rest.getForEntity("/" + code + "/api/v1/example/article/comment/page?sourceId=x", String.class).getStatusCodeValue());
    }

    private static String cells(Row row) {
        // Reads the first five cells as strings joined by spaces; a row with fewer cells or a
        // non-text cell makes this throw.
        String text = row.getCell(0).getStringCellValue();
        for (int i = 1; i < 5; i++) {
            text += " " + row.getCell(i).getStringCellValue();
        }
        return text;
    }

    @Test
    void signUpsAndTheirFormDataAreFoundAsTheServicesOffer() {
        // The app id is made up rather than created, since the seeded rows only need a matching
        // app_id.
        String p = uniqueCode("sg"), appId = p + "app", act = seedSignUps(appId, p), d1 = p + "d1", d2 = p + "d2";
        // A third, shown field of type 7 holds a file; only d1 gets a value for it, so d1 has
        // three rows and d2 two.
        jdbc.update("INSERT INTO base_sign_data_setting(id,app_id,source_id,name,sort,is_show,type) VALUES (?,?,?,'附件',3,1,7)", p + "f", appId, act);
        jdbc.update("INSERT INTO base_sign_data(id,app_id,data_id,setting_id,name,value) VALUES (?,?,?,?,'附件','/f.pdf')", p + "f1", appId, d1, p + "f");
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.setAttribute("appId", appId);
        // The services run outside an HTTP call, so a mock request carrying appId is bound to this
        // thread; the finally block unbinds it so later tests on the thread do not inherit it.
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
        try {
            // Three rows for d1 and two for d2 give 5; with the flag set the two hidden mobile
            // rows drop out, leaving 3.
            assertEquals(5, signDataService.selectByDataIds(List.of(d1, d2), false).size());
            assertEquals(3, signDataService.selectByDataIds(List.of(d1, d2), true).size());
            assertEquals("张1", signDataService.selectByFieldName(d1, "姓名").getValue());
            assertEquals(2, signDataService.selectListByDataId(d2).size());
            assertEquals(Set.of("13800000001", "13800000002"), signDataService.selectMobileSetByActivityId(act));
            assertEquals(2, signDataService.selectCheckinNameAndMobileByMobile(act, "13800000002").size());
            // Name and mobile of both sign-ups, four rows.
            assertEquals(4, signDataService.selectCheckinNameAndMobile(act).size());
            assertEquals(2, signDataService.selectCheckinNameAndMobileByMemberId(act, p + "m1").size());
            assertEquals("张2", signDataService.selectNameByDataId(d2, act).getValue());
            assertEquals("13800000002", signDataService.selectMobileByDataId(d2, act).getValue());
            assertEquals(2, signDataService.selectNameMobileBySignId(p + "s1").size());
            assertEquals("13800000001", signDataService.selectSignDataByFieldName(d1, "mobile", act).getValue());
            // Only the file-type field yields a download entry, the one path stored for d1.
            assertEquals(List.of("/f.pdf"), List.copyOf(signDataService.batchDownloadSignFile(act, appId).values()));
            assertEquals(3, signDataService.selectSignData(d1, act).size());
            assertEquals(2, signDataService.selectSignDataBySignIdArray(new String[] {p + "s2"}).size());
            // Both mobile rows belong to setting p+"m"; narrowing to d1 leaves one.
            assertEquals(2, signDataService.selectBySignDataSettingId(List.of(p + "m"), 1).size());
            assertEquals(1, signDataService.selectBySignDataSettingId(List.of(p + "m"), 1, d1).size());
            assertEquals(2, signService.signNum(act));
            assertEquals(2, signService.selectSignByActivityId(act).size());
            // only the sign-up without a member, found through its mobile, is bound
            signService.bindingMemberId("13800000002", p + "m9");
            assertEquals(p + "m9", signService.selectById(p + "s2").getMemberId());
            // m9 has no member row, so after binding only member 1's open id is still found.
            assertEquals(List.of("o" + p + "m1"), signMapper.getOpenIdBySourceId(act));
            assertTrue(signMapper.getMiniProgramBySourceId(act).isEmpty());
            // The check-ins carry both member ids, so both open ids come back.
            assertEquals(2, checkinMapper.getOpenIdBySourceId(act).size());
        } finally {
            RequestContextHolder.resetRequestAttributes();
        }
    }

    private static BufferedImage filled(int w, int h, Color color) {
        // TYPE_INT_RGB has no alpha, so fill colours read back equal to Color.getRGB().
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        // Releases the graphics context once the fill is done.
        g.dispose();
        return image;
    }

    @Test
    void posterLaysATextAndARoundScaledHeadOnTheBaseImage() throws Exception {
        Poster head = new Poster(), text = new Poster(), blank = new Poster();
        head.setType(PosterTypeEnum.IMAGE.value());
        // A 200 by 200 source drawn into a 100 by 100 circle whose box starts at (20, 20), so it
        // spans 20 to 120 on both axes.
        head.setBufferImage(filled(200, 200, Color.RED));
        head.setWidth(100);
        head.setHeight(100);
        head.setIsCircle(true);
        head.setX(20);
        head.setY(20);
        text.setType(PosterTypeEnum.TEXT.value());
        text.setTextContent("Poster");
        text.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 40));
        text.setTextColor(Color.BLUE);
        text.setY(250);
        // A text element with no content, used only to make posterCombine throw.
        blank.setType(PosterTypeEnum.TEXT.value());
        BufferedImage poster = ImageUtil.posterCombine(filled(400, 300, Color.WHITE), List.of(head, text));
        // Written under target to be looked at by eye; the assertions read the in-memory image.
        ImageIO.write(poster, "png", new File("target/poster.png"));

        // (70, 70) is the centre of the head's box.
        assertEquals(Color.RED.getRGB(), poster.getRGB(70, 70));
        // (22, 22) lies inside the box but about 68 pixels from the centre, beyond the radius of
        // 50.
        assertEquals(Color.WHITE.getRGB(), poster.getRGB(22, 22), "corner outside the circle stays the base");
        // x 125 lies past the box's right edge at 120; an unscaled 200-wide head would have
        // covered it.
        assertEquals(Color.WHITE.getRGB(), poster.getRGB(125, 70), "scaled to 100 wide");
        int blue = 0;
        // Walks 24000 pixels, rows 200 to 259 around the text's y of 250, with x % 400 as the
        // column and x / 400 as the row offset.
        for (int x = 0; x < 400 * 60; x++) {
            blue += poster.getRGB(x % 400, 200 + x / 400) == Color.BLUE.getRGB() ? 1 : 0;
        }
        assertTrue(blue > 100, "the text is drawn");
        // A text element without content makes composition fail with WegoException.
        assertThrows(WegoException.class, () -> ImageUtil.posterCombine(filled(10, 10, Color.WHITE), List.of(blank)));
    }
}

/*
 * Uploads bytes through each upload endpoint and fetches them back by the returned URL, proving
 * the stored content is identical. This covers plain uploads, the rich-text editor backend, the
 * attachment library, image to base64, and per-app COS bucket configuration. The later tests call
 * StorageDecider, FileUploadUtil, FileServerService and StorableService directly. StandIns.start()
 * runs once before all tests, and each test gets a new app whose path prefix is held in app and
 * added by upload. One test switches StorageDecider's commonSceneType by reflection and sets it
 * back in finally, since the same decider bean serves the other tests.
 */
package com.cyvedex.base;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvedex.ApiTestSupport;
import com.cyvedex.StandIns;
import com.cyvedex.base.advice.FileUploadUtil;
import com.cyvedex.base.domain.FileServer;
import com.cyvedex.base.domain.Storable;
import com.cyvedex.base.model.response.FileUploadResponse;
import com.cyvedex.base.service.AppCosBucketService;
import com.cyvedex.base.service.FileServerService;
import com.cyvedex.base.service.StorableService;
import com.cyvedex.base.service.StorageDecider;
import com.cyvedex.domain.CosAccess;
import com.cyvedex.util.EnvironmentUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.simple.mybatis.JpaCriteria;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.mock.env.MockEnvironment;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Files and object storage: uploads, the editor backend, the attachment library, to-base64 and COS buckets;
 * then the rules they rest on (StorageDecider, FileUploadUtil's paths) and the calls other modules make.
 */
class StorageTest extends ApiTestSupport {

    /**
     * The slash-prefixed code of the current test's app, reset before each test.
     */
    protected String app;

    @Autowired
    private AppCosBucketService appCosBucketService;

    @BeforeAll
    static void standIns() throws Exception {
        StandIns.start();
    }

    @BeforeEach
    void app() throws Exception {
        String code = uniqueCode("st");
        createApp(code);
        app = "/" + code;
    }

    static byte[] png(Color color) throws Exception {
        // A 4×3 RGB image starts black; only pixel (1,1) gets the colour, which the base64 test
        // reads back along with the black pixel (0,0).
        BufferedImage image = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
        image.setRGB(1, 1, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static byte[] fetch(String url) throws Exception {
        try (var in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Multipart POST of one file as part "file" plus name/value pairs. */
    JsonNode upload(String path, String fileName, byte[] bytes, String... params) throws Exception {
        MultiValueMap<String, Object> parts = new LinkedMultiValueMap<>();
        // ByteArrayResource gives no filename by default, and without one Spring's multipart
        // writer does not send the part as a file, so getFilename is overridden.
        parts.add("file", new ByteArrayResource(bytes) {
            @Override
            public String getFilename() {
                return fileName;
            }
        });
        // Parameters are read as name/value pairs; an odd last name is skipped because i + 1 must
        // stay below the length.
        for (int i = 0; i + 1 < params.length; i += 2) {
            parts.add(params[i], params[i + 1]);
        }
        return postMultipart(app + path, parts);
    }

    @Test
    void adminUploadsFilesThatComeBackByTheirUrl() throws Exception {
        byte[] image = png(Color.RED);
        byte[] text = uniqueCode("text ").getBytes();
        // The endpoints answer differently. The image upload returns imageUrl, v1.1 and v1.2
        // return host plus url, and v1.3 returns fullUrl and size.
        String url = ok(upload("/api/v1/attachments/images/tencent_cloud", "a.png", image, "imageType", "banner"))
                .path("imageUrl").asText();
        assertArrayEquals(image, fetch(url));
        JsonNode v11 = ok(upload("/api/admin/v1.1/upload-file", "b.txt", text, "fileType", "index"));
        assertArrayEquals(text, fetch(v11.path("host").asText() + v11.path("url").asText()));
        JsonNode v12 = ok(upload("/api/admin/v1.2/upload-file", uniqueCode("c") + ".png", image));
        assertArrayEquals(image, fetch(v12.path("host").asText() + v12.path("url").asText()));
        JsonNode v13 = ok(upload("/api/admin/v1.3/upload-file", "d.txt", text, "path", "news"));
        assertArrayEquals(text, fetch(v13.path("fullUrl").asText()));
        assertEquals(text.length, v13.path("size").asLong());

        // An empty file is refused by both endpoints, each with its own message.
        assertEquals("图片上传失败：文件大小为0",
                error(upload("/api/v1/attachments/images/tencent_cloud", "e.png", new byte[0])));
        assertEquals("文件不能为空", error(upload("/api/admin/v1.2/upload-file", "e.png", new byte[0])));
    }

    @Test
    void editorAnswersItsConfigStoresUploadsAndCatchesRemoteImages() throws Exception {
        String editor = "/api/v1/attachments/images/ueditor";
        // The editor's answers are read without ok(), and the config action reports the action
        // name used for image uploads.
        assertEquals("uploadimage", get(app + editor, "action", "config").path("imageActionName").asText());
        byte[] image = png(Color.GREEN);
        JsonNode uploaded = upload(editor + "?action=uploadimage", "a.png", image);
        assertEquals("SUCCESS", uploaded.path("state").asText());
        assertArrayEquals(image, fetch(uploaded.path("url").asText()));

        String remote = uploaded.path("url").asText();
        // catchimage copies the image at each source URL into storage. The answer reports the
        // source without the appended query and a new url under /uploadImage/ holding the same
        // bytes.
        JsonNode caught = postForm(app + editor, "action", "catchimage", "source[]", remote + "?x=1").path("list").get(0);
        assertEquals(remote, caught.path("source").asText());
        assertTrue(caught.path("url").asText().contains("/uploadImage/"), caught.toString());
        assertArrayEquals(image, fetch(caught.path("url").asText()));
        // A loopback address is refused as an illegal image link.
        assertEquals("图片链接非法", error(postForm(app + editor, "action", "catchimage", "source[]", "http://127.0.0.1:1/a.png")));

        assertEquals("action不可为空", error(get(app + editor)));
    }

    @Test
    void attachmentsAreInsertedPagedUpdatedAndDeleted() throws Exception {
        String category = ok(get(app + "/api/admin/v1/category/getIdByCode", "categoryCode", "index_rolling_picture"))
                .path("categoryId").asText();
        byte[] image = png(Color.BLUE);
        String url = ok(upload("/api/v1/attachments/images/tencent_cloud", "a.png", image)).path("imageUrl").asText();
        String admin = app + "/api/admin/v1/attachment/";
        // The stored size is taken from the uploaded file and equals the PNG length; the second
        // attachment points at an outside URL.
        JsonNode first = ok(postForm(admin + "insert", "name", "甲", "url", url, "categoryId", category, "seqNum", "2"));
        assertEquals(image.length, first.path("size").asLong());
        String second = ok(postForm(admin + "insert", "name", "乙", "url", "http://x/b.png", "categoryId", category,
                "seqNum", "1")).path("id").asText();

        JsonNode page = ok(get(admin + "page", "categoryId", category));
        assertEquals(2, page.path("total").asInt());
        // The page lists seqNum 1 before seqNum 2.
        assertEquals(second, page.path("list").get(0).path("id").asText());
        assertEquals(2, ok(get(app + "/api/v1/attachment/page")).path("list").size());

        String id = first.path("id").asText();
        ok(postForm(admin + "update", "id", id, "name", "丙", "url", url, "seqNum", "3"));
        assertEquals("丙", ok(get(admin + "get", "id", id)).path("name").asText());
        assertEquals(3, ok(get(app + "/api/v1/attachment/get", "id", id)).path("seqNum").asInt());
        String other = "/" + uniqueCode("st");
        createApp(other.substring(1));
        // Another app cannot see, update or delete the attachment, and the name read afterwards
        // shows it unchanged.
        assertTrue(ok(get(other + "/api/admin/v1/attachment/get", "id", id)).isNull());
        assertEquals("该附件不存在或已被删除", error(postForm(other + "/api/admin/v1/attachment/update", "id", id, "name", "戊",
                "url", url, "seqNum", "9")));
        assertEquals("该附件不存在或已被删除", error(postForm(other + "/api/admin/v1/attachment/delete", "id", id)));
        assertEquals("丙", ok(get(admin + "get", "id", id)).path("name").asText());

        ok(postForm(admin + "delete", "id", id));
        ok(postForm(admin + "delete", "id", second));
        assertEquals(0, ok(get(admin + "page")).path("total").asInt());
        // An unknown category id is refused.
        assertEquals("该分类不存在", error(postForm(admin + "insert", "name", "丁", "url", url, "categoryId", "nope",
                "seqNum", "1")));
    }

    @Test
    void imageServedHereComesBackAsBase64() throws Exception {
        byte[] image = png(Color.YELLOW);
        String url = ok(upload("/api/v1/attachments/images/tencent_cloud", "a.png", image)).path("imageUrl").asText();
        // The endpoint fetches the image at the URL and answers with its bytes in base64; decoding
        // them gives back the same pixels.
        String base64 = ok(get(app + "/api/v1/to-base64", "imageHttpUrl", url)).asText();
        BufferedImage back = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
        assertEquals(Color.YELLOW.getRGB(), back.getRGB(1, 1));
        assertEquals(Color.BLACK.getRGB(), back.getRGB(0, 0));
        // Both a string that is no URL and a loopback URL are refused.
        assertEquals("图片链接非法", error(get(app + "/api/v1/to-base64", "imageHttpUrl", "abc")));
        assertEquals("图片链接非法", error(get(app + "/api/v1/to-base64", "imageHttpUrl", "http://127.0.0.1:1/a.png")));
    }

    @Test
    void cosBucketsAreInsertedListedAndReadByAppCode() throws Exception {
        String code = app.substring(1);
        String appId = ok(get(app + "/api/v1/app/getByCode", "code", code)).path("id").asText();
        String admin = app + "/api/admin/v1/cosBucket/";
        // A host made with uniqueCode lets the buckets be told apart by headUrl in the shared
        // bucket list.
        String head = "http://" + uniqueCode("h") + ".example";
        for (String h : new String[] {head, head + "2"}) {
            ok(postForm(admin + "insert", "cosAppId", "1250000000", "secretId", "id", "secretKey", "key",
                    "bucketName", "b-1250000000", "region", "ap-shanghai", "headUrl", h));
        }
        Map<String, String> ids = new HashMap<>();
        ok(get(admin + "list")).forEach(b -> ids.put(b.path("headUrl").asText(), b.path("id").asText()));
        String link = app + "/api/admin/v1/appCosBucket/";
        // An app holds one bucket link, so linking the second bucket is refused.
        ok(postForm(link + "insert", "appId", appId, "cosBucketId", ids.get(head)));
        assertEquals("该应用已存在配置，不能再添加",
                error(postForm(link + "insert", "appId", appId, "cosBucketId", ids.get(head + "2"))));
        assertEquals(head, ok(get(admin + "getHeadUrlByCode", "code", code)).asText());

        // The link id is read through the service, since no endpoint used here returns it.
        String linkId = appCosBucketService.select(JpaCriteria.builder().eq("appId", appId)).getId();
        // The link moves to the second bucket, whose headUrl is then changed to head3, and the
        // public read reflects both changes.
        ok(postForm(link + "update", "id", linkId, "appId", appId, "cosBucketId", ids.get(head + "2")));
        ok(postForm(admin + "update", "id", ids.get(head + "2"), "cosAppId", "1250000000", "secretId", "id",
                "secretKey", "key", "bucketName", "b-1250000000", "region", "ap-shanghai", "headUrl", head + "3"));
        assertEquals(head + "3", ok(get(app + "/api/v1/cosBucket/getHeadUrlByCode", "code", code)).asText());
        // made-up keys, and no Tencent host here: the upload fails and the answer says so
        assertEquals("文件写入或流关闭失败",
                error(upload("/api/v1/cosBucket/uploadFile2Cos", "a.png", png(Color.RED), "imageType", "avatar")));

        // Deleting the linked bucket leaves the app without a head URL, and the admin upload is
        // refused as not configured.
        ok(postForm(admin + "delete", "id", ids.get(head + "2")));
        assertTrue(ok(get(admin + "getHeadUrlByCode", "code", code)).isNull());
        assertEquals("cos未正确配置，无法上传图片，请联系维护人员或客服",
                error(upload("/api/admin/v1/cosBucket/uploadFile2Cos", "a.png", png(Color.RED))));
    }

    // ---- rules and calls other modules make ----

    @Autowired
    private StorageDecider storageDecider;
    @Autowired
    private FileServerService fileServerService;
    @Autowired
    private StorableService storableService;
    @Autowired
    private Environment env;

    @Test
    void deciderUsesTheSceneStorageAndRefusesOneNotEnabled() throws Exception {
        byte[] text = uniqueCode("scene ").getBytes();
        String v13 = "/api/admin/v1.3/upload-file";
        String oss = ok(upload(v13, "a.txt", text, "path", "news")).path("fullUrl").asText();
        // The default scene storage gives URLs on port 9100.
        assertTrue(oss.contains(":9100/news/"), oss);
        assertArrayEquals(text, fetch(oss));
        try {
            ReflectionTestUtils.setField(storageDecider, "commonSceneType", "fastDfs");
            String dfs = ok(upload(v13, "a.txt", text, "path", "news")).path("fullUrl").asText();
            // With fastDfs the URL is on port 8888 under group1/M00.
            assertTrue(dfs.contains(":8888/group1/M00/"), dfs);
            assertArrayEquals(text, fetch(dfs));
            ReflectionTestUtils.setField(storageDecider, "commonSceneType", "tencentCloudCos");
            // A type that is not enabled is refused with its name in the message.
            assertEquals("tencentCloudCos类型存储未配置或未启用，请检查storage.*配置", error(upload(v13, "a.txt", text)));
            ReflectionTestUtils.setField(storageDecider, "commonSceneType", "");
            // An empty scene type is reported as TencentCloudCos, so blank falls back to that
            // type.
            assertEquals("TencentCloudCos类型存储未配置或未启用，请检查storage.*配置", error(upload(v13, "a.txt", text)));
        } finally {
            ReflectionTestUtils.setField(storageDecider, "commonSceneType", "aliyunOss");
        }
    }

    @Test
    void storageServicesStoreBytesAndFiles() throws Exception {
        byte[] bytes = uniqueCode("bytes ").getBytes();
        // decide picks a storage by name, and simplePut accepts bytes or a File and returns the
        // full URL and the size.
        FileUploadResponse put = storageDecider.decide("aliyunOss").simplePut("rules/" + uniqueCode("b") + ".bin", bytes);
        assertArrayEquals(bytes, fetch(put.getFullUrl()));
        File file = Files.write(Files.createTempFile("storage", ".txt"), bytes).toFile();
        put = storageDecider.decide("fastDfs").simplePut("a.txt", file);
        assertEquals(bytes.length, put.getSize());
        assertArrayEquals(bytes, fetch(put.getFullUrl()));
    }

    @Test
    void fileUploadUtilFilesByMonthOrDay() throws Exception {
        // ensure returns a file server whose host, joined to a returned key, gives a fetchable
        // URL.
        FileServer server = fileServerService.ensure();
        String name = uniqueCode("f") + ".txt";
        byte[] bytes = name.getBytes();
        String month = new SimpleDateFormat("yyyyMM").format(new Date());
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // upload2CosWithMonth files under the folder and a yyyyMM folder, while upload2Cos uses a
        // yyyyMMdd folder.
        assertEquals("/notice/" + month + "/" + name,
                FileUploadUtil.upload2CosWithMonth(new ByteArrayInputStream(bytes), "notice", name, server));
        assertEquals("/doc/" + day + "/" + name, FileUploadUtil.upload2Cos(new ByteArrayInputStream(bytes), "doc", name, server));
        String key = FileUploadUtil.upload2Cos(new ByteArrayInputStream(bytes), "", name, server);
        // An empty folder gives the day folder directly under the root, with no double slash.
        assertEquals("/" + day + "/" + name, key);
        assertArrayEquals(bytes, fetch(server.getHost() + key));

        File file = Files.write(Files.createTempFile("qr", ".png"), bytes).toFile();
        // createCosAccess builds access from the environment, and the upload returns a fetchable
        // URL for the file. An empty MockEnvironment yields null.
        CosAccess access = EnvironmentUtil.createCosAccess(env);
        assertArrayEquals(bytes, fetch(FileUploadUtil.upload(file, name, "QRCode", access)));
        assertNull(EnvironmentUtil.createCosAccess(new MockEnvironment()));
    }

    /**
     * A minimal Storable that only keeps the host that assembleHost sets, for the assertions.
     */
    static class Stored implements Storable {
        final String serverId;
        String host;

        Stored(String serverId) {
            this.serverId = serverId;
        }

        @Override
        public void setHost(String host) {
            this.host = host;
        }

        @Override
        public String getServerId() {
            return serverId;
        }
    }

    @Test
    void fileServerHostsAreAssembledPreferringTheCdn() {
        FileServer cdn = new FileServer();
        cdn.setId(uniqueCode("fs"));
        cdn.setHost("http://origin.example");
        cdn.setCdn("http://cdn.example");
        fileServerService.insert(cdn);
        Stored plain = new Stored("1");
        Stored cached = new Stored(cdn.getId());
        // Each item's host is filled from the file server named by its serverId.
        storableService.assembleHost(List.of(plain, cached));
        // The item with server id "1" gets the host of the server from ensure().
        assertEquals(fileServerService.ensure().getHost(), plain.host);
        // A server with a CDN gives the CDN address rather than its origin host.
        assertEquals("http://cdn.example", cached.host);
    }
}

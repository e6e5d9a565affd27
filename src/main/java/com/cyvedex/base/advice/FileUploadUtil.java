/*
 * Uploads a stream to a COS bucket and returns either a full URL or only the object key. The
 * public methods build a key from a type or directory, an optional date segment and the file name,
 * then call put. put creates a client per call and aims it at cos.endpoint over plain HTTP when
 * that property is set. It then reads the whole stream to set the content length and shuts the
 * client down. env is a static field set by Spring, so put sees cos.endpoint only once the bean
 * exists.
 */
package com.cyvedex.base.advice;

import com.qcloud.cos.COSClient;
import com.qcloud.cos.ClientConfig;
import com.qcloud.cos.auth.BasicCOSCredentials;
import com.qcloud.cos.endpoint.UserSpecifiedEndpointBuilder;
import com.qcloud.cos.http.HttpProtocol;
import com.qcloud.cos.model.ObjectMetadata;
import com.qcloud.cos.region.Region;
import com.cyvedex.base.domain.FileServer;
import com.cyvedex.domain.CosAccess;
import com.cyvedex.util.Checker;
import com.cyvedex.util.EnvironmentUtil;
import com.cyvedex.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.io.IOUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * 上传文件到腾讯云COS
 * 配置了cos.endpoint(如localhost:9100)时，客户端以http直连该地址，否则连腾讯云
 */
@Component
public class FileUploadUtil {

    private static Environment env;

    @Autowired
    public void setEnvironment(Environment environment) {
        FileUploadUtil.env = environment;
    }

    /**
     * 上传到 /imageType/fileName
     * @return 文件的完整访问地址：headUrl + 路径
     */
    public static String upload(InputStream in, String fileName, String imageType, CosAccess access) {
        // A blank imageType falls back to default: fileName a.png with imageType null gives
        // /default/a.png, and the result is headUrl followed by that key.
        String key = "/" + (StringUtil.isBlank(imageType) ? "default" : imageType) + "/" + fileName;
        put(in, key, access);
        return access.getHeadUrl() + key;
    }

    public static String upload(File file, String fileName, String imageType, CosAccess access) {
        try {
            // The stream opened here is closed by put; a missing file surfaces as
            // FileNotFoundException, an IOException, and is rethrown unchecked.
            return upload(new FileInputStream(file), fileName, imageType, access);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * 路径截止到月：/fileType/yyyyMM/fileName
     * @return 路径，访问地址为 server.getHost() + 路径
     */
    public static String upload2CosWithMonth(InputStream in, String fileType, String fileName, FileServer server) {
        // For fileType img and fileName a.png the key is /img/, then the current six-digit year
        // and month in the default time zone, then /a.png.
        String key = "/" + fileType + "/" + new SimpleDateFormat("yyyyMM").format(new Date()) + "/" + fileName;
        put(in, key, EnvironmentUtil.createCosAccess(env));
        return key;
    }

    /**
     * 路径截止到日：[/dir]/yyyyMMdd/fileName，dir为空时不分类
     * @return 路径，访问地址为 server.getHost() + 路径
     */
    public static String upload2Cos(InputStream in, String dir, String fileName, FileServer server) {
        // With a blank dir the key starts directly at the eight-digit date, so no directory
        // segment is added.
        String key = (StringUtil.isBlank(dir) ? "" : "/" + dir) + "/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + fileName;
        put(in, key, EnvironmentUtil.createCosAccess(env));
        return key;
    }

    private static void put(InputStream in, String key, CosAccess access) {
        // The caller's stream is closed before the check so it is not left open when the upload
        // goes no further.
        if (access == null) {
            // 未配置时也关闭调用方打开的输入流
            IOUtils.closeQuietly(in);
        }
        Checker.checkCondition(access == null, "cos未正确配置，无法上传文件，请联系维护人员或客服");
        ClientConfig clientConfig = new ClientConfig(new Region(access.getRegion()));
        String endpoint = env == null ? null : env.getProperty("cos.endpoint");
        if (StringUtil.isNotBlank(endpoint)) {
            clientConfig.setEndpointBuilder(new UserSpecifiedEndpointBuilder(endpoint, endpoint));
            clientConfig.setHttpProtocol(HttpProtocol.http);
        }
        COSClient cosClient = new COSClient(new BasicCOSCredentials(access.getSecretId(), access.getSecretKey()), clientConfig);
        try (InputStream input = in) {
            byte[] bytes = input.readAllBytes();
            ObjectMetadata objectMetadata = new ObjectMetadata();
            objectMetadata.setContentLength(bytes.length);
            cosClient.putObject(access.getBucketName(), key, new ByteArrayInputStream(bytes), objectMetadata);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            cosClient.shutdown();
        }
    }
}

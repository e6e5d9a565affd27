/*
 * Uploads multipart files to Tencent Cloud COS. It builds a fresh COSClient from a CosBucket's
 * credentials and region for each upload. uploadFile2Cos calls init, streams the file to the
 * bucket under the given key, and shuts the client down afterwards.
 */
package com.cyvedex.base.util;

import com.qcloud.cos.COSClient;
import com.qcloud.cos.ClientConfig;
import com.qcloud.cos.auth.BasicCOSCredentials;
import com.qcloud.cos.auth.COSCredentials;
import com.qcloud.cos.exception.CosClientException;
import com.qcloud.cos.model.ObjectMetadata;
import com.qcloud.cos.region.Region;
import com.cyvedex.base.domain.CosBucket;
import com.cyvedex.exception.HttpException;

import java.io.IOException;
import java.io.InputStream;

import org.springframework.web.multipart.MultipartFile;

public class COSClientUtil {
    /**
     * Every call returns a new client that the caller must shut down.
     */
    public static COSClient init(CosBucket cosBucket) {
        // 1 初始化用户身份信息
        COSCredentials cred = new BasicCOSCredentials(cosBucket.getCosAppId(),
                cosBucket.getSecretId(),
                cosBucket.getSecretKey());
        // 2 设置bucket的区域
        ClientConfig clientConfig = new ClientConfig(new Region(cosBucket.getRegion()));
        // 3 生成cos客户端，每次上传使用各自的客户端
        return new COSClient(cred, clientConfig);
    }


    /**
     * 上传文件到COS，上传完成后关闭客户端
     *
     * @param multipartFile 上传的文件
     * @param druAlias      上传到COS的对象路径，例如：/pool/upload/20180502/12345.jpg
     */
    public static void uploadFile2Cos(CosBucket cosBucket, MultipartFile multipartFile, String druAlias) {
        COSClient cosClient = init(cosBucket);
        InputStream inputStream = null;
        try {
            inputStream = multipartFile.getInputStream();
            ObjectMetadata objectMetadata = new ObjectMetadata();
            // Sets the object's content length from the multipart size before the stream is sent.
            objectMetadata.setContentLength(multipartFile.getSize());

            // 上传到腾讯云之后的全路径名称
            cosClient.putObject(cosBucket.getBucketName(), druAlias, inputStream, objectMetadata);
        } catch (IOException e) {
            // Read failures and SDK failures alike are printed and rethrown as
            // HttpException.writeError().
            e.printStackTrace();
            throw HttpException.writeError();
        } catch (CosClientException cle) {
            cle.printStackTrace();
            throw HttpException.writeError();
        } finally {
            // 关闭客户端
            try {
                // Runs on success and on failure. The client is shut down before the stream is
                // closed, and a close failure is only printed.
                cosClient.shutdown();
                if(inputStream != null){
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

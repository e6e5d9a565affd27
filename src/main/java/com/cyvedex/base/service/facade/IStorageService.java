/*
 * Storage contract for uploading an object from a stream, a byte array or a file. simplePut takes
 * only a key, while put also names the bucket and passes metadata; every call returns a
 * FileUploadResponse.
 */
package com.cyvedex.base.service.facade;

import com.cyvedex.base.model.response.FileUploadResponse;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

public interface IStorageService
{
	FileUploadResponse simplePut(String key, InputStream inputStream);

	FileUploadResponse simplePut(String key, byte[] content);

	FileUploadResponse simplePut(String key, File file);

    FileUploadResponse put(String bucket, String key, InputStream inputStream, Map<String, String> metadata);

    FileUploadResponse put(String bucket, String key, byte[] content, Map<String, String> metadata);

    FileUploadResponse put(String bucket, String key, File file, Map<String, String> metadata);
}

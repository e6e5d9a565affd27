/*
 * Uploads files to a FastDFS cluster through the tobato client. init stores the tracker client,
 * the connection manager and the configured host. Every put overload ends in the InputStream
 * version, which asks the tracker for a storage node in group "group1", sends an upload command
 * with the stream, extension and size, and wraps the returned store path in a FileUploadResponse
 * together with the host. The byte-array and File overloads open a stream, delegate to it, and
 * close the stream afterwards. init must succeed before any put, because put uses the fields
 * directly.
 */
package com.cyvedex.base.service;

import com.github.tobato.fastdfs.domain.conn.FdfsConnectionManager;
import com.github.tobato.fastdfs.domain.fdfs.StorageNode;
import com.github.tobato.fastdfs.domain.fdfs.StorePath;
import com.github.tobato.fastdfs.domain.proto.storage.StorageUploadFileCommand;
import com.github.tobato.fastdfs.service.TrackerClient;
import com.cyvedex.base.config.FastDfsStorageConfig;
import com.cyvedex.base.model.response.FileUploadResponse;
import com.cyvedex.base.service.facade.IStorageService;
import com.cyvedex.base.util.FileUtil;
import com.cyvedex.exception.HttpException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 对象存储接口
 *
 */
public class FastDfsStorageService implements IStorageService{
	private static final Logger log = LoggerFactory.getLogger(FastDfsStorageService.class);
	
	TrackerClient trackerClient;
	FdfsConnectionManager fdfsConnectionManager;
	String host;
	
	/**
	 * When any argument is null the fields are left as they are; otherwise all three are set while
	 * holding a lock on the class object.
	 */
	public void init(TrackerClient trackerClient,FdfsConnectionManager fdfsConnectionManager,FastDfsStorageConfig config) {
		if(trackerClient==null || fdfsConnectionManager==null || config==null) {
			return;
		}
		
		synchronized(FastDfsStorageService.class) {
			if(trackerClient==null || fdfsConnectionManager==null || config==null) {
				return;
			}
			
			this.trackerClient=trackerClient;
			this.fdfsConnectionManager=fdfsConnectionManager;
			this.host=config.getHost();
		}

	}
	
	@Override
	public FileUploadResponse simplePut(String fileName,InputStream in) {
		return this.put(null,fileName, in,null);
	}
	
	@Override
	public FileUploadResponse simplePut(String filePathAndName,byte[] bytes) {
		return this.put(null,filePathAndName,bytes,null);
	}
	
	@Override
	public FileUploadResponse simplePut(String filePathAndName,File localFile) {
		return this.put(null,filePathAndName,localFile,null);
	}

	
	@SuppressWarnings("resource")
	@Override
	public FileUploadResponse put(String bucket,String fileName,InputStream in,Map<String, String> metaData) {
    	// The bucket argument is overwritten, so every upload goes to group "group1" whatever the
    	// caller passes.
    	bucket="group1";
		//文件长度
    	long fileSize=0;
    	try {
			// The size comes from the stream's available() count; if that call throws, the size
			// stays 0 and 0 is both sent and reported.
			fileSize=in.available();
    	}catch(Exception e) {}
		
    	//文件扩展名
    	String fileSubfix=FileUtil.getFileSubfixWithoutDot(fileName);
		
		
		StorageNode client = trackerClient.getStoreStorage(bucket);
        StorageUploadFileCommand command=new StorageUploadFileCommand(
        		client.getStoreIndex(),
        		in,
        		fileSubfix,fileSize,true);
        StorePath storePath=fdfsConnectionManager.executeFdfsCmd(client.getInetSocketAddress(), command);
        
        FileUploadResponse response=new FileUploadResponse();
        response.setSize(fileSize);
        // The URL is the full store path with a leading slash, and the host is returned in its own
        // field of the response.
        response.setUrl("/"+storePath.getFullPath());//所有文件放在group1下
        response.setHost(host);
        
        return response;
	}


	@Override
	public FileUploadResponse put(String bucket,String filePathAndName,byte[] bytes,Map<String, String> metaData) {
		// try-with-resources closes the stream after the upload; an IOException from closing is
		// logged and rethrown as HttpException.writeError().
		try(InputStream in=new ByteArrayInputStream(bytes)){
			return this.put(bucket,filePathAndName, in,metaData);	
		}catch(IOException e) {
			log.error("fastfds上传关闭字节流失败");
			throw HttpException.writeError();
		}
	}
	
	
	@Override
	public FileUploadResponse put(String bucket,String filePathAndName,File localFile,Map<String, String> metaData) {
		// A missing or unreadable file throws FileNotFoundException, which is an IOException, so
		// it also ends as HttpException.writeError().
		try(InputStream in=new FileInputStream(localFile)){
			return this.put(bucket,filePathAndName, in,metaData);	
		}catch(IOException e) {
			log.error("fastfds上传关闭字节流失败");
			throw HttpException.writeError();
		}
	}
	
}

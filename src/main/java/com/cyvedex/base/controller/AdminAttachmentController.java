/*
 * Handles admin uploads of files to object storage and create, read, update and delete for
 * attachment records, plus one editor endpoint that dispatches config, upload and
 * remote-image-capture actions by name. Most upload handlers rename the file to a generated id
 * plus the original extension, push the stream to storage and return the resulting path. Two of
 * them also cache the file size in Redis under that path with a 600 expiry. insertAttachment and
 * updateAttachment read that size back by URL, so an attachment should be saved with the returned
 * URL before the entry expires. Attachment queries and existence checks are scoped to the caller's
 * appId.
 */
package com.cyvedex.base.controller;

import com.alibaba.fastjson.JSONObject;
import com.simple.mybatis.JpaCriteria;
import com.simple.mybatis.Page;
import com.cyvedex.base.advice.FileUploadUtil;
import com.cyvedex.base.domain.Attachment;
import com.cyvedex.base.domain.Category;
import com.cyvedex.base.domain.FileServer;
import com.cyvedex.base.domain.Ueditor;
import com.cyvedex.base.model.response.FileUploadResponse;
import com.cyvedex.base.service.AttachmentService;
import com.cyvedex.base.service.CategoryService;
import com.cyvedex.base.service.FileServerService;
import com.cyvedex.base.service.StorageDecider;
import com.cyvedex.base.service.UeditorService;
import com.cyvedex.domain.CosAccess;
import com.cyvedex.exception.WegoException;
import com.cyvedex.redis.SimpleRedisTemplate;
import com.cyvedex.util.Checker;
import com.cyvedex.util.EnvironmentUtil;
import com.cyvedex.util.IntegerUtil;
import com.cyvedex.util.RemoteUrlUtil;
import com.cyvedex.util.SequenceUtil;
import com.cyvedex.util.Shift;
import com.cyvedex.util.SimpleJackson;
import com.cyvedex.util.StringUtil;
import com.cyvedex.validation.constraints.NotBlankAndLength;
import com.cyvedex.web.AuthenticationUser;
import com.cyvedex.web.controller.SimpleController;
import com.cyvedex.web.response.RestResponse;
import com.cyvedex.web.util.GuidGenerator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@Validated
@RestController
public class AdminAttachmentController extends SimpleController {
	/**
	 * Holds upload path to file size entries, written by the upload handlers and read when
	 * attachments are saved.
	 */
	@Autowired
	private SimpleRedisTemplate simpleRedisTemplate;
	@Autowired
	private AttachmentService attachmentService;
	@Autowired
	private AuthenticationUser authenticationUser;
	@Autowired
	private CategoryService categoryService;
	@Autowired
	private UeditorService ueditorService;
	@Autowired
    private FileServerService fileServerService;
	/**
	 * Source for building CosAccess and for opening remote connections in httpDownloadFile.
	 */
	@Autowired
	private Environment env;
	@Autowired
	private StorageDecider storageDecider;
	private final Logger logger = LoggerFactory.getLogger(AdminAttachmentController.class);
	
	@PostMapping("/api/v1/attachments/images/tencent_cloud")
	public RestResponse uploadImageToTencentCloud(String imageType, HttpServletRequest request, HttpServletResponse response,
			@RequestParam("file") MultipartFile file) throws IOException {
		// Rejects empty uploads before storage configuration is touched.
		if (file.getSize() == 0) {
			return RestResponse.error("图片上传失败：文件大小为0");
		}
		// When EnvironmentUtil yields no CosAccess, the request ends with an error response
		// instead of an upload.
		CosAccess access = EnvironmentUtil.createCosAccess(env);
		if(access == null) {
			return RestResponse.error("cos未正确配置，无法上传图片，请联系维护人员或客服");
		}
		try {
			String originalFileName = file.getOriginalFilename();
			// Keeps the text from the last dot: "photo.v2.png" gives index 8 and suffix ".png",
			// while "README" gives index -1 and an empty suffix.
			int index = originalFileName.lastIndexOf(".");
			String suffix = index == -1 ? "" : originalFileName.substring(index);
			String randomFileName = GuidGenerator.generate() + suffix;
			String formattedPath = FileUploadUtil.upload(file.getInputStream(), randomFileName, imageType, access);
			long fileSize = file.getSize();
			// Caches the byte size under the returned path so insertAttachment can record it; once
			// the 600 expiry passes, insert stores 0 instead.
			simpleRedisTemplate.set(formattedPath, fileSize, 600L);
			Map<String, Object> json = new HashMap<>();
			json.put("imageUrl", formattedPath);
			System.out.println("json -->>>>>" + SimpleJackson.toJson(json));
			return RestResponse.success(json);
		} catch (Exception e) {
			logger.error("error", e);
			return RestResponse.error("上传失败：上传中发生了一个错误");
		}
	}
	
	/**
	 * 交由对应组创建路径
	 * 例如：index表示首页，about表示关于
	 * 路径生成规则：截止到月
	 * @param fileType
	 * @param file
	 * @return
	 * @throws IOException
	 */
	@PostMapping("/api/admin/v1.1/upload-file")
	public RestResponse uploadFileToTencentCloud(@NotBlankAndLength(min = 1, message = "文件类型非法") String fileType, 
			@RequestParam(name = "file", required = false) MultipartFile file) throws IOException {
		// Checks run inside the try, so any WegoException from them or from the upload becomes a
		// RestResponse.exception result; other exceptions propagate.
		try {
			Checker.checkCondition(file == null || file.getSize() == 0, "文件不能为空");
	        FileServer server = fileServerService.ensure();
	        Checker.checkCondition(server == null, "上传失败：文件服务器未配置");
	        // 上传文件
			String originalFileName = file.getOriginalFilename();
			int index = originalFileName.lastIndexOf(".");
			String suffix = index == -1 ? "" : originalFileName.substring(index);
			String randomFileName = SequenceUtil.createUuid() + suffix;
			// fileType is passed as the path group, and the generated UUID name keeps two uploads
			// of the same file apart.
			String formattedPath = FileUploadUtil.upload2CosWithMonth(file.getInputStream(), fileType, randomFileName, server);
			Map<String, Object> json = new HashMap<>();
			json.put("url", formattedPath);
			json.put("host", server.getHost());
			return RestResponse.success(json);
		} catch(WegoException e) {
			return RestResponse.exception(e);
		}
	}
	
	/**
	 * 不区分业务类型，全部丢到未分类
	 * 路径生成规则：截止到日
	 * @param file
	 * @return
	 * @throws IOException
	 */
	@PostMapping("/api/admin/v1.2/upload-file")
	public RestResponse uploadFileToTencentCloud(@RequestParam(name = "file", required = false) MultipartFile file) throws IOException {
		try {
			Checker.checkCondition(file == null || file.getSize() == 0, "文件不能为空");
	        FileServer server = fileServerService.ensure();
	        Checker.checkCondition(server == null, "上传失败：文件服务器未配置");
	        // 上传文件
			String originalFileName = file.getOriginalFilename();
			// Unlike the other handlers, the client's original file name is passed through
			// unchanged and the group is empty, so naming is left to upload2Cos.
			String formattedPath = FileUploadUtil.upload2Cos(file.getInputStream(), "", originalFileName, server);
			Map<String, Object> json = new HashMap<>();
			json.put("url", formattedPath);
			json.put("host", server.getHost());
			return RestResponse.success(json);
		} catch(WegoException e) {
			return RestResponse.exception(e);
		}
	}

	@PostMapping("/api/admin/v1.3/upload-file")
	public RestResponse upload(String path, @RequestParam(name = "file", required = false) MultipartFile file) throws IOException {
		// This check runs before the try, so an exception from it is not mapped by the catch
		// below.
		Checker.checkCondition(file == null || file.getSize() == 0, "文件不能为空");
		try {
			// try-with-resources closes the upload stream whether simplePut returns or fails.
			try (InputStream in = file.getInputStream()) {
				//保存到bucket-->
				String originalFileName = file.getOriginalFilename();
				int index = originalFileName.lastIndexOf(".");
				String suffix = index == -1 ? "" : originalFileName.substring(index);
				//生成文件名
				String randomFileName = SequenceUtil.createUuid() + suffix;
				//全称
				String filePathAndName = path + "/" + randomFileName;
				//直接上传
				FileUploadResponse response = storageDecider.decide().simplePut(filePathAndName, in);
				return RestResponse.success(response);
			}
		} catch (WegoException e) {
			return RestResponse.exception(e);
		}
	}
	
	@PostMapping("/api/admin/v1/attachment/insert")
	public RestResponse insertAttachment(String name, String url, String href, String categoryId, Integer seqNum, String note) {
		// Requires name, url, categoryId and seqNum; href and note may be blank.
		checkInsertParameter(name, url, href, categoryId, seqNum, note);
		Category category = categoryService.selectById(categoryId);
		if(category == null) {
			return RestResponse.error("该分类不存在");
		}
		
		String appId = authenticationUser.getAppId();
		// The size comes only from the Redis entry written at upload time, keyed by the exact URL
		// the upload returned; a missing or expired entry is stored as 0.
		Long fileSize = simpleRedisTemplate.get(url, Long.class);
		logger.error("附件大小：" + fileSize);
		fileSize = fileSize == null ? 0 : fileSize;
		Attachment attachment = AttachmentService.create(appId, categoryId, name, href, url, note, seqNum, fileSize);
		attachmentService.insert(attachment);
		
		return RestResponse.success(attachment);
	}
	
	@PostMapping("/api/admin/v1/attachment/delete")
	public RestResponse deleteAttachment(String id) {
		Checker.checkBlank(id, "id");
		// Existence is checked within the caller's appId, so an id owned by another app fails this
		// check before deleteById runs.
		Checker.checkCondition(attachmentService.selectById(id, authenticationUser.getAppId()) == null, "该附件不存在或已被删除");
		attachmentService.deleteById(id);
		return RestResponse.success("删除成功");
	}
	
	@PostMapping("/api/admin/v1/attachment/update")
	public RestResponse updateAttachment(String name, String url, String href, Integer seqNum, String note, String id) {
		checkUpdateParameter(name, url, href, seqNum, note, id);
		Checker.checkCondition(attachmentService.selectById(id, authenticationUser.getAppId()) == null, "该附件不存在或已被删除");
		
		// Unlike insert, a missing cache entry leaves fileSize null, and it is passed to update as
		// is.
		Long fileSize = simpleRedisTemplate.get(url, Long.class);
	
		attachmentService.update(name, url, href, seqNum, note, fileSize, id);
		return RestResponse.success("修改成功");
	}
	
	@GetMapping("/api/admin/v1/attachment/page")
	public RestResponse listAttachment(String name, String categoryId, HttpServletRequest request) {
		Page page = buildPage(request);
		String appId = authenticationUser.getAppId();
		// Results are always limited to the caller's appId, and a given name must match exactly.
		page.eq("appId", appId);
		if(StringUtil.isNotBlank(name)) {
			page.eq("name", name);
		}
		page.orderBy("seqNum asc");
		// An unknown categoryId adds no filter, so a nonexistent category id lists all of the
		// app's attachments instead of none.
		if(StringUtil.isNotBlank(categoryId)) {
			Category category = categoryService.selectById(categoryId);
			if(category != null) {
				page.eq("categoryId", category.getId());
			}
		}
		
		List<Attachment> list = attachmentService.selectPage(page);
		page.setList(list);
		return RestResponse.success(page);
	}
	
	@GetMapping("/api/admin/v1/attachment/get")
	public RestResponse getAttachment(String id) {
		Checker.checkBlank(id, "id");
		// No existence check here; whatever selectById returns, including null, goes to
		// RestResponse.success.
		Attachment attachment = attachmentService.selectById(id, authenticationUser.getAppId());
		return RestResponse.success(attachment);
	}
	
	private void checkInsertParameter(String name, String url, String href, String categoryId, Integer seqNum, String note) {
		Checker.checkBlank(name, "名称");
		Checker.checkBlank(url, "路径");
		Checker.checkBlank(categoryId, "分类");
		Checker.checkNull(seqNum, "序号");
	}
	
	private void checkUpdateParameter(String name, String url, String href, Integer seqNum, String note, String id) {
		Checker.checkBlank(name, "名称");
		Checker.checkBlank(url, "路径");
		Checker.checkBlank(id, "id");
		Checker.checkNull(seqNum, "序号");
	}
	
	/*//----涉及UeditorService编辑器----*/
    public JSONObject ueditorUploadImage(@RequestParam("file") MultipartFile file, String imageType) {
		// Delegates directly to actionUploadImage with the caller's imageType; this method
		// declares no request mapping.
		return actionUploadImage(file, imageType);
    }
	
	/**
	 * 编辑器统一入口，按action分发
	 * @param action
	 * @param file
	 * @param imageType
	 * @return
	 */
	@RequestMapping(value = "/api/v1/attachments/images/ueditor", method = {RequestMethod.POST, RequestMethod.GET})
    public JSONObject ueditorAction(String action, @RequestParam(name = "file", required = false) MultipartFile file,
    		String imageType, @RequestParam(value = "source[]", required = false) String[] source) {
		// A blank imageType defaults to "uploadImage", the group used by the uploadimage and
		// catchimage actions.
		if(StringUtil.isBlank(imageType)) {
			imageType = "uploadImage";
		}
		Shift.throwsIfBlank(action, "action不可为空");
		if(StringUtil.equals("config", action)) {
			return actionConfig();
		}else if(StringUtil.equals("uploadimage", action)) {
			return actionUploadImage(file, imageType);
		}else if(StringUtil.equals("uploadvideo", action)){
			// Video uploads always use the "uploadVideo" group, overriding any imageType sent.
			imageType = "uploadVideo";
			return actionUploadImage(file, imageType);
		}else if(StringUtil.equals("catchimage", action)) {
			return xiuMiToCos(source, imageType);
		}
		
		// Any other action value yields a null body.
		return null;
    }
	
	private JSONObject actionConfig() {
		// Reads the editor configuration from the record with appId "0" and action "config", not
		// from the caller's app, then parses its configData text as the response JSON.
		Ueditor ueditor = ueditorService.select(JpaCriteria.builder().eq("appId", "0").eq("action", "config"));
		Checker.checkCondition(ueditor == null, "编辑器未配置，请先完成配置");
		
		String json = ueditor.getConfigData();
		return JSONObject.parseObject(json);
	}
	
	private JSONObject actionUploadImage(MultipartFile file, String imageType) {
		JSONObject json = new JSONObject();
		// Failures are reported through Shift.throwsIfInvalid with the condition already true, not
		// as an ERROR state in the JSON.
		if(file == null || file.getSize() == 0) {
			Shift.throwsIfInvalid(true, "文件上传失败：文件大小为0");
		}
		CosAccess access = EnvironmentUtil.createCosAccess(env);
		if(access == null) {
			Shift.throwsIfInvalid(true, "cos未正确配置，无法上传文件，请联系维护人员或客服");
		}
		try {
			String originalFileName = file.getOriginalFilename();
			int index = originalFileName.lastIndexOf(".");
			String suffix = index == -1 ? "" : originalFileName.substring(index);
			String randomFileName = GuidGenerator.generate() + suffix;
			String formattedPath = FileUploadUtil.upload(file.getInputStream(), randomFileName, imageType, access);
			long fileSize = file.getSize();
			// Same size caching as uploadImageToTencentCloud, so editor uploads can later be saved
			// as attachments with their size.
			simpleRedisTemplate.set(formattedPath, fileSize, 600L);
		
			json.put("state", "SUCCESS");
			json.put("url", formattedPath);
			json.put("title", randomFileName);
			// Both title and original carry the generated name, not the client's file name; type
			// is the suffix with its dot, e.g. ".png".
			json.put("original", randomFileName);
			json.put("type", suffix);
			json.put("size", fileSize);
		} catch (Exception e) {
			// The ERROR state is set before Shift.throwsIfInvalid is called.
			json.put("state", "ERROR");
			logger.error("error", e);
			Shift.throwsIfInvalid(true, "图片上传失败");
		}
		
		return json;
	}
	
	/**
	 * 抓取秀米的图片转存到对象存储上
	 * @param source
	 * @return
	 */
	private JSONObject xiuMiToCos(String[] source, String imageType) {
		JSONObject json = new JSONObject();
        List<Map<String, Object>> maps = new LinkedList<>();
	    // The top-level state is SUCCESS whatever happens to each image; each list entry carries
	    // its own state.
	    json.put("state", "SUCCESS");

	    String cosPath = null;
		for(String imageUrl : source) {
			// 去掉"?"及其后的参数
			int index = imageUrl.lastIndexOf("?");
			if(!IntegerUtil.equals(index, -1)) {
				imageUrl = imageUrl.substring(0, index);
			}

            Map<String, Object> map = new HashMap<>();
			cosPath = this.httpDownloadFile(imageUrl, imageType);

            // A null result from httpDownloadFile marks the entry ERROR with a null url, and the
            // loop goes on to the next image.
            map.put("state", cosPath == null ? "ERROR" : "SUCCESS");
			map.put("url", cosPath);
			map.put("source", imageUrl);
			maps.add(map);
		}
		
	    json.put("list", maps);
		
		return json;
	}

    public static void main(String[] args) {
        String url = "https://statics.xiumi.us/stc/images/templates-assets/tpl-paper/image/1d74ba058a5136b7a17fc91ccf51912a-sz_389327.jpg?x-oss-process=style/xmorient";
        url.lastIndexOf("?");
    }

	public String httpDownloadFile(String requestUrl, String imageType) {
		// 截取文件后缀
		int index = requestUrl.lastIndexOf(".");
		String suffix = requestUrl.substring(index);

		String randomFileName = GuidGenerator.generate() + suffix;
		CosAccess access = EnvironmentUtil.createCosAccess(env);
		if(access == null) {
			Shift.throwsIfInvalid(true, "cos未正确配置，无法上传图片，请联系维护人员或客服");
		}
		HttpURLConnection conn = null;
        try {
			// RemoteUrlUtil builds the connection using settings from env, and 5-second read and
			// connect timeouts bound each download.
			conn = RemoteUrlUtil.openConnection(requestUrl, env);
            conn.setReadTimeout(5 * 1000);// 设置超时间为5秒
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");
			int responseCode = conn.getResponseCode();
            // Only HTTP 200 is uploaded; other codes fall through to the null return.
            if(responseCode == 200) {
                // The whole body is buffered in memory, then re-read from a byte array for the
                // upload.
                ByteArrayOutputStream output = new ByteArrayOutputStream();
				try (InputStream in = conn.getInputStream()) {
					IOUtils.copy(in, output);
				}
                ByteArrayInputStream inputStream = new ByteArrayInputStream(output.toByteArray());
                return FileUploadUtil.upload(inputStream, randomFileName, imageType, access);
            }
        } catch (IOException e) {
            e.printStackTrace();
		} finally {
			// Disconnect runs on every path, including the successful return.
			if (conn != null) {
				conn.disconnect();
			}
		}

		return null;
	}
}

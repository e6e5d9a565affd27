/*
 * Serves the admin endpoints for COS bucket settings and uploads files to a bucket. Inserts always
 * store the bucket under appId "0", and the list shows only those shared rows. For an upload, the
 * handler checks the file, looks up the bucket for the caller's app and builds an object path. It
 * then hands the file to COSClientUtil and returns that path.
 */
package com.cyvedex.base.controller;

import com.simple.mybatis.JpaCriteria;
import com.cyvedex.base.domain.CosBucket;
import com.cyvedex.base.service.CosBucketService;
import com.cyvedex.base.util.COSClientUtil;
import com.cyvedex.service.CrudService;
import com.cyvedex.util.Shift;
import com.cyvedex.web.controller.CrudController;
import com.cyvedex.web.response.RestResponse;
import com.cyvedex.web.util.GuidGenerator;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController("AdminCosBucketController")
@RequestMapping("/api/admin/v1/cosBucket")
public class CosBucketController extends CrudController<CosBucket>{
	@Autowired
	private CosBucketService cosBucketService;
	
	@Override
	public CrudService<CosBucket> getService() {
		return cosBucketService;
	}
	
	/**
     * 增加
     */
	@PostMapping("/insert")
	@Override 
	public RestResponse insert(@Valid CosBucket cosBucket){
		// 统一归属于appId为"0"的公共配置
		cosBucket.setAppId("0");
		cosBucketService.insert(cosBucket);
		return RestResponse.success("保存成功");
	}
	
	/**
     * 修改
     */
	@PostMapping("/update")
	@Override 
	public RestResponse update(@Valid CosBucket cosBucket) {
		// The update time is set here rather than taken from the client; updateSelective writes
		// only the fields that are present.
		cosBucket.setUpdateTime(new Date());
        cosBucketService.updateSelective(cosBucket);
		return RestResponse.success("保存成功");
	}

	/**
     * 删除
     * @param id
     * @return
     */
	@PostMapping("/delete")
	@Override 
	public RestResponse delete(String id) {	
		// Always reports success, whatever updateDelete did.
		cosBucketService.updateDelete(id);
		return RestResponse.success("删除成功");
	}
    
    /**
     * 查看
     */	
	@GetMapping("/list")
	@Override 
	public RestResponse list(HttpServletRequest request) {
		// 查询appId为"0"的公共配置
		List<CosBucket> lists = cosBucketService.selectList(
				JpaCriteria.builder()
				.eq("appId", "0")
		);
		return RestResponse.success(lists);
	}
	
	/**
     * 根据code查询headUrl
     */	
	@GetMapping("/getHeadUrlByCode")
	public RestResponse getHeadUrlByCode(String code) {
		String headUrl = cosBucketService.getHeadUrlByCode(code);
		return RestResponse.success(headUrl);
	}

	@PostMapping("/uploadFile2Cos")
	public RestResponse upload(@RequestParam("file") MultipartFile file,String imageType) throws Exception {
		// Null and size checks run before any bucket lookup, so a bad file is rejected without
		// touching the configuration.
		Shift.throwsIfInvalid(file == null,"图片不存在");

		// 20M
		Shift.throwsIfInvalid(file.getSize()> 1024 * 1024 * 20,"上传文件大小不能超过20M！");

		CosBucket cosBucket = cosBucketService.getCosBucketByAppId(getAppId());

		Shift.throwsIfNull(cosBucket,"cos未正确配置，无法上传图片，请联系维护人员或客服");

		// The folder is normalised to start and end with a slash, so avatar or /avatar both become
		// /avatar/.
		if (StringUtils.isBlank(imageType)) {
			imageType = "/default/";
		} else {

			if (!imageType.startsWith("/")) {
				imageType = "/" + imageType;
			}
			if (!imageType.endsWith("/")) {
				imageType = imageType + "/";
			}
		}

		String originalFileName = file.getOriginalFilename();
		// The last dot decides the suffix, so photo.v2.png keeps .png.
		int index = originalFileName.lastIndexOf(".");
		// 文件名没有扩展名时不带后缀
		String suffix = index >= 0 ? originalFileName.substring(index) : "";

		// A random GUID replaces the original name, giving a path such as /avatar/<guid>.png that
		// cannot collide with an earlier upload.
		String pathName = imageType + GuidGenerator.generate() + suffix;

		COSClientUtil.uploadFile2Cos(cosBucket,file,pathName);
		Map<String,Object> json = new HashMap<>();

		// imageUrl holds the object path inside the bucket, not a full URL.
		json.put("imageUrl",pathName);

		return RestResponse.success(json);
	}
}

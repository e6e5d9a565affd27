/*
 * Manages COS bucket config records through inherited CRUD endpoints, and adds a URL lookup by
 * code and a file upload. The upload first checks the file, then finds the bucket configured for
 * the current app. It builds an object path from a normalized directory, a generated id and the
 * original file extension, passes the file to COSClientUtil and returns that path.
 */
package com.cyvedex.base.mobile;

import com.cyvedex.base.domain.CosBucket;
import com.cyvedex.base.service.CosBucketService;
import com.cyvedex.base.util.COSClientUtil;
import com.cyvedex.service.CrudService;
import com.cyvedex.util.Shift;
import com.cyvedex.web.controller.CrudController;
import com.cyvedex.web.response.RestResponse;
import com.cyvedex.web.util.GuidGenerator;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@SuppressWarnings("all")
@RestController
@RequestMapping("/api/v1/cosBucket")
public class CosBucketController extends CrudController<CosBucket> {

	@Autowired
	private CosBucketService cosBucketService;
	
	@Override
	public CrudService<CosBucket> getService() {
		return cosBucketService;
	}

	/**
	 * Returns whatever string the service resolves for the code, wrapped as success.
	 */
	@GetMapping("/getHeadUrlByCode")
	public RestResponse getHeadUrlByCode(String code) {
		String headUrl = cosBucketService.getHeadUrlByCode(code);
		return RestResponse.success(headUrl);
	}
	
	/**
	 * 上传文件到COS
	 */
	@PostMapping(value = "/uploadFile2Cos")
	public RestResponse upload(@RequestParam(value = "file") MultipartFile file,String imageType) throws Exception {
		Shift.throwsIfInvalid(file == null, "图片不存在");
		// The limit is 20 * 1024 * 1024 = 20,971,520 bytes, and a larger file is rejected before
		// any bucket lookup.
		Shift.throwsIfInvalid(file.getSize() > 20 * 1024 *1024, "上传文件大小不能超过20M！");
		
		CosBucket cosBucket = cosBucketService.getCosBucketByAppId(getAppId());
		Shift.throwsIfNull(cosBucket, "cos未正确配置，无法上传图片，请联系维护人员或客服");
		// The directory always ends up starting and ending with "/". A blank value becomes
		// "/default/", "avatar" becomes "/avatar/" and "/img" becomes "/img/".
		if (StringUtils.isBlank(imageType)) {
			imageType = "/default/";  //默认的目录
		}else if(!imageType.startsWith("/")){
			imageType = "/"+ imageType;
		}
		if(!imageType.endsWith("/")){
			imageType = imageType + "/";
		}
		
		String originalFileName = file.getOriginalFilename();
		// The suffix keeps the dot and only the last extension, so "photo.jpg" gives ".jpg",
		// "a.tar.gz" gives ".gz" and a name without a dot gives "".
		int index = originalFileName.lastIndexOf(".");
		String suffix = index >= 0 ? originalFileName.substring(index) : "";
		String pathName = imageType + GuidGenerator.generate() + suffix;
		
		COSClientUtil.uploadFile2Cos(cosBucket, file, pathName);
		Map<String,Object> json = new HashMap<String,Object>();
		// The response carries the relative object path built above, for example
		// "/avatar/<id>.jpg", not a full URL.
		json.put("imageUrl", pathName);
		return RestResponse.success(json);
	}
}

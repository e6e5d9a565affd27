/*
 * Serves config records over REST under /api/v1/config, adding lookups by key and by parent id to
 * the CRUD endpoints inherited from CrudController. The base class runs its generic operations
 * against whatever getService returns. The order-cancel-time endpoint turns a stored "HH:mm" value
 * into a minute count before returning it. The list-or-init endpoint copies a template
 * application's child entries into the caller's application when the caller has none.
 */
package com.cyvedex.base.mobile;

import com.simple.mybatis.JpaCriteria;
import com.cyvedex.base.domain.Config;
import com.cyvedex.base.persistence.ConfigMapper;
import com.cyvedex.base.service.ConfigService;
import com.cyvedex.service.CrudService;
import com.cyvedex.util.DateUtil;
import com.cyvedex.util.Shift;
import com.cyvedex.web.controller.CrudController;
import com.cyvedex.web.response.RestResponse;
import com.cyvedex.web.util.GuidGenerator;
import com.cyvedex.web.util.ParamUtils;
import com.cyvedex.web.util.ServletContextHolder;

import io.swagger.annotations.ApiOperation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/v1/config")
public class ConfigController extends CrudController<Config> {

	@Autowired
	private ConfigService configService;
	/**
	 * Hands the injected ConfigService to the inherited CRUD handlers.
	 */
	@Override
	public CrudService<Config> getService() {
		return configService;
	}
	
	/**
	 * Used only to read the template rows, bypassing ConfigService.
	 */
	@Autowired
	private ConfigMapper configMapper;
	
	@ApiOperation(value = "根据key获取value")
	@GetMapping("/{key}")
	public RestResponse getByKey(@PathVariable String key) {
		Config config = configService.getByKey(key);
		return RestResponse.success(config);
	}
	
	@GetMapping("/queryByParentId")
	public RestResponse queryByParentId() {
		// parentId is read from the current request instead of being bound as a parameter, and the
		// children come back in ascending seqNum order.
		HttpServletRequest request = ServletContextHolder.getRequest();
		String parentId = ParamUtils.getString(request,"parentId");
		List<Config> list = configService.selectList(JpaCriteria.builder().eq("parentId", parentId).orderBy("seqNum asc"));
		return RestResponse.success(list);
	}
	
	@ApiOperation(value="订单未支付多久取消订单")
	@GetMapping("/shopOrderCancelTime")
	public RestResponse getShopOrderCancelTime() {
		Config config =  configService.getByKey("SHOPPING_ORDER_CANCEL_TIME");
		Shift.throwsIfNull(config, "配置为空");
		// The stored value must be in "HH:mm" form. It is parsed and replaced on the returned
		// object by the result of DateUtil.HourTransformMinute, and no save is called here.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
		try {
			String value=config.getValue();
			Date date = simpleDateFormat.parse(value);
			config.setValue(String.valueOf(DateUtil.HourTransformMinute(date)));
		} catch (ParseException e) {
			return RestResponse.error("数据出错，格式转化失败");
		}
		return RestResponse.success(config);
	}
	/*
	*通过父节点查询子节点，如果没有，则初始化模版项目的这个节点的内容到当前项目
	 */
	@GetMapping("/listByParentIdIfAbsentToInit")
	public RestResponse listByParentIdIfAbsentToInit(String parentId){
		List<Config> list = configService.selectList(JpaCriteria.builder().eq("parentId", parentId).orderBy("seqNum asc"));
		//如果查询子节点为空，则copy默认的子节点config到当前表中
		if(list == null || list.size() == 0){
			// Template rows are picked by the fixed template appId, skipping soft-deleted ones, in
			// the same seqNum order as the first query.
			list = configMapper.selectList(JpaCriteria.builder().eq("parentId", parentId)
					.eq("appId", "templatexsj000000000000000000000")
					.eq("isDeleted", false)
					.orderBy("seqNum asc"));
			if(list != null && list.size() > 0){
				List<Config> results = new LinkedList<>();
				for(Config cfgDb: list){
					Config config = new Config();
					// Each copy keeps every template field, parentId included, but gets a fresh id
					// and the current app's id, so the template rows themselves stay unchanged.
					BeanUtils.copyProperties(cfgDb, config);
					config.setId(GuidGenerator.generate());
					config.setAppId(getAppId());
					results.add(config);
				}
				// All copies go in one batch insert and are returned in place of the empty result.
				// If the template has no children either, the original empty or null list is
				// returned.
				configService.insertBatch(results);
				list = results;
			}
		}
		return RestResponse.success(list);
	}
}

/*
 * Serves the admin REST API for configuration entries, mostly by delegating to ConfigService and
 * the inherited CRUD handlers. Reads can filter by type or parentId, and manageConfigTree turns
 * one type's entries into a tree. Insert and update generate the key for children of
 * SHOPPING_LOGISTICS_COMPANY. Update and delete also refresh or remove the service cache, but only
 * after exactly one row changed. Delete sets the isDeleted flag instead of removing the row. Two
 * endpoints seed entries for an app: one copies template rows and the other calls the service's
 * init.
 */
package com.cyvedex.base.controller;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.simple.mybatis.JpaCriteria;
import com.cyvedex.base.domain.Config;
import com.cyvedex.base.enums.ConfigTypeEnum;
import com.cyvedex.base.persistence.ConfigMapper;
import com.cyvedex.base.service.ConfigService;
import com.cyvedex.service.CrudService;
import com.cyvedex.util.SequenceUtil;
import com.cyvedex.util.SimpleTree;
import com.cyvedex.util.StringUtil;
import com.cyvedex.web.controller.CrudController;
import com.cyvedex.web.response.RestResponse;
import com.cyvedex.web.util.GuidGenerator;
import com.cyvedex.web.util.ServletContextHolder;

import io.swagger.annotations.ApiOperation;

import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 配置controller
 *
 */
@RestController("adminConfigController")
@RequestMapping("/api/admin/v1/config")
public class ConfigController extends CrudController<Config>{
    @Autowired
    private ConfigService configService;
    /**
     * Used only to read template rows in listByParentIdIfAbsentToInit; every other query goes
     * through configService.
     */
    @Autowired
    private ConfigMapper configMapper;

    @Override
    public CrudService<Config> getService() {
        return configService;
    }
    
    /**
     * 根据ID查询配置
     */
    @Override
    @ApiOperation(value="根据ID查询单个配置")
    @GetMapping("/get")
    public RestResponse get(String id){
    	return super.get(id);
    }

    /**
     * 根据key获取value
     */
    @ApiOperation(value="根据key获取value")
    @GetMapping("/{key}")
    public RestResponse getByKey(@PathVariable(name = "key") String key) {
        Config config = configService.getByKey(key);
        return RestResponse.success(config);
    }
    
    /**
     * 查询所有配置列表
     */
    @Override
    @ApiOperation(value="查询所有配置列表")
    @GetMapping("/list")
    public RestResponse list(HttpServletRequest request) {
        return super.list(request);
    }

    /**
     * 根据type查询数据
     */
    @ApiOperation(value="根据类型获取列表")
    @GetMapping("/listByType")
    public RestResponse listByType(Integer type) {
        // Unlike manageConfigTree, this query adds no isDeleted condition and no ordering.
        List<Config> list = configService.selectList(JpaCriteria.builder().eq("type", type));
        return RestResponse.success(list);
    }

    @ApiOperation(value="根据parentId获取列表")
    @GetMapping("/listByParentId")
    public RestResponse listByParentId(String parentId) {
        List<Config> list = configService.selectList(JpaCriteria.builder()
                .eq("parentId", parentId).orderBy("seqNum asc"));

        return RestResponse.success(list);
    }

    /**
     * 获取系统配置树结构，用于系统配置维护
     */
    @ApiOperation(value="获取系统配置树结构，用于系统配置维护")
    @GetMapping("/manageConfigTree")
    public RestResponse manageConfigTree(Integer type){
        // With no type given, the tree shows the SYSTEM entries.
        if(type == null){
            type = ConfigTypeEnum.SYSTEM.getIndex();
        }

        // Sorting by seqNum here fixes the order of the flat list that initTree receives.
        List<Config> list = configService.selectList(JpaCriteria.builder()
                .eq("type", type).eq("isDeleted", false).orderBy("seqNum asc"));
        SimpleTree<Config> simpleTree = new SimpleTree<>();
        List<Config> treeList = simpleTree.initTree(list);
        return RestResponse.success(treeList);
    }

    /**
     * 分页查询配置
     */
    @Override
    @ApiOperation(value="分页查询配置")
    @GetMapping("/page")
    public RestResponse page(HttpServletRequest request) {
        return super.page(request);
    }
    
    /**
     * 添加配置
     */
    @Override
    @ApiOperation(value="添加配置")
    @PostMapping("/insert")
    public RestResponse insert(@Valid @RequestBody Config vo) {
        // For logistics companies the key is made from the value rather than taken from the
        // request. getShortPinyin takes the initial letter of each character's pinyin, so a value
        // of 顺丰 would give the key sf.
        if(StringUtil.isNotBlank(vo.getParentId()) && vo.getParentId().equals("SHOPPING_LOGISTICS_COMPANY")){
            try {
                String pinyin = PinyinHelper.getShortPinyin(vo.getValue());

                // If another entry already uses the initials, for example two companies that both
                // give sf, the new entry gets a UUID key instead.
                if(getService().selectList(JpaCriteria.builder().eq("key",pinyin)).size() == 0){
                    vo.setKey(pinyin);
                }else{
                    vo.setKey(SequenceUtil.createUuid());
                }
            } catch (PinyinException e) {
                e.printStackTrace();
                // A pinyin failure stops the request, so nothing is inserted.
                return RestResponse.error("添加失败");
            }
        }

        int row = getService().insert(vo);
        return responseByRows(row);
    }

    /**
     * 更新配置
     */
    @Override
    @ApiOperation(value="更新配置")
    @PostMapping("/update")
    public RestResponse update(@Valid @RequestBody Config vo) {
        if(StringUtil.isNotBlank(vo.getParentId()) && vo.getParentId().equals("SHOPPING_LOGISTICS_COMPANY")){
            try {
                String pinyin = PinyinHelper.getShortPinyin(vo.getValue());

                // Excluding the entry's own id lets an unchanged company keep its own key when
                // saved again, instead of switching to a UUID.
                if(getService().selectList(JpaCriteria.builder().eq("key",pinyin).ne("id",vo.getId())).size() == 0){
                    vo.setKey(pinyin);
                }else{
                    vo.setKey(SequenceUtil.createUuid());
                }
            } catch (PinyinException e) {
                e.printStackTrace();
                return RestResponse.error("更新失败");
            }
        }

        int row = configService.updateSelective(vo);
        // The cache is written with the request object, and only when exactly one row was updated;
        // a result of 0, such as an unknown id, leaves the cache alone.
        if(row == 1){
            configService.setCache(vo);
        }
        return RestResponse.success(row);
    }
    
    /**
     * 删除配置
     */
    @Override
    @ApiOperation(value="根据ID删除配置")
    @PostMapping("/delete")
    public RestResponse delete(String id) {
    	int row = 0;
        // A missing id leaves row at 0, so the response reflects a failed delete.
        Config config = configService.selectById(id);
        if(config != null){
        	config.setIsDeleted(true);
        	// Deletion is a full update of the loaded entity with isDeleted set, so the row stays
        	// in the table.
        	row = configService.update(config);
            if(row == 1){
                configService.removeCache(config);
            }
        }
        return responseByRows(row);
    }

    /**
     * 获取列表，没有就创建
     * */
    @GetMapping(value = "/listByParentIdIfAbsentToInit")
    public RestResponse listByParentIdIfAbsentToInit(String parentId) {

        List<Config> list = configService.selectList(JpaCriteria.builder()
                .eq("parentId", parentId).orderBy("seqNum asc"));

        // Copying from the template happens only when this parentId has no entries yet, whether a
        // null or an empty list comes back.
        if(list == null || list.size() == 0) {
            //初始化
            // 先从模板拿
            list = configMapper.selectList(JpaCriteria.builder()
                    .eq("parentId", parentId)
                    .eq("appId", "templatexsj000000000000000000000")
                    .eq("isDeleted", false)
                    .orderBy("seqNum asc"));
            if(list != null && list.size() > 0) {
                List<Config> results = new LinkedList<>();
                for(Config cfgDb : list) {
                    Config config = new Config();
                    BeanUtils.copyProperties(cfgDb, config);
                    // Each copy gets a new id and the caller's appId. parentId, key, seqNum and
                    // the other fields are copied from the template unchanged.
                    config.setId(GuidGenerator.generate());
                    config.setAppId(getAppId());
                    results.add(config);
                }
                configService.insertBatch(results);
                // The response then lists the inserted copies. If the template has no rows either,
                // the empty result is returned and nothing is inserted.
                list = results;
            }
        }
        return RestResponse.success(list);
    }

    @RequestMapping("/init")
    public RestResponse init(String type,String appId){
    	if(StringUtils.isBlank(type)) {
    		return RestResponse.error("初始化失败，请传递参数type");
    	}
    	if(StringUtils.isBlank(appId)) {
    		// Without an explicit appId, the app of the current request is seeded.
    		appId = ServletContextHolder.getAppId();
    	}
    	int num = configService.init(appId,type);
    	// A count of 0 means the service added nothing, which the message attributes to data that
    	// already exists.
    	if(num==0) {
    		return RestResponse.error("初始化失败，数据可能已经存在");
    	}
        return RestResponse.success("成功添加"+num+"条数据");
    }
}

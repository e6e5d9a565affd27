/*
 * Manages per-app configuration records. It looks them up by key, type or parent for an app,
 * builds default record sets for an app and inserts only the keys it lacks, mirrors records into
 * Redis, and copies records from one app to another. Methods without an appId parameter scope
 * their queries with getAppId() from BaseService. Overloads that take an appId serve the init and
 * copy paths. The Redis copy is filled per key by getCache on a miss and in bulk by invoking(),
 * which loads every non-deleted record, and each entry is keyed by appId plus key.
 */
package com.cyvedex.base.service;

import com.simple.mybatis.JpaCriteria;
import com.cyvedex.base.config.ConfigConstant;
import com.cyvedex.base.domain.Config;
import com.cyvedex.base.enums.ConfigEnum;
import com.cyvedex.base.enums.ConfigTypeEnum;
import com.cyvedex.base.model.interfaces.HasConfigKey;
import com.cyvedex.base.persistence.ConfigMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.redis.SimpleRedisTemplate;
import com.cyvedex.service.AppCopyHandler;
import com.cyvedex.service.BaseService;
import com.cyvedex.service.InitAppHandler;
import com.cyvedex.service.InitializingBeanHandler;
import com.cyvedex.util.AppCopyUtil;
import com.cyvedex.util.BaseDomainUtil;
import com.cyvedex.util.Checker;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConfigService extends BaseService<Config> implements
    InitializingBeanHandler,
    InitAppHandler,AppCopyHandler{

    private static final Logger log = LoggerFactory.getLogger(ConfigService.class);

    @Autowired
    private ConfigMapper configMapper;

    @Autowired
    private SimpleRedisTemplate simpleRedisTemplate;

    @Override
    public CrudMapper<Config> getMapper() {
        return configMapper;
    }

    /**
     * Returns every record of the given type for the current app only.
     */
    public List<Config> selectListByType(int type) {
        JpaCriteria criteria = JpaCriteria.builder()
                .eq("type", type)
                .eq("appId",getAppId());
        return super.selectList(criteria);
    }

    public List<Config> selectListByParentId(String parentId) {
        JpaCriteria criteria = JpaCriteria.builder()
                .eq("parentId", parentId)
                .eq("appId",getAppId());
        return super.selectList(criteria);
    }

    public Config selectByKey(String key) {
        JpaCriteria criteria = JpaCriteria.builder()
                .eq("key", key)
                .eq("appId", getAppId());
        return super.select(criteria);
    }

    /**
     * 按照key的List批量查询，结果返回map
     * @param appId appId
     * @param keyList key列表
     * @return 结果
     */
    public Map<String, Config> selectAsMapByKeyList(String appId, List<? extends HasConfigKey> keyList){
        // Keys are copied in list order, so the array length always equals keyList.size(), and
        // duplicate keys are kept as they are.
        String[] keyArray = new String[keyList.size()];
        int index = 0;
        for (HasConfigKey hasConfigKey : keyList) {
            String key = hasConfigKey.getKey();
            keyArray[index++] = key;
        }
        JpaCriteria criteria = JpaCriteria.builder();
        criteria.eq("appId", appId);
        criteria.in("key",keyArray);
        List<Config> list = configMapper.selectList(criteria);
        // The map is keyed by config key, so each returned key appears once; it is empty, never
        // null, when no rows match.
        Map<String,Config> map = new HashMap<>();
        if(Checker.listNotEmpty(list)){
            for (Config config : list) {
                map.put(config.getKey(),config);
            }
        }
        return map;
    }

    /**
     * Uses the current app's id; see the overload below for how the record is built.
     */
    public Config create(int type,String key,String name,String value,String parentId,int showType,String showValue,short seqNum,boolean show) {
        return create(getAppId(),type,key,name,value,parentId,showType,showValue,seqNum,show);
    }

    /**
     * Only builds the object and does not persist it, so callers must insert it themselves.
     * isDeleted is set to false so that invoking() and copyData, which both filter on it, will
     * pick the record up.
     */
    public Config create(String appId,int type,String key,String name,String value,String parentId,int showType,String showValue,short seqNum,boolean show){
        Config c = new Config();
        // The shared base-domain fields are filled first, and the config-specific setters below
        // then fill the rest.
        BaseDomainUtil.initBaseDomain(c);
        c.setAppId(appId);
        c.setType(type);
        c.setKey(key);
        c.setName(name);
        c.setValue(value);
        c.setParentId(parentId);
        c.setShowType(showType);
        c.setShowValue(showValue);
        c.setSeqNum(seqNum);
        c.setIsShow(show);
        c.setIsDeleted(false);
        return c;
    }

    @Override
    public void init(String appId) {
        // Default group list: each "_"-separated token turns on one of the blocks in the overload
        // below.
        init(appId,"2_4_5_7_10_0_31");
    }

    /**
     * 初始化App配置
     * @param appId 当前appId
     * @param type 配置类型（数字为属性"type"的值，多个以"_"进行分割）
     * @return 初始化结果
     */
    public int init(String appId,String type) {
        int num = 0;
        List<Config> list = new LinkedList<>();
        // StringUtils.split drops empty tokens, and tokens are compared as exact strings. For
        // "0_31" the array is ["0","31"], which gives 3 basic and 4 moments candidates, 7 in all.
        // A null type yields a null array, which ArrayUtils.contains treats as matching nothing,
        // so 0 is returned.
        String[] types = StringUtils.split(type, "_");
        // 基础配置
        if(ArrayUtils.contains(types, "0")){
            // Keys in this block come from ConfigEnum names, and the type comes from
            // ConfigTypeEnum.
            Config openRegister = create(appId,ConfigTypeEnum.SYSTEM.getIndex(),ConfigEnum.open_register.name(),"是否开放注册","1",null,1,null , (short) 10, true);
            Config isNeedAudit = create(appId,ConfigTypeEnum.SYSTEM.getIndex(),ConfigEnum.is_need_audit.name(),"是否需要认证","0",null,1,null , (short) 10, true);
            Config defaultHeadImg = create(appId,ConfigTypeEnum.SYSTEM.getIndex(),ConfigEnum.default_headImg.name(),"默认头像","",null,1,null , (short) 10, true);
            list.add(openRegister);
            list.add(isNeedAudit);
            list.add(defaultHeadImg);
        }

        // 积分配置
        if(ArrayUtils.contains(types, "2")){
            Config c = create(appId,2,ConfigConstant.SCORE_MONEY_RATE, "积分与金额的兑换比率", "100",null,1,null ,(short) 10, true);
            list.add(c);
        }

        // 活动日程配置
        if(ArrayUtils.contains(types, "4")){
            Config c = create(appId,4,"calendar_config", "日程提醒配置", "20_9:00_21:00",null,3,"0_1",(short) 10, true);
            list.add(c);
        }

        // 活动配置
        if(ArrayUtils.contains(types, "7")){
            Config activitySignSuccess = create(appId,7,"activity_sign_success", "活动报名成功设置",  "/attachments/activity/31f76e5ab8f64c229a9f4e75409b25d9.png,",null,1,null, (short) 10, true);
            Config activityOrderType = create(appId,7,"activity_order_type", "移动端活动排序方式",  "0",null,1,null ,(short) 10, true);
            /*活动报名成功，小程序模板id*/
            Config activitySignSubscribeId = create(appId,7,"activity_sign_subscribe_id", "活动报名成功小程序模板id",  "VRMxUZt9vCzopHUBnmXZq8d_S412w1vy7oiDhOf7lhk",null,1,null ,(short) 10, true);
            list.add(activitySignSuccess);
            list.add(activityOrderType);
            list.add(activitySignSubscribeId);
        }

        // 资讯、会员及举报等配置
        if(ArrayUtils.contains(types, "10")){
            // Records in this block use seqNum 1, while the basic, score, calendar and activity
            // blocks use 10.
            Config auditSwitch = create(appId,10,"audit_switch", "资讯发布是否需要审核", "open",null,1,"资讯发布是否需要审核" ,(short) 1, true);
            Config hotCity = create(appId,10,"hot_city", "热门城市", "北京_广州_深圳_上海_珠海_东莞_佛山_顺德_成都_重庆", null,1,"热门城市" ,(short) 1, true);
            Config profession = create(appId,10,"profession", "专业设置", "经济学_金融学_财政学_国贸_物流管理_计算机_保险学", null,1,"专业设置" ,(short) 1, true);
            Config privilege = create(appId,10,"privilege", "会员特权文字设置", "", null,1,"会员特权文字设置" ,(short) 1, true);
            // The four "_" parts of the value line up with the four labels in showValue: 6 points
            // for a like, and 1 each for a read, a comment and a share.
            Config heatRate = create(appId,10,"heat_rate", "信息热度分值配置", "6_1_1_1", null,1,"点赞分数_阅读分数_留言分数_分享分数" ,(short) 1, true);
            Config trade = create(appId,10,"trade", "行业设置", "互联网/电子商务/游戏_快速消费品(食品饮料化妆品等)_餐饮/娱乐/生活服务_培训/教育/院校_政府/公共事业_金融/投资/证券/财务/保险_贸易/进出口_影视/媒体/出版/文化传播_酒店/旅游/超市/物业_通信/电信/计算机服务/电子电气_美容/保健/医药/医疗_咨询/服务/广告/公关_生产制造/化工/重工/原料_房地产/建筑建材/家装/设计_交通/物流/运输_环保/慈善/非盈利机构_农林牧渔/电力/烟草_法律/检测/认证_耐用消费品(鞋服电器家具等)_艺术/奢侈/收藏_其他", null,1,"行业设置" ,(short) 1, true);
            Config beReportUpperLimit = create(appId,10,"be_report_upper_limit", "被举报多少次后下架", "10", null,1,"被举报多少次后下架" ,(short) 1, true);
            Config contactsSerialNumber = create(appId,10,"contacts_serial_number", "是否开启校友编号生成", "open", null,1,"是否开启校友编号生成" ,(short) 1, true);
            Config reportOptions = create(appId,10,"report_options", "举报选项", "不实信息_违反法律法规信息_色情暴力_垃圾营销_辱骂", null,1,"举报选项" ,(short) 1, true);
            // The value's "_" parts follow the order named in showValue: sdkAppId, appKey,
            // templateId, then valid minutes.
            Config verificationCodeMsgConfig = create(appId,10,"verification_code_msg_config", "短信验证码配置", "YOUR-SDK-APP-ID_YOUR-APP-KEY_YOUR-TEMPLATE-ID_5",null,1,"短信验证码配置：sdkAppId_appKey_templateId_validMinutes(appId_密钥_模板id_有效时间(分))" ,(short) 1, true);
            Config informationType = create(appId,10,"information_type", "资讯发布类型", "图文:1_活动:2",null,1,"资讯发布类型" ,(short) 1, true);
            Config releaseByCowebs = create(appId,10,"RELEASE_BY_COWEBS", "是否通过cowebs发布", "1",null,1,"是否通过cowebs发布资讯(1--跳转，2--不跳转)" ,(short) 1, true);
            Config informationPageTitle = create(appId,10,"INFORMATION_PAGE_TITLE", "资讯接龙页面标题", "资讯接龙",null,1,"资讯接龙页面标题" ,(short) 1, true);
            // List order, not creation order, decides the order in which records are checked and
            // inserted below.
            list.add(informationType);
            list.add(auditSwitch);
            list.add(hotCity);
            list.add(profession);
            list.add(privilege);
            list.add(heatRate);
            list.add(trade);
            list.add(beReportUpperLimit);
            list.add(contactsSerialNumber);
            list.add(reportOptions);
            list.add(verificationCodeMsgConfig);
            list.add(releaseByCowebs);
            list.add(informationPageTitle);
        }

        // 论坛配置
        if(ArrayUtils.contains(types, "5")){
            Config bbsViewScope = create(appId,5,"bbs_view_scope", "论坛查看权限", "all",null,1,"论坛查看权限：all-->所有人；auth-->认证会员" ,(short) 1, true);
            Config bbsPraiseScope = create(appId,5,"bbs_praise_scope", "文章点赞权限", "all",null,1,"文章点赞权限：all-->所有人；auth-->认证会员" ,(short) 1, true);
            Config bbsCommentScope = create(appId,5,"bbs_comment_scope", "文章评论权限", "all",null,1,"文章评论权限：all-->所有人；auth-->认证会员" ,(short) 1, true);
            Config bbsReleaseScope = create(appId,5,"bbs_release_scope", "发布文章权限","all",null,1,"all-->所有人；auth-->认证会员" ,(short) 1, true);
            list.add(bbsViewScope);
            list.add(bbsPraiseScope);
            list.add(bbsCommentScope);
            list.add(bbsReleaseScope);
        }

        // 朋友圈
        if(ArrayUtils.contains(types, "31")){
            Config momentsName = create(appId, ConfigTypeEnum.CROP_FRIEND.getIndex(), "moments_name", "属性名称", "动态圈",null,1,null , (short) 1, true);
            Config momentsLinkTitle = create(appId, ConfigTypeEnum.CROP_FRIEND.getIndex(), "moments_link_title", "动态圈链接标题", "查看详情",null,1,null , (short) 1, true);
            Config friendCancelNotice = create(appId, ConfigTypeEnum.CROP_FRIEND.getIndex(), "friend_cancel_notice", "被删除提醒", "0",null,1,null , (short) 1, true);
            Config sendBusinessCard = create(appId, ConfigTypeEnum.CROP_FRIEND.getIndex(), "send_business_card", "发送名片小程序", "0",null,1,null , (short) 1, true);
            list.add(momentsName);
            list.add(momentsLinkTitle);
            list.add(friendCancelNotice);
            list.add(sendBusinessCard);
        }

        // 仅存储数据库中尚不存在的配置
        for (Config c : list) {
            // The existence check filters only by key and appId. Running init again with the same
            // types therefore inserts nothing and returns 0, and the result counts only new rows.
            Config dbConfig = selectByKey(c.getKey(), appId);
            if (dbConfig == null) {
                // The insert does not touch Redis; the new record reaches the cache through a
                // getCache miss or through invoking().
                insert(c);
                num++;
            }
        }
        return num;
    }

    /**
     * 根据key获取相应的配置信息
     * @param key 配置键
     * @return 配置信息
     */
    public Config getByKey(String key) {
        // Reads the database directly, bypassing the Redis cache.
        return selectByKey(key,getAppId());
    }

    public Config selectByKey(String key,String appId) {
        return super.select(JpaCriteria.builder()
                .eq("key",key)
                .eq("appId",appId));
    }

    /**
     * Read-through lookup: on a cache miss the record is loaded from the database and cached. A
     * key absent from the database is not cached, so each call for it queries the database again.
     */
    public Config getCache(String key,String appId){
        Config config = simpleRedisTemplate.get(getCacheKey(appId,key),Config.class);
        if(config == null){
            config = selectByKey(key, appId);
            if(config != null){
                setCache(config);
            }

        }
        return config;
    }

    public void setCache(Config config){
        // The cache key is built from the record's own appId and key, so removeCache with the same
        // record targets the same entry.
        simpleRedisTemplate.set(getCacheKey(config.getAppId(),config.getKey()),config);
    }

    public void removeCache(Config config){
        simpleRedisTemplate.delete(getCacheKey(config.getAppId(),config.getKey()));
    }

    private String getCacheKey(String appId,String key){
        // Plain concatenation: appId "a1" and key "hot_city" give "config_a1hot_city".
        return "config_"+appId+key;
    }

    @Override
    public void invoking() {
        // Loads non-deleted records of every app, not just the current one, and pushes each into
        // Redis; it removes no existing entries.
        List<Config> list =configMapper.selectList(JpaCriteria.builder().eq("isDeleted",false));
        for(Config config:list){
            setCache(config);
        }
    }
    /**
     * @param sourceAppId 复制的源应用id
     * @param targetAppId 要复制到的新的应用id
     */
    @Override
    public void copyData(String sourceAppId, String targetAppId){
        // Both the source and target lists hold only non-deleted records.
        List<Config> list=configMapper.selectList(JpaCriteria.builder().eq("appId",sourceAppId).eq("isDeleted",false));
        List<Config> oldList=configMapper.selectList(JpaCriteria.builder().eq("appId",targetAppId).eq("isDeleted",false));
        // If the target is empty, the whole source list is copied. Otherwise, source keys already
        // present in the target are skipped: source {a,b,c} and target {b} copy a and c.
        if(!oldList.isEmpty()) {
            Set<String> codeSet = new HashSet<>();
            for (Config c : oldList) {
                codeSet.add(c.getKey());
            }
            List<Config> addList = new LinkedList<>();
            for (Config c : list) {
                if (!codeSet.contains(c.getKey())) {
                    addList.add(c);
                }
            }
            list = addList;
        }
        if(!list.isEmpty()){
            // The filtered records and the target app id go to AppCopyUtil before the batch
            // insert.
            AppCopyUtil.copyData(list, targetAppId);
            configMapper.insertBatch(list);
        }
        // Logs how many rows were copied, which is 0 when the target already had every key.
        log.error("共复制{}行Config数据",list.size());
    }
}

package com.cyvedex.base.service;

import com.simple.mybatis.JpaCriteria;
import com.simple.mybatis.Page;
import com.cyvedex.base.domain.Praisable;
import com.cyvedex.base.domain.Praise;
import com.cyvedex.base.persistence.PraiseMapper;
import com.cyvedex.base.service.callback.Callback;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.BaseService;
import com.cyvedex.util.BaseDomainUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 点赞服务
 */
@Service
public class PraiseService extends BaseService<Praise> {

    @Autowired
    private PraiseMapper praiseMapper;

    @Override
    public CrudMapper<Praise> getMapper() {
        return praiseMapper;
    }

    /**
     * 创建Praise
     * 该方法通过openId创建Praise
     * @param openId 点赞人Id
     * @param sourceId 点赞对象Id
     * @param sourceType 点赞对象类型
     * @return Praise对象
     */
    public Praise createByOpenId(String openId, String sourceId, int sourceType) {
        // Only builds the object, it does not persist it. appId comes from getAppId(), and
        // memberId stays unset.
        Praise praise = new Praise();
        BaseDomainUtil.initBaseDomain(praise);
        praise.setAppId(getAppId());
        praise.setOpenId(openId);
        praise.setSourceId(sourceId);
        praise.setSourceType(sourceType);
        return praise;
    }

    /**
     * 创建Praise
     * 该方法通过memberId创建Praise
     * @param memberId 点赞人Id
     * @param sourceId 点赞对象Id
     * @param sourceType 点赞对象类型
     * @return Praise对象
     */
    public Praise create(String memberId, String sourceId, int sourceType) {
        // Delegates using the app id from getAppId().
        return create(memberId, sourceId, sourceType, getAppId());
    }

    /**
     * 创建Praise
     * @param memberId 点赞人Id
     * @param sourceId 点赞对象Id
     * @param sourceType 点赞对象类型
     * @param appId 应用Id
     * @return Praise对象
     */
    public Praise create(String memberId, String sourceId, int sourceType, String appId) {
        // Only builds the object. Pass it to addPraise to persist it.
        Praise praise = new Praise();
        BaseDomainUtil.initBaseDomain(praise, appId);
        praise.setMemberId(memberId);
        praise.setSourceId(sourceId);
        praise.setSourceType(sourceType);
        return praise;
    }

    /**
     * 增加一条点赞
     * @param praise 点赞实体对象
     * @param praisable 可点赞对象实体
     * @param callback 回调函数
     */
    @Transactional
    public void addPraise(Praise praise, Praisable praisable, Callback<Praisable> callback) {
        // The insert and the callback run in one transaction, so an unchecked exception from the
        // callback rolls back the insert.
        praiseMapper.insert(praise);
        callback.execute(praisable);
    }

    /**
     * 删除一条点赞，通过memberId
     * @param sourceId 点赞对象Id
     * @param memberId 点赞人Id
     * @param praisable 可点赞对象实体
     * @param callback 回调函数
     */
    @Transactional
    public void deletePraise(String sourceId, String memberId, Praisable praisable, Callback<Praisable> callback) {
        // Deletes every praise matching sourceId and memberId, then runs the callback inside the
        // same transaction.
        deleteBySourceId(sourceId, memberId);
        callback.execute(praisable);
    }

    /**
     * 删除一条点赞，通过openId
     * @param sourceId 点赞对象Id
     * @param openId 点赞人Id
     * @param praisable 可点赞对象实体
     * @param callback 回调函数
     */
    @Transactional
    public void deletePraiseByOpenId(String sourceId, String openId, Praisable praisable, Callback<Praisable> callback) {
        // Same as deletePraise, but matches on openId instead of memberId.
        deleteBySourceIdAndOpenId(sourceId, openId);
        callback.execute(praisable);
    }

    /**
     * 分页获取点赞对象列表
     * @param sourceId 可点赞对象Id
     * @param page 分页对象
     * @return 点赞对象列表
     */
    public List<Praise> selectPage(String sourceId, Page page) {
        // Adds sourceId to the page parameters. Any other filters already in the page are kept.
        page.put("sourceId", sourceId);
        return praiseMapper.selectPage(page);
    }

    /**
     * 获取点赞
     * @param sourceId 点赞对象Id
     * @param memberId 点赞人Id
     * @return 点赞对象列表
     */
    public List<Praise> selectBySourceId(String sourceId, String memberId) {
        JpaCriteria criteria = JpaCriteria.builder()
            .eq("sourceId", sourceId)
            .eq("memberId", memberId);
        // An empty list means this member has no praise on the source.
        return praiseMapper.selectList(criteria);
    }

    /**
     * 获取点赞
     * @param sourceId 点赞对象Id
     * @param openId 点赞人Id
     * @return 点赞对象列表
     */
    public List<Praise> selectBySourceIdAndOpenId(String sourceId, String openId) {
        JpaCriteria criteria = JpaCriteria.builder()
            .eq("sourceId", sourceId)
            .eq("openId", openId);
        return praiseMapper.selectList(criteria);
    }

    /**
     * 删除点赞
     * @param sourceId 点赞对象Id
     * @param memberId 点赞人Id
     */
    public void deleteBySourceId(String sourceId, String memberId) {
        JpaCriteria criteria = JpaCriteria.builder()
                .eq("sourceId", sourceId)
                .eq("memberId", memberId);
        // Deletes every matching row, not just the first one.
        praiseMapper.delete(criteria);
    }

    /**
     * 删除点赞
     */
    public void deleteBySourceIdAndOpenId(String sourceId, String openId) {
        JpaCriteria criteria = JpaCriteria.builder()
                .eq("sourceId", sourceId)
                .eq("openId", openId);
        praiseMapper.delete(criteria);
    }

    /**
     * 根据实体id，更新点赞数量
     * @param praisable 实体对象
     * @return 影响行数
     */
    public int updatePraiseQuantity(Praisable praisable) {
        // The praisable entity itself, not a Praise, is passed to the mapper's updateSelective.
        return praiseMapper.updateSelective(praisable);
    }

    /**
     * 根据来源id，查询点赞数量
     * @param sourceId 来源id
     * @return 点赞数量
     */
    public int countPraiseQuantity(String sourceId) {
        // Counts every praise on the source, whether it was made by memberId or by openId.
        JpaCriteria criteria = JpaCriteria.builder();
        criteria.eq("sourceId", sourceId);
        return praiseMapper.selectCount(criteria);
    }

}

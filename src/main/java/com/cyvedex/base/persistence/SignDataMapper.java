/*
 * MyBatis mapper for SignData: beyond the inherited CRUD it declares lookups keyed by data id,
 * sign id, source or activity id and app id, plus queries by setting ids that return rows or
 * response types. The mapped SQL sees the names given to @Param, and several of them differ from
 * the Java argument names.
 */
package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.SignData;
import com.cyvedex.base.domain.SignDataResponse;
import com.cyvedex.base.model.response.ActivitySignDataResponse;
import com.cyvedex.base.model.response.SignDataDbResponse;
import com.cyvedex.persistence.CrudMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@MyBatisJpaMapper
public interface SignDataMapper extends CrudMapper<SignData> {

	List<SignData> selectByDataIds(@Param("list")List<String> dataIdList, @Param("isShow")Boolean isShow);

	/**
	 * The argument id is bound as sourceId.
	 */
	List<SignDataDbResponse> selectCheckinNameAndMobile(@Param("sourceId")String id);

	/**
	 * activityId is bound as sourceId in both this query and the next.
	 */
	List<SignDataDbResponse> selectCheckinNameAndMobileByMobile(@Param("sourceId")String activityId, @Param("mobile")String mobile);
	List<SignDataDbResponse> selectCheckinNameAndMobileByMemberId(@Param("sourceId")String activityId, @Param("memberId")String memberId);

	List<SignData> batchDownloadSignFile(@Param("activityId")String activityId, @Param("appId")String appId);

	List<SignData> selectNameMobileBySignId(@Param("signId")String signId, @Param("appId")String appId);

	SignData selectNameByDataId(@Param("dataId")String dataId, @Param("activityId")String activityId, @Param("appId")String appId);
	
	SignData selectMobileByDataId(@Param("dataId")String dataId, @Param("activityId")String activityId, @Param("appId")String appId);
	
	SignData selectSignDataByFieldName(@Param("dataId")String dataId, @Param("sourceId")String sourceId,
			@Param("appId")String appId, @Param("fieldName")String fieldName);

	/**
	 * The id list is bound as signDataSettingIds, and status is an Integer object, so it may be
	 * null.
	 */
	List<SignData> selectBySignDataSettingId(@Param("signDataSettingIds") List<String> signDataSettingIds, @Param("status") Integer status);
	
	List<SignData> selectBySignDataSettingIdAndDataId(@Param("signDataSettingIds") List<String> signDataSettingIds, @Param("status") Integer status, @Param("dataId") String dataId);

	/**
	 * The argument id is bound as dataId.
	 */
	List<SignDataResponse> selectSignData(@Param("dataId")String id, @Param("sourceId")String sourceId, @Param("appId")String appId);
	
	/**
	 * Takes a plain String array, bound as signIdArray, rather than a List.
	 */
	List<ActivitySignDataResponse> selectSignDataBySignIdArray(@Param("signIdArray") String[] signIdArray);
}

/*
 * Reads sign-up form values (SignData) for sign records, mostly by handing criteria or ids to
 * SignDataMapper. Beyond plain lookups, it collects the distinct mobile values of an activity's
 * signed records. It also builds a download map from display names to file values by joining the
 * activity's file values with name values taken from its settings. It depends on
 * SignDataSettingService to find which settings supply the name parts, and several lookups add the
 * current app id from BaseService.
 */
package com.cyvedex.base.service;

import com.simple.mybatis.JpaCriteria;
import com.cyvedex.base.domain.Sign;
import com.cyvedex.base.domain.SignData;
import com.cyvedex.base.domain.SignDataResponse;
import com.cyvedex.base.domain.SignDataSetting;
import com.cyvedex.base.enums.SignStatusEnum;
import com.cyvedex.base.model.response.ActivitySignDataResponse;
import com.cyvedex.base.model.response.SignDataDbResponse;
import com.cyvedex.base.persistence.SignDataMapper;
import com.cyvedex.domain.GenericDomain;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.BaseService;
import com.cyvedex.util.SequenceUtil;
import com.cyvedex.util.StringUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SignDataService extends BaseService<SignData> {
    private static final Logger log = LoggerFactory.getLogger(SignDataService.class);
	@Autowired
	private SignDataMapper signDataMapper;
	
	@Autowired
	private SignDataSettingService signDataSettingService;

	@Override
	public CrudMapper<SignData> getMapper() {
		return this.signDataMapper;
	}
	
    /**
     * Returns null, not an empty list, when dataIdList is null or empty, and runs no query in that
     * case.
     */
    public List<SignData> selectByDataIds(List<String> dataIdList, Boolean mobile){
        if(dataIdList != null && dataIdList.size() > 0){
            return this.signDataMapper.selectByDataIds(dataIdList, mobile);
        }

        return null;
    }
    
    public SignData selectByFieldName(String dataId, String name) {
    	return super.select(JpaCriteria.builder().eq("dataId", dataId).eq("name", name));
    }
    
    public List<SignData> selectListByDataId(String dataId){
    	return this.signDataMapper.selectList(JpaCriteria.builder().eq("dataId", dataId));
    }
    
    /**
     * Collects the distinct values of the "手机" field from the activity's signed records, and
     * returns an empty set when there are none.
     */
    public Set<String> selectMobileSetByActivityId(String activityId) {
    	Set<String> mobileSet = new HashSet<>();
    	List<SignData> mobileSignDataList = selectMobileDataByActivityId(activityId);
    	if(mobileSignDataList != null && mobileSignDataList.size() > 0) {
    		SignData signData;
    		for(int i = 0; i < mobileSignDataList.size(); i++) {
    			signData = mobileSignDataList.get(i);
    			mobileSet.add(signData.getValue());
    		}
    	}
    	
    	return mobileSet;
    }
    
    public List<SignDataDbResponse> selectCheckinNameAndMobileByMobile(String sourceId,String mobile) {
    	return this.signDataMapper.selectCheckinNameAndMobileByMobile(sourceId,mobile);
    }
    
    
    
    public List<SignDataDbResponse> selectCheckinNameAndMobile(String sourceId) {
    	return this.signDataMapper.selectCheckinNameAndMobile(sourceId);
    }
    
    /**
     * 根据 memberId 获取其绑定的手机号
     * @param sourceId 活动id
     * @param memberId 会员id
     * @return  找到的手机号信息
     */
    public List<SignDataDbResponse> selectCheckinNameAndMobileByMemberId(String sourceId,String memberId) {
        return this.signDataMapper.selectCheckinNameAndMobileByMemberId(sourceId,memberId);

    }
    
    private List<SignData> selectMobileDataByActivityId(String activityId) {
    	// Inner-joins Sign and keeps data whose joined record has status SIGN and the given
    	// sourceId, and whose own name is "手机".
    	JpaCriteria jpaCriteria = JpaCriteria.builder().innerJoin(Sign.class).eq(".status", SignStatusEnum.SIGN.getIndex()).eq(".sourceId", activityId).eq("name", "手机");
    	
    	return this.selectList(jpaCriteria);
    }
    
    public List<SignData> selectBySignDataSettingId(List<String> signDataSettingIds, int status, String dataId){
        return this.signDataMapper.selectBySignDataSettingIdAndDataId(signDataSettingIds, status, dataId);
    }
    
    /**
     * Of the two overloads, one also narrows by dataId and the other covers every dataId of the
     * given settings; both filter by status.
     */
    public List<SignData> selectBySignDataSettingId(List<String> signDataSettingIds, int status){
        return this.signDataMapper.selectBySignDataSettingId(signDataSettingIds, status);
    }
    
    /*
     * @Description 根据活动 Id查 sign_data 中数据
     **/
	public  Map<String, String> batchDownloadSignFile(String activityId, String appId) {
		// Maps dataId to file value; when several rows share a dataId, the last one read wins.
		List<SignData> signDataList = signDataMapper.batchDownloadSignFile(activityId,appId);

		Map<String,String> signFileMap = new HashMap<>();
		for (SignData signData:signDataList){
			signFileMap.put(signData.getDataId(),signData.getValue());
		}
        
        //1.查活动 signDataSetting
        List<SignDataSetting> signDataSettings = signDataSettingService.selectByActivityId(activityId, 3);
        List<String> signDataSettingIds = signDataSettings.stream().map(GenericDomain::getId).collect(Collectors.toList());
        
        //2.查 signData
        List<SignData> signDatas = this.selectBySignDataSettingId(signDataSettingIds,SignStatusEnum.SIGN.getIndex());
        
		//3.取 activity 下所有 signData
		Map<String,String> signValueMap = new HashMap<>();//<dataId,value>
		// Builds a map from dataId to name by appending each matching value plus a space, setting
		// by setting. Example: settings S1 then S2, with values Tom and Lee for data d, give "Tom
		// Lee " for d.
		for (SignDataSetting signDataSetting : signDataSettings){
			for (SignData signData : signDatas){
				if(StringUtil.equals(signData.getSettingId(),signDataSetting.getId())){
					String value = signValueMap.get(signData.getDataId());
					// The first part for a dataId starts from an empty string instead of null.
					if(StringUtil.isBlank(value)){
						value = "";
					}
					
					value+= signData.getValue();
					
					value += " ";
					
					signValueMap.put(signData.getDataId(),value);
				}
			}
		}

		Map<String,String> map = new HashMap<>();
		Set<String> key = signFileMap.keySet();
        // Only dataIds that have a file value are walked; those without a non-blank name are
        // logged and left out of the result.
        for (Iterator<String> it = key.iterator(); it.hasNext();) {
            String k = it.next();
			String name = signValueMap.get(k);
			if(StringUtil.isNotBlank(name)){
                // Illegal characters become spaces before the duplicate check, so two names that
                // differ only in such characters collide.
                name = filterIllegalName(name);
				if(map.containsKey(name)){
					// A repeated name gets the result of
					// SequenceUtil.createRandomNumberSequence(4) appended, and the suffixed name
					// is put without a further check.
					name += SequenceUtil.createRandomNumberSequence(4);
				}
				
				map.put(name,signFileMap.get(k));
			}else{
			    log.error("name为空->{}",k);
            }
            
		}
		
		return map;
	}

    /**
     * 文件名包含特殊符号"\/:*?"<>|会使zip包打包出来的文件遇到异常
     * 过滤报错的特殊字符，不然会打包失败
     */
    private static String filterIllegalName(String name) {
        // Matches whitespace and the characters \ / : * ? " < > |; for example "a/b:c" becomes "a
        // b c".
        Pattern p = Pattern.compile("[\\s\\\\/:\\*\\?\\\"<>\\|]");
        Matcher m = p.matcher(name);

        return m.replaceAll(" ");
    }

    public static void main(String[] args) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(1583115400579L);
        System.out.println(calendar.getTime());
    }

	/**
	 * 下方东西都要 appId
	 */
    public SignData selectNameByDataId(String dataId,String activityId) {
	    return this.signDataMapper.selectNameByDataId(dataId,activityId,getAppId());
    }

    public SignData selectMobileByDataId(String dataId, String activityId) {
        return this.signDataMapper.selectMobileByDataId(dataId,activityId,getAppId());
    }

    public List<SignData>  selectNameMobileBySignId(String id) {
        return this.signDataMapper.selectNameMobileBySignId(id,getAppId());
    }

    public SignData selectSignDataByFieldName(String dataId, String fieldName, String sourceId) {
        return this.signDataMapper.selectSignDataByFieldName(dataId,sourceId, getAppId(), fieldName);
    }

    public List<SignDataResponse> selectSignData(String dataId, String sourceId) {
        return signDataMapper.selectSignData(dataId,sourceId,getAppId());
    }

    public List<ActivitySignDataResponse> selectSignDataBySignIdArray(String[] signIdArray){
	    return signDataMapper.selectSignDataBySignIdArray(signIdArray);
    }
}

/*
 * Manages the sign-up form settings of an app: seeding default fields, saving an edited list,
 * reading an activity's settings, matching spreadsheet headers against settings and copying
 * settings between apps. As an init and copy handler, init seeds four default sign-up fields for
 * an app, and copyData carries settings from one app to another while skipping names the target
 * already has. saveList reconciles the stored system settings with a submitted list inside one
 * transaction.
 */
package com.cyvedex.base.service;

import com.simple.mybatis.JpaCriteria;
import com.cyvedex.base.domain.SignDataSetting;
import com.cyvedex.base.persistence.SignDataSettingMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.AppCopyHandler;
import com.cyvedex.service.BaseService;
import com.cyvedex.service.InitAppHandler;
import com.cyvedex.util.AppCopyUtil;
import com.cyvedex.util.BaseDomainUtil;
import com.cyvedex.util.Checker;
import com.cyvedex.util.Shift;
import com.cyvedex.util.StringUtil;
import com.cyvedex.web.util.GuidGenerator;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SignDataSettingService extends BaseService<SignDataSetting> implements InitAppHandler, AppCopyHandler{
    private static final Logger log = LoggerFactory.getLogger(SignDataSettingService.class);

	@Autowired
	private SignDataSettingMapper signDataSettingMapper;

	@Override
	public CrudMapper<SignDataSetting> getMapper() {
		return this.signDataSettingMapper;
	}
	
	/**
	 * Builds an unsaved, non-deleted setting whose base fields come from
	 * BaseDomainUtil.initBaseDomain.
	 */
	private SignDataSetting create(String appId, int type, String name, String fieldName, boolean isSystem
	        ,boolean isRequired,boolean isShow,int sort,boolean isSignShow) {
		SignDataSetting setting = new SignDataSetting();
		
        BaseDomainUtil.initBaseDomain(setting);
        setting.setAppId(appId);
        setting.setType(type);
        setting.setName(name);
        setting.setFieldName(fieldName);
        setting.setIsSystem(isSystem);
        setting.setIsRequired(isRequired);
        setting.setIsShow(isShow);
        setting.setSort(sort);
        setting.setIsSignShow(isSignShow);
        setting.setIsDeleted(false);
        
		return setting;
	}
	
	@Override
    public void init(String appId) {
	    // Delegates with type "1", so the default sign-up fields are created.
	    this.init(appId, "1");
    }


    /**
     * @param appId 项目id
     * @param type 包含"1"时生成报名相关设置
     * @return 初始化配置项数量
     */
    @Override
    public int init(String appId,String type) {
        int num = 0;
        List<SignDataSetting> list = new LinkedList<>();
        // StringUtils.contains returns false for a null type, so nothing is created in that case.
        if(StringUtils.contains(type,"1")){
            int count = this.selectCount(JpaCriteria.builder().eq("appId", appId)
                    .eq("type", 1).eq("isSystem", true).eq("isDeleted",false));

            // Seeding happens only when the app has no live system settings of type 1, so repeated
            // calls add no duplicates.
            if(count == 0){
                // Because i++ is a post-increment, the four fields get sort values 10, 20, 30 and
                // 40.
                int i = 1;
                list.add(create(appId, 1, "姓名", "name", true, true, true,10*i++,true));
                list.add(create(appId, 1, "手机", "mobile", true, true, true,10*i++,true));
                list.add(create(appId, 1, "公司", "company", true, false, true,10*i++,true));
                list.add(create(appId, 1, "职位", "position", true, false, true,10*i++,true));
            }
        }
        // Returns 4 when the fields were seeded and 0 otherwise.
        if(!list.isEmpty()){
            this.insertBatch(list);
            num = list.size();
        }
        return num;
    }

        @Transactional
        public void saveList(List<SignDataSetting> list) {
            // Loads every system setting these criteria match; those not resubmitted in list are
            // hard-deleted at the end.
            List<SignDataSetting> settingList = super.selectList(JpaCriteria.builder().eq("isSystem", true));
            Map<String, SignDataSetting> map = new HashMap<>();
            Set<String> fieldSet = new HashSet<>();
            for (SignDataSetting signDataSetting : settingList) {
                map.put(signDataSetting.getId(), signDataSetting);
            }

            for (SignDataSetting signDataSetting : list) {
                String fieldName = signDataSetting.getFieldName();
                // fieldSet holds the field names already seen in this call. Whether this name was
                // already seen is passed to Shift.throwsIfInvalid, with a message naming the
                // field.
                Shift.throwsIfInvalid(fieldSet.contains(fieldName), fieldName + "字段已存在");
                if (StringUtils.isBlank(signDataSetting.getId())) {
                    // A setting without an id gets a generated GUID and is marked as a system
                    // setting before the insert.
                    signDataSetting.setId(GuidGenerator.generate());
                    signDataSetting.setIsSystem(true);
                    super.insert(signDataSetting);
                }else {
                    super.updateSelective(signDataSetting);
                    // Updated settings are removed from the map so they are not deleted below.
                    map.remove(signDataSetting.getId());
                }
                fieldSet.add(fieldName);
            }
            for (String id : map.keySet()) {
                signDataSettingMapper.deleteById(id);
            }
        }
    
    
    public List<SignDataSetting> selectByActivityId(String activityId) {
    	// Returns the activity's settings ordered by sort.
    	JpaCriteria jpaCriteria = JpaCriteria.builder().eq("sourceId", activityId).orderBy("sort");
    	
    	return this.selectList(jpaCriteria);
    }
    
    public List<SignDataSetting> selectByActivityId(String activityId, Integer size) {
        return this.signDataSettingMapper.selectByActivityId(activityId, size);
    }

    /**
     * 验证 Excel 中的表头 head 数组中包含所有动态的自定义设置
     * @param head excel表格头数组
     * @param signDataSettingList 动态自定义设置列表
     */
    public Integer[] checkExcelHeadContainsAllSetting(String[] head, List<SignDataSetting> signDataSettingList) {

        //校验表头是否包含所有字段
        Set<String> headSet = new HashSet<>();
        for(String headCell : head){
            headSet.add(headCell);
        }
        // Each setting name is passed to Checker.checkCondition together with whether the header
        // lacks it, with a message naming the missing column.
        for(SignDataSetting setting : signDataSettingList){
            String settingName = setting.getName();
            Checker.checkCondition(!headSet.contains(settingName),"导入的表格中缺少【" + settingName + "】列");
        }
        // 每个表头列对应的设置在列表中的下标，未匹配的列为 -1
        Integer[] signDataSettingIndexArray = new Integer[head.length];
        int arrayIndex = 0;
        for(String headCell : head){
            // validColumnIndex counts the settings tried. The cell keeps -1 unless a name matches,
            // and then the index of the first matching setting wins. Example: head [Remark, Name,
            // Mobile] with settings [Mobile, Name] gives [-1, 1, 0].
            int validColumnIndex = -1;
            signDataSettingIndexArray[arrayIndex] = validColumnIndex;
            for(SignDataSetting setting : signDataSettingList){
                validColumnIndex++;
                if(StringUtil.equals(headCell,setting.getName())){
                    signDataSettingIndexArray[arrayIndex] = validColumnIndex;
                    break;
                }
            }
            arrayIndex++;
        }
        return signDataSettingIndexArray;
    }

    @Override
    public void copyData(String sourceAppId,String targetAppId){
        // Reads the live settings of both apps.
        List<SignDataSetting> list = signDataSettingMapper.selectList(JpaCriteria.builder()
                .eq("appId",sourceAppId).eq("isDeleted",false));

        List<SignDataSetting> oldList = signDataSettingMapper.selectList(JpaCriteria.builder()
                .eq("appId",targetAppId).eq("isDeleted",false));

        //去除重复的签到配置项
        if(!oldList.isEmpty()){
            // Source settings whose name already exists in the target app are dropped; names, not
            // ids, decide what counts as a duplicate.
            Set<String> codeSet = new HashSet<>();
            for(SignDataSetting c: oldList){
                codeSet.add(c.getName());
            }

            List<SignDataSetting> addList = new LinkedList<>();
            for(SignDataSetting c: list){
                if(!codeSet.contains(c.getName())){
                    addList.add(c);
                }
            }
            list = addList;
        }

        if(!list.isEmpty()){
            // Each row goes through AppCopyUtil.copyData with the target app id before the batch
            // insert.
            AppCopyUtil.copyData(list,targetAppId);
            signDataSettingMapper.insertBatch(list);
        }

        // The logged count is the number of rows inserted, or 0 when nothing was copied.
        log.error("共复制{}行SignDataSetting数据",list.size());

    }
}

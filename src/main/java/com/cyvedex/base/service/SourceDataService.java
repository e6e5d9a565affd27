/*
 * Builds and updates per-source statistics rows keyed by sourceId. create only assembles an
 * unsaved SourceData with zeroed counters, and saving it is up to the caller. updateHeatRate reads
 * the row by sourceId and writes the adjusted heat rate back through a lock-version update.
 */
package com.cyvedex.base.service;

import com.simple.mybatis.JpaCriteria;
import com.cyvedex.base.domain.SourceData;
import com.cyvedex.base.persistence.SourceDataMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.BaseService;
import com.cyvedex.util.BaseDomainUtil;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SourceDataService extends BaseService<SourceData> {

    @Autowired
    private SourceDataMapper sourceDataMapper;

    @Override
    public CrudMapper<SourceData> getMapper() {
        return sourceDataMapper;
    }

    /**
     * Returns the object without persisting it; every counter, including heatRate and
     * appendQuantity, starts at 0.
     */
    public SourceData create(String sourceId, int sourceType, String title, String appId) {
        SourceData sourceData = new SourceData();
        BaseDomainUtil.initBaseDomain(sourceData);
        sourceData.setAppId(appId);
        sourceData.setCommentQuantity(0);
        sourceData.setHeatRate(0);
        sourceData.setPraiseQuantity(0);
        sourceData.setShareQuantity(0);
        sourceData.setAppendQuantity(0);
        sourceData.setSourceId(sourceId);
        sourceData.setSourceType(sourceType);
        sourceData.setTitle(title);
        sourceData.setVisitQuantity(0);
        return sourceData;
    }

    public SourceData selectBySourceId(String sourceId) {
        // Looks the row up by sourceId alone, with no filter on app or deletion flag.
        return super.select(
                JpaCriteria.builder().eq("sourceId", sourceId)
        );
    }

    public SourceData updateHeatRate(String sourceId, Integer score){
        SourceData sourceData = selectBySourceId(sourceId);
        if(sourceData != null){
            // score is added to the stored value, so a negative score lowers it: heatRate 10 with
            // score -3 becomes 7. When no row exists for sourceId, nothing is written and null is
            // returned.
            sourceData.setHeatRate(sourceData.getHeatRate() + score);
            sourceData.setUpdateTime(new Date());
            super.updateSelectiveByLockVersion(sourceData);
            return sourceData;
        }
        return null;
    }
}

/*
 * Awards level experience to a member from a source configuration looked up by type, code and app
 * id, and runs off the caller's thread through @Async.
 */
package com.cyvedex.base.scheduler;

import com.cyvedex.base.domain.LevelExperienceSource;
import com.cyvedex.base.service.LevelExperienceService;
import com.cyvedex.base.service.LevelExperienceSourceService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

@Component
public class ExperienceAsync {
    @Autowired
    private LevelExperienceSourceService levelExperienceSourceService;
    @Autowired
    private LevelExperienceService levelExperienceService;

    /**
     * 增加经验
     */
    @Async
    public void addExperience(int type, String code, String memberId, String fromId, String appId){
        // The four share codes skip the duplicate check and may be awarded repeatedly; any other
        // code returns early once selectCountBySource finds an existing record for this member,
        // code, fromId, type and appId.
        if(!"class_summary_share".equals(code) && !"activity_share".equals(code) && !"course_share".equals(code) && !"onlinecourse_share".equals(code)){
            int count = levelExperienceService.selectCountBySource(memberId, code, fromId, type, appId);
            if(count > 0){
                return;
            }
        }

        // An unknown code yields null, and nothing is awarded.
        LevelExperienceSource levelExperienceSource = levelExperienceSourceService.selectByCode(type,code, appId);
        if(levelExperienceSource != null){
            levelExperienceService.addExperienceBySource(memberId, fromId, levelExperienceSource, levelExperienceSource.getName());
        }
    }
}

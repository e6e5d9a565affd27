/*
 * Records one base_checkin row that links a member, and optionally a proxy member, to a source, a
 * check method, a time, a late flag, and sign and setting ids. Lombok generates the accessors and
 * toString.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Table;
import com.simple.mybatis.annotation.Transient;
import com.cyvedex.domain.BaseDomain;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@JsonInclude(JsonInclude.Include.NON_NULL)
@Getter
@Setter
@ToString
@Table(name="base_checkin")
public class Checkin extends BaseDomain{
	private static final long serialVersionUID = -6325805315140240072L;
	
	private String appId;

	private String sourceId;
	
	private Integer sourceType;
	
	private Integer checkWay;

	private Date checkinTime;

	private Boolean isLate;

	private String signId;

	private String checkinSettingId;

	private String memberId;

	private String proxyMemberId;

    /**
     * From here on every field is transient: the timestamps, the deletion flag, the member display
     * data and signDataList ride along on the object but are not mapped to columns.
     */
    @Transient
    private Date createTime;

    @Transient
    private Date updateTime;

    @Transient
    private Boolean isDeleted;

    @Transient
    private String nickName;
    
    @Transient
    private String headImage;
    
    @Transient
    private String dataId;
    
    @Transient
    private List<SignData> signDataList;
}

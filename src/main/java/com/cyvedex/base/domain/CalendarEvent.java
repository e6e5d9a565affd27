/*
 * Lombok generates the getters, setters and toString for this base_calendar_event row. The row
 * ties an event's title, place, time span and reminder text to a source given by sourceId and
 * sourceType.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Table;
import com.simple.mybatis.annotation.Transient;
import com.cyvedex.domain.BaseDomain;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name="base_calendar_event")
public class CalendarEvent extends BaseDomain{
	private static final long serialVersionUID = -8083434434171325979L;
	
	private String sourceId;
	
	private Integer sourceType;

    private String title;
    
	private String info;

    private String place;
    
    private String address;
    
    private Date startTime;

    private Date endTime;

    private String remaindTitle;

    private String remaindInfo;
    
    /**
     * updateTime and isDeleted are transient: they are kept on the object but not mapped as
     * columns.
     */
    @Transient
    private Date updateTime;

    @Transient
    private Boolean isDeleted;
}

/*
 * Data holder for a base_mobile_msg row describing one text message to a mobile number, with
 * template and sign ids, a status, a send time and error text.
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

@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name = "base_mobile_msg")
@Getter
@Setter
@ToString
public class MobileMsg extends BaseDomain {

    private static final long serialVersionUID = 7552625278956755319L;
    //目标手机
    private String mobile;
    //短信内容
    private String content;
    //短信模板id
    private Integer templeId;

    private String signId;
    
    private Integer status;
    
    private Date sendTime;
    
    private String errMsg;
   
    /**
     * updateTime and isDeleted are the only fields here marked Transient, which sets them apart
     * from the message fields above.
     */
    @Transient
    private Date updateTime;
    @Transient
    private Boolean isDeleted;
}

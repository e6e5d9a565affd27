/*
 * Models one sign-up record for a source page: who signed up; which sharer, distributor or channel
 * it came through; price, quantity and payment; and audit, check-in and cancellation times. It
 * maps to the base_sign table, and fields marked @Transient carry names, images and form answers
 * for queries and display. getPayAmount differs from plain access because it turns a null payment
 * into 0, which shows in toString and JSON. The other fields keep null and are then left out of
 * JSON.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Join;
import com.simple.mybatis.annotation.Table;
import com.simple.mybatis.annotation.Transient;
import com.cyvedex.domain.BaseDomain;

import java.util.Date;
import java.util.List;

/**
 * 报名表Entity实体类
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name="base_sign")
public class Sign extends BaseDomain {

	private static final long serialVersionUID = -1975162232715565743L;

	/**
	 * appId has no validation here; like every id field in this class, it is a plain String that
	 * may be null.
	 */
	private String appId;
    private String sourceId; //来源id
    private Integer sourceType; //来源类型
    private Integer entryType; //参赛类型
    @Join(field = "dataId", value = SignData.class)
    private String dataId; //报名信息id
    private String memberId; //会员id
    private String shareMemberId; //分享人ID
    private String checkinSettingId;
    /**
     * shareCode, sharerName and sharerId are stored alongside shareMemberId, and nothing in this
     * class keeps them consistent with each other.
     */
    private String shareCode; //分享码
    private String sharerName; //分享人名称
    private String sharerId;
    private String distributerId; //渠道员Id
    @Transient
    private String distributerName;
    @Transient
    private String channelCodeName;
    @Transient
    private String shareMemberName;
    /**
     * price, num and amount are stored independently. This class does not compute amount from
     * price and num, so whoever sets them must keep them consistent.
     */
    private Integer price; //单价
    private Integer num; //数量
    private Integer amount;
    /**
     * status is a bare Integer, and the values it takes are defined outside this class.
     */
    private Integer status; //状态
    private Date signTime; //报名时间
    /**
     * isAudit and isPay are Boolean objects, so each has three states: true, false and null. A
     * null is left out of JSON, and unboxing it to boolean throws NullPointerException.
     */
    private Boolean isAudit; //是否审核
    private String auditBy; //审核人
    private Date auditTime; //审核时间
    private Boolean isPay; //是否支付
    /**
     * Unlike the other numeric fields, payAmount reads as 0 when null; see getPayAmount.
     */
    private Integer payAmount; //支付金额
    /**
     * payPoint keeps null as null, so it does not share payAmount's default of 0.
     */
    private Integer payPoint;  // 积分支付
    private Date payTime; //支付时间
    private Date firstCheckinTime; //第一次签到时间
    private Date unsignTime; //取消报名时间
    @Transient
    private Date updateTime;
    @Transient
    private Boolean isDeleted; //是否删除
    @Transient
    private String headImage;
    /**
     * signTimeStr is a separate text field, and nothing in this class derives it from signTime.
     */
    @Transient
    private String signTimeStr;

    /**
     * channelId, channelCodeId, channel and subChannel are independent columns, and no rule here
     * ties channelCodeId to channelId.
     */
    private String channelId; //渠道Id
    private String channelCodeId; //渠道码ID
    private String channel; //购买渠道
    private String subChannel; //子渠道
    
    /**
     * oneSignManyNum is stored as given, with no limit or check applied in this class.
     */
    private Integer oneSignManyNum; //一个报名账户提交多次报名
    
    /**
     * The list is held by reference: the setter stores the caller's list and the getter returns
     * it, so changes on either side show up here.
     */
    @Transient
    private List<SignData> signDataList; 
    
    @Transient
    private String nickName;
    
    /**
     * inputValue and answerValue are transient query fields held as plain strings, and no
     * comparison between them happens in this class.
     */
    @Transient
    private String inputValue; //用户输入值
    
    @Transient
    private String answerValue; //答案值
    
    /**
     * Returns 0 when payAmount is null, so a new Sign reports 0 here. Because Jackson reads this
     * getter, a null payAmount is written as 0 instead of being left out under NON_NULL.
     */
    public Integer getPayAmount(){
		return payAmount == null ? 0 : payAmount;
	}

	/**
	 * Stores the value as given, including null; only the getter maps null to 0, so
	 * setPayAmount(null) followed by getPayAmount() gives 0.
	 */
	public void setPayAmount(Integer payAmount){
		this.payAmount = payAmount;
	}
    
    public String getAppId() {
        return appId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public Integer getEntryType() {
        return entryType;
    }

    public String getDataId() {
        return dataId;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getShareMemberId() {
    	return shareMemberId;
    }
    
    public String getCheckinSettingId() {
        return checkinSettingId;
    }
    
    public String getShareCode() {
        return shareCode;
    }
    
    public String getSharerName() {
        return sharerName;
    }
    
    public String getSharerId() {
        return sharerId;
    }
    
    public String getDistributerId() {
        return distributerId;
    }
    
    public String getDistributerName() {
        return distributerName;
    }
    
    public String getChannelCodeName() {
        return channelCodeName;
    }
    
    public String getShareMemberName() {
    	return shareMemberName;
    }
    
    public Integer getPrice() {
        return price;
    }

    public Integer getNum() {
        return num;
    }

    public Integer getAmount() {
        return amount;
    }

    public Integer getStatus() {
        return status;
    }

    public Date getSignTime() {
		return signTime;
	}

    public Boolean getIsAudit() {
        return isAudit;
    }

    public String getAuditBy() {
        return auditBy;
    }

    public Date getAuditTime() {
        return auditTime;
    }

    public Boolean getIsPay() {
        return isPay;
    }

	public Integer getPayPoint() {
		return payPoint;
	}

    public Date getPayTime() {
        return payTime;
    }

    public Date getFirstCheckinTime() {
        return firstCheckinTime;
    }

	
	public Date getUnsignTime() {
		return unsignTime;
	}

	public Date getUpdateTime() {
        return updateTime;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getSignTimeStr() {
		return signTimeStr;
	}

    public String getChannelId() {
		return channelId;
	}

    public String getChannelCodeId() {
		return channelCodeId;
	}

    public String getChannel() {
		return channel;
	}

    public String getSubChannel() {
		return subChannel;
	}
        
    public Integer getOneSignManyNum() {
        return oneSignManyNum;
    }

    public List<SignData> getSignDataList()
    {
        return signDataList;
    }
    
    public String getNickName() {
        return nickName;
    }
    
    public String getInputValue() {
    	return inputValue;
    }
    
    public String getAnswerValue() {
    	return answerValue;
    }
    
	public void setAppId(String appId) {
		this.appId = appId;
	}
	
	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public void setSourceType(Integer sourceType) {
		this.sourceType = sourceType;
	}
	
	public void setEntryType(Integer entryType) {
		this.entryType = entryType;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setShareMemberId(String shareMemberId) {
		this.shareMemberId = shareMemberId;
	}

	public void setCheckinSettingId(String checkinSettingId) {
		this.checkinSettingId = checkinSettingId;
	}
    
	public void setShareCode(String shareCode) {
		this.shareCode = shareCode;
	}
	
	public void setSharerName(String sharerName) {
		this.sharerName = sharerName;
	}

	public void setSharerId(String sharerId) {
		this.sharerId = sharerId;
	}

	public void setDistributerId(String distributerId) {
		this.distributerId = distributerId;
	}

	public void setDistributerName(String distributerName) {
		this.distributerName = distributerName;
	}

	public void setChannelCodeName(String channelCodeName) {
		this.channelCodeName = channelCodeName;
	}

	public void setShareMemberName(String shareMemberName) {
		this.shareMemberName = shareMemberName;
	}

	public void setPrice(Integer price) {
		this.price = price;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
	
	public void setSignTime(Date signTime)
	{
	    this.signTime = signTime;
	}

	public void setIsAudit(Boolean isAudit) {
		this.isAudit = isAudit;
	}

	public void setAuditBy(String auditBy) {
		this.auditBy = auditBy;
	}

	public void setAuditTime(Date auditTime) {
		this.auditTime = auditTime;
	}
	
	public void setIsPay(Boolean isPay) {
		this.isPay = isPay;
	}

	public void setPayPoint(Integer payPoint){
		this.payPoint = payPoint;
	}
	
	public void setPayTime(Date payTime) {
		this.payTime = payTime;
	}
	
	public void setFirstCheckinTime(Date firstCheckinTime) {
		this.firstCheckinTime = firstCheckinTime;
	}
	
	public void setUnsignTime(Date unsignTime) {
		this.unsignTime = unsignTime;
	}
	
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public void setIsDeleted(Boolean isDeleted) {
		this.isDeleted = isDeleted;
	}
	
	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}
	
	public void setSignTimeStr(String signTimeStr) {
		this.signTimeStr = signTimeStr;
	}
	
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setChannelCodeId(String channelCodeId) {
		this.channelCodeId = channelCodeId;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setSubChannel(String subChannel) {
		this.subChannel = subChannel;
	}

	public void setOneSignManyNum(Integer oneSignManyNum) {
		this.oneSignManyNum = oneSignManyNum;
	}
	
	public void setSignDataList(List<SignData> signDataList)
    {
        this.signDataList = signDataList;
    }
	
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	
	public void setInputValue(String inputValue) {
		this.inputValue = inputValue;
	}
	
	public void setAnswerValue(String answerValue) {
		this.answerValue = answerValue;
	}
	
	/**
	 * Lists every field declared in this class through its getter, so payAmount prints as 0 when
	 * null; fields of BaseDomain are not included.
	 */
	public String toString() {
		return "Sign(appId=" + getAppId() + ", sourceId=" + getSourceId() + ", sourceType=" + getSourceType()
				+ ", entryType=" + getEntryType() + ", dataId=" + getDataId() + ", memberId=" + getMemberId()
				+ ", shareMemberId=" + getShareMemberId() + ", checkinSettingId=" + getCheckinSettingId()
				+ ", shareCode=" + getShareCode() + ", sharerName=" + getSharerName() + ", sharerId=" + getSharerId()
				+ ", distributerId=" + getDistributerId() + ", distributerName=" + getDistributerName()
				+ ", channelCodeName=" + getChannelCodeName() + ", shareMemberName=" + getShareMemberName()
				+ ", price=" + getPrice() + ", num=" + getNum() + ", amount=" + getAmount() + ", status="
				+ getStatus() + ", signTime=" + getSignTime() + ", isAudit=" + getIsAudit() + ", auditBy=" + getAuditBy()
				+ ", auditTime=" + getAuditTime() + ", isPay=" + getIsPay() + ", payAmount=" + getPayAmount()
				+ ", payPoint=" + getPayPoint() + ", payTime=" + getPayTime() + ", firstCheckinTime="
				+ getFirstCheckinTime() + ", unsignTime=" + getUnsignTime() + ", updateTime=" + getUpdateTime()
				+ ", isDeleted=" + getIsDeleted() + ", headImage=" + getHeadImage() + ", signTimeStr="
				+ getSignTimeStr() + ", channelId=" + getChannelId() + ", channelCodeId=" + getChannelCodeId()
				+ ", channel=" + getChannel() + ", subChannel=" + getSubChannel() + ", oneSignManyNum="
				+ getOneSignManyNum() + ", signDataList=" + getSignDataList() + ", nickName=" + getNickName()
				+ ", inputValue=" + getInputValue() + ", answerValue=" + getAnswerValue() + ")";
	}
}

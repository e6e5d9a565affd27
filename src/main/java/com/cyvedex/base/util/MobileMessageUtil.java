/*
 * Sends one templated SMS through a qcloudsms sender built for that call, then saves a MobileMsg
 * record of the attempt and returns the provider's code and message as an SmsResponse. If saving
 * the record fails, the error is only printed. Any other failure becomes
 * SendMobileMessageFailException.
 */
package com.cyvedex.base.util;

import com.github.qcloudsms.SmsSingleSender;
import com.github.qcloudsms.SmsSingleSenderResult;
import com.cyvedex.base.domain.MobileMsg;
import com.cyvedex.base.persistence.MobileMsgMapper;
import com.cyvedex.exception.SendMobileMessageFailException;
import com.cyvedex.web.AuthenticationUser;
import com.cyvedex.web.util.GuidGenerator;
import com.cyvedex.web.util.SpringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MobileMessageUtil {
	
	/**
	 * A new sender is built for every send; nothing is kept between calls.
	 */
	private static WegoSmsSingleSender create(int cloudAppId, String appSecret, String templateName) throws Exception {
		return new WegoSmsSingleSender(cloudAppId, appSecret, templateName);
	}
	
	/**
	 * 发送短信
	 * @param mobileTelephoneNumber 手机号码
	 * @param parameters 短信参数列表，用于依次填充模板
	 * @param templateId 短信模板id
	 */
	public static SmsResponse sendMessage(
			String mobileTelephoneNumber, 
			List<String> parameters, 
			int templateId,
			int cloudAppId, 
			String appSecret, 
			String templateName
	) {
		try {
			// Copied because sendWithParam takes an ArrayList; a null list throws here and reaches
			// the caller as SendMobileMessageFailException.
			ArrayList<String> params = new ArrayList<>(parameters);

			SmsSingleSender sender = MobileMessageUtil.create(cloudAppId, appSecret, templateName);

			// The country code is fixed to 86, and templateName is passed as the sign, with extend
			// and ext left empty.
			SmsSingleSenderResult result = sender.sendWithParam("86", mobileTelephoneNumber, templateId, params, templateName, "", "");
			
			// 保存短信记录进数据库
			MobileMsgMapper mobileMsgMapper = SpringUtil.getBean(MobileMsgMapper.class);
			AuthenticationUser authenticationUser = SpringUtil.getBean(AuthenticationUser.class);
			// With no AuthenticationUser bean, the record's appId is the empty string.
			String appId = authenticationUser == null ? "" : authenticationUser.getAppId();
			MobileMsg mobileMsg = new MobileMsg();
			mobileMsg.setId(GuidGenerator.generate());
			mobileMsg.setAppId(appId);
			mobileMsg.setMobile(mobileTelephoneNumber);
			mobileMsg.setContent(params.toString());
			mobileMsg.setSendTime(new Date());
			mobileMsg.setCreateTime(new Date());
			mobileMsg.setTempleId(templateId);
			mobileMsg.setSignId(templateName);
			// A rejected send still reaches this point and is recorded with its nonzero code; it
			// is not thrown.
			mobileMsg.setStatus(result.result);
			mobileMsg.setErrMsg(result.errMsg);
			try {
				mobileMsgMapper.insert(mobileMsg);
			} catch(Exception e) {
				// 短信已发出，记录保存失败不算发送失败，以免调用方重复发送
				e.printStackTrace();
			}
			
			return new SmsResponse(result.result, result.errMsg, mobileTelephoneNumber, params);
		} catch(Exception e) {
			e.printStackTrace();
			throw new SendMobileMessageFailException("发送短信失败");
		}
	}
	
}

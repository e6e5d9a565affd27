/*
 * Static wrappers over the qcloudsms single and multi senders; each call builds a new sender, and
 * the country code is fixed to 86. Only singleSend wraps failures in
 * SendMobileMessageFailException; the two template methods let exceptions propagate.
 */
package com.cyvedex.base.util;

import com.github.qcloudsms.SmsMultiSender;
import com.github.qcloudsms.SmsMultiSenderResult;
import com.github.qcloudsms.SmsSingleSender;
import com.github.qcloudsms.SmsSingleSenderResult;
import com.cyvedex.exception.SendMobileMessageFailException;

import java.util.ArrayList;

public class SmsUtils {
	public static SmsSingleSenderResult singleSend(int appId, String appKey, String mobile, String msg){
		try {
			SmsSingleSender sender=new SmsSingleSender(appId, appKey);
			// Message type 0, with the extend and ext fields left empty.
			return sender.send(0, "86", mobile, msg, "", "");
		} catch (Exception e) {
			e.printStackTrace();
			throw new SendMobileMessageFailException("发送短信失败");
		}
	}
	public static SmsSingleSenderResult singleSendByTemple(int appId, String appKey, String mobile,ArrayList<String> params,int templeId) throws Exception {
		SmsSingleSender sender=new SmsSingleSender(appId, appKey);
		return sender.sendWithParam("86", mobile, templeId, params, "", "", "");
	}
	
	public static SmsMultiSenderResult multiSendByTemple(int appId, String appKey, ArrayList<String> phoneNumbers,int templeId) throws Exception {
		SmsMultiSender sender=new SmsMultiSender(appId, appKey);
		// Every number gets the same template with an empty parameter list and an empty sign,
		// extend and ext.
		return sender.sendWithParam("86",phoneNumbers, templeId,new ArrayList<String>(),"","","");
	}

}

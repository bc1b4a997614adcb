/*
 * Sends SMS over WSDL: sms sends one message to one mobile number, and smsList sends the same
 * content to a list of numbers.
 */
package net.garvolor.api.sendSms;

import java.util.List;

/**
 * 短信接口（WSDL方式）
 */
public interface SendSms4WSDLManager {

    boolean sms(String tenantId, String userId, String mobile, String smsContent, String systemName);

    boolean smsList(String tenantId, String userId, List<String> mobileList, String smsContent, String systemCName);
}

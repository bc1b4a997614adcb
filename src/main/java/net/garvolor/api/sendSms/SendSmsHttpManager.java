/*
 * Sends SMS over HTTP with the same two operations: one mobile number, or a list of them sharing
 * one content.
 */
package net.garvolor.api.sendSms;

import java.util.List;

/**
 * 短信接口（Http方式）
 */
public interface SendSmsHttpManager {

    boolean sms(String tenantId, String userId, String mobile, String smsContent, String systemName);

    boolean smsList(String tenantId, String userId, List<String> mobileList, String smsContent, String systemName);
}

/*
 * Sends one WeChat message, with its type and content, to a single weChatId.
 */
package net.garvolor.api.sendSms;

/**
 * 微信消息接口
 */
public interface SendWeChatManager {

    boolean sendWeChat(String tenantId, String userId, String weChatId, String msgType, String content);
}

/*
 * Sends one subject and text to an array of email addresses on behalf of a tenant and user.
 */
package net.garvolor.api.sendEmail;

/**
 * 邮件接口
 */
public interface SendEmailManager {

    boolean sendEmail(String tenantId, String userId, String[] emails, String subject, String text);
}

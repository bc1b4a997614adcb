package net.garvolor.api.item;

/**
 * 附件接口
 */
public interface AttachmentManager {
}

/*
 * Unchecked OrgServiceException subtype for access-control failures, built from a message only.
 */
package net.garvolor.exception;

/**
 * 访问控制异常：权限服务调用失败或返回错误
 */
public class AccessManagerException extends OrgServiceException {
    private static final long serialVersionUID = 1L;

    public AccessManagerException(String message) {
        super(message);
    }
}

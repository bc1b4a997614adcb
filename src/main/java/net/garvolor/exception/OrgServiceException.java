/*
 * Unchecked base exception for the organization service, so callers need not declare it; each of
 * the four constructors passes its arguments straight to RuntimeException.
 */
package net.garvolor.exception;

/**
 * 组织服务异常的基类
 */
public class OrgServiceException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public OrgServiceException() {
        super();
    }

    public OrgServiceException(String message) {
        super(message);
    }

    public OrgServiceException(String message, Throwable cause) {
        super(message, cause);
    }

    public OrgServiceException(Throwable cause) {
        super(cause);
    }
}

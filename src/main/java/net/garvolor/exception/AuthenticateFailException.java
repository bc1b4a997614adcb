package net.garvolor.exception;

/**
 * 身份认证失败异常
 * 
 */
public class AuthenticateFailException extends OrgServiceException {
    /**
     * Serialization id fixed so serialized instances stay readable as long as the field layout is
     * unchanged.
     */
    private static final long serialVersionUID = 4235451346849258034L;

    /** 
     * Creates a new instance of AuthenticateFailException. 
     *  
     */
    public AuthenticateFailException() {
        super();
    }

    /** 
     * Creates a new instance of AuthenticateFailException.
     * 
     * @param message
     */
    public AuthenticateFailException(String message) {
        super(message);

    }

    /**
     * Keeps the underlying failure reachable through getCause().
     */
    public AuthenticateFailException(Throwable cause) {
        super(cause);
    }

}

package net.garvolor.exception;

/**
 * 组织关系管理异常
 * 
 */
public class OrgRelationManageException extends OrgServiceException {
	/**
	 * Kept fixed so serialized instances still deserialize after rebuilds. Change it only when the
	 * serialized form is meant to break.
	 */
	private static final long serialVersionUID = 8241111796216067711L;

	/**
	 * Creates a new instance of OrgRelationManageException.
	 * 
	 */
	public OrgRelationManageException() {
		// Every constructor only passes its arguments on to OrgServiceException.
		super();
	}

	/**
	 * Creates a new instance of OrgRelationManageException.
	 * 
	 * @param message
	 */
	public OrgRelationManageException(String message) {
		super(message);
	}

	/**
	 * Creates a new instance of OrgRelationManageException.
	 * 
	 * @param message
	 * @param cause
	 */
	public OrgRelationManageException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Creates a new instance of OrgRelationManageException.
	 * 
	 * @param cause
	 */
	public OrgRelationManageException(Throwable cause) {
		super(cause);
	}

}

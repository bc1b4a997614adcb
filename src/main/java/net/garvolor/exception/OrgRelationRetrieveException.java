package net.garvolor.exception;

/**
 * 组织关系检索异常
 * 
 */
public class OrgRelationRetrieveException extends OrgServiceException {
	/**
	 * Kept fixed so earlier serialized streams of this exception still deserialize. Changing it
	 * breaks that compatibility.
	 */
	private static final long serialVersionUID = -2070050674378655367L;

	/**
	 * Creates a new instance of OrgRelationRetrieveException.
	 * 
	 */
	public OrgRelationRetrieveException() {
		super();
	}

	/**
	 * Creates a new instance of OrgRelationRetrieveException.
	 * 
	 * @param message
	 */
	public OrgRelationRetrieveException(String message) {
		super(message);
	}

	/**
	 * Creates a new instance of OrgRelationRetrieveException.
	 * 
	 * @param message
	 * @param cause
	 */
	public OrgRelationRetrieveException(String message, Throwable cause) {
		// Every constructor only delegates to OrgServiceException with the same arguments, adding
		// nothing of its own.
		super(message, cause);
	}

	/**
	 * Creates a new instance of OrgRelationRetrieveException.
	 * 
	 * @param cause
	 */
	public OrgRelationRetrieveException(Throwable cause) {
		super(cause);
	}

}

package com.sybase.persistence;

/**
 * <p>
 * An SAP specific exception. This exception is thrown when an error occurs during interaction with SAP data. inspect
 * the message for details.
 * </p>
 * 
 */

public class DataVaultException extends RuntimeException {

    /**
     * Fixed serialization identifier; keep it unchanged so serialized exceptions stay compatible.
     */
    private static final long serialVersionUID = 1383990814595022719L;

    /**
     * An unknown exception, see the specific exception message for information.
     */
    public static final int UNKNOWN = 0;

    /**
     * Indicates the object being created already exists.
     */
    public static final int ALREADY_EXISTS = 1;

    /**
     * Indicates that the data was found to be corrupted and could not be converted.
     */
    public static final int CONVERSION_ERROR = 2;

    /**
     * Indicates the object being accessed does not exist.
     */
    public static final int DOES_NOT_EXIST = 3;

    /**
     * Indicates that the argument is of an incorrect type, above maximum length, etc.
     */
    public static final int INVALID_ARG = 4;

    /**
     * Indicates that the password specified was not valid for the associated vault (integrity vector decrypt failed)
     */
    public static final int INVALID_PASSWORD = 5;

    /**
     * Indicates that the data vault could not be read.
     */
    public static final int IO_READ_ERROR = 6;

    /**
     * Indicates that the data vault could not be written.
     */
    public static final int IO_WRITE_ERROR = 7;

    /**
     * Indicates that the vault is locked. You should unlock the vault.
     */
    public static final int LOCKED = 8;

    /**
     * Exception indicating the specified name is too long.
     */
    public static final int NAME_TOO_LONG = 9;

    /**
     * Indicates that the data provided for the vault item was too long to store.
     */
    public static final int VALUE_TOO_LARGE = 10;

    /**
     * Indicates a data type error.
     */
    public static final int DATA_TYPE_ERROR = 12;

    /**
     * Returned when a password is required.
     */
    public static final int PASSWORD_REQUIRED = 50;

    /**
     * Returned when a password does not meet the minimum length requirement.
     */
    public static final int PASSWORD_UNDER_MIN_LENGTH = 51;

    /**
     * Returned when a password does not meet the digits requirement.
     */
    public static final int PASSWORD_REQUIRES_DIGIT = 52;

    /**
     * Returned when a password does not meet the upper-case requirement.
     */
    public static final int PASSWORD_REQUIRES_UPPER = 53;

    /**
     * Returned when a password does not meet the lower-case requirement.
     */
    public static final int PASSWORD_REQUIRES_LOWER = 54;

    /**
     * Returned when a password does not meet the special characters requirement.
     */
    public static final int PASSWORD_REQUIRES_SPECIAL = 55;

    /**
     * Returned when a password has fewer unique characters than set by the unique characters policy.
     */
    public static final int PASSWORD_UNDER_MIN_UNIQUE = 56;

    /**
     * Returned when a password has expired.
     */
    public static final int PASSWORD_EXPIRED = 57;
    
    /**
     * the DataVault ContentProvider not installed. The Vault will not be readable to other apps until the data vault content provider is enabled.
     */
    public static final int CONTENT_PROVIDER_NOT_INSTALLED = 100;
    
    /**
     * UNKNOWN is replaced by the constructor, since every instance is built with an explicit code.
     */
    private int m_iErrorCode = UNKNOWN;

    /**
     * The code is not checked against the constants above, so any int is accepted and returned
     * from getErrorCode.
     */
    public DataVaultException(String strMessage, int iErrorCode) {
        super(strMessage);
        setErrorCode(iErrorCode);
    }

    /**
     * Private, so the code is fixed once the exception is constructed.
     */
    private void setErrorCode(int iErrorCode) {
        m_iErrorCode = iErrorCode;
    }

    /**
     * Callers should branch on this code rather than on the message text.
     */
    public int getErrorCode() {
        return m_iErrorCode;
    }
}

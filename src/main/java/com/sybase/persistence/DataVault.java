package com.sybase.persistence;

import android.content.Context;

import java.io.UnsupportedEncodingException;

/**
 * <p>
 * The entry point for accessing SAP secure persistent storage.
 * </p>
 *
 * <p>
 * This class allows you to store and manage secure persistent storage.
 * </p>
 */
public abstract class DataVault {
    public final static String ERR_MSG_BAD_PARAMETER = "Invalid parameter";
    public final static String ERR_MSG_BAD_CONTEXT = "Context not initialized";
    public final static String ERR_MSG_VAULT_DOES_NOT_EXIST = "Vault does not exist";
    public final static String ERR_MSG_VAULT_EXISTS = "Vault already exists";
    public final static String ERR_MSG_VAULT_IS_LOCKED = "Vault is locked";
    public final static String ERR_MSG_VAULT_DELETED = "Vault deleted";
    public final static String ERR_MSG_BAD_NAME = "Name argument may not be empty or null";
    public final static String ERR_MSG_BAD_VALUE = "Numeric argument may not be negative";
    public final static String ERR_MSG_TYPE_NOT_STRING = "Value is not of the requested type";
    public final static String ERR_MSG_VAULT_PASSWORD_EXPIRED = "Your password has expired. Please change your password";
    public final static String ERR_MSG_KEY_CHANGE_LOCKED = "Credentials have changed. Vault is now locked.";
    public final static String ERR_MSG_CONTENT_PROVIDER_NOT_INSTALLED = "Content provider not installed";

    /**
     * Exception message returned when you use an incompatible password.
     */
    public final static String ERR_MSG_INCOMPATIBLE_PASSWORD = "Password Violates set password policy";

    /**
     * Exception message returned when the password expired.
     */
    public final static String ERR_MSG_PASSWORD_EXPIRED = "Password has expired.";

    /**
     * Exception message returned when you use invalid credentials.
     */
    public final static String ERR_MSG_INVALID_CREDENTIALS = "Invalid Credentials";

    /**
     * Default version number for the data vault.
     */
    public final static int DEFAULT_VERSION_NUMBER = 1;

    /**
     * Datavault metadata value name.
     */
    public final static String NAME_VERSION_NUMBER = "VersionNumber";
    public final static String NAME_PASSWORD_TIMEOUT = "PasswordTimeout";
    public final static String NAME_LOCK_TIMEOUT = "LockTimeout";
    public final static String NAME_LAST_PASSWORD_RESET_TIME = "LastPasswordResetTime";
    public final static String NAME_LAST_UNLOCK_TIME = "LastUnlockTime";
    public final static String NAME_RETRY_COUNT = "RetryCount";
    public final static String NAME_RETRY_LIMIT = "RetryLimit";
    public final static String NAME_CHECK_VALUE = "CheckValue";

    /**
     * Default metadata values
     */
    public final static int DEFAULT_RETRY_COUNT = 0;
    public final static int DEFAULT_LAST_PASSWORD_RESET = 0;
    public final static int DEFAULT_LAST_UNLOCK = 0;
    public final static int DEFAULT_LOCK_TIMEOUT = 0;

    /**
     * The encoding system used by all strings.
     */
    public final static String DV_STRING_ENCODING = "UTF-8";

    /**
     * The constant PASSWORD_CHECK_VALUE.
     */
    public final static byte[] PASSWORD_CHECK_VALUE = "{32106045-CE45-4c9f-A0D4-DB645755D697}".getBytes();

    /**
     * The constant PASSWORD_FOR_RETRY_COUNTS.
     */
    public final static String PASSWORD_FOR_RETRY_COUNTS = "{RETRY-COUNTS-PASSWORD-PLACEHOLDER}";

    /**
     * The constant SALT_FOR_RETRY_COUNTS.
     */
    public final static String SALT_FOR_RETRY_COUNTS = "{RETRY-COUNTS-SALT-PLACEHOLDER}";

    public static final int DV_DATA_TYPE_UNKNOWN = 0;
    public static final int DV_DATA_TYPE_CONFIG = 1;
    public static final int DV_DATA_TYPE_STRING = 2;
    public static final int DV_DATA_TYPE_BINARY = 3;

    public final static String NAME_PASSWORD_POLICY_ENABLED = "PasswordPolicyEnabled";
    public final static String NAME_MIN_LENGTH = "MinLength";
    public final static String NAME_MIN_UNIQUE_CHARS = "MinUniqueChars";
    public final static String NAME_HAS_DIGITS = "HasDigits";
    public final static String NAME_HAS_UPPER = "HasUpper";
    public final static String NAME_HAS_LOWER = "HasLower";
    public final static String NAME_HAS_SPECIAL = "HasSpecial";
    public final static String NAME_DEFAULT_PASSWORD_ALLOWED = "DefaultPasswordAllowed";

    public final static int PP_DEFAULT_EXPIRATION_DAYS = 0;
    public final static int PP_DEFAULT_MIN_LENGTH = 0;
    public final static int PP_DEFAULT_MIN_UNIQUE_CHARS = 0;
    public final static boolean PP_DEFAULT_REQUIRES_DIGIT = false;
    public final static boolean PP_DEFAULT_REQUIRES_UPPER = false;
    public final static boolean PP_DEFAULT_REQUIRES_LOWER = false;
    public final static boolean PP_DEFAULT_REQUIRES_SPECIAL = false;
    public final static int PP_DEFAULT_LOCK_TIMEOUT = 0;
    public final static boolean PP_DEFAULT_NULL_PASS_ALLOWED = true;
    public final static int PP_DEFAULT_RETRY_LIMIT = 0;


    /**
     * Sixteen-byte all-zero array, public and mutable, so any caller can change its contents.
     */
    public static final byte[] m_abInitializationVectorStart = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

    /**
     * Delete the vault with the specified name.
     *
     * @param strName
     *            name of the vault
     * @throws DataVaultException
     *             If the vault associated with the name does not exist, or if an IO error occurred.
     */
    public static void deleteVault(String strName) throws DataVaultException {
        // All static vault operations delegate to PrivateDataVault.
        PrivateDataVault.deleteVault(strName);
    }

    /**
     * Gets an existing vault with the specified name.
     *
     *
     * @param strName
     *            name of the vault See {@link #createVault(String, String, String) createVault}.
     * @return a DataVault object.
     * @throws DataVaultException
     *             if the vault associated with the name does not exist.
     */
    public static DataVault getVault(String strName) throws DataVaultException {
        // No existence check here; an error for a missing vault can come only from the
        // PrivateDataVault constructor.
        DataVault oDV = null;

        // The false flag and the two nulls distinguish opening from creating; their meaning lies
        // in PrivateDataVault.
        oDV = PrivateDataVault.getVault(strName);

        return oDV;
    }

    /**
     * Creates a new vault with the specified parameters.
     *
     *
     * @param strName
     *            vault name
     * @param strPassword
     *            password to access the vault
     * @param strCheckValue
     *            the constant check value
     * @return a DataVault object
     * @throws DataVaultException
     *             If the vault could not be created.
     */
    public static DataVault createVault(String strName, String strPassword, String strCheckValue)
            throws DataVaultException {
        return PrivateDataVault.createVault(strName, strPassword, strCheckValue);
    }

    /**
     * Check if the vault exists.
     *
     * @param strName
     *            name of the vault
     * @return a boolean value if the DataVault exists.
     * @throws DataVaultException
     *             for general exceptions.
     */
    public static boolean vaultExists(String strName) throws DataVaultException {
        // Delegates to PrivateDataVault; callers can test with this before calling getVault or
        // createVault.
        return PrivateDataVault.vaultExists(strName);
    }

    /**
     * Converts a secure storage key to a hexadecimal String. See {@link #hashKeyToByteArray(String)
     * hashKeyToByteArray}.
     *
     *
     * @param abData
     *            Secure storage key
     * @return a String that represents the hexadecimal equivalent of the secure storage key.
     * @throws DataVaultException
     *             if the key is null
     */
    public static String byteArrayToHashKey(byte[] abData) {
        // Alias of byteArrayToHexString; the output is lowercase hex, two characters per byte.
        return byteArrayToHexString(abData);
    }

    /**
     * Converts a byte array to its hexadecimal String equivalent. See {@link #hexStringToByteArray(String)
     * hexStringToByteArray}.
     *
     *
     * @param abData
     *            input data
     * @return hexadecimal equivalent of the input data
     * @throws DataVaultException
     *             if the input is not valid
     */
    public static String byteArrayToHexString(byte[] abData) {
        // Digits are lowercase, so the result round-trips through hexStringToByteArray, which is
        // case-insensitive.
        final char[] HEX_CHARS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        int nLength;
        int nByte;
        int nValue;
        StringBuffer oStringBuffer;

        // Null input throws the unchecked DataVaultException with INVALID_ARG; an empty array
        // yields an empty string.
        if (abData == null) {
            throw new DataVaultException(ERR_MSG_BAD_PARAMETER, DataVaultException.INVALID_ARG);
        }

        nLength = abData.length;
        oStringBuffer = new StringBuffer(nLength * 2);

        for (nByte = 0; nByte < nLength; ++nByte) {
            // Masking removes sign extension: byte -1 becomes 255, giving "ff" rather than a
            // negative index.
            nValue = abData[nByte] & 0xFF;
            // High nibble first, then low: 0x3C becomes '3' followed by 'c'.
            oStringBuffer.append(HEX_CHARS[nValue >> 4]);
            oStringBuffer.append(HEX_CHARS[nValue & 0x0F]);
        }

        return oStringBuffer.toString();
    }

    /**
     * Converts a hexadecimal String to a secure storage key. See {@link #byteArrayToHashKey(byte[])
     * byteArrayToHashKey}.
     *
     *
     * @param strHashKey
     *            a String that includes the hexadecimal equivalent of a secure storage key.
     * @return Secure storage key
     * @throws DataVaultException
     *             if the String is null
     */
    public static byte[] hashKeyToByteArray(String strHashKey) {
        // Inverse of byteArrayToHashKey.
        return hexStringToByteArray(strHashKey);
    }

    /**
     * Converts a hexadecimal String to a byte array.
     *
     *
     * @param strData
     *            hexadecimal String
     * @return byte array
     * @throws DataVaultException
     *             if the input is not valid
     */
    public static byte[] hexStringToByteArray(String strData) {
        // Converts pairs of hex digits to bytes, for example "0aff" to {10, -1}. Null input throws
        // INVALID_ARG.
        int nLength;
        int nPos;
        byte[] abResult;
        StringBuffer oStringBuffer;

        if (strData == null) {
            throw new DataVaultException(ERR_MSG_BAD_PARAMETER, DataVaultException.INVALID_ARG);
        }

        nLength = strData.length();
        // Result length is half the input length, rounded down.
        abResult = new byte[nLength / 2];
        oStringBuffer = new StringBuffer(2);
        oStringBuffer.setLength(2);

        for (nPos = 0; nPos < nLength; nPos += 2) {
            oStringBuffer.setCharAt(0, strData.charAt(nPos));
            // With an odd-length input the last pair reads past the end and charAt throws
            // StringIndexOutOfBoundsException instead of DataVaultException.
            oStringBuffer.setCharAt(1, strData.charAt(nPos + 1));
            // Non-hex characters make parseInt throw NumberFormatException. Values up to 255 fit
            // after the narrowing cast; "ff" becomes -1.
            abResult[nPos / 2] = (byte) Integer.parseInt(oStringBuffer.toString(), 16);
        }
        return abResult;
    }

    /**
     * Initializes the DataVault singleton.
     *
     * <p>
     * This gives access to the application context as some of the DataVault API methods rely on having context.
     * </p>
     *
     * @param oContext
     *            The context of a View or Activity.
     * @throws DataVaultException
     *             for general exceptions.
     */
    public static void init(Context oContext) throws DataVaultException {
        // Must be called before any vault operation that relies on the context.
        PrivateDataVault.init(oContext);
    }

    /**
     * Writes the specified content to the specified data vault item.
     *
     * @param strName
     *            name of the item in the vault
     * @param abValue
     *            content of the data vault item
     * @throws DataVaultException
     *             If you do not have the proper permissions to write the data, or if an IO error occurred, or if the
     *             input is not valid, or if the vault is locked.
     */
    public abstract void setValue(String strName, byte[] abValue) throws DataVaultException;

    /**
     * Writes a String to a data vault item.
     *
     * @param strName
     *            name of the item in the vault
     * @param strValue
     *            String
     */
    public abstract void setString(String strName, String strValue) throws DataVaultException;

    /**
     * Gets a vault item value.
     *
     * @param strName
     *            name of the item in the vault
     * @return byte array
     * @throws DataVaultException
     *             If the item associated with the name does not exist, or if you do not have the proper permissions to
     *             read the data, or if an IO error occurred, or if the vault is locked.
     */
    public abstract byte[] getValue(String strName) throws DataVaultException;

    /**
     * Gets a String from a data vault.
     *
     * @param strName
     *            Name of the item in the vault
     * @return String value
     */
    public abstract String getString(String strName) throws DataVaultException;

    /**
     * Deletes a data vault item.
     *
     * @param strName
     *            name of the item in the vault
     * @throws DataVaultException
     *             if the item does not exist, an IO error occurred, or if the vault is locked.
     */
    public abstract void deleteValue(String strName) throws DataVaultException;

    /**
     * Change password.
     *
     *
     * @param strOldPassword
     *            old password
     * @param strNewPassword
     *            new password
     * @throws DataVaultException
     *             If the vault is locked, or if the old password is not correct, or if you do not have the proper
     *             permissions to write the data, or if an IO error occurred.
     */
    public abstract void changePassword(String strOldPassword, String strNewPassword) throws DataVaultException;

    /**
     * Changes the password.
     *
     *
     * @param strOldPassword
     *            old password
     * @param strNewPassword
     *            new password
     * @param strOldKey
     *            old key
     * @param strNewKey
     *            new key
     * @throws DataVaultException
     *             if the vault is locked, if the old password is not correct, if you do not have the proper permissions
     *             to write the data, or if an IO error occurred.
     */
    public abstract void changePassword(String strOldPassword, String strNewPassword, String strOldKey, String strNewKey)
            throws DataVaultException;

    /**
     * Return a Data Name array with the names of the items in the vault.
     *
     * @return array of Data Names.
     * @throws DataVaultException
     *             if an IO error occurred, or if the vault is locked.
     */
    public abstract DVDataName[] getDataNames() throws DataVaultException;

    /**
     * Sets the lock timeout of the unlocked state.
     *
     * @param nMilliSeconds
     *            the lock timeout in milliseconds
     */
    public abstract void setLockTimeout(int nMilliSeconds) throws DataVaultException;

    /**
     * Gets the lock timeout of the unlocked state.
     *
     * @return the lock timeout in milliseconds
     */
    public abstract int getLockTimeout() throws DataVaultException;

    /**
     * Locks the data vault.
     *
     */
    public abstract void lock() throws DataVaultException;

    /**
     * Checks the locked status of the data vault.
     *
     * @return TRUE if the data vault is locked
     * @throws DataVaultException
     *             if an IO error occurred
     */
    public abstract boolean isLocked() throws DataVaultException;

    /**
     * Reset the Unlock timeout for SMP data vault.
     *
     */
    public abstract void resetLockTimeout() throws DataVaultException;

    /**
     * Unlocks the data vault.
     *
     * @param strPassword
     *            password
     * @param strKey
     *            key
     * @throws DataVaultException
     *             If the password is not correct or if an IO error occurred.
     */
    public abstract void unlock(String strPassword, String strKey) throws DataVaultException;

    /**
     * Get whether the default password is in use in the data vault.
     */
    public abstract boolean isDefaultPasswordUsed();

    /**
     * Sets the max number of failure attempts to keep vault locked.
     *
     * @param nRetryLimit
     *            max number of failure attempts
     * @throws DataVaultException
     *             if an IO error occurred.
     */
    public abstract void setRetryLimit(int nRetryLimit) throws DataVaultException;

    /**
     * Gets the max number of failure attempts to keep vault locked.
     *
     * @throws DataVaultException
     *             if an IO error occurred.
     */
    public abstract int getRetryLimit() throws DataVaultException;

    /**
     * Describes one vault entry: its name and one of the DV_DATA_TYPE_* values.
     */
    public static class DVDataName {
        private String m_strName;
        private int m_nType;

        /**
         * Gets the name of the item.
         *
         * @return name
         */
        public String getName() {
            return m_strName;
        }

        /**
         * Gets the type of the item.
         *
         * @return type
         */
        public int getType() {
            return m_nType;
        }

        /**
         * Sets the name of the item.
         *
         * @param strName
         *            to set
         */
        public void setName(String strName) {
            m_strName = strName;
        }

        /**
         * Sets the type of the item.
         *
         * @param nType
         *            to set
         */
        public void setType(int nType) {
            m_nType = nType;
        }
    }

    /**
     * Sets a password policy.
     *
     */
    public abstract void setPasswordPolicy(DVPasswordPolicy oPolicy) throws DataVaultException;

    /**
     * Gets a password policy.
     *
     */
    public abstract DVPasswordPolicy getPasswordPolicy() throws DataVaultException;

    /**
     * Password policy Manager class.
     *
     */
    public static class DVPasswordPolicy {

        /**
         * Every field starts from the matching PP_DEFAULT_* constant, so a new policy requires
         * nothing of the password and allows the default password.
         */
        private boolean m_bIsDefaultPasswordAllowed = PP_DEFAULT_NULL_PASS_ALLOWED;
        private int m_nMinLength = PP_DEFAULT_MIN_LENGTH;
        private boolean m_bHasDigits = PP_DEFAULT_REQUIRES_DIGIT;
        private boolean m_bHasUpper = PP_DEFAULT_REQUIRES_UPPER;
        private boolean m_bHasLower = PP_DEFAULT_REQUIRES_LOWER;
        private boolean m_bHasSpecial = PP_DEFAULT_REQUIRES_SPECIAL;
        /**
         * Days value; zero by default. Its meaning is left to the vault implementation.
         */
        private int m_nExpirationDays = PP_DEFAULT_EXPIRATION_DAYS;
        private int m_nMinUniqueChars = PP_DEFAULT_MIN_UNIQUE_CHARS;
        private int m_nLockTimeout = PP_DEFAULT_LOCK_TIMEOUT;
        private int m_nRetryLimit = PP_DEFAULT_RETRY_LIMIT;

        /**
         * Gets the flag for requiring digits in the password
         *
         */
        public boolean getHasDigits() {
            return m_bHasDigits;
        }

        /**
         * Gets the flag for requiring lower characters in the password
         *
         */
        public boolean getHasLower() {
            return m_bHasLower;
        }

        /**
         * Gets the flag for requiring special characters in the password
         *
         */
        public boolean getHasSpecial() {
            return m_bHasSpecial;
        }

        /**
         * Gets the flag for requiring upper characters in the password
         *
         */
        public boolean getHasUpper() {
            return m_bHasUpper;
        }

        /**
         * Gets the setting for allowing the default password
         *
         */
        public boolean getIsDefaultPasswordAllowed() {
            return m_bIsDefaultPasswordAllowed;
        }

        /**
         * Gets the lock timeout value
         *
         * @return the lock timeout
         */
        public int getLockTimeout() {
            return m_nLockTimeout;
        }

        /**
         * Gets the minimum length for the password
         *
         */
        public int getMinLength() {
            return m_nMinLength;
        }

        /**
         * Gets the minimum unique chars in the password
         *
         */
        public int getMinUniqueChars() {
            return m_nMinUniqueChars;
        }

        /**
         * Gets the retry limit for the vault
         *
         */
        public int getRetryLimit() {
            return m_nRetryLimit;
        }

        /**
         * Sets the flag indicating if the password requires digits
         *
         */
        public void setHasDigits(boolean b) {
            this.m_bHasDigits = b;
        }

        /**
         * Sets the flag indicating if the password requires lower case chars
         *
         */
        public void setHasLower(boolean b) {
            this.m_bHasLower = b;
        }

        /**
         * Sets the flag indicating if the password requires special characters
         *
         */
        public void setHasSpecial(boolean b) {
            this.m_bHasSpecial = b;
        }

        /**
         * Sets the flag indicating if the password requires upper case chars
         *
         */
        public void setHasUpper(boolean b) {
            this.m_bHasUpper = b;
        }

        /**
         * Sets the setting for allowing the default password
         *
         */
        public void setIsDefaultPasswordAllowed(boolean b) {
            this.m_bIsDefaultPasswordAllowed = b;
        }

        /**
         * Sets the lock timeout value
         *
         * @param nLockTimeout
         *            the lock timeout
         */
        public void setLockTimeout(int nLockTimeout) {
            this.m_nLockTimeout = nLockTimeout;
        }

        /**
         * Sets the minimum length of a password
         *
         */
        public void setMinLength(int n) {
            this.m_nMinLength = n;
        }

        /**
         * Sets the minimum number of unique chars a password must contain
         *
         */
        public void setMinUniqueChars(int n) {
            this.m_nMinUniqueChars = n;
        }

        /**
         * Sets the retry limit for the vault
         *
         */
        public void setRetryLimit(int nRetryLimit) {
            this.m_nRetryLimit = nRetryLimit;
        }

        /**
         * Sets the number of days after which the password expires
         *
         */
        public void setExpirationDays(int nExpirationDays) {
            this.m_nExpirationDays = nExpirationDays;
        }

        /**
         * Gets the number of days after which the password expires
         *
         */
        public int getExpirationDays() {
            return m_nExpirationDays;
        }
    }

    /**
     * Converts a string value stored in a byte array into a string value
     *
     *
     * @param abValue
     *            byte array
     * @return String
     * @throws DataVaultException
     *             error or abnormal condition while decoding UTF-8 formatted string
     */
    public String decodeString(byte[] abValue) throws DataVaultException {
        String strResult;

        try {
            // Null maps to null rather than throwing; any other array is decoded as UTF-8.
            strResult = abValue == null ? null : new String(abValue, DV_STRING_ENCODING);
        } catch (UnsupportedEncodingException oUnusedExcpt) {
            // UTF-8 is always supported by Java, so this branch is not reached in practice; it is
            // mapped to CONVERSION_ERROR.
            throw new DataVaultException(oUnusedExcpt.toString(), DataVaultException.CONVERSION_ERROR);
        }
        return strResult;
    }

    /**
     * Converts a string value into bytes using UTF-8 encoding.
     *
     * @param strValue
     *            String Value
     * @return byte array
     * @throws DataVaultException
     *             Thrown when the string could not be encoding into UTF-8 format
     */
    public byte[] encodeString(String strValue) throws DataVaultException {
        byte[] abResult;

        try {
            // Null passes through as null, mirroring decodeString.
            abResult = strValue == null ? null : strValue.getBytes(DV_STRING_ENCODING);
        } catch (UnsupportedEncodingException oUnusedExcpt) {
            throw new DataVaultException(oUnusedExcpt.toString(), DataVaultException.CONVERSION_ERROR);
        }
        return abResult;
    }

    /**
     * This is a test wrapper function to test the wrappers.
     *
     * @param t1
     *            first test parameter
     * @param t2
     *            second test parameter
     * @return the return value to verify the wrapper
     */
    public abstract long testWrapperFunction(int t1, long t2) ;
}

/*
 * Keeps named values for one vault ID in a shared SQLite table, with both names and values
 * encrypted under an AES key. The key is derived from a password and salt, or from built-in
 * defaults when they are empty. A PrivateDataVault is locked while m_oCurrentKey is null. unlock
 * or createVault sets the key after it proves it can decrypt a stored check value, and lock, a
 * lapsed lock timeout, or a changed password clears it again. Config rows (is_config = 1) hold
 * policy, timestamps and retry data, each encrypted with either the current key or a retry key
 * derived only from the vault ID. init must run first, because every database call and every
 * cipher or digest use depends on the static context, Cipher and MessageDigest it sets, and those
 * are shared under s_oLock.
 */
package com.sybase.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PrivateDataVault extends DataVault
{

    /* Constructors */
    
    private PrivateDataVault( String dataVaultID, boolean create, String password, String salt ) throws DataVaultException
    {
      // The ID is checked before taking the lock because every row of this vault is keyed by it.
      if( null == dataVaultID || dataVaultID.length() == 0 )
        throw new DataVaultException( "Invalid parameter", 4 );
      synchronized( s_oLock )
      {
        PrivateDataVault.checkContext();
        m_sDataVaultID = dataVaultID;
        // The retry key depends only on the vault ID and fixed strings, never on the user's
        // password. The check value, retry count and retry limit stored under it can therefore be
        // found and read while the vault is locked.
        m_oRetryKey = getAESKeyForVault( m_sDataVaultID  + "{DDB45DB3-2637-4dd1-9031-00113148FE44}", "{C33149A9-AF63-4ba9-838B-4D2AB4775BAA}", m_sDataVaultID );
        // The check value sits under the name "CheckValue", encrypted with the retry key.
        // Encryption always uses the same IV, so the same name and key give the same item_key
        // again. A null result means no vault exists for this ID.
        m_oEncryptedPasswordCheckValue = getConfigBlob( byteArrayToHashKey( PrivateDataVault.encrypt( encodeString( "CheckValue" ), m_oRetryKey ) ) );
        if( null == m_oEncryptedPasswordCheckValue )
        {
          if( create )
          {
            // On creation the vault starts unlocked, with the key derived from the given password
            // and salt, or from the defaults if they are empty.
            m_oCurrentKey = getAESKeyForVault( password, salt, m_sDataVaultID );
            m_oEncryptedPasswordCheckValue = PrivateDataVault.encrypt( PASSWORD_CHECK_VALUE, m_oCurrentKey );
            // This row must be written before setVersionNumber and the time setters. Those go
            // through setConfigLong, which calls checkDeleted, and checkDeleted needs at least one
            // row for this vault ID to already exist.
            setConfigBlob( byteArrayToHashKey( encrypt( encodeString( "CheckValue" ), m_oRetryKey ) ), m_oEncryptedPasswordCheckValue );
            // New vaults get version 2. internalGetValue only checks stored types when the version
            // is above 1.
            setVersionNumber( 2 );
            setLastPasswordResetTime();
            setLastUnlockTime();
          }
          else
            throw new DataVaultException( "Vault does not exist", 3 );
        }		
        else if( create )
          throw new DataVaultException( "Vault already exists", 1 );
      }
    }
    
    /* Creators */
    
    /**
     * Create a new data vault. The PrivateDataVault.init() function should have
     * been called before calling this function.
     * @param dataVaultID of the data vault to create.
     * @param password to use to encrypt/decrypt the vault.
     * @param salt to use with the password.
     * @return An open PrivateDataVault object 
     * @throws DataVaultException 
     */   
    public static PrivateDataVault createVault( String dataVaultID, String password, String salt )
      throws DataVaultException
    {
      // The returned vault is already unlocked with the new key, and its password timestamps are
      // set to the current time.
      return new PrivateDataVault( dataVaultID, true, password, salt );
    }
    
    /* Public static methods */
    
    /**
     * Initialize the DataVault with the Android context. This must be called before any other API.
     * @param context
     * @throws DataVaultException 
     */
    public static void init( Context context )
      throws DataVaultException
    {
      if( null == context )
        throw new DataVaultException( "Invalid parameter", 4 );
      synchronized( s_oLock )
      {
        // The stored context is used by every PrivateVaultDatabase lookup. checkContext rejects
        // calls made before this assignment.
        s_oContext = context;
        try 
        {
          // CFB mode with no padding gives ciphertext exactly as long as the plaintext, so
          // encrypted names and values keep their input length.
          s_oAESCipher = Cipher.getInstance( "AES/CFB/NoPadding" );
          // One digest object serves every key derivation. getAESKeyForVault resets it before each
          // use.
          s_oMessageDigest = MessageDigest.getInstance( "SHA256" );
        }
        catch( Exception e )
        {
          throw new DataVaultException( e.getMessage(), 4 );
        }
      }      
    }

    /**
     * Check if the DataVault content provider is installed
     * @return True if the content provider is installed, false otherwise
     */
    public static boolean isContentProviderInstalled( Context context )
    {
      synchronized( s_oLock )
      {
        boolean bReturn = true;
        PackageManager oPackageMgr = context.getPackageManager();
        try
        {
          // Only the presence of the package named by DV_PACKAGE_NAME matters.
          // NameNotFoundException is the sole way this method returns false.
          oPackageMgr.getPackageInfo( DV_PACKAGE_NAME, 0 );
        }
        catch( PackageManager.NameNotFoundException e )
        {
          bReturn = false;
        }
        return bReturn;  
      }
    }

    /**
     * Get the PrivateDataVault object for the specified vault
     * @param vaultID 
     * @return the PrivateDataVault object
     * @throws DataVaultException if the vault does not exist
     */
    public static PrivateDataVault getVault( String vaultID ) throws DataVaultException
    {
      // No password is passed, so m_oCurrentKey stays null and the caller must call unlock before
      // reading or writing values.
      return new PrivateDataVault( vaultID, false, null, null );
    }

    /**
     * Check if a vault exists in the DB
     * @return true if yes, else false
     * @throws DataVaultException 
     */   
    public static boolean vaultExists( String vaultID ) throws DataVaultException
    {
      if( null == vaultID )
        throw new DataVaultException( "Invalid parameter", 4 );
      synchronized( s_oLock )
      {
        checkContext();
        boolean exists = false;
        SQLiteDatabase oDB = PrivateVaultDatabase.getInstance( s_oContext ).getDb();
        Cursor c = null;
        try
        {
          // Any row carrying this vault_id counts, whether it is a config row or a data row.
          // Deleting every row therefore makes the vault not exist.
          c = oDB.query( DB_TABLE_DATA_VAULT_NAME,
                         new String[] { "vault_id" },
                         "vault_id = ? ", 
                         new String[] { vaultID }, 
                         null,
                         null,
                         null );
          if( c.moveToFirst() )
            exists = true;
          return exists;     
        }
        finally
        {
          if( null != c )
            c.close();
        }
      }
    }

    public static void deleteVault( String vaultID ) throws DataVaultException
    {
      if( null == vaultID )
        throw new DataVaultException( "Invalid parameter", 4 );
      synchronized( s_oLock )
      {
        checkContext();
        SQLiteDatabase oDB = PrivateVaultDatabase.getInstance( s_oContext ).getDb();
        // This removes data rows and config rows together, including the check value. Later calls
        // on an existing instance then fail in checkDeleted.
        oDB.delete( DB_TABLE_DATA_VAULT_NAME, "vault_id = ?"  , new String[] { vaultID } );
      }
    }
    
    private static String autoComputePassword( String vaultID ) throws DataVaultException
    {
      // The default password is the fixed prefix followed by the vault ID, so each vault gets a
      // different default key.
      return MASTER_SECRET_PASSWORD + vaultID;
    }
    
    private static String autoComputeSalt(  String vaultID ) throws DataVaultException
    {
      return MASTER_SECRET_SALT + vaultID;
    }

    /* Wrapper functions for the Vault Database */
    private static void checkContext() throws DataVaultException
    {
      if( null == s_oContext )
        throw new DataVaultException( "Context not initialized", 4 );
    }
    
    private void checkDeleted() throws DataVaultException
    {
      // This runs a database query on every call, and most public methods call it before taking
      // s_oLock.
      if( !vaultExists( m_sDataVaultID ) )
        throw new DataVaultException( "Vault deleted", 3 );
    }
  
    private void checkPasswordCompatibility( String password, String salt, boolean silent  ) throws DataVaultException
    {
      // The policy is read with the current key. If no key is set, getConfigLong returns defaults,
      // which means default passwords are allowed and no rules are active.
      DVPasswordPolicy oPolicy = internalGetPasswordPolicy( silent );
      // When default passwords are not allowed, an empty password or an empty salt is rejected
      // outright.
      if( false == oPolicy.getIsDefaultPasswordAllowed() && ( null == password || password.length() == 0 || null == salt || salt.length() == 0 ) )
        throw new DataVaultException( "Password Violates set password policy", 50 );
      // The character rules are checked whenever default passwords are disallowed or a password
      // was given.
      if( false == oPolicy.getIsDefaultPasswordAllowed() || ( null != password && password != "" ) )
      {
        boolean hasDigits = false, hasUpperChars = false, hasLowerChars = false, hasSpecialChars = false; 
        int iUniqueChars = 0;
        int iLength = password.length();        
        // Each character falls into exactly one class, and anything outside ASCII letters and
        // digits counts as special. For example, "Ab1!" sets all four flags.
        for( int i = 0; i < password.length(); ++i )
        {
          char achar = password.charAt( i );
          if( achar >= '0' && achar <= '9' )
            hasDigits = true;
          else if( achar >= 'A' && achar <= 'Z' )
            hasUpperChars = true;
          else if( achar >= 'a' && achar <= 'z' )
            hasLowerChars = true;
          else
            hasSpecialChars = true;
          // A character is counted as unique only when it does not appear earlier in the string.
          // For "aab", i=0 counts 'a', i=1 finds 'a' in "a", and i=2 counts 'b', giving 2.
          if( -1 == password.substring( 0, i ).indexOf( achar ) )
            ++iUniqueChars;
        }
        // A minimum length of 0 turns this rule off. The same applies to the unique-character
        // minimum below.
        if( oPolicy.getMinLength() > 0 && iLength < oPolicy.getMinLength() )
          throw new DataVaultException( "Password Violates set password policy", 51 );
        if( oPolicy.getHasDigits() && false == hasDigits )
          throw new DataVaultException( "Password Violates set password policy", 52 );
        if( oPolicy.getHasUpper() && false == hasUpperChars)
          throw new DataVaultException( "Password Violates set password policy", 53 );
        if( oPolicy.getHasLower() && false == hasLowerChars )
          throw new DataVaultException( "Password Violates set password policy", 54 );
        if( oPolicy.getHasSpecial() && false == hasSpecialChars )
          throw new DataVaultException( "Password Violates set password policy", 55 );
        if( oPolicy.getMinUniqueChars() > 0 && iUniqueChars < oPolicy.getMinUniqueChars() )
          throw new DataVaultException( "Password Violates set password policy", 56 );
      }
    }
  
    private void checkPasswordExpiration() throws DataVaultException
    {
      // hasPasswordExpired can itself lock the vault when the clock has gone backwards.
      if( hasPasswordExpired() )
        throw new DataVaultException( "Password has expired.", 57 );
    }
  
    private void checkUnlocked() throws DataVaultException
    {
      // isLocked can throw on its own if the stored check value no longer matches the current key.
      if( isLocked() )
        throw new DataVaultException( "Vault is locked", 8 );
    }
  
    /**
     * A null key means the vault is locked. Null ciphertext passes through as null, which callers
     * treat as a missing value.
     */
    private static byte[] decrypt( byte[] pCipherText, SecretKey Key ) throws DataVaultException
    {
      if( null == Key )
        throw new DataVaultException( "Vault is locked", 6 );
      if( null == pCipherText )
        return null;
      try
      {
        byte[] ivbytes; 
        IvParameterSpec iv;
        // Every call uses the same IV bytes, so decrypting and encrypting stay symmetric across
        // calls without storing an IV per row.
        ivbytes = m_abInitializationVectorStart;
        iv = new IvParameterSpec( ivbytes );
        // The cipher is static and shared, so re-initialising it here is only consistent while the
        // caller holds s_oLock, as every caller in this class does.
        s_oAESCipher.init( Cipher.DECRYPT_MODE, Key, iv );
        return s_oAESCipher.doFinal( pCipherText );
      }
      catch( Exception e )
      {
          throw new DataVaultException( e.getMessage(), 6 );
      }
    }

    private static byte[] encrypt( byte[] pPlainText, SecretKey Key ) throws DataVaultException
    {
      if( null == Key )
        throw new DataVaultException( "Vault is locked", 8 );
      if( null == pPlainText )
        return null;
      try
      {
        byte[] ivbytes; 
        IvParameterSpec iv;
        ivbytes = m_abInitializationVectorStart;
        iv = new IvParameterSpec( ivbytes );
        s_oAESCipher.init( Cipher.ENCRYPT_MODE, Key, iv );
        return s_oAESCipher.doFinal( pPlainText );
      }
      catch( Exception e )
      {
          throw new DataVaultException( e.getMessage(), 7 );
      }
    }

    private static SecretKeySpec getAESKeyForVault( String password, 
                                                    String salt, 
                                                    String vaultID ) throws DataVaultException
    {
      // A null or empty password falls back to the per-vault default. The salt check below does
      // the same, which is how isDefaultPasswordUsed rebuilds the default key.
      if( null == password || password == "" )
        password = PrivateDataVault.autoComputePassword( vaultID );
      if( null == salt || salt == "" )
        salt = PrivateDataVault.autoComputeSalt( vaultID );
      // The shared digest may still hold state from an earlier call, so it is cleared before
      // hashing.
      s_oMessageDigest.reset();
      try
      {
        // The key is SHA-256 over the password bytes followed directly by the salt bytes, in
        // UTF-8. The platform default charset is used only if UTF-8 is unsupported.
        s_oMessageDigest.update( password.getBytes( "UTF-8" ) );
        s_oMessageDigest.update( salt.getBytes( "UTF-8" ) );
      }
      catch( UnsupportedEncodingException e )
      {
        s_oMessageDigest.update( password.getBytes() );
        s_oMessageDigest.update( salt.getBytes() );
      }
      // The 32-byte SHA-256 output becomes the AES key directly, so the cipher runs with a 256-bit
      // key.
      SecretKeySpec oKey = new SecretKeySpec( s_oMessageDigest.digest(), "AES" );
      return oKey;
    }

    /**
     * pName must already be the hashed item_key. This returns the raw stored bytes without
     * decrypting them.
     */
    private byte[] getConfigBlob( String pName )
                                  throws DataVaultException
    {
      synchronized( s_oLock )
      {
         checkContext();
         SQLiteDatabase oDB = PrivateVaultDatabase.getInstance( s_oContext ).getDb();
         Cursor oCursor = null;
         try
         {
           oCursor = oDB.query( DB_TABLE_DATA_VAULT_NAME,
                                new String[] { "item_value" },
                                "vault_id = ? and item_key = ? and is_config = 1",
                                new String[] { m_sDataVaultID, pName },
                                null, 
                                null, 
                                null );
           if( oCursor.moveToFirst() )
           {
             return oCursor.getBlob(0);
           }
         }
         finally
         {
           if( null != oCursor )
             oCursor.close();
         }
         return null;
      }
    }

    private boolean getConfigBool( String pName, boolean bDefault, SecretKey pKey, boolean bOnlyWhenUnlocked ) throws DataVaultException
    { 
      // A boolean is stored as the long 1 or 0. Any non-zero stored value reads back as true.
      return 0 != getConfigLong( pName, bDefault ? 1L : 0L, pKey, bOnlyWhenUnlocked );
    }

    private long getConfigLong( String pName, long lDefault, SecretKey pKey, boolean bOnlyWhenUnlocked ) throws DataVaultException
    {
      // checkDeleted runs before the lock is taken. It takes s_oLock itself through vaultExists.
      checkDeleted();
      synchronized( s_oLock )
      {
        if( bOnlyWhenUnlocked )
          checkUnlocked();
        // With a null key the stored row is never looked at and lDefault is returned. A locked
        // vault therefore reads every current-key setting as its default.
        if( null != pKey )
        {
          // The name is looked up by encrypting it with the same key the value was written with.
          // The same name under a different key maps to a different row.
          String sHashedKey = byteArrayToHashKey( encrypt( encodeString( pName ), pKey ) );
          checkContext();
          SQLiteDatabase oDB = PrivateVaultDatabase.getInstance( s_oContext ).getDb();
          Cursor oCursor = null;
          try
          {
            oCursor = oDB.query( DB_TABLE_DATA_VAULT_NAME,
                                 new String[] { "item_value" },
                                 "vault_id = ? and item_key = ? and is_config = 1", 
                                 new String[] { m_sDataVaultID, sHashedKey }, 
                                 null, 
                                 null, 
                                 null );
            if( oCursor.moveToFirst() )
            {
              byte abValue[] = decrypt( oCursor.getBlob( 0 ), pKey );
              if( null != abValue )
                lDefault = Long.parseLong( new String( abValue ) );
            }
          }
          finally
          {
            if( null != oCursor )
              oCursor.close();
          }
        }
        return lDefault;
      }
    }
    
    private long getLastPasswordResetTime() throws DataVaultException
    {
      return getConfigLong("LastPasswordResetTime", 0L, m_oCurrentKey, true);
    }

    private long getLastUnlockTime() throws DataVaultException
    {
      return getConfigLong("LastUnlockTime", 0L, m_oCurrentKey, true);
    }
    
    private int getPasswordTimeout() throws DataVaultException
    {
      return (int) getConfigLong( "PasswordTimeout", 0L, m_oCurrentKey, true );
    }

    private int getRetryCount() throws DataVaultException
    { 
      // The retry count is read with the retry key and without requiring an unlock, so failed
      // unlock attempts can be counted while the vault is locked.
      return (int) getConfigLong( "RetryCount", 0L, m_oRetryKey, false );
    }

    /**
     * This returns the is_config value of the row whose encrypted name matches, or 0 when there is
     * no such row.
     */
    private int getType( String pName ) throws DataVaultException
    {
      synchronized( s_oLock )
      {
        checkUnlocked();
        String sHashedKey = byteArrayToHashKey( encrypt( encodeString( pName ), m_oCurrentKey ) );
        checkContext();
        int rc = 0;
        SQLiteDatabase oDB = PrivateVaultDatabase.getInstance( s_oContext ).getDb();
        Cursor oCursor = null;
        try
        {
          oCursor = oDB.query( DB_TABLE_DATA_VAULT_NAME,
                               new String[] { "is_config" },
                               "vault_id = ? and item_key = ?", 
                               new String[] { m_sDataVaultID, sHashedKey }, 
                               null, 
                               null, 
                               null );
          if( oCursor.moveToFirst() )
          {
            rc = oCursor.getInt( 0 );
          }
        }
        finally
        {
          if( null != oCursor )
            oCursor.close();
        }
        return rc;
      }
    }
    
    private int getVersionNumber() throws DataVaultException
    {
      // A vault with no version row reads as version 1, so stored data types are not enforced for
      // it.
      return (int) getConfigLong("VersionNumber", 1L, m_oCurrentKey, true);
    }

    private boolean hasPasswordExpired() throws DataVaultException
    {
      boolean hasExpired = false;
      // Both readings use bOnlyWhenUnlocked false, so this can run from internalUnlock without
      // going through isLocked.
      int iExpiration = (int) getConfigLong("PasswordTimeout", 0L, m_oCurrentKey, false);
      if( iExpiration > 0 )
      { 
        long lNow = new Date().getTime();
        long lLastPasswordReset = getConfigLong("LastPasswordResetTime", 0L, m_oCurrentKey, false);
        if (lLastPasswordReset > lNow)
        {
          // The computer's clock must have moved backwards. Lock the database.
          lock();
          hasExpired = true;
        }
        else if ((lNow - lLastPasswordReset) > (iExpiration * 60L * 60 * 24 * 1000))
          hasExpired = true;
      }
      return hasExpired;
    }
    
    private boolean hasTimeoutElapsed() throws DataVaultException
    {
      boolean hasElapsed = false;      
      // bOnlyWhenUnlocked must be false here. isLocked calls this method, and checkUnlocked would
      // call isLocked again.
      int iLockTimeout = (int) getConfigLong( "LockTimeout", 0L, m_oCurrentKey, false );
      if( iLockTimeout > 0 )
      { 
        long now = new Date().getTime();
        long unlockTime = getConfigLong("LastUnlockTime", 0L, m_oCurrentKey, false);
        if (unlockTime > now)
        {
          // The computer's clock must have moved backwards. Lock the database.
          lock();
          hasElapsed = true;
        }
        else if ((now - unlockTime) > (iLockTimeout * 1000L))
        {
          // Clearing the key here means the next operation fails with "Vault is locked" until
          // unlock is called again.
          lock();
          hasElapsed = true;
        }
      }
      return hasElapsed;
    }

    private DVPasswordPolicy internalGetPasswordPolicy( boolean bOnlyWhenUnlocked ) throws DataVaultException
    {
      checkDeleted();
      synchronized( s_oLock )
      {
        if( bOnlyWhenUnlocked )
          checkUnlocked();
        DVPasswordPolicy oPolicy = new DVPasswordPolicy();
        // Each setting falls back to its default when the row is missing or the key is null.
        // Default passwords are allowed by default, and all other settings default to off or 0.
        oPolicy.setIsDefaultPasswordAllowed( getConfigBool( "DefaultPasswordAllowed", true, m_oCurrentKey, false ) );
        oPolicy.setMinLength( (int) getConfigLong( "MinLength", 0 , m_oCurrentKey, false ) );
        oPolicy.setHasDigits( getConfigBool( "HasDigits", false, m_oCurrentKey, false ) );
        oPolicy.setHasUpper( getConfigBool( "HasUpper", false, m_oCurrentKey, false ) );
        oPolicy.setHasLower( getConfigBool( "HasLower", false, m_oCurrentKey, false ) );
        oPolicy.setHasSpecial( getConfigBool( "HasSpecial", false, m_oCurrentKey, false ) );
        oPolicy.setExpirationDays( (int) getConfigLong( "PasswordTimeout", 0 , m_oCurrentKey, false ) );
        oPolicy.setMinUniqueChars( (int) getConfigLong( "MinUniqueChars", 0 , m_oCurrentKey, false ) );
        oPolicy.setLockTimeout( (int) getConfigLong( "LockTimeout", 0 , m_oCurrentKey, false ) );
        // RetryLimit is stored under the retry key, like RetryCount, so internalUnlock can read it
        // after a wrong password.
        oPolicy.setRetryLimit( (int) getConfigLong( "RetryLimit", 0 , m_oRetryKey, false ) );
        return oPolicy;
      }
    }

    private byte[] internalGetValue( String pName, int iTypeExpected ) throws DataVaultException
    {
      checkDeleted();
      synchronized( s_oLock )
      {
        checkUnlocked();
        if( null == pName || pName.length() == 0 )
          throw new DataVaultException( "Name argument may not be empty or null", 4 );
        // The row is found by the encrypted name, not the plain name.
        String sHashedKey = byteArrayToHashKey( encrypt( encodeString(pName), m_oCurrentKey ) );
        checkContext();
        SQLiteDatabase oDB = PrivateVaultDatabase.getInstance( s_oContext ).getDb();
        Cursor oCursor = null;
        try
        {
          // Data rows are exactly the rows whose is_config is not 1, so a config name can never be
          // read through this path.
          oCursor = oDB.query( DB_TABLE_DATA_VAULT_NAME,
                               new String[] { "item_value", "is_config" },
                               "vault_id = ? and item_key = ? and is_config <> 1",
                               new String[] { m_sDataVaultID, sHashedKey }, 
                               null, 
                               null, 
                               null );
          if( oCursor.moveToFirst() )
          {
            byte abValue[] = oCursor.getBlob( 0 );
            // The type check is skipped for version 1 or lower and for rows with a null value.
            if( null != abValue && getVersionNumber() > 1 )
            {
              int dbType = oCursor.getInt( 1 );
              // A stored type or expected type of 0 (DATA_TYPE_NONE) matches anything. Only two
              // non-zero types that differ are rejected, for example a value written with
              // setString and read with getValue.
              if( dbType != 0 && iTypeExpected != 0 && dbType != iTypeExpected )
                throw new DataVaultException( "Name argument may not be empty or null", 12 );
            }
            return decrypt( abValue,  m_oCurrentKey );
          }
        }
        finally
        {
          if( null != oCursor )
            oCursor.close();
        }
        // A missing name reads as null rather than throwing.
        return null;
      }
    }
    
    private void internalSetValue( String pName, byte[] pValue, int iType ) throws DataVaultException
    {
      checkDeleted();
      synchronized( s_oLock )
      {
        checkUnlocked();
        if( null == pName || pName.length() == 0 )
          throw new DataVaultException( "Name argument may not be empty or null", 4 );
        String sHashedKey = byteArrayToHashKey( encrypt( encodeString( pName ), m_oCurrentKey ) );
        checkContext();
        PrivateVaultDatabase oDB = PrivateVaultDatabase.getInstance( s_oContext );
        // A null value means delete. deleteValue relies on this.
        if( null == pValue )
        {
          oDB.getDb().delete( DB_TABLE_DATA_VAULT_NAME,
                              "vault_id = ? and item_key = ? and is_config <> 1", 
                              new String[] { m_sDataVaultID, sHashedKey } );
        }
        else
        {
          ContentValues oValues = new ContentValues();
          oValues.put( "item_value", encrypt( pValue, m_oCurrentKey ) );
          // This updates first and inserts only when no row changed. is_config is only set on
          // insert, so overwriting an existing name keeps its original type.
          if( 0 == oDB.getDb().update( DB_TABLE_DATA_VAULT_NAME,
                                       oValues,
                                       "vault_id = ? and item_key = ? and is_config <> 1", 
                                       new String[] { m_sDataVaultID, sHashedKey } ) )
          {
            oValues.put( "vault_id", m_sDataVaultID );
            oValues.put( "item_key", sHashedKey );
            oValues.put( "is_config", iType );
            if( -1 == oDB.getDb().insert( DB_TABLE_DATA_VAULT_NAME, null, oValues ) )
              throw new DataVaultException( "Error inserting row into DB", 7 );
          }
        }
      }
    }

    private void internalUnlock( String password, String salt, boolean bCheckPolicy ) throws DataVaultException
    {
      checkDeleted();
      synchronized( s_oLock )
      {
        // The new key is set before it is validated, so the check value is decrypted with the
        // candidate key.
        m_oCurrentKey = getAESKeyForVault( password, salt, m_sDataVaultID );
        if( false == isKeyValid( m_oCurrentKey ) )
        {
          // The key is cleared before any retry bookkeeping, so a failed unlock always leaves the
          // vault locked.
          m_oCurrentKey = null;        
          int iRetryLimit = (int) getConfigLong( "RetryLimit", 0, m_oRetryKey, false );
          int iRetryCount = getRetryCount() + 1;
          // With a limit of 3 and 2 earlier failures, this attempt makes the count 3, and the
          // whole vault is deleted instead of storing the count. A limit of 0 never deletes.
          if( iRetryLimit > 0 && iRetryCount >= iRetryLimit )
            deleteVault( m_sDataVaultID ); // wipe the vault on RetryLimit
          else
            setRetryCount( iRetryCount );
          throw new DataVaultException( "Invalid Credentials", 5 );
        }
        // Expiry and password rules are only enforced on the public unlock path. The old-password
        // step of changePassword skips them.
        if( bCheckPolicy )
        {
          try
          {
            checkPasswordExpiration();
            checkPasswordCompatibility( password, salt, false );
          }
          catch( DataVaultException e )
          {
            // A valid password that breaks the policy still resets the retry count, because the
            // credentials themselves were right, but the vault stays locked.
            setRetryCount( 0 );
            m_oCurrentKey = null;
            throw e;
          }
        }
        // A successful unlock clears the failure count and starts the lock-timeout window from
        // now.
        setRetryCount( 0 );
        setLastUnlockTime();
      }
    }

    private boolean isKeyValid( SecretKey pKey ) throws DataVaultException
    {
      // A key is valid exactly when it decrypts the stored check value back to
      // PASSWORD_CHECK_VALUE.
      byte[] decryptedPasswordCheck = decrypt( m_oEncryptedPasswordCheckValue, pKey );
      return Arrays.equals( decryptedPasswordCheck, PASSWORD_CHECK_VALUE );
    }

    private void reKeyConfigValue( String pName, SecretKey pOldKey, SecretKey pNewKey ) throws DataVaultException
    {
      // The old row is found by the name encrypted with the old key.
      String sOldHashedKey = byteArrayToHashKey( encrypt( encodeString( pName ), pOldKey ) );
      byte[] abConfigValue = getConfigBlob( sOldHashedKey );
      // The old entry's value is overwritten with null before the new entry is written. A missing
      // setting therefore leaves a row with a null value under the old name.
      setConfigBlob( sOldHashedKey, null );
      if( null != abConfigValue )
      { 
        // The value is decrypted with the old key and re-encrypted with the new one. It is stored
        // under the name encrypted with the new key.
        byte[] abNewConfigValue = encrypt( decrypt( abConfigValue, pOldKey ), pNewKey );
        setConfigBlob( byteArrayToHashKey( encrypt( encodeString( pName ), pNewKey ) ), abNewConfigValue );
      }
    }

    private void setConfigBlob( String pName, byte[] pValue ) throws DataVaultException
    {
      synchronized( s_oLock )
      {
        checkContext();
        PrivateVaultDatabase oDB = PrivateVaultDatabase.getInstance( s_oContext );
        ContentValues oValues = new ContentValues();
        oValues.put( "item_value", pValue );
        // Upsert for config rows. is_config = 1 is set on insert so the row stays hidden from data
        // queries.
        if( 0 == oDB.getDb().update( DB_TABLE_DATA_VAULT_NAME,
                                     oValues,
                                     "vault_id = ? and item_key = ? and is_config = 1", 
                                     new String[] { m_sDataVaultID, pName } ) )
        {
          oValues.put( "vault_id", m_sDataVaultID );
          oValues.put( "item_key", pName );
          oValues.put( "is_config", 1 );
          oDB.getDb().insert( DB_TABLE_DATA_VAULT_NAME, null, oValues );
        }
      }
    }

    private void setConfigBool( String pName, boolean bValue, SecretKey pKey ) throws DataVaultException
    {
      setConfigLong( pName, bValue ? 1L : 0L, pKey );
    }

    private void setConfigLong( String pName, long iValue, SecretKey pKey ) throws DataVaultException
    {
      checkDeleted();
      synchronized( s_oLock )
      {
        // Both the name and the decimal text of the value are encrypted with pKey. The same
        // setting written under the retry key and under the current key lands in different rows.
        String sHashedKey = byteArrayToHashKey( encrypt( encodeString( pName ), pKey ) );
        byte[] pEncryptedValue = encrypt( Long.toString( iValue ).getBytes(), pKey );
        checkContext();
        PrivateVaultDatabase oDB = PrivateVaultDatabase.getInstance( s_oContext );
        ContentValues oValues = new ContentValues();
        oValues.put( "item_value", pEncryptedValue );
        if( 0 == oDB.getDb().update( DB_TABLE_DATA_VAULT_NAME,
                                     oValues,
                                     "vault_id = ? and item_key = ? and is_config = 1", 
                                     new String[] { m_sDataVaultID, sHashedKey } ) )
        {
          oValues.put( "vault_id", m_sDataVaultID );
          oValues.put( "item_key", sHashedKey );
          oValues.put( "is_config", 1 );
          oDB.getDb().insert( DB_TABLE_DATA_VAULT_NAME, null, oValues );
        }
      }
    }

    private void setLastPasswordResetTime() throws DataVaultException
    {
      setConfigLong( "LastPasswordResetTime", new Date().getTime(), m_oCurrentKey );
    }
    
    private void setLastUnlockTime() throws DataVaultException
    {
      setConfigLong( "LastUnlockTime", new Date().getTime(), m_oCurrentKey );
    }
    
    private void setPasswordTimeout( int iValue ) throws DataVaultException
    {
      // Negative timeouts are rejected before the unlock check.
      if( iValue < 0 )
        throw new DataVaultException( "Numeric argument may not be negative", 4 );
      checkUnlocked();
      setConfigLong( "PasswordTimeout", iValue, m_oCurrentKey );
    }
    
    private void setRetryCount( int iValue ) throws DataVaultException
    {
      // The retry count is written with the retry key, so this works while the vault is locked, as
      // it must after a failed unlock.
      setConfigLong( "RetryCount", iValue, m_oRetryKey );
    }
    
    private void setVersionNumber( int iVersion ) throws DataVaultException
    {
      // The version is stored under the current key, so it is only readable once the vault is
      // unlocked.
      setConfigLong("VersionNumber", iVersion, m_oCurrentKey);
    }
    
    /* Implementation of the public functions. */
  
    public void changePassword( String newPassword, String newPasswordSalt ) throws DataVaultException
    {
      checkDeleted();
      synchronized( s_oLock )
      {
        checkUnlocked();
        // The new password is checked against the current policy before any row is rewritten. A
        // rejected password leaves the vault unchanged.
        checkPasswordCompatibility( newPassword, newPasswordSalt, false );
        SecretKey oldKey = m_oCurrentKey;
        // The new key replaces the current one here, but oldKey is kept to decrypt existing names
        // and values.
        m_oCurrentKey = getAESKeyForVault( newPassword, newPasswordSalt, m_sDataVaultID );
        checkContext();
        Vector<String> keys = new Vector<String>();
        PrivateVaultDatabase oDB = PrivateVaultDatabase.getInstance( s_oContext );
        Cursor oCursor = null;
        try
        {
          oCursor = oDB.getDb().query( DB_TABLE_DATA_VAULT_NAME,
                                       new String[] { "item_key" },
                                       "vault_id = ? and is_config <> 1",
                                       new String[] { m_sDataVaultID }, 
                                       null, 
                                       null, 
                                       null );
          // All item keys are collected first, so the cursor is closed before rows are deleted and
          // inserted.
          for( boolean more = oCursor.moveToFirst(); more;  more = oCursor.moveToNext() )
            keys.add( oCursor.getString(0) );
        }
        finally
        {
          if( null != oCursor )
            oCursor.close();
        }
        for( int i = 0; i < keys.size(); ++ i ) 
        {
          String key = keys.elementAt( i );
          // The plain name is recovered by decrypting the stored item key with the old key, so it
          // can be re-encrypted with the new key.
          String decryptedKey = decodeString( decrypt( hashKeyToByteArray( key ), oldKey ) );
          byte[] pData = null;
          int iType = 0;
          try
          {
        	oCursor = oDB.getDb().query( DB_TABLE_DATA_VAULT_NAME,
                                         new String[] { "item_value", "is_config" },
                                         "vault_id = ? and item_key = ? and is_config <> 1",
                                         new String[] { m_sDataVaultID, key }, 
                                         null, 
                                         null, 
                                         null );
            if( oCursor.moveToFirst() )
            {
              pData = oCursor.getBlob( 0 );
              iType = oCursor.getInt( 1 );              
            }
          }
          finally
          {
            if( null != oCursor )
              oCursor.close();
          }
          // The old row is removed before the re-encrypted one is inserted. The new hashed key
          // differs from the old one, so an update in place would miss it.
          oDB.getDb().delete( DB_TABLE_DATA_VAULT_NAME, "vault_id = ? and item_key = ? and is_config <> 1", new String[] { m_sDataVaultID, key } );
          if( null != pData )
          {
            String newHashedKey  = byteArrayToHashKey( encrypt( encodeString( decryptedKey ), m_oCurrentKey ) );
            pData = decrypt( pData, oldKey );
            byte[] pEncryptedValue = encrypt( pData, m_oCurrentKey );
            // Any row already stored under the new hashed key is cleared first, so the insert
            // below cannot duplicate a name.
            oDB.getDb().delete( DB_TABLE_DATA_VAULT_NAME,
                                "vault_id = ? and item_key = ? and is_config <> 1", 
                                new String[] { m_sDataVaultID, newHashedKey } );
            ContentValues oValues = new ContentValues();
            oValues.put( "item_value", pEncryptedValue );
            oValues.put( "vault_id", m_sDataVaultID );
            oValues.put( "item_key", newHashedKey );
            // The original is_config type is carried over, so typed reads keep working after the
            // change.
            oValues.put( "is_config", iType );
            if( -1 == oDB.getDb().insert( DB_TABLE_DATA_VAULT_NAME, null, oValues ) )
              throw new DataVaultException( "Error inserting row into DB", 7 );
          }
        }
        // Every config setting stored under the current key is re-keyed by name. RetryLimit and
        // RetryCount use the retry key and need no change. A setting added under the current key
        // must be added to this list or it will read as its default afterwards.
        reKeyConfigValue( "LastUnlockTime", oldKey, m_oCurrentKey );
        reKeyConfigValue( "LockTimeout", oldKey, m_oCurrentKey );
        reKeyConfigValue( "PasswordTimeout", oldKey, m_oCurrentKey );
        reKeyConfigValue( "LastPasswordResetTime", oldKey, m_oCurrentKey );
        reKeyConfigValue( "VersionNumber", oldKey, m_oCurrentKey );
        reKeyConfigValue( "PasswordPolicyEnabled", oldKey, m_oCurrentKey );
        reKeyConfigValue( "DefaultPasswordAllowed", oldKey, m_oCurrentKey );
        reKeyConfigValue( "MinLength", oldKey, m_oCurrentKey );
        reKeyConfigValue( "HasDigits", oldKey, m_oCurrentKey );
        reKeyConfigValue( "HasUpper", oldKey, m_oCurrentKey );
        reKeyConfigValue( "HasLower", oldKey, m_oCurrentKey );
        reKeyConfigValue( "HasSpecial", oldKey, m_oCurrentKey );
        reKeyConfigValue( "MinUniqueChars", oldKey, m_oCurrentKey );
        // The check value is re-encrypted with the new key. Its row name uses the retry key and so
        // stays the same. Other instances holding the old key will then fail isKeyValid and lock.
        m_oEncryptedPasswordCheckValue = encrypt( PASSWORD_CHECK_VALUE, m_oCurrentKey );
        setConfigBlob( byteArrayToHashKey( encrypt( encodeString( "CheckValue" ), m_oRetryKey ) ), m_oEncryptedPasswordCheckValue );
        // Both timestamps restart, so the new password's expiry and the lock timeout are counted
        // from now.
        setLastUnlockTime();
        setLastPasswordResetTime();
      }    
    }

    public void deleteValue( String pName ) throws DataVaultException
    {
      checkDeleted();
      synchronized( s_oLock )
      {
        checkUnlocked();
        // Deleting is setValue with null, which internalSetValue turns into a row delete.
        setValue( pName, null );
      }
    }

    public DVDataName[] getDataNames() throws DataVaultException
    {
      DVDataName[]   oArray = null;
      Vector<DVDataName>   oList = new Vector<DVDataName>();
      checkDeleted();
      synchronized( s_oLock )
      {
        checkUnlocked();
        checkContext();
        SQLiteDatabase oDB = PrivateVaultDatabase.getInstance( s_oContext ).getDb();
        Cursor oCursor = null;
        try
        {
          oCursor = oDB.query( DB_TABLE_DATA_VAULT_NAME,
                               new String[] { "item_key", "is_config" },
                               "vault_id = ? and is_config <> 1",
                               new String[] { m_sDataVaultID }, 
                               null, 
                               null, 
                               null );
          for( boolean more = oCursor.moveToFirst(); more;  more = oCursor.moveToNext() )
          {
            String itemName = oCursor.getString(0);
            DVDataName dvName = new DVDataName();
            // A row with a null item key is listed with an empty name rather than skipped.
            dvName.setName("");
            if( null != itemName )
              dvName.setName( decodeString( decrypt( hashKeyToByteArray( itemName ), m_oCurrentKey ) ) );
            dvName.setType( oCursor.getInt(1) );
            oList.add( dvName );
          }
        }
        finally
        {
          if( null != oCursor )
            oCursor.close();
        }
      }
      // The array is built after the lock is released from a list filled under the lock. An empty
      // vault gives a zero-length array.
      oArray = new DVDataName[ oList.size() ];
      oList.toArray( oArray );
      return oArray;
    }
    
    public int getLockTimeout() throws DataVaultException
    {
      // This requires an unlocked vault, unlike the internal timeout check.
      return (int) getConfigLong( "LockTimeout", 0L, m_oCurrentKey, true );
    }

    public DVPasswordPolicy getPasswordPolicy() throws DataVaultException
    {
      return internalGetPasswordPolicy( true );
    }
    
    public int getRetryLimit() throws DataVaultException
    {
      // The limit is stored under the retry key, but reading it through this method still requires
      // an unlocked vault.
      return (int) getConfigLong( "RetryLimit", 0L, m_oRetryKey, true );
    }

    public String getString( String pName ) throws DataVaultException
    {
      // DATA_TYPE_STRING makes internalGetValue reject a name written with setValue in a version-2
      // vault.
      return decodeString( internalGetValue( pName, DATA_TYPE_STRING ) );
    }

    public byte[] getValue( String pName) throws DataVaultException
    {
      return internalGetValue( pName, DATA_TYPE_VALUE );
    }
    
    public boolean isDefaultPasswordUsed() 
    {
      checkDeleted();
      synchronized( s_oLock )
      {
        // Null password and salt make getAESKeyForVault use the per-vault defaults. This reports
        // whether the vault still opens with them.
        SecretKey defaultKey = getAESKeyForVault( null, null, m_sDataVaultID ); 
        return isKeyValid( defaultKey );
      }
    }
    
    public boolean isLocked() throws DataVaultException
    {
      checkDeleted();
      synchronized( s_oLock )
      {
        // A vault that was never unlocked, or was locked explicitly, has a null key.
        if( null == m_oCurrentKey )
          return true;
        // The current key no longer decrypting the check value means changePassword rewrote it,
        // possibly through another instance. The vault then locks and throws instead of returning
        // true.
        boolean rc = isKeyValid( m_oCurrentKey ) ? false : true;
        if( true == rc )
        {
          m_oCurrentKey = null;
          throw new DataVaultException( "Credentials have changed. Vault is now locked.", 8 );
        }
        // Once the key is confirmed valid, the vault locks only if the lock timeout has passed.
        rc = hasTimeoutElapsed();
        if( rc )
          lock();
        return rc;
      }
    }

    public void lock() throws DataVaultException
    {
      checkDeleted();
      synchronized( s_oLock )
      {
        // Only the in-memory key is cleared. Stored rows are untouched, and another instance of
        // the same vault keeps its own key.
        m_oCurrentKey = null;
      }
    }

    public void resetLockTimeout() throws DataVaultException
    {
      checkDeleted();
      synchronized( s_oLock )
      {
        checkUnlocked();
        // Moving LastUnlockTime to now restarts the lock-timeout window.
        setLastUnlockTime();
      }
    }

    /**
     * Reset the password expiration time base to the current time.
     * @throws DataVaultException 
     */
    
    public void resetPasswordTimeout() throws DataVaultException
    {
      checkDeleted();
      synchronized( s_oLock )
      {
        checkUnlocked();
        // Expiry is measured from LastPasswordResetTime, so this gives the current password a
        // fresh PasswordTimeout period.
        setLastPasswordResetTime();
      }
    }
    
    public void setLockTimeout( int lockTimeout ) throws DataVaultException
    {
      checkDeleted();
      if( lockTimeout < 0 )
        throw new DataVaultException( "Numeric argument may not be negative", 4 );
      // Negative values are rejected before the unlock check.
      checkUnlocked();
      setConfigLong( "LockTimeout", lockTimeout, m_oCurrentKey );
    }
    
    public void setPasswordPolicy( DVPasswordPolicy oPolicy ) throws DataVaultException
    {
      checkDeleted();
      synchronized( s_oLock )
      {
        checkUnlocked();
        // A null policy is replaced by a default DVPasswordPolicy, so this also resets every rule.
        if( null == oPolicy )
          oPolicy = new DVPasswordPolicy();
        if( oPolicy.getMinLength() < 0 )
          throw new DataVaultException( "Numeric argument may not be negative", 4 );
        if( oPolicy.getExpirationDays() < 0 )
          throw new DataVaultException( "Numeric argument may not be negative", 4 );
        if( oPolicy.getMinUniqueChars() < 0 )
          throw new DataVaultException( "Numeric argument may not be negative", 4 );
        if( oPolicy.getLockTimeout() < 0 )
          throw new DataVaultException( "Numeric argument may not be negative", 4 );
        if( oPolicy.getRetryLimit() < 0 )
          throw new DataVaultException( "Numeric argument may not be negative", 4 );
        // Every value is checked for negatives before the first write, so an invalid policy never
        // leaves a partial write.
        setConfigBool( "DefaultPasswordAllowed", oPolicy.getIsDefaultPasswordAllowed(), m_oCurrentKey );
        setConfigLong( "MinLength", (long) oPolicy.getMinLength(), m_oCurrentKey );
        setConfigBool( "HasDigits", oPolicy.getHasDigits(), m_oCurrentKey );
        setConfigBool( "HasUpper", oPolicy.getHasUpper(), m_oCurrentKey );
        setConfigBool( "HasLower", oPolicy.getHasLower(), m_oCurrentKey );
        setConfigBool( "HasSpecial", oPolicy.getHasSpecial(), m_oCurrentKey );
        setConfigLong( "PasswordTimeout", (long) oPolicy.getExpirationDays(), m_oCurrentKey );
        setConfigLong( "MinUniqueChars", (long) oPolicy.getMinUniqueChars(), m_oCurrentKey );
        setConfigLong( "LockTimeout", (long) oPolicy.getLockTimeout(), m_oCurrentKey );
        // RetryLimit is written with the retry key, matching where internalUnlock reads it.
        setConfigLong( "RetryLimit", (long) oPolicy.getRetryLimit(), m_oRetryKey );
        // The vault locks after a policy change, so the next unlock checks the password against
        // the new rules.
        lock();
      }
    }
    
    public void setRetryLimit( int retryLimit ) throws DataVaultException
    {
      checkDeleted();
      if( retryLimit < 0 )
        throw new DataVaultException( "Numeric argument may not be negative", 4 );
      checkUnlocked();
      setConfigLong( "RetryLimit", (long) retryLimit, m_oRetryKey );
    }
    
    public void setString( String pName, String pValue ) throws DataVaultException
    {
      // Any version above 0 stores the string as DATA_TYPE_STRING. Version 0 stores it untyped,
      // and a later read with any type accepts it.
      if( getVersionNumber() > 0 )
        internalSetValue( pName, encodeString( pValue ), DATA_TYPE_STRING );
      else
        internalSetValue( pName, encodeString( pValue ), DATA_TYPE_NONE );
    }
  
    public void setValue( String pName, byte[] pValue ) throws DataVaultException
    {
      if( getVersionNumber() > 0 )
        internalSetValue( pName, pValue, DATA_TYPE_VALUE );
      else
        internalSetValue( pName, pValue, DATA_TYPE_NONE );
    }

    /**
     * @internal
     */
    public long testWrapperFunction( int iOperation, long iValue )
    {
          // Operation 1 overwrites the reset time with iValue and operation 2 returns it.
          // Operation 3 sets the version to 0 so later writes are untyped. Any other operation
          // does nothing and returns 0.
          if( 1 == iOperation )
          {
            setConfigLong( "LastPasswordResetTime", iValue, m_oCurrentKey );
          }
          else if( 2 == iOperation )
          {
            return getLastPasswordResetTime();
          }
          else if( 3 == iOperation )
          {
            setVersionNumber(0);
          }
          return 0L;
    }

    public void unlock( String password, String salt ) throws DataVaultException
    {
      // The public unlock always enforces password expiry and the password policy after the
      // credentials are verified.
      internalUnlock( password, salt, true );
    }

    public void changePassword( String oldPassword, 
                                String oldPasswordSalt, 
                                String newPassword, 
                                String newPasswordSalt ) throws DataVaultException
    {
      // The old credentials are verified without the policy or expiry checks, so an expired
      // password can still be changed. Failed attempts still count toward the retry limit.
      internalUnlock( oldPassword, oldPasswordSalt, false );
      changePassword( newPassword, newPasswordSalt );
    }
    
    /**
     * These prefixes are joined with the vault ID to form the default password and salt when none
     * is given.
     */
    private static final String MASTER_SECRET_PASSWORD                = "!j2H^K)y3i&L5h@6#";
    private static final String MASTER_SECRET_SALT                    = "*9yG4n#(2nXY$-3o";

    /**
     * This package name is looked up by isContentProviderInstalled.
     */
    private static final String DV_PACKAGE_NAME                       = "com.sybase.dataprovider";
    private static final String DB_TABLE_DATA_VAULT_NAME              = "DATA_VAULT";
    
    /**
     * Data types are stored in the is_config column. The value 1 is reserved for config rows, so
     * these data types avoid it.
     */
    private static final int DATA_TYPE_NONE   = 0;
    private static final int DATA_TYPE_STRING = 2;
    private static final int DATA_TYPE_VALUE  = 3;

    /**
     * One lock is shared by all vault instances. It guards the static cipher and digest as well as
     * the database.
     */
    private static Object         s_oLock = new Object();
    private static Context        s_oContext;
    /**
     * The cipher and digest are set by init and carry state between calls, so they are only used
     * while s_oLock is held.
     */
    private static Cipher         s_oAESCipher;
    private static MessageDigest  s_oMessageDigest;
    
    /**
     * This holds PASSWORD_CHECK_VALUE encrypted with the valid key. It is loaded once per instance
     * and replaced by changePassword.
     */
    private byte[] m_oEncryptedPasswordCheckValue = null;
    private String m_sDataVaultID = null;
    /**
     * A null value means the vault is locked. Every data access requires it to be non-null and to
     * decrypt the check value.
     */
    private SecretKey m_oCurrentKey = null;
    /**
     * The retry key is derived from the vault ID alone in the constructor and never changes. It is
     * the key for RetryCount, RetryLimit and the check value's row name.
     */
    private SecretKey m_oRetryKey = null;

}

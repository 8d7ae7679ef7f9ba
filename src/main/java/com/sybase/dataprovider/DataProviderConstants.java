package com.sybase.dataprovider;

import android.net.Uri;

/**
 * <p>
 * The DataProviderConstants implementation contains all constants used by the DataVaultProvider.
 * </p>
 */
public class DataProviderConstants {

    /**
     * The URI indicating the DataVaultProvider's content
     */
    public static final Uri DATA_VAULT_CONTENT_URI = Uri.parse("content://com.sybase.dataprovider.datavaultprovider");

    /**
     * The base of the DataVaultProvider's content URI
     */
    public static final String DATA_VAULT_CONTENT_URI_STRING = "content://com.sybase.dataprovider.datavaultprovider";

    /**
     * The appended string to form the URI indicating the provider's existence content
     */
    public static final String DATA_VAULT_CONTENT_URI_EXISTENCE_SUFFIX = "existence";

    /**
     * The URI indicating the DataVaultProvider's existence content
     */
    public static final Uri DATA_VAULT_CONTENT_URI_EXISTENCE = Uri.parse(DATA_VAULT_CONTENT_URI_STRING + "/"
            + DATA_VAULT_CONTENT_URI_EXISTENCE_SUFFIX);

    /**
     * The name of the Vault ID (unique across vaults) column.
     */
    public static final String DATA_VAULT_COL_DATA_VAULT_ID = "vault_id";

    /**
     * The name of the Item Key (unique within a vault) column.
     */
    public static final String DATA_VAULT_COL_DATA_VAULT_KEY = "item_key";

    /**
     * The name of the Item Value column.
     */
    public static final String DATA_VAULT_COL_DATA_VAULT_VALUE = "item_value";

    /**
     * The name of the indicator of config vs. data item column
     */
    public static final String DATA_VAULT_COL_DATA_VAULT_IS_CONFIG = "is_config";

}

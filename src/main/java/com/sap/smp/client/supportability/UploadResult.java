package com.sap.smp.client.supportability;

/**
 * Interface for the client logs upload final result.
 * 
 *
 */
public interface UploadResult {
	/**
	 * Gets an additional information about the final result.
	 * 
	 * @return the result hint/additional information.
	 */
	String getHint();

	/**
	 * Gets an server response status.
	 * 
	 * @return the final result of upload operation and the server status code
	 */
	Integer getResponseStatusCode();

}

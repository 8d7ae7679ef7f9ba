package com.sap.smp.client.supportability;

/**
 * An E2E Trace specific exception. It is thrown when an error occurs during interaction with
 * E2E Trace services or data. Inspect the message for details.
 *
 */
public class E2ETraceException extends Exception {
    /**
     * Fixed stream identifier for Java serialization; keep it unchanged so serialized instances
     * stay readable across builds of this class.
     */
    private static final long serialVersionUID = -1120857316725036220L;

    /**
     *
     * @param reason
     *            the reason for why the exception is thrown
     */
    public E2ETraceException(final String reason) {
        // Message-only form for failures that have no underlying exception to chain.
        super(reason);
    }

    /**
     *
     * @param reason
     *            the reason for why the exception is thrown
     * @param cause
     *            the cause of the exception
     */
    public E2ETraceException(final String reason, final Throwable cause) {
        // Chains the underlying throwable so its stack trace is kept alongside the reason.
        super(reason, cause);
    }
}

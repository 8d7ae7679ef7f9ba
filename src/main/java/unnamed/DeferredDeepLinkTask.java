/*
 * Makes one attempt to fetch a deferred deep link: it stops the owner, then does nothing more once
 * the settings flag says the link was retrieved; otherwise it counts the attempt and fetches.
 */
package unnamed;

public final class DeferredDeepLinkTask implements Runnable {
    public final TaskDispatcher owner;

    public DeferredDeepLinkTask(TaskDispatcher ServiceWrapper) {
        this.owner = ServiceWrapper;
    }

    @Override
    public final void run() {
        ServiceWrapper ServiceWrapper = this.owner;
        ServiceWrapper.onStop();
        if (!ServiceWrapper.delegate.getSettings().deepLinkRetrieved.get()) {
            long attempts = ServiceWrapper.delegate.getSettings().deepLinkAttempts.getValue();
            ServiceWrapper.delegate.getSettings().deepLinkAttempts.setValue(1 + attempts);
            ServiceWrapper.delegate.prepareForFetch();
            // attempts holds the count before this run. Runs that read 0 to 4 fetch, so there are
            // at most five fetches; the run that reads 5 sets the flag, which halts all later
            // runs.
            if (attempts >= 5) {
                ServiceWrapper.delegate.getLog().warn().log("Permanently failed to retrieve Deferred Deep Link. Reached maximum retries.");
                ServiceWrapper.delegate.getSettings().deepLinkRetrieved.set(true);
                return;
            }
            ServiceWrapper.delegate.fetchDeferredDeepLink();
            return;
        }
        ServiceWrapper.delegate.getLog().debug().log("Deferred Deep Link already retrieved. Not fetching again.");
    }
}

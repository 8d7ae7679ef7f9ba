/*
 * Looks up the app instance id for a request. The id is read only when analytics storage consent
 * is granted twice: in the consent settings the service holds for the request's app, and in the
 * consent string the request carries. Otherwise the call logs at debug level and yields null.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class AppInstanceIdCallable implements Callable {
    public final AppRequest request;
    public final AnalyticsService service;

    @Override
    public final Object call() throws Exception {
        ConsentSettings consentSettings = this.service.getConsentSettings(Checks.checkNotNull(this.request.appId));
        ConsentType consentType = ConsentType.ANALYTICS_STORAGE;
        String appInstanceId;
        if (consentSettings.isGranted(consentType) && ConsentSettings.fromString(this.request.consentString).isGranted(consentType)) {
            appInstanceId = this.service.getAppInfo(this.request).getAppInstanceId();
        } else {
            this.service.getLogger().debug().log("Analytics storage consent denied. Returning null app instance id");
            appInstanceId = null;
        }
        return appInstanceId;
    }

    public AppInstanceIdCallable(AnalyticsService services, AppRequest request) {
        this.service = services;
        this.request = request;
    }
}

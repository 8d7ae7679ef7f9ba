/*
 * Declares the operations an analytics backend offers. These are logging events and user
 * properties for an origin, handling conditional user properties and consent, and reading
 * identifiers, the app name, the current screen name, the clock, a logger, consent settings and
 * app info.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public abstract interface AnalyticsService
{
  public abstract int getMaxUserProperties(String key);
  
  public abstract long getCurrentTimeMillis();
  
  public abstract void unregisterListener(String key);
  
  public abstract void setUserProperty(String origin, String name, Bundle params);
  
  /**
   * The List is returned raw, so callers must cast each element themselves.
   */
  public abstract List getConditionalUserProperties(String name, String prefix);
  
  public abstract String getAppInstanceId();
  
  public abstract Map getUserProperties(String origin, String name, boolean includeAll);
  
  public abstract String getGmpAppId();
  
  public abstract void clearConditionalUserProperty(String name);
  
  public abstract String getAppName();
  
  public abstract void setConsent(Bundle consent);
  
  public abstract String getCurrentScreenName();
  
  public abstract void logEvent(String origin, String name, Bundle params);

  public abstract ConsentSettings getConsentSettings(String appId);

  public abstract AppInfo getAppInfo(AppRequest request);

  public abstract Logger getLogger();
}

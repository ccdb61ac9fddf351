// Stand-in for the AppsFlyer SDK's consent data (see AppsFlyerLib, which sends nothing).
package com.appsflyer;

public class AppsFlyerConsent {
    public AppsFlyerConsent(boolean isUserSubjectToGDPR, Boolean hasConsentForDataUsage,
                            Boolean hasConsentForAdsPersonalization, Boolean hasConsentForAdStorage) {
    }
}

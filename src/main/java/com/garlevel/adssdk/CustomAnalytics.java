/*
 * Static helpers that turn game events into one text event each for Analytics.logEvent, built as a
 * fixed label plus an optional value. For example, won(12) logs "won: 12" and retry(3) logs
 * "Retry: 3".
 */
package com.garlevel.adssdk;

public abstract class CustomAnalytics {

    public static void languageSelected(String language ){
        Analytics.logEvent("language:  "+language);
    }

    public static void retry(int levelNumber) {
        Analytics.logEvent("Retry: "+levelNumber);
    }
    
    public static void retryXP(int levelNumber) {
        Analytics.logEvent("RetryXP: "+levelNumber);
    }

    public static void won(int levelNumber) {
        Analytics.logEvent("won: "+levelNumber);
    }

    public static void lost(int levelNumber) {
        Analytics.logEvent("lost: "+levelNumber);
    }
    
    public static void FBShearPerLevel(){
        Analytics.logEvent("FB Share For 10%:");
    }


    public static void LaserPurchase(){
        Analytics.logEvent("LaserPurchase: ");
    }

    /**
     * Passes a free-form name straight through without a label.
     */
    public static void logEvent( String aEventName ){
        Analytics.logEvent(aEventName);
    }

}

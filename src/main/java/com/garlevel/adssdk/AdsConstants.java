/*
 * Holds the app-wide settings that the ads, reminder, reward and leaderboard code reads: service
 * keys and ad unit ids, reminder switches and delays, ad pacing, reward labels, notification texts
 * and leaderboard ids. Most values are compile-time constants. The non-final booleans and ints can
 * be changed while the app runs, and AppOnAdActivity does this for DEFAULT_ALERT_ON.
 */
package com.garlevel.adssdk;

public class AdsConstants {
    public static final String FLURRY_KEY = "YOUR_FLURRY_API_KEY";

    public static final String ADMOB_BANER_KEY = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    public static final String ADMOB_FULLSCREEN_MEDIATION_ID = "YOUR_ADMOB_FULLSCREEN_AD_UNIT_ID";

    public static final String IN_APP_PURCHASE_PUBLIC_KEY = "YOUR_IN_APP_PURCHASE_PUBLIC_KEY";

    /**
     * Not final: it starts true, and AppOnAdActivity overwrites it at startup when the stored
     * ALARM value reads "true" or "false".
     */
    public static boolean DEFAULT_ALERT_ON = true;

    public static boolean PLAY_SOUND_ON_1ST_ALERT = true;
    public static boolean PLAY_SOUND_ON_XST_ALERT = true;

    public static final boolean CONSIDER_REWARDS_IN_ALERTS = false;

    /**
     * Read as milliseconds, 24*60*60*1000 = 86,400,000 is one day, and the three- and five-day
     * spans are 259,200,000 and 432,000,000. All stay below the int limit of 2,147,483,647, but a
     * span of 25 days (2,160,000,000) would overflow.
     */
    public static final int FIRST_TIME_ALARM_DIFFRENCE = 24 * 60 * 60 * 1000;
    public static final int SECOND_ALARM_TIME_DIFFRENCE = 3 * 24 * 60 * 60 * 1000;
    public static final int THIRD_ALARM_TIME_DIFFRENCE = 5 * 24 * 60 * 60 * 1000;

    /**
     * Ten minutes in the same unit: 10*60*1000 = 600,000.
     */
    public static final int EXTRA_TIME_ON_FIRST = 10 * 60 * 1000;

    public static final int MAX_TIME_OUT_CANCALABLE = 12000;

    /**
     * Not final, so ad pacing can be changed at runtime. 20*1000 = 20,000, and the two video
     * timings work out to 300,000 and 600,000.
     */
    public static int MIDDLE_AD_TIME_DELAY = 20 * 1000;
    public static int VIDEO_ADS_TIMING_ON_EXIT = 5 * 60 * 1000;
    public static int VIDEO_ADS_TIMING_GENERAL = 10 * 60 * 1000;

    public static final String CURRENCY_NAME = "XP";
    public static final int FB_CURRENCY_VALUE = 50;




    public static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";
    public static final String AD_COLONY_APP_ID = "YOUR_ADCOLONY_APP_ID";
    public static final String AD_COLONY_NON_REWARDED_ZONE_ID = "YOUR_ADCOLONY_NON_REWARDED_ZONE_ID";
    public static final String AD_COLONY_REWARDED_ZONE_ID = "YOUR_ADCOLONY_REWARDED_ZONE_ID";

    public static final String VANGULE_APP_ID = "com.garlevel.defendthebunker";


    /**
     * Every text except the first contains the literal token xx.
     */
    public static final String[] REWARD_BASED_ALERTS_TEXT = {
            "You daily reward awaits you.",
            "Please come and collect your xx reward.",
            "Hurry! You have received xx reward. Come and collect.",
            "Daily reward of xx is waiting for you!",
            "Collect your xx reward and get going!",
            "Congrats! You have received xx reward!",

    };

    public static final String[] NON_REWARD_BASED_ALERTS_TEXT = {
            "Fight for your country! Horrifying battle has been started!",
            "Test your strategic skills in one of the best tower defense game.",
            "War has been declared! Save your country now!",
            "Hold your ground against the ruthless enemies! Your country needs you!",
            "Take down the enemy army from your territory  with a powerful weapons.",
            "Army is approaching! Get ready!",
            "Fight well! Enemy army is here.",
            "Restrict your enemies from capturing your bunkers. Save them now!",

    };

    /**
     * Six labels, each built by concatenating an amount with CURRENCY_NAME, so "20 " + "XP" gives
     * "20 XP". The entries are text, not numbers.
     */
    public static final String[] DAILY_XP_REWARDS = {"20 " + CURRENCY_NAME, "50 " + CURRENCY_NAME, "75 " + CURRENCY_NAME, "150 " + CURRENCY_NAME, "250 " + CURRENCY_NAME, "50 " + CURRENCY_NAME};


    /**
     * Thirty ids, indexed 0 to 29; any other index throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] LeaderBoardKeys = {

            "CgkI4KTyyLIbEAIQBg",
            "CgkI4KTyyLIbEAIQBw",
            "CgkI4KTyyLIbEAIQCA",
            "CgkI4KTyyLIbEAIQCQ",
            "CgkI4KTyyLIbEAIQCg",
            "CgkI4KTyyLIbEAIQCw",
            "CgkI4KTyyLIbEAIQDA",
            "CgkI4KTyyLIbEAIQDQ",
            "CgkI4KTyyLIbEAIQDg",
            "CgkI4KTyyLIbEAIQDw",
            "CgkI4KTyyLIbEAIQEA",
            "CgkI4KTyyLIbEAIQEQ",
            "CgkI4KTyyLIbEAIQEg",
            "CgkI4KTyyLIbEAIQEw",
            "CgkI4KTyyLIbEAIQFA",
            "CgkI4KTyyLIbEAIQFQ",
            "CgkI4KTyyLIbEAIQFg",
            "CgkI4KTyyLIbEAIQFw",
            "CgkI4KTyyLIbEAIQGA",
            "CgkI4KTyyLIbEAIQGQ",
            "CgkI4KTyyLIbEAIQGg",
            "CgkI4KTyyLIbEAIQGw",
            "CgkI4KTyyLIbEAIQHA",
            "CgkI4KTyyLIbEAIQHQ",
            "CgkI4KTyyLIbEAIQHg",
            "CgkI4KTyyLIbEAIQHw",
            "CgkI4KTyyLIbEAIQIA",
            "CgkI4KTyyLIbEAIQIQ",
            "CgkI4KTyyLIbEAIQIg",
            "CgkI4KTyyLIbEAIQIw"
    };


}

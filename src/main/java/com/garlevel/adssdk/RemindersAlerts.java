/*
 * Posts reminder notifications and schedules the next one. onReceive prepares GlobalStorage, then
 * showAlert reloads the sound and on/off flags, picks a random message, posts a notification that
 * opens the app's launch activity, and calls resetAlarm with the incoming "reminderdata" extra.
 * resetAlarm moves through "1st", "2nd" and "3rd" alarms about 24 h, 72 h and 120 h apart, and
 * after that repeats "3rd". Every alarm uses the same intent target and request code 0, so
 * cancelAlarms matches whichever alarm is set. A failure anywhere in showAlert stops both the
 * notification and the rescheduling.
 */
package com.garlevel.adssdk;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.garlevel.defendthebunker.R;
import com.garlevel.defendthebunker.Utility.GlobalStorage;

import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Random;

public class RemindersAlerts extends BroadcastReceiver {
    /**
     * Same key that resetAlarm writes as the literal "reminderdata".
     */
    private static final String EXTRA_DATA_ID = "reminderdata";
    /**
     * A fixed id, so each new reminder replaces the previous one in the shade.
     */
    private final static int MY_NOTIFICATION_ID = 0;
    private static final String CHANNEL_ID = "reminders";
    /**
     * Time of the latest resetAlarm call.
     */
    private static long timeHold = 0;
    /**
     * Static text, overwritten by each showAlert call before it builds the notification.
     */
    private static String MESSAGE = "Enemies are approaching! Your bunker needs you.";

    /**
     * Only the values "true" and "false", in any case, change a flag; a missing or other value
     * leaves the current static setting. An exception part way through keeps whatever was already
     * applied.
     */
    public void reteriveSoundSettings() {
        try {
            String snd1st = (String) GlobalStorage.getInstance().getValue("snd1st");
            if (snd1st != null && snd1st.equalsIgnoreCase("true")) {
                AdsConstants.PLAY_SOUND_ON_1ST_ALERT = true;
            } else if (snd1st != null && snd1st.equalsIgnoreCase("false")) {
                AdsConstants.PLAY_SOUND_ON_1ST_ALERT = false;
            }
            
            String sndxst = (String) GlobalStorage.getInstance().getValue("sndxst");
            if (sndxst != null && sndxst.equalsIgnoreCase("true")) {
                AdsConstants.PLAY_SOUND_ON_XST_ALERT = true;
            } else if (sndxst != null && sndxst.equalsIgnoreCase("false")) {
                AdsConstants.PLAY_SOUND_ON_XST_ALERT = false;
            }

            String alarmOn = (String) GlobalStorage.getInstance().getValue("ALARMON");
            if (alarmOn != null && alarmOn.equalsIgnoreCase("true")) {
                AppOnAds.showReminders = true;
            } else if (alarmOn != null && alarmOn.equalsIgnoreCase("false")) {
                AppOnAds.showReminders = false;
            }
            
        } catch (Exception e) {
        }
    }

    public static Random random = new Random();

    /**
     * Returns a value in [from, to], both inclusive. For example, (0, 4) with nextInt 17 gives 17
     * % 5 = 2. Reseeding with the clock means calls within the same millisecond return the same
     * number. An empty range such as (0, -1) divides by zero and throws.
     */
    public static int getRandomNumber(int from, int to) {
        random.setSeed(System.currentTimeMillis());
        int ret = from + Math.abs((Math.abs(random.nextInt()) % (to - from + 1)));
        return ret <= to ? ret : to;
    }

    /**
     * Pass day -1 for the non-reward texts. Any other day must be at least 1: it is capped at 6
     * and picks DAILY_XP_REWARDS[day - 1], so day 9 becomes 6 and uses index 5. Each "xx" in the
     * chosen text is replaced by the reward.
     */
    public void showAlert(Context context, Intent arg1, int day) {

        try {
            reteriveSoundSettings();
            if (!AppOnAds.showReminders)
                return;

            if (day == -1) {
                int num = AdsConstants.NON_REWARD_BASED_ALERTS_TEXT.length;
                // An empty text array makes getRandomNumber throw, and the outer catch then skips
                // the notification.
                MESSAGE = AdsConstants.NON_REWARD_BASED_ALERTS_TEXT[getRandomNumber(0, num - 1)];
            } else {

                int dayLimit = 6;
                if (day > dayLimit) {
                    day = 6;
                }

                int num = AdsConstants.REWARD_BASED_ALERTS_TEXT.length;
                MESSAGE = AdsConstants.REWARD_BASED_ALERTS_TEXT[getRandomNumber(0, num - 1)];
                MESSAGE = MESSAGE.replaceAll("xx", AdsConstants.DAILY_XP_REWARDS[day - 1]);
            }

            Intent callingIntent = arg1;
            String sequence = null;

            // sequence stays null when the intent carries no extras.
            if (callingIntent.getExtras() != null) {
                sequence = callingIntent.getExtras().getString(EXTRA_DATA_ID);
            }
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // From Android 8 on, a notification shows only on a channel that the app has made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
            }
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver context;
            // FLAG_IMMUTABLE is required for apps targeting Android 12 or later.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent,  PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
            builder.setContentText(MESSAGE);

            builder.setSmallIcon(R.drawable.ic_launcher);
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(MESSAGE));
            builder.setContentTitle(context.getResources().getText(R.string.app_name));

            // Tapping the notification opens the app and removes the notification.
            builder.setAutoCancel(true);
            builder.setContentIntent(pIntent);
            Notification notification = builder.build();

            // Sound is added only outside night hours. "2nd" and "3rd" follow the X flag, "1st"
            // follows the first flag, any other sequence stays silent, and no sequence needs both
            // flags. On Android 8 and later the channel settings decide the sound.
            if (!isNight()) {
                if (sequence != null) {
                    if (sequence.equalsIgnoreCase("3rd")) {
                        if (AdsConstants.PLAY_SOUND_ON_XST_ALERT)
                            notification.defaults |= Notification.DEFAULT_SOUND;
                    } else if (sequence.equalsIgnoreCase("2nd")) {
                        if (AdsConstants.PLAY_SOUND_ON_XST_ALERT)
                            notification.defaults |= Notification.DEFAULT_SOUND;
                    } else if (sequence.equalsIgnoreCase("1st")) {
                        if (AdsConstants.PLAY_SOUND_ON_1ST_ALERT)
                            notification.defaults |= Notification.DEFAULT_SOUND;
                    }
                } else {
                    if (AdsConstants.PLAY_SOUND_ON_1ST_ALERT && AdsConstants.PLAY_SOUND_ON_XST_ALERT) {
                        notification.defaults |= Notification.DEFAULT_SOUND;
                    }
                }
            }

            nm.notify(MY_NOTIFICATION_ID, notification);
            // Rescheduling happens only after a successful notify, passing on the sequence this
            // alert carried.
            resetAlarm(false, context, sequence);
        } catch (Exception e) {
        }

    }

    /**
     * Uses the device's local hour, so 23:00 to 10:59 counts as night; 10:45 formats as "10" and
     * is night. Any parse failure counts as day.
     */
    private boolean isNight() {
        boolean status = false;
        try {
            DateFormat myFormatObj = new SimpleDateFormat("HH");
            String formattedDate = myFormatObj.format(new Date(System.currentTimeMillis()));
            float hour = Float.parseFloat(formattedDate);

            if (hour >= 23 || hour <= 10) {
                status = true;
            }
        } catch (Exception e) {
        }
        return status;
    }

    @Override
    public void onReceive(Context arg0, Intent arg1) {
        GlobalStorage.getInstance().init(arg0,false);
        showAlert(arg0, arg1, -1);
    }

    /**
     * Cancel matching ignores extras, so this intent without a sequence still cancels any "1st",
     * "2nd" or "3rd" alarm.
     */
    public static void cancelAlarms(Context context) {
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, RemindersAlerts.class);
            PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,PendingIntent.FLAG_IMMUTABLE);
            alarmManager.cancel(sender);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A user action or a null sequence restarts at "1st"; otherwise the next step follows the
     * sequence just shown. RTC_WAKEUP wakes the device, and set may be delivered inexactly on
     * newer Android versions.
     */
    public static void resetAlarm(boolean fromUserAction, Context context, String lastDataPassed) {
        
        try {

            if (fromUserAction) {
                timeHold = System.currentTimeMillis();
            } else {
                timeHold = System.currentTimeMillis();
            }

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, RemindersAlerts.class);

            if (!fromUserAction && lastDataPassed != null) {
                int day = 0;
                boolean isAccepted = false;

                // "1st" or any unknown sequence leads to "2nd"; both "2nd" and "3rd" lead to
                // "3rd".
                if (lastDataPassed != null && !lastDataPassed.equals("1st")) {
                    if (lastDataPassed.equals("2nd")) {
                        isAccepted = true;
                        day = 1;
                    } else if (lastDataPassed.equals("3rd")) {
                        isAccepted = true;
                        day = 1;
                    }
                }

                if (!isAccepted) {
                    intent.putExtra("reminderdata", "2nd");
                    PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,PendingIntent.FLAG_IMMUTABLE);
                    // 72 * 60 * 60 * 1000 = 259 200 000 ms, three days.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (72 * 60 * 60 * 1000L), sender);
                } else if (day == 1) {

                    intent.putExtra("reminderdata", "3rd");
                    PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,PendingIntent.FLAG_IMMUTABLE);
                    // 120 h = 432 000 000 ms, five days, repeated after every "3rd" alert.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (120 * 60 * 60 * 1000L), sender);

                }
            } else {

                intent.putExtra("reminderdata", "1st");

                PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,PendingIntent.FLAG_IMMUTABLE);
                // (24 * 60 + 10) minutes = 1 450 minutes, one day and ten minutes, or 87 000 000
                // ms.
                alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + ((24 * 60 + 10) * 60 * 1000L), sender);
            }
        } catch (Exception ea) {

        }

    }
}

/*
 * Fetches a house ad in the background: it downloads a configuration XML (the app's own file
 * first, then a general one), copies its settings into shared static fields of other classes and
 * into GlobalStorage, then downloads a second XML for the promoted package to build clickable
 * regions and fetches the matching image. loadAd starts this by posting an AdLoader task to the
 * ads context's handler. Callers then poll isAdLoaded, which combines the loaded content with the
 * showOneTime and frequency limits, and report each display through houseAdShown. All results are
 * fields written by the background task, since its pre and post steps are empty.
 */
package com.garlevel.adssdk.housead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.garlevel.adssdk.AdsConstants;
import com.garlevel.adssdk.AppOnAdActivity;
import com.garlevel.adssdk.AppOnAds;
import com.garlevel.adssdk.Attribute;
import com.garlevel.adssdk.Rectangle;
import com.garlevel.adssdk.RemindersAlerts;
import com.garlevel.adssdk.XmlUtil;
import com.garlevel.adssdk.adsai.WaterfallGenerator;
import com.garlevel.adssdk.videoads.RewardedVideoAd;
import com.garlevel.defendthebunker.Utility.GlobalStorage;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class HouseAd {

    public static final int IMAGE_TYPE = 0;
    public static final int UNKNOWN_TYPE = -1;
    public static final int GIF_TYPE = 1;

    public static final String ADS_XML_URL = "https://www.houseads.example/HouseAdsNew/general.xml";
    public static final String ADS_SPECIFIC_XML_URL = "https://www.houseads.example/HouseAdsNew/";
    public static final String ADS_PACKGE_XML_URL = "https://www.houseads.example/HouseAdsNew/";
    /**
     * In milliseconds, used by download as both the connect timeout and the read timeout, so a
     * stalled request can block for about 60 seconds per phase.
     */
    public static final int DEFAULT_TIME_OUT = 60000;
    private Bitmap loadedImage;

    ByteArrayInputStream gifData;

    /**
     * Set to GIF_TYPE or IMAGE_TYPE only once content has been downloaded, and reset to
     * UNKNOWN_TYPE whenever the load throws.
     */
    private int adType = UNKNOWN_TYPE;
    private boolean isAdOver = false;
    private boolean showOneTime = false;
    private int frequency = 0;

    /**
     * Raised by houseAdShown and compared with frequency, which comes from the a/f node of the
     * configuration.
     */
    private int adsCounter = 0;

    /**
     * Replaced by the a/stfrom value during a load; it stays 1 if the load fails before that node
     * is read.
     */
    private int startFrom = 1;

    ArrayList<HouseAdEvent> houseAdEvents = new ArrayList<>();

    public ArrayList<HouseAdEvent> getHouseAdEvents() {
        return houseAdEvents;
    }
    public int getStartFrom() {
        return startFrom;
    }
    /**
     * Unlike isAdLoaded, ignores frequency and showOneTime and only checks that content of the
     * current type exists and loading finished.
     */
    public boolean actualAdLoaded() {
        if ((getAdType() == GIF_TYPE && getGifData() != null) && isAdLoadingComplete) {
            return true;
        }
        if ((getAdType() == IMAGE_TYPE && getLoadedImage() != null) && isAdLoadingComplete) {
            return true;
        }

        return false;
    }
    /**
     * When showOneTime is false, any loaded content is available; when it is true, availability
     * lasts only while frequency > adsCounter, so with frequency 2 it returns true after 0 and 1
     * displays and false after the second.
     */
    public boolean isAdLoaded() {

        if ((getAdType() == GIF_TYPE && getGifData() != null) && isAdLoadingComplete) {
            boolean isAvaibale = frequency > adsCounter;
            if (!showOneTime) {
                isAvaibale = true;
            }
            return isAvaibale;
        }

        if ((getAdType() == IMAGE_TYPE && getLoadedImage() != null) && isAdLoadingComplete) {
            boolean isAvaibale = frequency > adsCounter;

            if (!showOneTime) {
                isAvaibale = true;
            }

            return isAvaibale;
        }

        return false;
    }

    public boolean alternate = false;

    /**
     * Flips the flag before returning it, so from the default false successive calls return true,
     * false, true and so on.
     */
    public boolean isAlternate() {
        toggleAlter();
        return alternate;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getAdsCounter() {
        return adsCounter;
    }

    public boolean isAdOver() {
        return isAdOver;
    }

    public void setAdOver(boolean isAdOver) {
        this.isAdOver = isAdOver;
    }

    public void toggleAlter() {
        alternate = !alternate;
    }

    /**
     * Set true only at the end of a load that did not throw, including when the ad is over and no
     * image was fetched.
     */
    private boolean isAdLoadingComplete = false;

    /**
     * isAdOver is set only in one-time mode and only once the counter passes frequency: with
     * frequency 2, the third call brings the counter to 3 and marks the ad over.
     */
    public void houseAdShown() {
        adsCounter++;
        if (adsCounter > frequency && showOneTime) {
            isAdOver = true;
        }
    }

    public boolean isShowOneTime() {
        return showOneTime;
    }

    public void loadAd() {
        //Check for the AppOnadsContext.
        if(AppOnAdActivity.apponAds.getContext() !=null) {
            AppOnAdActivity.apponAds.getContext().getAdsHandler().post(new Runnable() {

                @Override
                public void run() {
                    new AdLoader().execute();
                }
            });
        }
    }

    public int getAdType() {
        return adType;
    }

    public Bitmap getLoadedImage() {
        return loadedImage;
    }

    public ByteArrayInputStream getGifData() {
        return gifData;
    }

    class AdLoader extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

        }

        /**
         * The variable named height receives the display width, so this returns true when the
         * display is wider than it is tall; it needs the ads activity to be set.
         */
        public boolean isLandscape() {
            Display display = ((WindowManager) AppOnAdActivity.getAdsActivity()
                    .getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            int width = -1;
            int height = -1;
            height = display.getWidth();
            width = display.getHeight();
            return height > width;
        }


        /**
         * Uses the larger side as width and the smaller as height, so the result is the same in
         * either orientation; for example 1280x720 passes none of the first three limits, fits
         * 1280 by 800 and gives "x", while 1920x1080 gives "xh".
         */
        public String getResolutionSegment() {
            Display display = ((WindowManager) AppOnAdActivity.getAdsActivity()
                    .getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            int height = -1;
            int width = -1;
            height = display.getWidth(); // deprecated
            width = display.getHeight(); // deprecated

            int resWidth = Math.max(width, height);
            int resHeight = Math.min(width, height);

            if (resWidth <= 400 && resHeight <= 240) {
                return "l";
            }
            if (resWidth <= 640 && resHeight <= 480) {
                return "m";
            }
            if (resWidth <= 1024 && resHeight <= 600) {
                return "h";
            }
            if (resWidth <= 1280 && resHeight <= 800) {
                return "x";
            }

            return "xh";
        }

        /**
         * Expects "x,y,w,h"; fewer than four parts or a non-numeric part throws, which
         * doInBackground's catch turns into a failed load.
         */
        private Rectangle getRect(String rectText) {
            String[] rectString = rectText.split(",");

            Rectangle rect = new Rectangle();
            rect.setX(convertToInt(rectString[0]));
            rect.setY(convertToInt(rectString[1]));
            rect.setW(convertToInt(rectString[2]));
            rect.setH(convertToInt(rectString[3]));

            return rect;

        }

        private int convertToInt(String text) {
            return Integer.parseInt(text.trim());
        }

        /**
         * Returns the first attribute whose name matches regardless of case, or null; callers trim
         * the result directly, so a missing attribute also ends the load through the outer catch.
         */
        private String getAttribuateValue(String key,
                                          ArrayList<Attribute> aList) {

            for (Attribute attribute : aList) {
                if (attribute.getName().equalsIgnoreCase(key)) {
                    return attribute.getValue();
                }
            }
            return null;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Document doc;
                // The app-specific configuration lives at the base URL plus the app's package name
                // plus ".xml".
                String adsXmlUrl = ADS_PACKGE_XML_URL
                        + AppOnAdActivity.getAdsActivity().getPackageName()
                        + ".xml";
                byte[] adConfigXmlContentSepecific = null;
                // Any failure here is dropped so that the general configuration can be used
                // instead.
                try {
                    adConfigXmlContentSepecific = download(adsXmlUrl);
                } catch (Exception e) {

                }

                // An absent or empty specific file falls back to the general file; a failure there
                // is not caught locally and aborts the whole load.
                if (null == adConfigXmlContentSepecific
                        || 0 == adConfigXmlContentSepecific.length) {
                    byte[] adConfigXmlContent = download(ADS_XML_URL);
                    doc = XmlUtil.getXmlDocument(adConfigXmlContent);
                } else {
                    doc = XmlUtil.getXmlDocument(adConfigXmlContentSepecific);
                }

                Node adNode = XmlUtil.selectSingleNode(doc, "a/h");
                String hh = XmlUtil.getNodeText(adNode);
                // Only a case-insensitive "true" sets showOneTime, and nothing in this method
                // clears it, so once set it stays set for the life of this object.
                if (hh.equalsIgnoreCase("true"))
                    showOneTime = true;

                // This package name selects the folder from which adinfo.xml and the ad image are
                // fetched below.
                Node packageNode = XmlUtil.selectSingleNode(doc, "a/pack");
                String packageName = XmlUtil.getNodeText(packageNode).trim();

                adNode = XmlUtil.selectSingleNode(doc, "a/f");
                String freq = XmlUtil.getNodeText(adNode);
                // A non-numeric value throws here and marks the load failed, leaving every later
                // setting at its previous value.
                frequency = Integer.parseInt(freq);

                adNode = XmlUtil.selectSingleNode(doc, "a/vd");
                String videoads = XmlUtil.getNodeText(adNode);
                // Writes a static limit on RewardedVideoAd, so the server value applies to all of
                // its users.
                RewardedVideoAd.MAX_ADS_ALLOWED = Integer.parseInt(videoads);

                adNode = XmlUtil.selectSingleNode(doc, "a/rem");
                String reminder = XmlUtil.getNodeText(adNode);
                // The reminder flag is kept both in a static field and in GlobalStorage under
                // "ALARMON" as the text "true" or "false".
                if (reminder.equalsIgnoreCase("true")) {
                    AppOnAds.showReminders = true;
                    GlobalStorage.getInstance().addValue("ALARMON", "true");
                } else {
                    AppOnAds.showReminders = false;
                    GlobalStorage.getInstance().addValue("ALARMON", "false");
                }


                // The video timing nodes are optional and given in seconds, stored in
                // milliseconds: "30" becomes 30000. An unparsable value is ignored and keeps the
                // previous timing.
                if (XmlUtil.isExist(doc, "a/vt")) {

                    adNode = XmlUtil.selectSingleNode(doc, "a/vt");
                    String value = XmlUtil.getNodeText(adNode);
                    try {
                        AdsConstants.VIDEO_ADS_TIMING_GENERAL = (int) (1000 *Long.parseLong(value));
                        Log.v("NewAds", "Video ad timing: " + AdsConstants.VIDEO_ADS_TIMING_GENERAL);
                    }catch (Exception e){

                    }
                }
                if (XmlUtil.isExist(doc, "a/vet")) {

                    adNode = XmlUtil.selectSingleNode(doc, "a/vet");
                    String value = XmlUtil.getNodeText(adNode);
                    try {
                        AdsConstants.VIDEO_ADS_TIMING_ON_EXIT = (int) (1000 * Long.parseLong(value));
                        Log.v("NewAds", "Video ad exit timing: " + AdsConstants.VIDEO_ADS_TIMING_ON_EXIT);
                    }catch (Exception e){

                    }
                }


                adNode = XmlUtil.selectSingleNode(doc, "a/snd1");
                String value = XmlUtil.getNodeText(adNode);
                // Any value other than a case-insensitive "true" is stored as "false".
                if (value.equalsIgnoreCase("true")) {
                    Log.v("Timer", "sound 1 set to true from server");
                    GlobalStorage.getInstance().addValue("snd1st", "true");
                } else {
                    Log.v("Timer", "sound 1 set to false from server");
                    GlobalStorage.getInstance().addValue("snd1st", "false");
                }

                adNode = XmlUtil.selectSingleNode(doc, "a/sndx");
                value = XmlUtil.getNodeText(adNode);
                if (value.equalsIgnoreCase("true")) {
                    Log.v("Timer", "sound x set to true from server");
                    GlobalStorage.getInstance().addValue("sndxst", "true");
                } else {
                    Log.v("Timer", "sound x set to false from server");
                    GlobalStorage.getInstance().addValue("sndxst", "false");
                }
                adNode = XmlUtil.selectSingleNode(doc, "a/svd");
                value = XmlUtil.getNodeText(adNode);
                if (value.equalsIgnoreCase("true")) {
                    RewardedVideoAd.showVideoAds = true;
                } else {
                    RewardedVideoAd.showVideoAds = false;
                }
                // Alarms change only when the server's reminder flag differs from the built-in
                // default: on by default but off on the server cancels them, off by default but on
                // on the server resets them with "1st".
                if (AdsConstants.DEFAULT_ALERT_ON
                        && !AppOnAds.showReminders) {
                    RemindersAlerts.cancelAlarms(AppOnAdActivity.adsActivity);
                }
                if (!AdsConstants.DEFAULT_ALERT_ON
                        && AppOnAds.showReminders) {
                    RemindersAlerts.resetAlarm(true,
                            AppOnAdActivity.adsActivity, "1st");

                }
                adNode = XmlUtil.selectSingleNode(doc, "a/firstad");
                String firsttime = XmlUtil.getNodeText(adNode);
                // The flag is inverted: "true" means the first-time ad is not skipped.
                if (firsttime.equalsIgnoreCase("true")) {
                    AppOnAds.firstTimeSkipAd = false;
                } else {
                    AppOnAds.firstTimeSkipAd = true;
                }
                adNode = XmlUtil.selectSingleNode(doc, "a/stfrom");
                String stfrom = XmlUtil.getNodeText(adNode);
                startFrom = Integer.parseInt(stfrom);

                // The waterfall reads the same configuration document before it is replaced by the
                // package's adinfo.xml.
                WaterfallGenerator.instance.parseAndFillData(doc);

                adsXmlUrl = ADS_SPECIFIC_XML_URL + packageName + "/adinfo.xml";
                byte[] adConfigXmlContent = download(adsXmlUrl);
                doc = XmlUtil.getXmlDocument(adConfigXmlContent);
                Bitmap urlImg = null;
                // Chooses the image by orientation and resolution segment, e.g. a landscape "x"
                // screen gives <base>/<pack>/image_landscape_x.jpg.
                String adUrl = ADS_SPECIFIC_XML_URL
                        + packageName
                        + "/"
                        + (isLandscape() ? "image_landscape" + "_"
                        + getResolutionSegment() + ".jpg" : "image" + "_"
                        + getResolutionSegment() + ".jpg");

                // Removing the list from itself empties it, so a reload replaces earlier regions
                // instead of adding to them.
                houseAdEvents.removeAll(houseAdEvents);

                packageNode = XmlUtil.selectSingleNode(doc, "b/pack");
                packageName = XmlUtil.getNodeText(packageNode).trim();


                // The ad counts as over when the package named in adinfo.xml is already installed,
                // which skips the image download below.
                isAdOver = AppOnAdActivity.getAdsActivity().isPackageExists(
                        packageName);

                // A document with no event nodes throws, so a load only completes with at least
                // one clickable region.
                Node[] nodes = XmlUtil.selectNodes(doc, "b/event");

                if (nodes.length != 0) {

                    for (int i = 0; i < nodes.length; i++) {

                        Node node = nodes[i];

                        HouseAdEvent houseAdEvent = new HouseAdEvent();

                        ArrayList<Attribute> aList = XmlUtil
                                .getAttributes(node);

                        houseAdEvent.setEvent(getAttribuateValue("click",
                                aList).trim());

                        // The attribute name is "rect" or "lrect" plus the resolution segment,
                        // e.g. "lrecth" for a landscape "h" screen.
                        String rect = "";

                        if (isLandscape()) {
                            rect = rect + "l";
                        }

                        rect = rect + "rect";

                        houseAdEvent.setRect(getRect(getAttribuateValue(rect
                                + getResolutionSegment(), aList).trim()));
                        // color and al are hexadecimal; masking keeps 8 alpha bits and 24 color
                        // bits before they are joined as ARGB, e.g. "FF0000" with "80" gives
                        // 0x80FF0000.
                        int value1 = Integer.parseInt(getAttribuateValue(
                                "color", aList).trim(), 16);
                        int alpha = Integer.parseInt(getAttribuateValue("al",
                                aList).trim(), 16);

                        alpha = alpha & 0x000000FF;

                        value1 = value1 & 0x00FFFFFF;
                        houseAdEvent.setColor((alpha << 24) | value1);

                        houseAdEvents.add(houseAdEvent);

                    }
                } else {
                    throw new RuntimeException();
                }

                if (!isAdOver) {
                    if(!showOneTime){
                        // When showOneTime is false, the download waits 10 seconds, and isAdLoaded
                        // stays false for that time.
                        Thread.sleep(10000); //Sleep for some time.
                    }

                    if (adUrl.endsWith("gif")) {
                        gifData = downloadGifData(adUrl);
                        adType = GIF_TYPE;
                    } else {
                        urlImg = getBitmapFromURL(adUrl);
                        loadedImage = urlImg;
                        adType = IMAGE_TYPE;
                    }

                }
                isAdLoadingComplete = true;
            } catch (Exception e) {

                // Any failure leaves the ad unloaded with an unknown type, though fields set
                // before the failure keep their new values.
                isAdLoadingComplete = false;
                e.printStackTrace();
                adType = UNKNOWN_TYPE;

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

        }

    }

    class CustomAd {
        String packge;
        String image;

    }

    /**
     * Reads the whole response into memory in 50 KB chunks; exceptions are printed and rethrown to
     * the caller.
     */
    protected byte[] download(String fileUrl) throws Exception {

        InputStream input = null;

        try {
            URL url = new URL(fileUrl);
            URLConnection conection = url.openConnection();
            conection.setConnectTimeout(DEFAULT_TIME_OUT);
            conection.setReadTimeout(DEFAULT_TIME_OUT);
            conection.connect();
            // getting file length
            conection.getContentLength();

            // input stream to read file, from the connection that has the timeouts
            input = new BufferedInputStream(conection.getInputStream());

            // Output stream to collect the data
            ByteArrayOutputStream output = new ByteArrayOutputStream();

            byte data[] = new byte[50 * 1024];
            int count;
            while ((count = input.read(data)) != -1) {
                // writing data to buffer
                output.write(data, 0, count);

            }
            // flushing output
            output.flush();

            // closing streams
            input.close();

            return output.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                // If the connection failed before the stream was opened, input is still null here,
                // and the resulting exception is dropped by the inner catch.
                input.close();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Holds the entire download in memory, so the returned stream can be read without further
     * network access.
     */
    protected ByteArrayInputStream downloadGifData(String fileUrl) throws Exception {
        return new ByteArrayInputStream(download(fileUrl));
    }


    public Bitmap getBitmapFromURL(String src) throws Exception{
        Bitmap myBitmap = null;
        try {
            InputStream in = downloadGifData(src);
            // BitmapFactory.decodeStream returns null for data it cannot decode, so the loaded
            // image can be null and isAdLoaded then reports false.
            myBitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            throw e;
        }

        return myBitmap;
    }

    private String formTheUrl(String url, String referrer, int package_id, int asset_id) {

        // Spaces in the referrer become "%2520", an encoded "%20", because the whole referrer is
        // itself a URL-encoded parameter value: referrer "main menu", asset 5, package 3 gives
        // "...utm_medium%3Dmain%2520menu%26utm_content%3D5.3".
        String analy = "&referrer=utm_source%3DHouseAd%26utm_medium%3D"
                + referrer.replaceAll(" ", "%2520")
                + "%26utm_content%3D" + asset_id + "." + package_id;
        return url + analy;

    }
}

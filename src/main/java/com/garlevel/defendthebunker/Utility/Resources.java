/*
 * Picks asset folders and scale factors for bitmaps from the device's screen size, then loads and
 * resizes images from the app's assets. init must run first: it records the display's long and
 * short sides, picks a size tier from a table, sets the reference ("considered") image size, and
 * pushes scale percentages into this class and into the effect engine and GTantra classes. The
 * loaders then find each file through getBasePath's folder search (exact size, size group, tier,
 * "all", then other tiers). They read the file's bounds and scale it against the reference size or
 * the global percentages. A lazily created singleton holds a table of loaded bitmaps keyed by file
 * name.
 */
package com.garlevel.defendthebunker.Utility;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.WindowManager;

import java.io.InputStream;
import java.util.Hashtable;

public class Resources {

    public static final byte RESIZE_NONE = 0;
    public static final byte RESIZE_ONLY_WIDTH = 1;
    public static final byte RESIZE_ONLY_HEIGHT = 2;
    public static final byte RESIZE_BOTH = 3;
    public static final byte RESIZE_LARGEFIT = 4;
    public static final byte RESIZE_BG = 5;
    public static final byte RESIZE_MAP = 6;

    public static final byte RES_LDPI = 0;
    public static final byte RES_MDPI = 1;
    public static final byte RES_HDPI = 2;
    public static final byte RES_XDPI = 3;
    public static final byte RES_XHDPI = 4;
    public static final byte RES_XLDPI = 5;

    /**
     * Long side of the display in pixels, set by init; ACTUL_IMAGE_HEIGHT_RESOLUTION holds the
     * short side, so both stay the same whichever way the device is held.
     */
    public static int ACTUL_IMAGE_WIDTH_RESOLUTION;

    /**
     * Size thresholds per tier, in the same order as resNames; getResolutionInfo accepts a row
     * when the screen fits inside it in either orientation. There are only five rows, so the sixth
     * name, "xlarges", is reached only through the fallback after the loop.
     */
    private static int[][] resInfo = {
        {240, 400},
        {480, 640},
        {640, 1024},
        {1000, 1500},
        {2000, 1500},
    };

    /**
     * Reference image size per tier as {short side, long side}, indexed like resNames;
     * getResolutionInfo copies one row into the CONSIDERED fields, ordered to match the current
     * orientation.
     */
    private static int[][] imagesTakenFromArtist = {
        {240, 320},
        {320, 480},
        {480, 800},
        {800, 1280},
        {800, 1280},
        {800, 1280},
    };

    public static int ACTUL_IMAGE_HEIGHT_RESOLUTION;
    /**
     * Reference width and height the loaders scale against, set by getResolutionInfo; the width is
     * the long side in landscape and the short side in portrait.
     */
    public static int CONSIDERED_IMAGE_WIDTH_RESOLUTION;
    public static int CONSIDERED_IMAGE_HEIGHT_RESOLUTION;

    /**
     * Asset folder names per tier; init stores the chosen name in resDirectory and
     * getResolutionInfo stores its index in resValue.
     */
    private static String[] resNames = {
        "lres",
        "mres",
        "hres",
        "xres",
        "xhres",
        "xlarges",
    };

    /**
     * Folder names for groups of common screen sizes; nameCommanGroup matches each one against the
     * range rows at the same index below.
     */
    private static String[] commanGroups = {
        "540x897",
        "640x1024",
        "800x1280",
    };
    /**
     * Inclusive {max, min} bounds on the long side for each common group; dimentionsRangeHeight
     * gives the same bounds for the short side.
     */
    private static int[][] dimentionsRangeWidth = {
        {897, 640},
        {1024, 960},
        {1280, 1024},
    };
    private static int[][] dimentionsRangeHeight = {
        {540, 444},
        {640, 480},
        {800, 720},
    };
    /**
     * Created by getInstance; only the image table belongs to the instance, every other field is
     * static.
     */
    private static Resources instance;
    /**
     * Set by init and used by every asset lookup and by isPortrait, so nothing here works before
     * init runs.
     */
    public static Context context;
    /**
     * Index into resNames of the tier picked by getResolutionInfo; getBasePath starts its search
     * of other tiers from it.
     */
    public static int resValue;
    /**
     * Cache of loaded bitmaps keyed by file name; Hashtable accepts no null values, which is why
     * setImage removes an entry rather than storing null.
     */
    private Hashtable images = new Hashtable();
    static byte counter;

    /**
     * Global scale, as a percentage of an image's own size, that loadResizeImage falls back to; 0
     * there means load unscaled. init sets it to the short-side screen percentage.
     */
    public static float resizePercent = 0.0f;
    /**
     * Per-axis percentages used by loadResizeImageFitToScreen, which loads unscaled only when both
     * are 0.
     */
    public static float resizePercentX = 0.0f;
    public static float resizePercentY = 0.0f;

    /**
     * Per-axis percentages used by loadResizeMap; init fixes both at 40 on the "lres" tier and
     * uses the screen percentages on every other tier.
     */
    public static float resizeMAPPercentX = 0.0f;
    public static float resizeMAPPercentY = 0.0f;
    
    public static void setResizePercent(float resizePercent) {
        Resources.resizePercent = resizePercent;
    }

    public static void setResizePercentX(float resizePercentX) {
        Resources.resizePercentX = resizePercentX;
    }

    public static void setResizePercentY(float resizePercentY) {
        Resources.resizePercentY = resizePercentY;
    }

    public static void setResizeMAPPercentX(float resizeMAPPercentX) {
        Resources.resizeMAPPercentX = resizeMAPPercentX;
    }

    public static void setResizeMAPPercentY(float resizeMAPPercentY) {
        Resources.resizeMAPPercentY = resizeMAPPercentY;
    }

    /**
     * Must be called before any loader: it stores the context and fills the screen, tier and scale
     * fields they read. getResolutionInfo always returns a name from resNames and each name has a
     * branch below, so each call resets every scale value.
     */
    public static void init(Context context) {
        Resources.context = context;

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Display display = windowManager.getDefaultDisplay();
        // Taking max and min makes the stored values independent of rotation: a 480x800 portrait
        // display and an 800x480 landscape display both store width 800 and height 480.
        int width = Math.max(display.getWidth(), display.getHeight());
        int height = Math.min(display.getWidth(), display.getHeight());
        
        ACTUL_IMAGE_WIDTH_RESOLUTION = width;
        ACTUL_IMAGE_HEIGHT_RESOLUTION = height;
        
        // Screen size as a percentage of the Constants master size, per axis; these two values
        // feed every scale setter below.
        float maxPercentageX = ACTUL_IMAGE_WIDTH_RESOLUTION * 100.0f / Constants.MASTER_WIDHT;
        float maxPercentageY = ACTUL_IMAGE_HEIGHT_RESOLUTION * 100.0f / Constants.MASTER_HEIGHT;

        // Must run before the branches, and after the context is stored because isPortrait reads
        // it; it sets resDirectory, resValue and the CONSIDERED fields.
        resDirectory = getResolutionInfo();

        // The "lres" tier differs from the others only in fixing the map scale at 40 percent here,
        // in GTantra and in TileMapInfo. The effect engine receives offsets from 100, truncated
        // toward zero: 87.5 becomes -12.
        if (resDirectory.equals("lres")) {
            setResizePercent(maxPercentageY);
            setResizePercentX(maxPercentageX);
            setResizePercentY(maxPercentageY);
            com.garlevel.effectengine.Util.setResizePercentX((int) (maxPercentageX - 100.0f));
            com.garlevel.effectengine.Util.setResizePercentY((int) (maxPercentageY - 100f));
            com.garlevel.gtantra.GTantra.setResizeGlobalPercentage((int) maxPercentageY);
            com.garlevel.gtantra.GTantra.setResizeMapGlobalPercentage(40);
            setResizeMAPPercentX(40);
            setResizeMAPPercentY(40);
            com.garlevel.gtantra.TileMapInfo.setResizePercentage(40, 40);
        }

        // This and every following tier set identical values: the global and per-axis scale from
        // the screen percentages, the map scale equal to the screen percentages, and the effect
        // engine offsets from 100.
        if (resDirectory.equals("mres")) {
            setResizePercent(maxPercentageY);
            setResizePercentX(maxPercentageX);
            setResizePercentY(maxPercentageY);
            com.garlevel.gtantra.GTantra.setResizeGlobalPercentage((int) maxPercentageY);
            com.garlevel.gtantra.GTantra.setResizeMapGlobalPercentage((int) maxPercentageY);
            setResizeMAPPercentX(maxPercentageX);
            setResizeMAPPercentY(maxPercentageY);
            com.garlevel.gtantra.TileMapInfo.setResizePercentage(maxPercentageX, maxPercentageY);
            com.garlevel.effectengine.Util.setResizePercentX((int) (maxPercentageX - 100.0f));
            com.garlevel.effectengine.Util.setResizePercentY((int) (maxPercentageY - 100f));
        }
        if (resDirectory.equals("hres")) {
            setResizePercent(maxPercentageY);
            setResizePercentX(maxPercentageX);
            setResizePercentY(maxPercentageY);
            com.garlevel.gtantra.GTantra.setResizeGlobalPercentage((int) maxPercentageY);
            com.garlevel.gtantra.GTantra.setResizeMapGlobalPercentage((int) maxPercentageY);
            setResizeMAPPercentX(maxPercentageX);
            setResizeMAPPercentY(maxPercentageY);
            com.garlevel.gtantra.TileMapInfo.setResizePercentage(maxPercentageX, maxPercentageY);
            com.garlevel.effectengine.Util.setResizePercentX((int) (maxPercentageX - 100.0f));
            com.garlevel.effectengine.Util.setResizePercentY((int) (maxPercentageY - 100f));
        }
        if (resDirectory.equals("xres")) {
            setResizePercent(maxPercentageY);
            setResizePercentX(maxPercentageX);
            setResizePercentY(maxPercentageY);
            com.garlevel.gtantra.GTantra.setResizeGlobalPercentage((int) maxPercentageY);
            com.garlevel.gtantra.GTantra.setResizeMapGlobalPercentage((int) maxPercentageY);
            setResizeMAPPercentX(maxPercentageX);
            setResizeMAPPercentY(maxPercentageY);
            com.garlevel.gtantra.TileMapInfo.setResizePercentage(maxPercentageX, maxPercentageY);
            com.garlevel.effectengine.Util.setResizePercentX((int) (maxPercentageX - 100.0f));
            com.garlevel.effectengine.Util.setResizePercentY((int) (maxPercentageY - 100f));
        }
        if (resDirectory.equals("xhres")) {
            setResizePercent(maxPercentageY);
            setResizePercentX(maxPercentageX);
            setResizePercentY(maxPercentageY);
            com.garlevel.gtantra.GTantra.setResizeGlobalPercentage((int) maxPercentageY);
            com.garlevel.gtantra.GTantra.setResizeMapGlobalPercentage((int) maxPercentageY);
            setResizeMAPPercentX(maxPercentageX);
            setResizeMAPPercentY(maxPercentageY);
            com.garlevel.gtantra.TileMapInfo.setResizePercentage(maxPercentageX, maxPercentageY);
            com.garlevel.effectengine.Util.setResizePercentX((int) (maxPercentageX - 100.0f));
            com.garlevel.effectengine.Util.setResizePercentY((int) (maxPercentageY - 100f));
        }
        if (resDirectory.equals("xlarges")) {
            setResizePercent(maxPercentageY);
            setResizePercentX(maxPercentageX);
            setResizePercentY(maxPercentageY);
            com.garlevel.gtantra.GTantra.setResizeGlobalPercentage((int) maxPercentageY);
            com.garlevel.gtantra.GTantra.setResizeMapGlobalPercentage((int) maxPercentageY);
            setResizeMAPPercentX(maxPercentageX);
            setResizeMAPPercentY(maxPercentageY);
            com.garlevel.gtantra.TileMapInfo.setResizePercentage(maxPercentageX, maxPercentageY);
            com.garlevel.effectengine.Util.setResizePercentX((int) (maxPercentageX - 100.0f));
            com.garlevel.effectengine.Util.setResizePercentY((int) (maxPercentageY - 100f));
        }

    }

    /**
     * Synchronized so that concurrent first calls still create a single instance; the instance
     * carries only the image table.
     */
    public static synchronized Resources getInstance() {
        if (instance == null) {
            instance = new Resources();
        }
        return instance;
    }

    /**
     * Walks the tiers smallest first and returns the first whose threshold row contains the screen
     * in either orientation. Trace 800x480: rows 0 and 1 are too small, and row 2 {640,1024} fits
     * because 800<=1024 and 480<=640. It returns "hres" with resValue 2 and a considered size of
     * 800x480 in landscape or 480x800 in portrait. A screen beyond every row, such as 2560x1600,
     * falls through to the last tier.
     */
    private static String getResolutionInfo() {
        for (int i = 0; i < resInfo.length; i++) {
            if ((ACTUL_IMAGE_WIDTH_RESOLUTION <= resInfo[i][0] && ACTUL_IMAGE_HEIGHT_RESOLUTION <= resInfo[i][1])
                    || (ACTUL_IMAGE_WIDTH_RESOLUTION <= resInfo[i][1] && ACTUL_IMAGE_HEIGHT_RESOLUTION <= resInfo[i][0])) {
                // The artist rows store the short side first, so landscape swaps them to put the
                // long side in the width.
                if (!isPortrait()) {
                    CONSIDERED_IMAGE_WIDTH_RESOLUTION = imagesTakenFromArtist[i][1];
                    CONSIDERED_IMAGE_HEIGHT_RESOLUTION = imagesTakenFromArtist[i][0];
                } else {
                    CONSIDERED_IMAGE_WIDTH_RESOLUTION = imagesTakenFromArtist[i][0];
                    CONSIDERED_IMAGE_HEIGHT_RESOLUTION = imagesTakenFromArtist[i][1];
                }
                resValue = i;
                return resNames[i];
            }
        }
        // using biggest resolution
        if (!isPortrait()) {
            // The fallback index comes from resNames, one past the last threshold row, so it
            // selects "xlarges" and its 800x1280 reference.
            CONSIDERED_IMAGE_WIDTH_RESOLUTION = imagesTakenFromArtist[resNames.length - 1][1];
            CONSIDERED_IMAGE_HEIGHT_RESOLUTION = imagesTakenFromArtist[resNames.length - 1][0];
        } else {
            CONSIDERED_IMAGE_WIDTH_RESOLUTION = imagesTakenFromArtist[resNames.length - 1][0];
            CONSIDERED_IMAGE_HEIGHT_RESOLUTION = imagesTakenFromArtist[resNames.length - 1][1];
        }
        resValue = resNames.length - 1;
        return resNames[resNames.length - 1];
    }

    public static int getResValue() {
        return resValue;
    }

    /**
     * Loads a bitmap at its original size from the folder getBasePath chooses. Any failure,
     * including getBasePath finding no folder or the drawable not being a BitmapDrawable, is
     * printed and turns into null. Only this method strips a leading slash; the other loaders pass
     * the name on unchanged.
     */
    public static Bitmap createImage(String fileName) {
        if (fileName.startsWith("/")) {
            fileName = fileName.substring(1, fileName.length());
        }
        try (InputStream ins = context.getAssets().open(getBasePath(fileName) + fileName)) {
            return ((BitmapDrawable) Drawable.createFromStream(ins, null)).getBitmap();
        } catch (Exception e) {
            System.out.println("Problem loading asset image:  " + fileName);
            return null;
        }
    }

    /**
     * Returns the first group whose long-side and short-side ranges both contain the screen, or
     * null. For example, 854x480 falls within 640..897 and 444..540 and yields "540x897", while
     * 960x540 misses the first width range and matches "640x1024".
     */
    private static String nameCommanGroup(int width, int height) {
        for (int i = 0; i < commanGroups.length; i++) {
            if (dimentionsRangeWidth[i][0] >= width && width >= dimentionsRangeWidth[i][1]
                    && dimentionsRangeHeight[i][0] >= height && height >= dimentionsRangeHeight[i][1]) {
                return commanGroups[i];
            }
        }
        return null;
    }

    /**
     * Returns the folder, with a trailing slash, in which file exists. It tries the exact "short x
     * long" folder, then the common group, the tier folder, "all", and finally other tier folders.
     * Each step opens the asset to test it, and every loader calls this again for each read.
     * Throws RuntimeException when no folder has the file.
     */
    public static String getBasePath(String file) {
        // The width field holds the long side in either orientation, so height comes first.
        String name = Resources.ACTUL_IMAGE_HEIGHT_RESOLUTION + "x" + Resources.ACTUL_IMAGE_WIDTH_RESOLUTION;
        if (checkFilePresent(file, name)) {
            return name + "/";
        } else {
            name = nameCommanGroup(Resources.ACTUL_IMAGE_WIDTH_RESOLUTION, Resources.ACTUL_IMAGE_HEIGHT_RESOLUTION);
            if (name != null && checkFilePresent(file, name)) {
                return name + "/";
            } else if (checkFilePresent(file, resDirectory)) {
                return resDirectory + "/";
            } else if (checkFilePresent(file, "all")) {
                return "all/";
            } else {
                // Tiers are scanned downward from index. The three smallest tiers start at "xres"
                // instead, so they also search tiers above their own: "hres" scans xres, hres and
                // mres, while "xhres" (resValue 4) scans xres, hres and mres. The loop stops
                // before index 0, so "lres" is checked only when it is the tier folder.
                int index = resValue - 1;
                if (resDirectory.equals("mres") || resDirectory.equals("hres") || resDirectory.equals("lres")) {
                    index = 3;
                }
                for (int i = index; i > 0; i--) {
                    if (checkFilePresent(file, resNames[i])) {
                        return resNames[i] + "/";
                    }
                }
            }
        }
        throw new RuntimeException("File " + file + " not present in asset");
    }

    /**
     * Turns any exception from assetExists into false, so callers can chain checks without
     * handling errors.
     */
    private static boolean checkFilePresent(String file, String name) {
        try {
            return assetExists(file, name);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Tests presence by opening and closing name/file; any failure to open counts as absent.
     */
    public static boolean assetExists(String file, String name) {
        boolean b = false;
        try {
            context.getAssets().open(name + "/" + file).close();
            b = true;
        } catch (Exception e) {
        }
        return b;
    }

    /**
     * Picks among the "75", "63" and "56" folders the one whose ratio is strictly nearest the
     * screen's and within 0.1, and only if that folder holds fileName; otherwise it returns null.
     * Trace 1280x800: ratio 0.625, distances 0.125, 0.005 and 0.065, so "63/" if the file is
     * present. Later branches also demand strict nearness, so a missing file in the nearest folder
     * yields null rather than the next nearest folder. The folder only selects reference
     * dimensions; the image itself is still read from getBasePath's folder.
     */
    private static String getAspectRatioPath(String fileName) {
        // The short side over the long side, which init keeps in the height and width fields.
        float ratio = (float) ACTUL_IMAGE_HEIGHT_RESOLUTION / ACTUL_IMAGE_WIDTH_RESOLUTION;

        float ratio75i = Math.abs(0.75f - ratio);
        float ratio63i = Math.abs(0.63f - ratio);
        float ratio56i = Math.abs(0.56f - ratio);

        if (ratio75i < 0.1f && ratio75i < ratio63i && ratio75i < ratio56i && checkFilePresent(fileName, "75")) {
            return "75" + "/";
        } else if (ratio63i < 0.1f && ratio63i < ratio75i && ratio63i < ratio56i && checkFilePresent(fileName, "63")) {
            return "63" + "/";
        } else if (ratio56i < 0.1f && ratio56i < ratio75i && ratio56i < ratio63i && checkFilePresent(fileName, "56")) {
            return "56" + "/";
        } else {
            return null;
        }
    }

    /**
     * Portrait reference width for an aspect folder: 768 for "75/", 800 for "63/", 720 for
     * anything else. getAspectRatioHeight pairs it with 1024 for "75/" and 1280 for the rest. Both
     * call equals on the argument, so it must not be null.
     */
    public static int getAspectRatioWidth(String aspectRatioPath) {
        return aspectRatioPath.equals("75/") ? 768 : aspectRatioPath.equals("63/") ? 800 : 720;
    }

    public static int getAspectRatioHeight(String aspectRatioPath) {
        return aspectRatioPath.equals("75/") ? 1024 : aspectRatioPath.equals("63/") ? 1280 : 1280;
    }

    /**
     * Same as the four-argument form with isTemp false.
     */
    public static Bitmap loadResizeImage(String fileName, int w, int h) {
        return loadResizeImage(fileName, w, h, false);
    }

    /**
     * Returns the bitmap unscaled when an exact-size or common-group folder has it. Otherwise it
     * measures the file and scales it. With isTemp it scales to cover the screen; without it, w
     * and h are target sizes on the reference screen, and -1 keeps that axis. When that leaves the
     * size unchanged, or w and h equal the reference size, it scales both axes by resizePercent
     * instead. Any exception is printed and yields null.
     */
    public static Bitmap loadResizeImage(String fileName, int w, int h, boolean isTemp) {
        try {
            if (checkFilePresent(fileName, Resources.ACTUL_IMAGE_HEIGHT_RESOLUTION + "x" + Resources.ACTUL_IMAGE_WIDTH_RESOLUTION)) {
                return createImage(fileName);
            }
            String commanGroupName = nameCommanGroup(Resources.ACTUL_IMAGE_WIDTH_RESOLUTION, Resources.ACTUL_IMAGE_HEIGHT_RESOLUTION);
            if (commanGroupName != null && checkFilePresent(fileName, commanGroupName)) {
                return createImage(fileName);
            }
            // Reference screen size. An aspect folder overrides the tier's size and is swapped in
            // landscape so the width stays the long side, as in the CONSIDERED fields; for
            // example, "63/" in landscape gives 1280x800.
            int considendRW = CONSIDERED_IMAGE_WIDTH_RESOLUTION;
            int considendRH = CONSIDERED_IMAGE_HEIGHT_RESOLUTION;
            String aspetRatioPath = getAspectRatioPath(fileName);
            if (aspetRatioPath != null) {
                considendRW = getAspectRatioWidth(aspetRatioPath);
                considendRH = getAspectRatioHeight(aspetRatioPath);
                if (!isPortrait()) {
                    int temp = considendRW;
                    considendRW = considendRH;
                    considendRH = temp;
                }
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels;
            // decodeSampledBitmapFromResource reuses this options object and clears the flag.
            options.inJustDecodeBounds = true;
            // Read only the image bounds
            InputStream ins = null;
            ins = context.getAssets().open(getBasePath(fileName) + fileName);

            BitmapFactory.decodeStream(ins, null, options);
            ins.close();
            final int height = options.outHeight;
            final int width = options.outWidth;
            float newHeight = height;
            float newWidth = width;
            if (isTemp) {
                // Scales uniformly by the larger axis ratio so the image covers the screen. A
                // landscape 1280x800 screen with a 1024x600 image gives ratios 1.25 and 1.333, so
                // the result is about 1365x800. This local resizePercent hides the static field
                // only inside this block.
                double widthRatio = (isPortrait() ? ACTUL_IMAGE_HEIGHT_RESOLUTION : ACTUL_IMAGE_WIDTH_RESOLUTION) / (double) width;
                double heightRatio = (isPortrait() ? ACTUL_IMAGE_WIDTH_RESOLUTION : ACTUL_IMAGE_HEIGHT_RESOLUTION) / (double) height;
                double resizePercent = Math.max(widthRatio, heightRatio);
                newHeight = (float) Math.abs((height * resizePercent));
                newWidth = (float) Math.abs((width * resizePercent));
            } else {
                if (w == -1) {
                    newWidth = width;
                } else {
                    // Integer arithmetic that multiplies before dividing and truncates: width 400,
                    // w 200 and reference 800 give 100. A result of 0 makes
                    // Bitmap.createScaledBitmap throw, so the method then returns null.
                    newWidth = width * w / considendRW;
                }
                if (h == -1) {
                    newHeight = height;
                } else {
                    newHeight = height * h / considendRH;
                }
            }

            // The empty branches fall through to the global percentage: that happens when w and h
            // are both -1 (size unchanged) or equal the reference size. Otherwise the computed
            // size is used.
            if (width == newWidth && height == newHeight) {
            } else if ((w == considendRW && h == considendRH)) {
            } else {
                return decodeSampledBitmapFromResource(fileName, (int) newWidth, (int) newHeight, options);
            }
            // This reads the static field set by init: 150 turns a 200x100 image into 300x150, and
            // 0 loads the image at its original size.
            if (resizePercent == 0) {
                return createImage(fileName);
            } else {
                return decodeSampledBitmapFromResource(fileName, (int) (width * resizePercent / 100.0f), (int) (height * resizePercent / 100.0f), options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reopens the asset through getBasePath and decodes it at full size with the caller's options.
     * It returns a filtered, scaled copy of exactly reqWidth by reqHeight, and lets exceptions
     * propagate to the loaders, which catch them.
     */
    public static Bitmap decodeSampledBitmapFromResource(String fileName, int reqWidth, int reqHeight, BitmapFactory.Options options) throws Exception {
        options.inJustDecodeBounds = false;
        InputStream ins = null;
        ins = context.getAssets().open(Resources.getBasePath(fileName) + fileName);
        Bitmap bm = BitmapFactory.decodeStream(ins, null, options);
        ins.close();

        return Bitmap.createScaledBitmap(bm, reqWidth, reqHeight, true);
    }

    /**
     * Stores the image or, when it is null, removes the entry; the null branch is needed because
     * Hashtable rejects null values. Appending "" makes a null name the key "null" instead of
     * throwing.
     */
    protected void setImage(String fileName, Bitmap image) {
        if (image == null) {
            images.remove(fileName + "");
        } else {
            images.put(fileName + "", image);
        }
    }

    /**
     * Looks up the name as given; if that misses and the name has no dot, it retries with ".png"
     * appended, so "tank" finds "tank.png".
     */
    public Bitmap getImageFromKey(String fileName) {
        if (images.get(fileName) == null && fileName.indexOf(".") == -1) {
            fileName = fileName + ".png";
        }
        return (Bitmap) images.get(fileName);
    }
    
    protected Bitmap getImage(String fileName) {
        return (Bitmap) images.get(fileName);
    }

    public Bitmap getImage(ImageLoadInfo imageLoadInfo) {
        // Returns whatever the info object holds; the image table is not consulted.
        return imageLoadInfo.getImage();
    }

    public static String getResDirectory() {
        return resDirectory;
    }
    /**
     * Tier folder name set by init; it is null until init runs, and getBasePath calls equals on
     * it.
     */
    public static String resDirectory;

    public Hashtable getImages() {
        // Returns the live table, so changes made by the caller alter this cache.
        return images;
    }


    public static boolean isPortrait() {
        // Uses the configuration orientation when it is portrait or landscape; for any other value
        // it compares the GameActivity display's sides, counting a square display as portrait.
        switch (context.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                return true;
            case Configuration.ORIENTATION_LANDSCAPE:
                return false;
            default:
                Display getOrient = GameActivity.getInstance().getWindowManager().getDefaultDisplay();
                if (getOrient.getWidth() == getOrient.getHeight()) {
                    return true;
                } else {
                    if (getOrient.getWidth() < getOrient.getHeight()) {
                        return true;
                    } else {
                        return false;
                    }
                }
        }
    }

    /**
     * Same steps as loadResizeImage, except the fallback scales each axis separately by
     * resizePercentX and resizePercentY, so the image may stretch. For example, 125 and 120 turn
     * 400x300 into 500x360, and the image loads unscaled only when both are 0.
     */
    public static Bitmap loadResizeImageFitToScreen(String fileName, int w, int h, boolean isTemp) {
        try {
            if (checkFilePresent(fileName, Resources.ACTUL_IMAGE_HEIGHT_RESOLUTION + "x" + Resources.ACTUL_IMAGE_WIDTH_RESOLUTION)) {
                return createImage(fileName);
            }
            String commanGroupName = nameCommanGroup(Resources.ACTUL_IMAGE_WIDTH_RESOLUTION, Resources.ACTUL_IMAGE_HEIGHT_RESOLUTION);
            if (commanGroupName != null && checkFilePresent(fileName, commanGroupName)) {
                return createImage(fileName);
            }
            int considendRW = CONSIDERED_IMAGE_WIDTH_RESOLUTION;
            int considendRH = CONSIDERED_IMAGE_HEIGHT_RESOLUTION;
            String aspetRatioPath = getAspectRatioPath(fileName);
            if (aspetRatioPath != null) {
                considendRW = getAspectRatioWidth(aspetRatioPath);
                considendRH = getAspectRatioHeight(aspetRatioPath);
                if (!isPortrait()) {
                    int temp = considendRW;
                    considendRW = considendRH;
                    considendRH = temp;
                }
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Read only the image bounds
            InputStream ins = null;
            ins = context.getAssets().open(getBasePath(fileName) + fileName);

            BitmapFactory.decodeStream(ins, null, options);
            ins.close();
            final int height = options.outHeight;
            final int width = options.outWidth;
            float newHeight = height;
            float newWidth = width;
            if (isTemp) {
                double widthRatio = (isPortrait() ? ACTUL_IMAGE_HEIGHT_RESOLUTION : ACTUL_IMAGE_WIDTH_RESOLUTION) / (double) width;
                double heightRatio = (isPortrait() ? ACTUL_IMAGE_WIDTH_RESOLUTION : ACTUL_IMAGE_HEIGHT_RESOLUTION) / (double) height;
                double resizePercent = Math.max(widthRatio, heightRatio);
                newHeight = (float) Math.abs((height * resizePercent));
                newWidth = (float) Math.abs((width * resizePercent));
            } else {
                if (w == -1) {
                    newWidth = width;
                } else {
                    newWidth = width * w / considendRW;
                }
                if (h == -1) {
                    newHeight = height;
                } else {
                    newHeight = height * h / considendRH;
                }
            }
            if (width == newWidth && height == newHeight) {
            } else if ((w == considendRW && h == considendRH)) {
            } else {
                return decodeSampledBitmapFromResource(fileName, (int) newWidth, (int) newHeight, options);
            }
            if (resizePercentX == 0 && resizePercentY == 0) {
                return createImage(fileName);
            } else {
                return decodeSampledBitmapFromResource(fileName, (int) (width * resizePercentX / 100.0f), (int) (height * resizePercentY / 100.0f), options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Same steps as loadResizeImage, but the fallback uses the map percentages; on the "lres" tier
     * these are 40, so a 400x300 image becomes 160x120.
     */
    public static Bitmap loadResizeMap(String fileName, int w, int h, boolean isTemp) {
        try {
            if (checkFilePresent(fileName, Resources.ACTUL_IMAGE_HEIGHT_RESOLUTION + "x" + Resources.ACTUL_IMAGE_WIDTH_RESOLUTION)) {
                return createImage(fileName);
            }
            String commanGroupName = nameCommanGroup(Resources.ACTUL_IMAGE_WIDTH_RESOLUTION, Resources.ACTUL_IMAGE_HEIGHT_RESOLUTION);
            if (commanGroupName != null && checkFilePresent(fileName, commanGroupName)) {
                return createImage(fileName);
            }
            int considendRW = CONSIDERED_IMAGE_WIDTH_RESOLUTION;
            int considendRH = CONSIDERED_IMAGE_HEIGHT_RESOLUTION;
            String aspetRatioPath = getAspectRatioPath(fileName);
            if (aspetRatioPath != null) {
                considendRW = getAspectRatioWidth(aspetRatioPath);
                considendRH = getAspectRatioHeight(aspetRatioPath);
                if (!isPortrait()) {
                    int temp = considendRW;
                    considendRW = considendRH;
                    considendRH = temp;
                }
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Read only the image bounds
            InputStream ins = null;
            ins = context.getAssets().open(getBasePath(fileName) + fileName);

            BitmapFactory.decodeStream(ins, null, options);
            ins.close();
            final int height = options.outHeight;
            final int width = options.outWidth;
            float newHeight = height;
            float newWidth = width;
            if (isTemp) {
                double widthRatio = (isPortrait() ? ACTUL_IMAGE_HEIGHT_RESOLUTION : ACTUL_IMAGE_WIDTH_RESOLUTION) / (double) width;
                double heightRatio = (isPortrait() ? ACTUL_IMAGE_WIDTH_RESOLUTION : ACTUL_IMAGE_HEIGHT_RESOLUTION) / (double) height;
                double resizePercent = Math.max(widthRatio, heightRatio);
                newHeight = (float) Math.abs((height * resizePercent));
                newWidth = (float) Math.abs((width * resizePercent));
            } else {
                if (w == -1) {
                    newWidth = width;
                } else {
                    newWidth = width * w / considendRW;
                }
                if (h == -1) {
                    newHeight = height;
                } else {
                    newHeight = height * h / considendRH;
                }
            }
            if (width == newWidth && height == newHeight) {
            } else if ((w == considendRW && h == considendRH)) {
            } else {
                return decodeSampledBitmapFromResource(fileName, (int) newWidth, (int) newHeight, options);
            }
            if (resizeMAPPercentX == 0 && resizeMAPPercentY == 0) {
                return createImage(fileName);
            } else {
                return decodeSampledBitmapFromResource(fileName, (int) (width * resizeMAPPercentX / 100.0f), (int) (height * resizeMAPPercentY / 100.0f), options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}

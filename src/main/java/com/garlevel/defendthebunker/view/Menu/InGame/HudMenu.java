/*
 * Draws the in-game heads-up display and routes touches on it. load reads the hud.GT sprite data,
 * caches three rectangles (heart, text, coin) as offsets inside their frames, and builds the HUD
 * container that TowerCanvas holds. paint hands drawing to that container, which calls back into
 * paintItem with an item type and bounds. Each value panel draws its frame, then a translucent
 * black box in its cached rectangle, then a live value read from TowerEngine. A press on control 7
 * is marked on TowerEngine, and the release toggles the canvas fast-forward flag; load must run
 * first, since the rectangles stay zero until then.
 */
package com.garlevel.defendthebunker.view.Menu.InGame;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.defendthebunker.TowerCanvas;
import com.garlevel.defendthebunker.TowerDefenderMidlet;
import com.garlevel.defendthebunker.TowerEngine;
import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.GameActivity;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.gtantra.Tint;
import com.garlevel.miniframework.Mycustomcontrol;
import com.garlevel.miniframework.ResourceManager;
import com.garlevel.miniframework.Util;

public class HudMenu {

    /**
     * Frame indices in hudtantra; each panel draws frame N and places its value in collision
     * rectangle N, the same index loadXY reads.
     */
    public static final int HEARTFRAME = 1;
    public static final int TEXTFRAME = 2;
    public static final int COINFRAME = 3;

    private static HudMenu instance;

    private HudMenu() {
    }

    public static HudMenu getInstance() {
        if (instance == null) {
            instance = new HudMenu();
        }
        return instance;
    }

    public void paint(Canvas canvas, Paint paint) {
        TowerCanvas.getInstance().getHudMenuContainer().paintUI(canvas, paint);
    }

    /**
     * Item types from the container layout: 3 is the wave panel, 4 coins, 5 hearts, 6 score and 7
     * the fast-forward button; any other type draws nothing. The value panels place everything
     * from startX and startY plus the offsets cached by loadXY.
     */
    public void paintItem(Canvas canvas, int itemType, int itemNo, int startX, int startY, int width, int height, Paint paint) {

        switch (itemType) {
            case 3:
                paintWave(canvas, startX, startY, width, height, paint);

                break;
            case 4:

                paintcoins(canvas, startX, startY, width, height, paint);

                break;
            case 5:

                paintHearts(canvas, startX, startY, width, height, paint);

                break;

            case 6:
                paintScore(canvas, startX, startY, width, height, paint);
                break;

            case 7:

                paintFastFrowardButton(canvas, startX, startY, width, height, paint);

                break;

            default:
        }
    }

    /**
     * The coin offsets are relative to the frame origin: a frame at (100,20) with a coin rectangle
     * of (40,8,60,24) gives a box at (140,28), sized 60 by 24, and the money text is laid out in
     * that same box.
     */
    private void paintcoins(Canvas canvas, int startX, int startY, int width, int height, Paint paint) {
        hudtantra.DrawFrame(canvas, COINFRAME, startX, startY, 0, paint);
        Tint.getInstance().getNormalPaint().setColor(0x90000000);
        GraphicsUtil.fillRect(startX + coinX, startY + coinY, coinW, coinH, canvas,
                 Tint.getInstance().getNormalPaint());

        Constants.FONT_IMPACT.setColor(0);
        Constants.FONT_IMPACT.drawPage(canvas, TowerEngine.getInstance().getMoney()+"",startX + coinX, startY + coinY, coinW, coinH,
                272, paint);
    }

    private void paintHearts(Canvas canvas, int startX, int startY, int width, int height, Paint paint) {
        hudtantra.DrawFrame(canvas, HEARTFRAME, startX, startY, 0, paint);
        Tint.getInstance().getNormalPaint().setColor(0x90000000);
        GraphicsUtil.fillRect(startX + heartX, startY + heartY, heartW, heartH, canvas,
                 Tint.getInstance().getNormalPaint());

        Constants.FONT_IMPACT.setColor(0);
        Constants.FONT_IMPACT.drawPage(canvas, TowerEngine.getTOWER_HELTH()+"",startX + heartX, startY + heartY, heartW, heartH,
                272, paint);
    }

    /**
     * The text rectangle is split: the label is drawn from its left edge, then its measured width
     * moves the box and the number to the right. With textW 200 and a label 70 wide, the number
     * area starts 70 px in and is 130 wide.
     */
    private void paintScore(Canvas canvas, int startX, int startY, int width, int height, Paint paint) {
        hudtantra.DrawFrame(canvas, TEXTFRAME, startX, startY, 0, paint);


        Constants.FONT_IMPACT.setColor(0);
        Constants.FONT_IMPACT.drawPage(canvas, "Score  ",startX + textX, startY + textY, textW, textH,
                257, paint);

        int txtWidth = Constants.FONT_IMPACT.getStringWidth("Score  ");

        Tint.getInstance().getNormalPaint().setColor(0x90000000);
        GraphicsUtil.fillRect(startX + textX+txtWidth, startY + textY, textW-txtWidth, textH, canvas,
                 Tint.getInstance().getNormalPaint());

        Constants.FONT_IMPACT.drawPage(canvas, TowerEngine.getInstance().getScore()+"",startX + textX+txtWidth, startY + textY, textW-txtWidth, textH,
                272, paint);

    }

    private void paintWave(Canvas canvas, int startX, int startY, int width, int height, Paint paint) {
        hudtantra.DrawFrame(canvas, TEXTFRAME, startX, startY, 0, paint);


        Constants.FONT_IMPACT.setColor(0);
        Constants.FONT_IMPACT.drawPage(canvas, "Wave  ",startX + textX, startY + textY, textW, textH,
                257, paint);

        int txtWidth = Constants.FONT_IMPACT.getStringWidth("Wave  ");

        Tint.getInstance().getNormalPaint().setColor(0x90000000);
        GraphicsUtil.fillRect(startX + textX+txtWidth, startY + textY, textW-txtWidth, textH, canvas,
                 Tint.getInstance().getNormalPaint());

        // The stored wave id counts from zero, so it is shown plus one: id 0 of a 10-wave level
        // reads "1 / 10". The total comes from the wave creator for the current level.
        Constants.FONT_IMPACT.drawPage(canvas, (Constants.USER_CURRENT_WAVE_ID+1)+" / "+TowerEngine.getInstance().getWaveCreator().getTotalWave(Constants.USER_CURRENT_LEVEL_ID),
                startX + textX+txtWidth, startY + textY, textW-txtWidth, textH,
                272, paint);

    }

    /**
     * The container gets the press first. The flag set here lets the release tell that the touch
     * began on control 7, and it also makes paintFastFrowardButton take its pressed branch.
     */
    public void pointerPressed(int x, int y) {


        TowerCanvas.getInstance().getHudMenuContainer().pointerPressed(x, y);
        if (Util.isInActualRect((Mycustomcontrol) Util.findControl(TowerCanvas.getInstance().getHudMenuContainer(), 7), x, y)) {
            TowerEngine.getInstance().isFastForwardSelected = true;
        }
    }

    /**
     * Speed toggles only when the release is on control 7 and the press was marked, so a drag that
     * starts elsewhere does not toggle it. Every release clears the mark.
     */
    public void pointerReleased(int x, int y) {


        TowerCanvas.getInstance().getHudMenuContainer().pointerReleased(x, y);
        if (Util.isInActualRect((Mycustomcontrol) Util.findControl(TowerCanvas.getInstance().getHudMenuContainer(), 7), x, y) && TowerEngine.getInstance().isFastForwardSelected) {
            TowerCanvas.getInstance().setIsIngmaeFastForwardPress(!TowerCanvas.getInstance().IsIngmaeFastForwardPress);
        }
        TowerEngine.getInstance().isFastForwardSelected = false;
    }

    /**
     * The icon follows IsIngmaeFastForwardPress: when it is set, NORMAL_SPEEDS is drawn over the
     * button background, otherwise FAST_FORWARD_SPEED.
     */
    public void paintFastFrowardButton(Canvas canvas, int x, int y, int width, int height, Paint paint) {

        // While pressed, drawing runs inside save/restore around a scale centred on (x + width/2,
        // y + height/2). Restoring puts the canvas matrix back, so later HUD items are drawn
        // untransformed.
        if (TowerEngine.getInstance().isFastForwardSelected) {
            canvas.save();
            canvas.scale(1.0f, 1.0f, (width >> 1) + x, (height >> 1) + y);
            GraphicsUtil.drawBitmap(canvas, Constants.MENU_IMAGE_BTN_BG.getImage(), x, y, 0, paint);
            if (TowerCanvas.getInstance().IsIngmaeFastForwardPress) {
                GraphicsUtil.drawBitmap(canvas, Constants.NORMAL_SPEEDS.getImage(), x, y, 0, paint);
            } else {
                GraphicsUtil.drawBitmap(canvas, Constants.FAST_FORWARD_SPEED.getImage(), x, y, 0, paint);
            }
            canvas.restore();
        } else {
            GraphicsUtil.drawBitmap(canvas, Constants.MENU_IMAGE_BTN_BG.getImage(), x, y, 0, paint);
            if (TowerCanvas.getInstance().IsIngmaeFastForwardPress) {
                GraphicsUtil.drawBitmap(canvas, Constants.NORMAL_SPEEDS.getImage(), x, y, 0, paint);
            } else {
                GraphicsUtil.drawBitmap(canvas, Constants.FAST_FORWARD_SPEED.getImage(), x, y, 0, paint);
            }
        }
    }


    /**
     * One sprite set is shared by all three panels: it is loaded in loadXY, released in unload,
     * and getHudtantra returns this same instance.
     */
    GTantra hudtantra = new GTantra(false);

    public GTantra getHudtantra() {
        return hudtantra;
    }

    /**
     * loadXY runs first so the rectangles are ready before any paint. The container is built from
     * hud.menuex, laid out for 1280 by 800 and scaled to the screen size. Any exception is caught
     * and dropped, and ResourceManager is cleared in either case.
     */
    public void load() {


        try
        {

            loadXY();

          TowerCanvas.getInstance().setHudMenuContainer(Util.loadContainer(GTantra.getFileByteData("/hud.menuex", GameActivity.getInstance()),
                    1280, 800, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT,
                    Constants.isMobileTouch));
        } catch (Exception e) {
        }
        ResourceManager.getInstance().clear();


    }

    private int heartX, heartY, heartW, heartH;
    private int textX, textY, textW, textH;
    private int coinX, coinY, coinW, coinH;


    /**
     * getCollisionRect fills arr with x, y, width and height for the given index. The one array is
     * reused, so each group of fields is copied out before the next call overwrites it.
     */
    private void loadXY() {
        hudtantra.Load(GTantra.getFileByteData("/hud.GT", TowerDefenderMidlet.getInstance()), true);
        int[] arr = new int[4];
        hudtantra.getCollisionRect(1, arr, 0);
        heartX = arr[0];
        heartY = arr[1];
        heartW = arr[2];
        heartH = arr[3];

        hudtantra.getCollisionRect(2, arr, 0);
        textX = arr[0];
        textY = arr[1];
        textW = arr[2];
        textH = arr[3];

        hudtantra.getCollisionRect(3, arr, 0);
        coinX = arr[0];
        coinY = arr[1];
        coinW = arr[2];
        coinH = arr[3];

    }

    /**
     * Frees the sprite data and clears the shared container; load has to run again before the HUD
     * can paint.
     */
    public void unload() {
        hudtantra.unload();

        TowerCanvas.getInstance().setHudMenuContainer(null);
    }

    public void updateInGameMenu() {
    }
}

package com.garlevel.defendthebunker.view.Menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.defendthebunker.R;
import com.garlevel.defendthebunker.TowerCanvas;
import com.garlevel.defendthebunker.TowerDefenderMidlet;
import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.ImageLoadInfo;
import com.garlevel.defendthebunker.Utility.SoundManager;
import com.garlevel.defendthebunker.Utility.Util;
import com.garlevel.gtantra.GraphicsUtil;

public class GallaryScreen {

    public static final int MAX_ROWS = 3;
    public static final int MAX_COLUMNS = 3;
    public static final int MAX_CHALLANGES = 30;
    public int selectedIndex;

    private int DOTS_Y_POSITION;

    

    public static int xScale;
    public static int yScale;

    

    private static Bitmap boxImage;
    private static int LEFT_START_X;
    private static int TOP_START_Y;

    private static int HORIZONTAL_PADDING = 60;
    private static int VERTICAL_PADDING = 12;
    private final boolean VERTICAL_PADDING_FIXED = true;
    private final boolean HORIZONTAL_PADDING_FIXED = true;

    private final boolean DRAW_DOTS = true;
    private int currentScreen = 0;
    public Bitmap IMG_SELECTED_DOT;
    public Bitmap IMG_UNSELECTED_DOT;
    private static Bitmap selectedDotImage;
    private static Bitmap unselectedDotImage;
    private static final int PADDING_OF_DOTS = 30;
    private int diffX;
    private int lastX;
    private static int MOVEMENT_THREASHHOLD = 0;
    private int draggedX;
    private boolean pointerReleased = false;
    private static int ANIMATION_MOVEMENT_SPEED;
    private boolean hasSwitchedScreen = false;
    private boolean isAnimating = false;
    private boolean isFromPointerPress;

    public StringBuffer strMedalsType = new StringBuffer(
            "00000000000000000000000000000000000000000");

    private int screenWidth;
    private int screenHeight;
    int totalBoxes;
    int max_screens;

    public GallaryScreen(Context context, int screenWidth, int screenHeight) {
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
    }

    public void loadRequiredImages() {
        IMG_SELECTED_DOT = BitmapFactory.decodeResource(TowerDefenderMidlet.getInstance().getResources(),
                R.drawable.selecteddot);
        IMG_UNSELECTED_DOT = BitmapFactory.decodeResource(TowerDefenderMidlet.getInstance().getResources(),
                R.drawable.unselecteddot);

        Constants.IMG_LEVEL_LOCKED.loadImage();
        Constants.IMG_LEVEL_UNLOCKED.loadImage();
        Constants.IMG_LEVEL_SELECTED.loadImage();
        Constants.IMG_LEVEL_BOX.loadImage();
        Constants.IMG_MEDAL_BRONZ.loadImage();
        Constants.IMG_MEDAL_GOLD.loadImage();
        Constants.IMG_MEDAL_SILVER.loadImage();
        boxImage = Constants.IMG_LEVEL_BOX.getImage();
        selectedDotImage = IMG_SELECTED_DOT;
        unselectedDotImage = IMG_UNSELECTED_DOT;

        calculateParameters();

        reset();
    }

    public void unload() {
        Constants.IMG_LEVEL_LOCKED.clear();
        Constants.IMG_LEVEL_UNLOCKED.clear();
        Constants.IMG_LEVEL_SELECTED.clear();
        Constants.IMG_CHALLENGE_ARROW.clear();
        Constants.IMG_LEVEL_BOX.clear();
        Constants.IMG_MEDAL_BRONZ.clear();
        Constants.IMG_MEDAL_GOLD.clear();
        Constants.IMG_MEDAL_SILVER.clear();
    }

    // Porting related calculations: speeds, thresholds and scaled paddings
    public static void portCalculations() {
        ANIMATION_MOVEMENT_SPEED = Constants.SCREEN_WIDTH / 4;
        MOVEMENT_THREASHHOLD = (Constants.SCREEN_WIDTH * 15) / 100;

        VERTICAL_PADDING = Util.getScaleValue(VERTICAL_PADDING, yScale);
        HORIZONTAL_PADDING = Util.getScaleValue(HORIZONTAL_PADDING,
                xScale);
    }

    private void calculateParameters() {
        TOP_START_Y = (((screenHeight - ((MAX_ROWS * boxImage.getHeight()) + (VERTICAL_PADDING * 2))) >> 1));
        LEFT_START_X = (((screenWidth - ((MAX_COLUMNS * boxImage.getWidth()) + (HORIZONTAL_PADDING * 2))) >> 1));

        if (DRAW_DOTS) {

            totalBoxes = (MAX_ROWS * MAX_COLUMNS);
            max_screens = MAX_CHALLANGES / totalBoxes;

            DOTS_Y_POSITION = screenHeight
                    - TOP_START_Y
                    + ((TOP_START_Y - selectedDotImage.getHeight()) >> 1);

        }
    }

    // this method is used to reset the gallery screen
    public void reset() {
        selectedIndex = ChallengesMenu.MAX_UNLOCKED_LEVELS-1;
        currentScreen = 0;
       
        if(selectedIndex>8){
        	currentScreen = selectedIndex/(MAX_ROWS * MAX_COLUMNS);
        }    	    	
        diffX = 0;
        hasSwitchedScreen = false;
        isAnimating = false;
        isFromPointerPress = false;
    }

    public void paint(Canvas g, Paint paint) {
        if (currentScreen < 0) {
            reset();
        }

        if (Math.abs(diffX) > 0) {

            if (diffX > 0) {
                paintGallaryBox(g, diffX, 0, currentScreen, paint);
                if (currentScreen > 0) {
                    paintGallaryBox(g, diffX - screenWidth, 0,
                            currentScreen - 1, paint);
                }
            } else {
                paintGallaryBox(g, diffX, 0, currentScreen, paint);
                if (currentScreen < max_screens) {
                    paintGallaryBox(g, diffX + screenWidth, 0,
                            currentScreen + 1, paint);
                }
            }

            if (pointerReleased) {
                isAnimating = true;
                if (!hasSwitchedScreen) {
                    int diffXsign = diffX / Math.abs(diffX);

                    if (diffX > 0) {
                        diffX -= ANIMATION_MOVEMENT_SPEED;
                    } else if (diffX < 0) {
                        diffX += ANIMATION_MOVEMENT_SPEED;
                    }

                    if (diffX == 0
                            || diffXsign != (diffX / (Math.abs(diffX)))) {
                        isAnimating = false;
                        diffX = 0;
                    }

                } else {
                    int diffXsign = diffX / Math.abs(diffX);

                    if (diffX < 0) {
                        diffX -= ANIMATION_MOVEMENT_SPEED;
                    } else {
                        diffX += ANIMATION_MOVEMENT_SPEED;
                    }

                    if (Math.abs(diffX) >= screenWidth) {
                        if (diffX < 0) {
                            currentScreen++;
                        } else {
                            currentScreen--;
                        }
                        diffX = 0;
                        isAnimating = false;

                    }
                }

            }
        } else {
            paintGallaryBox(g, 0, 0, currentScreen, paint);
        }

        if (DRAW_DOTS) {
            drawDots(g);
        }
    }

    private void drawDots(Canvas g) {
        int totalWidthOfDots = (unselectedDotImage.getWidth() * (max_screens))
                + (PADDING_OF_DOTS * (max_screens))
                + selectedDotImage.getWidth();
        int startDotsXPosition = (screenWidth - totalWidthOfDots) >> 1;
        for (int i = 0; i <= max_screens; i++) {
            if (i == currentScreen) {
                g.drawBitmap(selectedDotImage, startDotsXPosition,
                        DOTS_Y_POSITION, null);
                startDotsXPosition += selectedDotImage.getWidth()
                        + PADDING_OF_DOTS;
            } else {
                g.drawBitmap(unselectedDotImage, startDotsXPosition,
                        DOTS_Y_POSITION, null);
                startDotsXPosition += unselectedDotImage.getWidth()
                        + PADDING_OF_DOTS;
            }
        }
    }

    private void pointerReleasedForDots(int pX, int pY) {
        int totalWidthOfDots = (unselectedDotImage.getWidth() * (max_screens))
                + (PADDING_OF_DOTS * (max_screens))
                + selectedDotImage.getWidth();
        int startDotsXPosition = (screenWidth - totalWidthOfDots) >> 1;
        for (int i = 0; i <= max_screens; i++) {
            if (i == currentScreen) {
                if (Util.isInRect(startDotsXPosition, DOTS_Y_POSITION,
                        selectedDotImage.getWidth(),
                        selectedDotImage.getHeight(), pX, pY)) {
                    currentScreen = i;
                }
                startDotsXPosition += selectedDotImage.getWidth()
                        + PADDING_OF_DOTS;
            } else {
                if (Util.isInRect(startDotsXPosition, DOTS_Y_POSITION,
                        selectedDotImage.getWidth() * 2,
                        selectedDotImage.getHeight() * 2, pX, pY)) {
                    if (currentScreen < i) {
                        if ((selectedIndex + (i - currentScreen) * totalBoxes) < MAX_CHALLANGES) {
                            selectedIndex += (i - currentScreen) * totalBoxes;
                        } else {
                            selectedIndex = MAX_CHALLANGES - 1;
                        }
                    } else if (currentScreen > i) {
                        if ((selectedIndex - ((currentScreen - i) * totalBoxes)) > 0) {
                            selectedIndex -= (currentScreen - i) * totalBoxes;

                        } else {
                            selectedIndex = 0;
                        }
                    }
                    currentScreen = i;
                }
                startDotsXPosition += unselectedDotImage.getWidth()
                        + PADDING_OF_DOTS;
            }
        }
    }

    private void paintGallaryBox(Canvas g, int diffX, int diffY, int page,
                                 Paint paint) {
        int col = 0;
        int row = 0;
        int index = 0;

        int fromX = LEFT_START_X + diffX;
        int fromY = TOP_START_Y + diffY;

        int drawX = 0;
        int drawY = 0;

        int start_index = totalBoxes * page;
        int end_index = (totalBoxes * (page) + totalBoxes);

        for (index = start_index; index < end_index; index++) {
            int indexInPage = index - start_index;
            row = indexInPage / MAX_COLUMNS;
            col = indexInPage % MAX_COLUMNS;

            drawX = fromX + col
                    * (boxImage.getWidth() + HORIZONTAL_PADDING);
            drawY = fromY + row
                    * (boxImage.getHeight() + VERTICAL_PADDING);

            if (index < 0 || index >= MAX_CHALLANGES) {
                continue;
            }
            drawBox(g, drawX, drawY, index, (index > ChallengesMenu.MAX_UNLOCKED_LEVELS), paint);
        }
    }

    private void drawBox(Canvas g, int startX, int startY, int drawIndex,
                         boolean isLocked, Paint paint) {
        if (drawIndex < ChallengesMenu.MAX_UNLOCKED_LEVELS) {
            GraphicsUtil.drawBitmap(g,
                    Constants.IMG_LEVEL_BOX.getImage(), startX, startY,
                    5, paint);

            GraphicsUtil.drawBitmap(
                    g,
                    getMedalTypeMenuImg(drawIndex).getImage(),
                    startX
                            + ((Constants.IMG_LEVEL_BOX.getWidth() >> 1) - (Constants.IMG_MEDAL_BRONZ
                            .getWidth() >> 1)),
                    startY
                            + (Constants.IMG_LEVEL_BOX.getHeight() - (Constants.IMG_MEDAL_BRONZ
                            .getHeight())),
                    5, paint);
        } else {
            GraphicsUtil.drawBitmap(g,
                    Constants.IMG_LEVEL_BOX.getImage(), startX, startY,
                    5, paint);

            GraphicsUtil.drawBitmap(
                    g,
                    Constants.IMG_LEVEL_LOCKED.getImage(),
                    startX
                            + ((Constants.IMG_LEVEL_BOX.getWidth() >> 1) - (Constants.IMG_LEVEL_LOCKED
                            .getWidth() >> 1)),
                    startY
                            + ((Constants.IMG_LEVEL_BOX.getHeight() >> 1) - (Constants.IMG_LEVEL_LOCKED
                            .getHeight() >> 2)), 5,
                    paint);
        }

        // draw Levels Number
        Constants.FONT_IMPACT.setColor(1);
        String levelNumber = "" + (drawIndex + 1);
        Constants.FONT_IMPACT.drawString(
                g,
                levelNumber,
                startX
                        + ((Constants.IMG_LEVEL_BOX.getWidth() >> 1) - (Constants.FONT_IMPACT
                        .getStringWidth(levelNumber) >> 1)),
                startY
                        + (Constants.FONT_IMPACT.getCharHeight('1') >> 1),
                5, paint);


        if (drawIndex == selectedIndex) {
            GraphicsUtil.drawBitmap(
                    g,
                    Constants.IMG_LEVEL_SELECTED.getImage(),
                    startX
                            - ((Constants.IMG_LEVEL_SELECTED.getWidth() - Constants.IMG_LEVEL_BOX
                            .getWidth()) >> 1),
                    startY
                            - ((Constants.IMG_LEVEL_SELECTED.getHeight() - Constants.IMG_LEVEL_BOX
                            .getHeight()) >> 1), 5, paint);
        }
    }

    public int getRatting(int levelID, int ratio) {
        int maxScore = 20;

        if (levelID == 0) {
            maxScore = 20;
        } else if (levelID < 10) {
            maxScore = 200;
        } else if (levelID >= 10) {
            maxScore = 300;
        }
        return (ratio * 100) / maxScore;
    }

    public char getMedalType(int index) {
        if (ChallengesMenu.LEVEL_MEDELS[index] == 0) {
            return '\0';
        } else if (ChallengesMenu.LEVEL_MEDELS[index] == 1) {
            return '\u0001';
        } else {
            return '\u0002';
        }
    }

    public ImageLoadInfo getMedalTypeMenuImg(int index) {
        if (ChallengesMenu.LEVEL_MEDELS[index] == 0) {
            return Constants.IMG_MEDAL_GOLD;
        } else if (ChallengesMenu.LEVEL_MEDELS[index] == 1) {
            return Constants.IMG_MEDAL_SILVER;
        } else if (ChallengesMenu.LEVEL_MEDELS[index] == 2) {
            return Constants.IMG_MEDAL_BRONZ;
        } else {
            return Constants.IMG_LEVEL_UNLOCKED;
        }
    }

    public ImageLoadInfo getMedalImg(int medalType) {
        switch (medalType) {

            case 0:
                return Constants.IMG_MEDAL_GOLD;

            case 1:
                return Constants.IMG_MEDAL_SILVER;

            case 2:
                return Constants.IMG_MEDAL_BRONZ;
        }
        return Constants.IMG_LEVEL_UNLOCKED;
    }

    private void itemSelected(int drawIndex) {
        TowerCanvas.getInstance().challengesMenu.levelSelected(drawIndex);
    }

    private void checkSelectedBox(int pressedX, int pressedY) {

        int startX = LEFT_START_X;
        int startY = TOP_START_Y;

        int col = 0;
        int row = 0;
        int index = 0;

        int drawX = 0;
        int drawY = 0;

        int start_index = totalBoxes * currentScreen;
        int end_index = (totalBoxes * (currentScreen) + totalBoxes);

        for (index = start_index; index < end_index; index++) {
            int indexInPage = index - start_index;
            row = indexInPage / MAX_COLUMNS;
            col = indexInPage % MAX_COLUMNS;

            drawX = startX + col
                    * (boxImage.getWidth() + HORIZONTAL_PADDING);
            drawY = startY + row
                    * (boxImage.getHeight() + VERTICAL_PADDING);

            if (index < 0 || index >= MAX_CHALLANGES) {
                continue;
            }
            if (isInRect(drawX, drawY, boxImage.getWidth(),
                    boxImage.getHeight(), pressedX, pressedY)) {
                selectedIndex = index;
                SoundManager.getInstance().playSound(SoundManager.SOUND_PLACES_ITEAMS);
                itemSelected(index);
                break;
            }
        }
    }

    public void pointerPressed(int pX, int pY) {
        isFromPointerPress = true;
        if (isAnimating) {
            return;
        }
        pointerReleased = false;
        lastX = pX;
        draggedX = pX;
        diffX = 0;
    }

    public void pointerDragged(int pX, int pY) {
        if (!isFromPointerPress) {
            return;
        }
        if (isAnimating) {
            return;
        }
        draggedX = pX;
        diffX = draggedX - lastX;
        if (diffX > 0) {
            if (currentScreen == 0) {
                if (Math.abs(diffX) > (screenWidth >> 1)) {
                    diffX = (screenWidth >> 1);
                }
            }
        }
        if (diffX < 0) {

            if (currentScreen >= max_screens) {
                if (Math.abs(diffX) > (screenWidth >> 1)) {
                    diffX = -(screenWidth >> 1);
                }
            }
        }
    }

    public void pointerReleased(int pX, int pY) {
        if (!isFromPointerPress) {
            return;
        }
        if (isAnimating) {
            return;
        }
        pointerReleased = true;
        lastX = 0;
        draggedX = 0;
        if (Math.abs(diffX) < 10) {
            checkSelectedBox(pX, pY);
        }
        if (DRAW_DOTS) {
            pointerReleasedForDots(pX, pY);
        }
        if (Math.abs(diffX) > MOVEMENT_THREASHHOLD) {
            if (currentScreen > 0 && diffX > 0) {
                hasSwitchedScreen = true;
            } else if (currentScreen < max_screens && diffX < 0) {
                hasSwitchedScreen = true;
            } else {
                hasSwitchedScreen = false;
            }
        } else {
            hasSwitchedScreen = false;
        }

    }

    public static boolean isInRect(int xp, int yp, int width, int height,
                                   int pressedX, int pressedY) {

        if (pressedX < xp) {
            return false;
        }
        if (pressedX > (xp + width)) {
            return false;
        }

        if (pressedY < yp) {
            return false;
        }
        if (pressedY > (yp + height)) {
            return false;
        }
        return true;

    }

}

/*
 * Runs an air strike in which a V formation of fighter bitmaps crosses the screen from left to
 * right and drops air blasts as it moves. The constructor puts the formation just off the left
 * edge and starts a looping sound unless sound is off. setmiddleFighter sets the size of the V,
 * and setPaintingFighter sets how many rows of blasts it drops. Each updateWeapon call moves the
 * shared static X position forward, and paintWeapon draws every fighter relative to that position.
 */
package com.garlevel.defendthebunker.view.Weapon;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.defendthebunker.TowerEngine;
import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.SoundManager;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GraphicsUtil;

public class FighterWeapon extends Weapon {
	
	public static final int DAMAGE_OF_FIGHTER = 350000;

	private GTantra gTantraEffects;

	/**
	 * This is static, so all FighterWeapon instances share one formation position, and each new
	 * instance resets it.
	 */
	public static long FIGHTER_X_POSITION;
	
	
	private int CollisionRectX;
	private int CollisionRectY;
	private int CollisionRectWidth;
	private int CollisionRectHeight;
	private int fihgterModuleWidth;
	private int fihgterModuleHeight;
	private static int FIGHTER_UID_GEN=-1;
	private int soundFIGHTERUID = -1;
	
	
	public FighterWeapon(TowerEngine engine, GTantra gTantra, GTantra gTantraEffects){
		super(engine, gTantra);
		
		this.gTantraEffects = gTantraEffects;

		// Only frame 0 of the effects sheet is read, and its collision width and height later set
		// the size of every air blast.
		int collisionRect[] = new int[4];
		gTantraEffects.getCollisionRect(0, collisionRect, 0);
		CollisionRectX = collisionRect[0];
		CollisionRectY = collisionRect[1];
		CollisionRectWidth = collisionRect[2];
		CollisionRectHeight = collisionRect[3];
		fihgterModuleWidth = this.gTantraEffects.getModuleWidth(0);
		fihgterModuleHeight = this.gTantraEffects.getFrameHeight(0);
	
		
		// Starting one fighter width left of zero keeps the formation off screen until the first
		// update.
		FIGHTER_X_POSITION =(-Constants.FIGHTER.getWidth());
		machineX = -Constants.FIGHTER.getWidth();
		// This replaces the field initializer's 55, because field initializers run before the
		// constructor body.
		fighterSpeed = Constants.FIGHTER_SPEED;
		
		if(!SoundManager.getInstance().isSoundOff()){
			soundCreator();
		}
	}
	public void soundCreator(){	
		soundID = SoundManager.SOUND_FIGHTER_LOOP;
     	SoundManager.getInstance().playSound(SoundManager.SOUND_FIGHTER_LOOP); 
     	// Because the counter is pre-incremented, after resetSoundRelated the first fighter gets
     	// id 0, the next gets 1, and so on.
     	soundFIGHTERUID = ++FIGHTER_UID_GEN;
	}
	
	
	public static void resetSoundRelated() {
		FIGHTER_UID_GEN = -1;
		
	}
	
	private int fighterSpeed = 55;
	private int paintingFighter = 0;
	@Override
	public void paintWeapon(Canvas g, Paint paint) {
		if (Constants.FIGHTER.getImage() == null) {
                Constants.FIGHTER.loadImage();
            }
		// Fighters fly in a V formation: one row from the top edge, one from the bottom edge
		for(int i = 0;i<middleFighterNo;i++){
			// Fighter i sits (middleFighterNo - i) half-widths behind FIGHTER_X_POSITION, so a
			// higher i is further forward, and the top row moves down half a height per step. With
			// middleFighterNo 3, i = 0 and 1 each draw two fighters and i = 2 draws one, five in
			// all.
			GraphicsUtil.drawBitmap(g, Constants.FIGHTER.getImage(), FIGHTER_X_POSITION 
					- (Constants.FIGHTER.getWidth()>>1) * (middleFighterNo-i), 
					(i*(Constants.FIGHTER.getHeight()>>1)), 0, paint);
			// The last index is the lead fighter at the tip of the V, so it is drawn once and not
			// mirrored.
			if(i == middleFighterNo-1)
				break;
			// This is the mirrored bottom-row fighter: it starts half a height above the screen
			// bottom and rises half a fighter width per step.
			GraphicsUtil.drawBitmap(g, Constants.FIGHTER.getImage(), FIGHTER_X_POSITION 
					- (Constants.FIGHTER.getWidth()>>1) * (middleFighterNo-i), 
					Constants.SCREEN_HEIGHT - (Constants.FIGHTER.getHeight()>>1) - (Constants.FIGHTER.getWidth()>>1)*i, 0, paint);
		}
		
	}
	
	
	@Override
    public int getUpgradationCost() {
        return 0;
    }

	@Override
	public void updateWeapon() {
		// The formation keeps moving until its right edge passes the map width (columns times tile
		// width) plus the formation's length and one step. After that, the call does nothing.
		if((Constants.TOTOAL_NUMBER_OF_TILE_COLUMNS * Constants.TILE_WIDTH + Constants.FIGHTER.getWidth()*middleFighterNo + fighterSpeed ) >(FIGHTER_X_POSITION + Constants.FIGHTER.getWidth())){
			machineX += fighterSpeed;
			FIGHTER_X_POSITION += fighterSpeed;
			// Each painting row gets one pair of blasts, stacked by the wave vehicle module height
			// and placed one fighter width behind the formation's X.
			for(int i = 0;i<paintingFighter;i++){
				TowerEngine.getInstance().getAirBlast()
				.addBlast(FIGHTER_X_POSITION - Constants.FIGHTER.getWidth() , 
						i*TowerEngine.getInstance().getgTantraWaveVehicals().getModuleHeight(0),
						Math.abs(CollisionRectWidth), 
						Math.abs(CollisionRectHeight));
				TowerEngine.getInstance().getAirBlast()
				.addBlast(FIGHTER_X_POSITION - Constants.FIGHTER.getWidth() , 
						i*TowerEngine.getInstance().getgTantraWaveVehicals().getModuleHeight(0),
						Math.abs(CollisionRectWidth), 
						Math.abs(CollisionRectHeight));
			}
		}
	}
	@Override
	public boolean isInRange(int targetX, int targetY) {
		// This call moves the formation forward, but the method always returns false.
		updateWeapon();
		return false;
	}

	@Override
	public boolean isUpdatable() {
		return true;
	}
	
	public void setPaintingFighter(int paintingFighter){
		this.paintingFighter = paintingFighter;
	}
	
	private int middleFighterNo = 0;
	public void setmiddleFighter(int fightersNumber){
		// Turns a fighter count into the half-length of the V: 5 gives (5 >> 1) + 1 = 3.
		this.middleFighterNo = (fightersNumber >>1) + 1;
		
	}
}

/*
 * Game activity that ties saved progress, back-button navigation, the billing catalogue and
 * sign-in callbacks to the game's static state. Building it records the instance in the static
 * midlet and at once restores progress from GlobalStorage into static fields of TowerCanvas,
 * TowerEngine, WeaponPopup, ChallengesMenu and Constants; saveRMS writes the same keys back.
 * onBackPressed reads the canvas state, and during play the engine state, to choose between the
 * exit dialog, the main menu, resuming or pausing. Apart from onSignInSucceeded, the callbacks
 * have empty bodies.
 */
package com.garlevel.defendthebunker;

import com.garlevel.billing.AppOnBillingActivity;
import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.GameActivity;
import com.garlevel.defendthebunker.Utility.GlobalStorage;
import com.garlevel.defendthebunker.Utility.SoundManager;
import com.garlevel.defendthebunker.view.Menu.ChallengesMenu;
import com.garlevel.defendthebunker.view.Menu.InGame.InGameMenu;
import com.garlevel.defendthebunker.view.WeaponPopup;

public class TowerDefenderMidlet extends GameActivity {

	public TowerDefenderMidlet (){
		// Each construction replaces the reference that getTowerDefenderMidlet returns.
		midlet = this;
		loadRMS();
	}

	public void startApp() {

	}

	public void pauseApp() {

	}

	public void destroyApp(boolean conditional) {
		notifyDestroyed();
	}
	public static TowerDefenderMidlet getTowerDefenderMidlet(){
		if(midlet==null){
			midlet = new TowerDefenderMidlet();
		}
		return midlet;

	}

	private static 	TowerDefenderMidlet midlet ;
	private TowerCanvas canvas;
	private static final String TOWER_RMS = "towerrms";



	public void loadRMS(){
		// Every key is checked for null so a missing entry keeps the field's current default. The
		// casts expect the types saveRMS stores (int[], Boolean, Integer, Boolean[], Integer[]);
		// any other stored type raises a ClassCastException, which this method does not catch.
		if (GlobalStorage.getInstance().getValue("LEVEL_SCORE") != null) {
			TowerCanvas.Score = (int[])GlobalStorage.getInstance().getValue("LEVEL_SCORE");
		}

		if (GlobalStorage.getInstance().getValue("isFirstHelpOver") != null) {
			TowerEngine.isFirstHelpOver = (Boolean)GlobalStorage.getInstance().getValue("isFirstHelpOver");
		}

		if (GlobalStorage.getInstance().getValue("isUpgradeHelpOver") != null) {
			TowerEngine.isUpgradeHelpOver = (Boolean)GlobalStorage.getInstance().getValue("isUpgradeHelpOver");
		}

		if (GlobalStorage.getInstance().getValue("isAllCharactersHelpOver") != null) {
			TowerEngine.isAllCharactersHelpOver = (Boolean)GlobalStorage.getInstance().getValue("isAllCharactersHelpOver");
		}

		if (GlobalStorage.getInstance().getValue("lastAvailableWeapon") != null) {
			WeaponPopup.lastAvailableWeapon = (Integer)GlobalStorage.getInstance().getValue("lastAvailableWeapon");
		}

		if (GlobalStorage.getInstance().getValue("MAX_UNLOCKED_LEVELS") != null) {
			ChallengesMenu.MAX_UNLOCKED_LEVELS = (Integer)GlobalStorage.getInstance().getValue("MAX_UNLOCKED_LEVELS");
		}
		if (GlobalStorage.getInstance().getValue("INGAME_CHARACTER_HELP_BOOLEAN") != null) {
			Boolean[] INGAME_CHARACTER_HELP_BOOLEAN = (Boolean[])GlobalStorage.getInstance().getValue("INGAME_CHARACTER_HELP_BOOLEAN");

			if (INGAME_CHARACTER_HELP_BOOLEAN != null) {
				Constants.INGAME_CHARACTER_HELP_BOOLEAN = INGAME_CHARACTER_HELP_BOOLEAN;
			}
		}

		if (GlobalStorage.getInstance().getValue("LEVEL_MEDELS") != null) {
			ChallengesMenu.LEVEL_MEDELS = (Integer[])GlobalStorage.getInstance().getValue("LEVEL_MEDELS");
		}

		if (GlobalStorage.getInstance().getValue("isAllWeaponHelpOver") != null) {
			TowerEngine.isAllWeaponHelpOver = (Boolean)GlobalStorage.getInstance().getValue("isAllWeaponHelpOver");
		}

	}
	public void saveRMS(int soundOn){
		try {
			// Writes the nine values loadRMS reads, under the same keys. All writes share one try
			// block, so an exception stops the remaining writes and is only printed.
			GlobalStorage.getInstance().addValue("LEVEL_SCORE", TowerCanvas.Score);
			GlobalStorage.getInstance().addValue("isFirstHelpOver", TowerEngine.isFirstHelpOver);
			GlobalStorage.getInstance().addValue("isUpgradeHelpOver", TowerEngine.isUpgradeHelpOver);
			GlobalStorage.getInstance().addValue("isAllCharactersHelpOver", TowerEngine.isAllCharactersHelpOver);
			GlobalStorage.getInstance().addValue("lastAvailableWeapon", WeaponPopup.lastAvailableWeapon);
			GlobalStorage.getInstance().addValue("MAX_UNLOCKED_LEVELS", ChallengesMenu.MAX_UNLOCKED_LEVELS);
			GlobalStorage.getInstance().addValue("INGAME_CHARACTER_HELP_BOOLEAN", Constants.INGAME_CHARACTER_HELP_BOOLEAN);
			GlobalStorage.getInstance().addValue("LEVEL_MEDELS", ChallengesMenu.LEVEL_MEDELS);
			GlobalStorage.getInstance().addValue("isAllWeaponHelpOver", TowerEngine.isAllWeaponHelpOver);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so back does not close the activity here. On the main
		// menu it opens the exit option only while myQuittingDialogBox is null, so repeated
		// presses do not stack dialogs.
		if(TowerCanvas.getInstance().getCanvasGameState()== Constants.MENU_STATE){
			if (TowerCanvas.getInstance().myQuittingDialogBox == null) {
				TowerCanvas.getInstance().exitOption();
			}
		}
		else if(TowerCanvas.getInstance().getCanvasGameState()== Constants.CHELLENGES_MENU_STATE){
			// Challenges and credits both lead straight back to the main menu.
			TowerCanvas.getInstance().setCanvasGameState(Constants.MENU_STATE);
		}
		else if(TowerCanvas.getInstance().getCanvasGameState()== Constants.CREADITS_STATE){
			TowerCanvas.getInstance().setCanvasGameState(Constants.MENU_STATE);
		}
		else if(TowerCanvas.getInstance().getInGameMenuContainer()!=null && TowerCanvas.getInstance().getCanvasGameState()== Constants.INGAME_PAUSE_MENU){
			// Back on the pause menu resumes play, but only when the in-game menu container
			// exists.
			InGameMenu.getInstance().resumeFunction();
		}
		else if(TowerCanvas.getInstance().getCanvasGameState()== Constants.INGAME_STATE
				&& TowerEngine.getEngineState()!=Constants.INGAME_TOUCH_TO_CONTINUE
				&& TowerEngine.getEngineState()!=Constants.INGAME_WEAPON_CHARACTER_HELP
				&& TowerEngine.getEngineState()!=Constants.INGAME_WEAPON_POPUP_HELP
				&& TowerEngine.getEngineState()!=Constants.INGAME_HELP_STATE
				&& TowerEngine.getEngineState()!=Constants.INGAME_FIRST_HELP_STATE
				&& TowerEngine.getEngineState()!=Constants.INGAME_ALL_LEVEL_COMPLETE
				&& TowerEngine.getEngineState()!=Constants.INGAME_GAME_OVER
				&& TowerEngine.getEngineState()!=Constants.INGAME_LEVEL_COMPLETE
				&& TowerEngine.getEngineState()!=Constants.INGAME_LEVEL_LOADING){
			
			// Pausing is allowed only during active play; during help screens, loading, level
			// complete, game over or touch-to-continue the press is ignored. Sound stops before
			// the pause menu is shown.
			SoundManager.getInstance().stopSound();
			TowerCanvas.getInstance().setCanvasGameState(Constants.INGAME_PAUSE_MENU);
			
		}

	}

	@Override
	public AppOnBillingActivity.CatalogEntry[] initCatalog() {
		// Builds a new array on each call, with one entry flagged MANAGED and one flagged
		// UNMANAGED.
		return new AppOnBillingActivity.CatalogEntry[]{
				new AppOnBillingActivity.CatalogEntry("com.garlevel.ultimateshooter.adfree", "Go Ad Free", AppOnBillingActivity.Managed.MANAGED),
				new AppOnBillingActivity.CatalogEntry("com.garlevel.ultimateshooter.buystars", "Get 500 Stars for .99$ only.", AppOnBillingActivity.Managed.UNMANAGED)
			};
	}

	public void itemPurchasedSearchComplete() {


	}

	@Override
	public void itemPurchaseSuccess(String itemId) {

	}

	@Override
	public void itemPurchaseFailed() {
	}

	@Override
	public void nothingRetured() {
	}

	@Override
	public void onSignInSucceeded() {
		// When showLeaderBoard is set, sign-in opens the leaderboard; clearing the flag afterwards
		// stops later sign-ins from opening it again.
		if(TowerCanvas.showLeaderBoard){
			TowerCanvas.getInstance().showLeaderBoard();
			TowerCanvas.showLeaderBoard=false;
		}

	}

	@Override
	public void onSignInFailed() {

	}

	@Override
	public void showReward(int reward) {

	}

	@Override
	public void rewardCoins() {

	}

	@Override
	public void adAvailable() {
	}

	@Override
	public void currencyReceived(int amount) {
	}

}

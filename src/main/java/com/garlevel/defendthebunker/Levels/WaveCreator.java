/*
 * Builds the enemy waves of each level from fixed per-level tables and releases them into the game
 * over time. SpawnPointeFinder scans the current background for spawn, path and target tiles, and
 * it must run before loadWave, because createWave puts every new character on a random spawn tile
 * taken from those arrays. loadWave fills the pending wave queue and may switch the engine into a
 * character-help state. The game loop then calls getWaveCharacter again and again to move
 * characters one at a time into the engine's active vector, while isWaveComplete and
 * levelIncremental decide when to start the next wave or report that a level is done. The class
 * also answers per-level lookups for hearts, money, map and weapon stock, and counts fighters and
 * mines as they are spent.
 */
package com.garlevel.defendthebunker.Levels;

import com.garlevel.defendthebunker.TowerDefenderMidlet;
import com.garlevel.defendthebunker.TowerEngine;
import com.garlevel.defendthebunker.Utility.BinaryInsertionSort;
import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.Util;
import com.garlevel.defendthebunker.view.Background;
import com.garlevel.defendthebunker.view.Characters.BikeCharacter;
import com.garlevel.defendthebunker.view.Characters.BomberManCharacter;
import com.garlevel.defendthebunker.view.Characters.Character;
import com.garlevel.defendthebunker.view.Characters.HelicoptorCharacter;
import com.garlevel.defendthebunker.view.Characters.SoldierCharacter;
import com.garlevel.defendthebunker.view.Characters.TankCharacter;
import com.garlevel.defendthebunker.view.Characters.VehicalCharacter;
import com.garlevel.gtantra.GTantra;

import java.util.Vector;

/**
 * An instance keeps its wave queue, spawn arrays and stock counters between calls, so the same
 * object must be used through the whole loadWave, getWaveCharacter and levelIncremental cycle for
 * those values to stay consistent.
 */
public  class WaveCreator {

    /**
     * Holds the characters built for the current wave that have not yet been released to the
     * engine; getWaveCharacter removes them one by one, and resetWave empties the queue before a
     * new wave is built.
     */
    private Vector wave;
    private Background background;
    /**
     * Parallel arrays of spawn tile columns and rows, filled by SpawnPointeFinder; index i in both
     * arrays gives one spawn tile, and both stay null until that method runs.
     */
    private int currentMapSpawnPointCol[];
    private int currentMapSpawnPointRow[];

    /**
     * Parallel arrays of every tile that the engine reports as a character path tile, in
     * column-then-row scan order.
     */
    private int currentMapCharacterPathCol[];
    private int currentMapCharacterPathRow[];
    private HelicoptorCharacter helicoptorCharacter;
    private SoldierCharacter soldierCharacter;
    private BomberManCharacter bomberManCharacter;
    private VehicalCharacter vehicalCharacter;
    private BikeCharacter bikeCharacter;
    private TankCharacter tankCharacter;

    /**
     * The three sprite sources are passed unchanged to every character constructor in createWave.
     */
    private GTantra waveCharacterGTantra;
    private GTantra waveVechicalGTantra;


    private GTantra gTantraEffects;

    private onLevelsListner    levelsListner;
    /**
     * Remaining mine and fighter uses; they are set from outside and lowered only by usingMines
     * and usingFighter.
     */
    private int MAX_MINES_AVAILABLE;
    private int MAX_FIGHTER_AVAILABLE ;

    /**
     * Java runs the field initializers, including every levelNWave table and the 30-slot
     * levelsArray, before this constructor body, so the assignments below store tables that
     * already exist; slot k holds the waves of level k+1.
     */
    public WaveCreator(GTantra waveCharacterGTantra, GTantra waveVechicalGTantra, GTantra gTantraEffects, Background background ) {
        // fill the level table with the waves of each level
        levelsArray[0] = level1Wave;
        levelsArray[1] = level2Wave;
        levelsArray[2] = level3Wave;
        levelsArray[3] = level4Wave;
        levelsArray[4] = level5Wave;
        levelsArray[5] = level6Wave;
        levelsArray[6] = level7Wave;
        levelsArray[7] = level8Wave;
        levelsArray[8] = level9Wave;
        levelsArray[9] = level10Wave;
        levelsArray[10] = level11Wave;
        levelsArray[11] = level12Wave;
        levelsArray[12] = level13Wave;
        levelsArray[13] = level14Wave;
        levelsArray[14] = level15Wave;
        levelsArray[15] = level16Wave;
        levelsArray[16] = level17Wave;
        levelsArray[17] = level18Wave;
        levelsArray[18] = level19Wave;
        levelsArray[19] = level20Wave;
        levelsArray[20] = level21Wave;
        levelsArray[21] = level22Wave;
        levelsArray[22] = level23Wave;
        levelsArray[23] = level24Wave;
        levelsArray[24] = level25Wave;
        levelsArray[25] = level26Wave;
        levelsArray[26] = level27Wave;
        levelsArray[27] = level28Wave;
        levelsArray[28] = level29Wave;
        levelsArray[29] = level30Wave;
        this.waveCharacterGTantra = waveCharacterGTantra;
        this.waveVechicalGTantra = waveVechicalGTantra;
        this.background = background;
        wave = new Vector();

        this.gTantraEffects = gTantraEffects;

    }

    /**
     * Empties the queue so that characters left over from an earlier wave are not released
     * together with the new one.
     */
    private void resetWave(){
        if(wave.size() != 0)
            wave.removeAllElements();

    }

    /**
     * Holds a real value only after SpawnPointeFinder has found a target tile; before that it is
     * the int default 0 or the value left from an earlier map.
     */
    public int getCurrentMapTargetRow() {
        return currentMapTargetRow;
    }

    public int getCurrentMapTargetCol() {
        return currentMapTargetCol;
    }

    /**
     * SpawnPointeFinder overwrites these for each matching target tile it scans, so if a map has
     * several target tiles, the last one in column-then-row order wins.
     */
    private int currentMapTargetRow;
    private int currentMapTargetCol;

    /**
     * Adds up the score of every character in every wave of one level: the column index picks the
     * per-type score constant, which is multiplied by that column's count. For example, level
     * index 0 has waves of 3, 4 and 5 soldiers, so the result is 12 * SCORE_SOLDER. An index
     * outside 0..levelsArray.length-1 returns 0, and any column past 5 would score nothing through
     * the default case.
     */
    public int computeTotalScore (int currentLevelID) {
        int totalScore = 0;
        if(currentLevelID < 0 || currentLevelID >= levelsArray.length){

            return 0;
        }
        int currentLevelWaves = levelsArray[currentLevelID].length;
        for(int i=0;i<currentLevelWaves;i++) {

            for(int charID=0; charID<levelsArray[currentLevelID][i].length; charID++) {
                int charScore = 0;
                switch (charID) {
                    case 0:{
                        charScore = Constants.SCORE_SOLDER;
                    }break;
                    case 1:{
                        charScore = Constants.SCORE_BOMB_SOLDER;
                    }break;
                    case 2:{
                        charScore = Constants.SCORE_VEHICAL;
                    }break;
                    case 3:{
                        charScore = Constants.SCORE_BIKE_SOLDER;
                    }break;
                    case 4:{
                        charScore = Constants.SCORE_TANK;
                    }break;
                    case 5:{
                        charScore = Constants.SCORE_CHOPPER;
                    }break;
                    default:
                        break;
                }
                // For level index 2, wave 1 holds {5, 5, 0, 0, 0, 0}, which adds 5 * SCORE_SOLDER
                // + 5 * SCORE_BOMB_SOLDER.
                totalScore += (levelsArray[currentLevelID][i][charID])*charScore;

            }
        }
        return totalScore;

    }

    //this method loads the characters of the given level and wave

    public boolean loadWave(int currentMapID, int currentLevelID, int currentWaveID){
        // Returns false for a map id above TOTAL_AVALALE_MAP, or for a level or wave index past
        // the end of the table. Otherwise it builds the pending wave from one table row and
        // returns true. The spawn arrays must already exist, since createWave places each
        // character on a spawn tile.
        if(currentMapID>Constants.TOTAL_AVALALE_MAP)
            return false;
        if( currentLevelID<levelsArray.length && currentWaveID <levelsArray[currentLevelID].length) {
            createWave(levelsArray[currentLevelID][currentWaveID][0], levelsArray[currentLevelID][currentWaveID][1],levelsArray[currentLevelID][currentWaveID][2], levelsArray[currentLevelID][currentWaveID][3],levelsArray[currentLevelID][currentWaveID][4], levelsArray[currentLevelID][currentWaveID][5]);
            // Only one level and wave pair is kept, whatever the map id; these are the values
            // getCurrentLevel and getCurrentWave return.
            lastPlayedLevelOFBeachMap = currentLevelID;
            lastPlayedWaveOFBeachMap = currentWaveID;

            // Walks the six type columns. A type with a positive count whose help flag is still
            // unset gets its flag set, causes a saveRMS call, has its index stored in
            // showHelpOfCharacterID, and switches the engine to the help state. If two new types
            // appear in one wave, for example soldiers and bombers together, the first pass stores
            // the current state as the next state, the second finds the help state already active
            // and stores INGAME_PLAYING_STATE, and showHelpOfCharacterID ends at the later index.
            for (int i = 0; i < levelsArray[currentLevelID][currentWaveID].length; i++) {
                // show the help dialog of a character only the first time it appears in a wave
                if (!TowerEngine.isAllCharactersHelpOver && !Constants.INGAME_CHARACTER_HELP_BOOLEAN[i] && levelsArray[currentLevelID][currentWaveID][i] > 0) {

                    // Remembers the state to return to after the help. When help is already
                    // showing, storing the current state would make the return target the help
                    // state itself, so the playing state is stored instead.
                    if (TowerEngine.getEngineState() != Constants.INGAME_WEAPON_CHARACTER_HELP) {
                        TowerEngine.setNextEngineState(TowerEngine.getEngineState());
                    } else {
                        TowerEngine.setNextEngineState(Constants.INGAME_PLAYING_STATE);
                    }

                    Constants.INGAME_CHARACTER_HELP_BOOLEAN[i] = true;
                    TowerDefenderMidlet.getTowerDefenderMidlet().saveRMS(-1);
                    showHelpOfCharacterID = i;

                    // When the index equals TOTAL_CHARACTERS_IN_GAME, the global flag is set, and
                    // the outer condition then skips every later help check.
                    if (i == Constants.TOTAL_CHARACTERS_IN_GAME) {
                        TowerEngine.isAllCharactersHelpOver = true;
                    }

                    TowerEngine.setEngineState(Constants.INGAME_WEAPON_CHARACTER_HELP);
                }
            }

            return true;
        }
        return false;
    }


    /**
     * With no listener set, levelIncremental cannot report a finished level and keeps returning
     * true.
     */
    public void setLevelsListner(onLevelsListner levelsListner) {
        this.levelsListner = levelsListner;
    }

    /**
     * A scratch reference reused by createWave; each fill method adds its character to the wave
     * queue, so this field only holds the last character built.
     */
    private Character character = null;

    /**
     * Creates the given number of each type in a fixed order, soldiers first and helicopters last.
     * getWaveCharacter later picks characters at random, so this order does not decide who enters
     * first. A count of zero or less creates none of that type.
     */
    private void createWave(int soilder, int bomber, int vechical, int bike, int tank, int helicoptor){

        resetWave();



        character = null;

        for(int i=0; i<(soilder); i++){
            character = new SoldierCharacter(waveCharacterGTantra, waveVechicalGTantra, gTantraEffects, background);

            fillSoldierParameter(character);
        }

        for(int i=0; i<(bomber ); i++){
            character = new BomberManCharacter(waveCharacterGTantra, waveVechicalGTantra, gTantraEffects, background);
            fillBomberManParameter(character);
        }

        for(int i=0; i<(vechical); i++){
            character = new VehicalCharacter(waveCharacterGTantra, waveVechicalGTantra, gTantraEffects, background);
            fillVehicalParameter(character);
        }

        for(int i=0; i<(bike); i++){
            character = new BikeCharacter(waveCharacterGTantra, waveVechicalGTantra, gTantraEffects, background);
            fillBikeParameter(character);
        }

        for(int i=0; i<(tank); i++){
            character = new TankCharacter(waveCharacterGTantra, waveVechicalGTantra, gTantraEffects, background);
            fillTankParameter(character);
        }

        for(int i=0; i<helicoptor; i++){
            character = new HelicoptorCharacter(waveCharacterGTantra, waveVechicalGTantra, gTantraEffects, background);
            fillHelicoptorParameter(character);
        }
    }

    /**
     * Returns the live queue, not a copy, so changes made outside affect what getWaveCharacter
     * releases.
     */
    public Vector getWave() {
        return wave;
    }

    /**
     * Places the character on a random spawn tile. Column and row come from the same index of the
     * parallel arrays, pixel position is the tile index times the tile size, and the second
     * coordinate pair starts equal to the first. For example, tile (3, 5) with 16-pixel tiles
     * gives x1 = x2 = 48 and y1 = y2 = 80. The spawn arrays must not be empty, because the random
     * result is used directly as an index.
     */
    private void fillSoldierParameter(Character character) {
        int randomIndex = Util.getRandomNumber(0,  currentMapSpawnPointCol.length);
        character.setCurrentTileCol(currentMapSpawnPointCol[randomIndex]);
        character.setCurrentTileRow(currentMapSpawnPointRow[randomIndex]);
        character.setCharacter_x1(character.getCurrentTileCol()*Constants.TILE_WIDTH);
        character.setCharacter_y1(character.getCurrentTileRow()*Constants.TILE_HEIGHT);
        character.setCharacter_x2(character.getCharacter_x1());
        character.setCharacter_y2(character.getCharacter_y1());
        // The type value 12 and the direction 4 are fixed numbers, shared by every fill method
        // except the vehicle one.
        character.setTypeOfCharacter(12);
        character.setWaveCharacterCurrentDiraction(4);

        wave.addElement(character);
    }

    /**
     * Same spawn placement as fillSoldierParameter; only the object built by createWave differs.
     */
    private void fillBomberManParameter(Character character) {
        int randomIndex = Util.getRandomNumber(0,  currentMapSpawnPointCol.length);

        character.setCurrentTileCol(currentMapSpawnPointCol[randomIndex]);
        character.setCurrentTileRow(currentMapSpawnPointRow[randomIndex]);
        character.setCharacter_x1(character.getCurrentTileCol()*Constants.TILE_WIDTH);
        character.setCharacter_y1(character.getCurrentTileRow()*Constants.TILE_HEIGHT);
        character.setCharacter_x2(character.getCharacter_x1());
        character.setCharacter_y2(character.getCharacter_y1());
        character.setTypeOfCharacter(12);
        character.setWaveCharacterCurrentDiraction(4);

        wave.addElement(character);
    }
    private void fillVehicalParameter(Character character) {
        int randomIndex = Util.getRandomNumber(0,  currentMapSpawnPointCol.length);

        character.setCurrentTileCol(currentMapSpawnPointCol[randomIndex]);
        character.setCurrentTileRow(currentMapSpawnPointRow[randomIndex]);
        character.setCharacter_x1(character.getCurrentTileCol()*Constants.TILE_WIDTH);
        character.setCharacter_y1(character.getCurrentTileRow()*Constants.TILE_HEIGHT);
        character.setCharacter_x2(character.getCharacter_x1());
        character.setCharacter_y2(character.getCharacter_y1());
        // Unlike the other types, this value is the negated width of frame 4 of the vehicle sprite
        // source, so it depends on the loaded graphics rather than on a fixed number.
        character.setTypeOfCharacter(-waveVechicalGTantra.getFrameWidth(4));

        character.setWaveCharacterCurrentDiraction(4);

        wave.addElement(character);
    }
    /**
     * Same spawn placement and fixed values as the soldier case.
     */
    private void fillBikeParameter(Character character) {
        int randomIndex = Util.getRandomNumber(0,  currentMapSpawnPointCol.length);

        character.setCurrentTileCol(currentMapSpawnPointCol[randomIndex]);
        character.setCurrentTileRow(currentMapSpawnPointRow[randomIndex]);
        character.setCharacter_x1(character.getCurrentTileCol()*Constants.TILE_WIDTH);
        character.setCharacter_y1(character.getCurrentTileRow()*Constants.TILE_HEIGHT);
        character.setCharacter_x2(character.getCharacter_x1());
        character.setCharacter_y2(character.getCharacter_y1());
        character.setTypeOfCharacter(12);

        character.setWaveCharacterCurrentDiraction(4);

        wave.addElement(character);
    }
    /**
     * Same spawn placement and fixed values as the soldier case; tanks differ only in how long
     * getWaveCharacter waits to release them.
     */
    private void fillTankParameter(Character character) {
        int randomIndex = Util.getRandomNumber(0,  currentMapSpawnPointCol.length);

        character.setCurrentTileCol(currentMapSpawnPointCol[randomIndex]);
        character.setCurrentTileRow(currentMapSpawnPointRow[randomIndex]);
        character.setCharacter_x1(character.getCurrentTileCol()*Constants.TILE_WIDTH);
        character.setCharacter_y1(character.getCurrentTileRow()*Constants.TILE_HEIGHT);
        character.setCharacter_x2(character.getCharacter_x1());
        character.setCharacter_y2(character.getCharacter_y1());
        character.setTypeOfCharacter(12);
        character.setWaveCharacterCurrentDiraction(4);

        wave.addElement(character);
    }
    /**
     * Same spawn placement and fixed values as the soldier case.
     */
    private void fillHelicoptorParameter(Character character) {
        int randomIndex = Util.getRandomNumber(0,  currentMapSpawnPointCol.length);

        character.setCurrentTileCol(currentMapSpawnPointCol[randomIndex]);
        character.setCurrentTileRow(currentMapSpawnPointRow[randomIndex]);
        character.setCharacter_x1(character.getCurrentTileCol()*Constants.TILE_WIDTH);
        character.setCharacter_y1(character.getCurrentTileRow()*Constants.TILE_HEIGHT);
        character.setCharacter_x2(character.getCharacter_x1());
        character.setCharacter_y2(character.getCharacter_y1());
        character.setTypeOfCharacter(12);
        character.setWaveCharacterCurrentDiraction(4);

        wave.addElement(character);
    }



    //algorithm to find next level or wave
    public boolean levelIncremental(){

        // Moves on to the next wave or reports that a level has ended. Returns true when play
        // should go on: the map id is past TOTAL_AVALALE_MAP, the wave id was increased, or no
        // listener is set. Returns false only after a listener call.
        if( Constants.USER_CURRENT_MAP_ID > Constants.TOTAL_AVALALE_MAP)
            return true;

        // A wave id of -1 skips this branch and is raised to 0 below, so it works as "before the
        // first wave". For example, level index 0 has 3 waves, so wave id 2 reaches length-1 and
        // ends the level instead of being increased.
        if( Constants.USER_CURRENT_WAVE_ID !=-1 && Constants.USER_CURRENT_WAVE_ID >= levelsArray[Constants.USER_CURRENT_LEVEL_ID].length-1){
            // The last table index reports that every level is done; any lower index reports one
            // finished level with the current map and wave ids. Neither branch changes the level
            // id or the wave id.
            if(Constants.USER_CURRENT_LEVEL_ID < levelsArray.length-1){
                if(levelsListner !=null){
                    levelsListner.onSingleLevelComplete(Constants.USER_CURRENT_MAP_ID, Constants.USER_CURRENT_WAVE_ID );

                    return false;
                }
            }else{
                if(levelsListner !=null){
                    levelsListner.onAllLevelComplete(Constants.USER_CURRENT_MAP_ID);
                    return false;
                }
            }

        }

        else{

            Constants.USER_CURRENT_WAVE_ID++;
        }
        return true;

    }


    /**
     * Type index of the character whose help is pending, set by loadWave; it is -1 until then.
     */
    private int showHelpOfCharacterID = -1;
    public int getShowHelpOfCharacterID() {
        return showHelpOfCharacterID;
    }

    /**
     * Steps to the next type index; it neither checks the help flags nor wraps around.
     */
    public void updateShowHelpOfCharacterID() {
        showHelpOfCharacterID++;
    }

    /**
     * Returns the internal table itself; row i is {i, i} for each of the six type columns.
     */
    public int[][] getCharacterHelpArray() {
        return characterHelpArray;
    }

    /**
     * The map id is only range-checked. The result is the single level index last stored by
     * loadWave, -1 before any wave was loaded, or -1 for a map id above TOTAL_AVALALE_MAP.
     */
    public int getCurrentLevel(int mapID){
        if( mapID <=  Constants.TOTAL_AVALALE_MAP){
            return lastPlayedLevelOFBeachMap;
        }
        return -1;
    }

    /**
     * Same rule for the wave index; levelID is not read.
     */
    public int getCurrentWave(int mapID, int levelID){
        if(mapID <=  Constants.TOTAL_AVALALE_MAP){
            return lastPlayedWaveOFBeachMap;
        }
        return -1;
    }

    /**
     * Reads heartForLevels at levelID after the map check; the level index itself is not
     * range-checked here.
     */
    public int getCurrentLevelHearts( int levelID, int mapID){
        if(mapID <=  Constants.TOTAL_AVALALE_MAP){
            return heartForLevels[levelID];
        }
        return -1;
    }

    public int getCurrentLevelMoney( int levelID, int mapID){
        if(mapID <=  Constants.TOTAL_AVALALE_MAP){
            return moneyForLevels[levelID];
        }
        return -1;
    }

    /**
     * levelsArray is created with 30 slots, so this returns 30.
     */
    public int getTotalLevels(){
        return levelsArray.length;
    }

    /**
     * For example, level index 3 has five waves, so this returns 5.
     */
    public int getTotalWave(int levelID){
        return levelsArray[levelID].length;
    }

    public int getWeaponsAvailabeForLevels(int levelID)
    {
        return weaponsAvailabeForLevels[levelID];
    }


    /**
     * Gives the map a level uses: indexes 0-3 use map 0, 4-7 use map 1 and 8-10 use map 2, so
     * level index 8 returns 2.
     */
    public int getCurrentMapID(int levelID){
        return mapAsPerLevel[levelID];
    }

    /**
     * These return the arrays themselves, so a caller that writes to them changes the tables for
     * later lookups too.
     */
    public int[] getWeaponsFighterAvailabeForLevels() {
        return weaponsFighterAvailabeForLevels;
    }

    public int[] getWeaponsMinesAvailabeForLevels() {
        return weaponsMinesAvailabeForLevels;
    }
    public int[] getMapAsPerLevel() {
        return mapAsPerLevel;
    }

    public void setMAX_MINES_AVAILABLE(int MAX_MINES_AVAILABLE) {
        this.MAX_MINES_AVAILABLE = MAX_MINES_AVAILABLE;
    }

    public int getMAX_MINES_AVAILABLE() {
        return MAX_MINES_AVAILABLE;
    }

    public void setMAX_FIGHTER_AVAILABLE(int MAX_FIGHTER_AVAILABLE) {
        this.MAX_FIGHTER_AVAILABLE = MAX_FIGHTER_AVAILABLE;
    }

    public int getMAX_FIGHTER_AVAILABLE() {
        return MAX_FIGHTER_AVAILABLE;
    }

    /**
     * Spends one fighter when any are left. At zero it returns false and leaves the count alone,
     * so this method and usingMines never take a count below zero.
     */
    public boolean usingFighter(){
        if(getMAX_FIGHTER_AVAILABLE()>0){
            MAX_FIGHTER_AVAILABLE--;
            return true;
        }
        return false;
    }

    public boolean usingMines(){
        if(getMAX_MINES_AVAILABLE()>0){
            MAX_MINES_AVAILABLE--;
            return true;
        }
        return false;
    }

    /**
     * Reads the same table as getCurrentLevelMoney but without the map check; level index 0 gives
     * 60.
     */
    public int getMoneyForLevels(int currentLevel)
    {
        return moneyForLevels[currentLevel];
    }

    /**
     * These return the arrays built by the last SpawnPointeFinder call, or null before that call.
     */
    public int[] getCurrentMapSpawnPointCol() {
        return currentMapSpawnPointCol;
    }

    public int[] getCurrentMapSpawnPointRow() {
        return currentMapSpawnPointRow;
    }

    public int[] getCurrentMapCharacterPathCol() {
        return currentMapCharacterPathCol;
    }

    public int[] getCurrentMapCharacterPathRow() {
        return currentMapCharacterPathRow;
    }

    /**
     * Indexes heartForLevels with the argument, exactly as getCurrentLevelHearts does with its
     * level index.
     */
    public int getHeartForLevels(int mapID){
        return heartForLevels[mapID];
    }

    /**
     * Scans the whole tile grid, collecting path tiles from the engine and spawn and target tiles
     * from layer 2 of the background tile info, then copies the lists into int arrays. It places
     * the cursor on the first spawn tile, shifts it, and asks the background to update its map. It
     * must run for the current map before loadWave, because the fill methods index the spawn
     * arrays it creates.
     */
    public void SpawnPointeFinder() {
        Vector tempSpawnPointCol = new Vector();
        Vector tempSpawnPointRow = new Vector();

        Vector temcharacterPathCol = new Vector();
        Vector temcharacterPathRow = new Vector();

        // Column is the outer loop, so every list is ordered by column first and by row within a
        // column.
        for(int col=0; col<Constants.TOTOAL_NUMBER_OF_TILE_COLUMNS; col++){
            for(int row=0; row<Constants.TOTOAL_NUMBER_OF_TILE_ROW; row++){

                if( TowerEngine.getInstance().isOnCharacterPathTile(col, row)){
                    temcharacterPathCol.addElement(new Integer(col));
                    temcharacterPathRow.addElement(new Integer(row));
                }

                if( Constants.SPAWN_TILE_ID == background.getBgTileInfo().getTileIndex(col, row, 2)){
                    tempSpawnPointCol.addElement(new Integer(col));
                    tempSpawnPointRow.addElement(new Integer(row));
                }

                if( Constants.PATH_TARGET_TILE_ID == background.getBgTileInfo().getTileIndex(col, row, 2)){
                    currentMapTargetCol = col;
                    currentMapTargetRow = row;
                }
            }
        }

        // The collected Integer boxes are turned back into ints through their string form. The two
        // spawn lists always grow together, so both arrays get the same length.
        currentMapSpawnPointCol = new int[tempSpawnPointCol.size()];
        currentMapSpawnPointRow = new int[tempSpawnPointRow.size()];

        for(int i=0; i<tempSpawnPointRow.size();i++){
            currentMapSpawnPointCol[i] = Integer.parseInt(tempSpawnPointCol.elementAt(i)+"");
            currentMapSpawnPointRow[i] = Integer.parseInt(tempSpawnPointRow.elementAt(i)+"");
        }

        currentMapCharacterPathCol = new int[temcharacterPathCol.size()];
        currentMapCharacterPathRow = new int[temcharacterPathCol.size()];
        for(int i=0; i<temcharacterPathRow.size();i++){
            temcharacterPathRow.elementAt(i);
            currentMapCharacterPathCol[i] = Integer.parseInt(temcharacterPathCol.elementAt(i)+"");
            currentMapCharacterPathRow[i] = Integer.parseInt(temcharacterPathRow.elementAt(i)+"");
        }

        // Starts the cursor at the first spawn tile found. If there is no spawn tile, reading
        // index 0 throws, the catch swallows the exception, the cursor keeps its old tile, and
        // updateMap below still runs.
        try{
            Constants.CURSOR_CURRENT_COL_TILE = currentMapSpawnPointCol[0];
            Constants.CURSOR_CURRENT_ROW_TILE = currentMapSpawnPointRow[0];

            // Moves the cursor half a screen across the map: down by that many rows, or right by
            // that many columns on map 2, but only when the result stays inside the grid. For
            // example, a 320-pixel-high screen with 16-pixel tiles gives 160 / 16 = 10 rows.
            if(Constants.USER_CURRENT_MAP_ID != 2){
                int maxYCordinate = (Constants.SCREEN_HEIGHT>>1)/Constants.TILE_HEIGHT;
                if(Constants.CURSOR_CURRENT_ROW_TILE+maxYCordinate < Constants.TOTOAL_NUMBER_OF_TILE_ROW){
                    Constants.CURSOR_CURRENT_ROW_TILE += (maxYCordinate);
                }
            }else{
                int maxYCordinate = (Constants.SCREEN_WIDTH>>1)/Constants.TILE_WIDTH;
                if(Constants.CURSOR_CURRENT_COL_TILE+maxYCordinate < Constants.TOTOAL_NUMBER_OF_TILE_COLUMNS){
                    Constants.CURSOR_CURRENT_COL_TILE += (maxYCordinate);
                }
            }


        }catch (Exception e) {
        }

        TowerEngine.getInstance().getBackground().updateMap();
    }

    /**
     * Calls counted since the last release; reset to 0 each time a character leaves the queue.
     */
    private int counter = 0;

    /**
     * Releases at most one queued character per call. Each call increases the counter and picks a
     * random queued character, which is released only when the counter is a multiple of 25 for a
     * tank or of 10 for any other type. For example, on the tenth call a non-tank is released and
     * the counter resets. A tank picked at that point waits, and the next release happens at 20 if
     * a non-tank is picked or at 25 if a tank is picked. A released character is added to the
     * engine's active vector, passed to the binary insertion sort, and removed from the queue.
     */
    public void getWaveCharacter() {
        if(wave.size()!= 0){
            counter++;
            int randomIndex = 0;
            // With only one element the random call is skipped and index 0 is used.
            if(wave.size() > 1)
                randomIndex = Util.getRandomNumber(0,  wave.size());

            Object object = wave.elementAt(randomIndex);
            int sleepTime = (object instanceof TankCharacter)?(25):(10);
            if(counter%sleepTime == 0) {
                counter = 0;
                TowerEngine.getInstance().getWaveCharacterVector().addElement(object);
                SoundPlayingTypeCharacter(object);
                BinaryInsertionSort.binaryInsertion((Character)object);
                wave.removeElementAt(randomIndex);
            }
        }
    }

    private void SoundPlayingTypeCharacter(Object object) {
    }

    /**
     * Empties the six MAP_ containers held in Constants; nothing in this class fills them again.
     */
    public void clearMap (){

        Constants.MAP_1.clear();
        Constants.MAP_2.clear();
        Constants.MAP_3.clear();
        Constants.MAP_4.clear();
        Constants.MAP_5.clear();
        Constants.MAP_6.clear();
    }

    /**
     * True only when no character is queued here and none remains in the engine's active vector,
     * so a wave counts as finished only after its last released character has left that vector.
     */
    public boolean isWaveComplete(){
        if(wave.size() == 0 && TowerEngine.getInstance().getWaveCharacterVector().size() == 0){
            return true;
        }
        return false;
    }

    public void loadMap(int mapID){
    }

    // add each characte in a sequentual order
    private int levelsArray[][][] = new int[30][][];

    // characters per wave - [Soilder, Bomber, Vechical, Bike, Tank, Helicopter]
    private int level1Wave[][] = {
            {3, 0, 0, 0, 0, 0},
            {4, 0, 0, 0, 0, 0},
            {5, 0, 0, 0, 0, 0}
    };

    /**
     * Each row is one wave in the column order [soldier, bomber, vehicle, bike, tank, helicopter].
     * Level 2 sends 5, 10 and 10 soldiers, 25 in all for computeTotalScore.
     */
    private int level2Wave[][] = {
            {5, 0, 0, 0, 0, 0},
            {10, 0, 0, 0, 0, 0},
            {10, 0, 0, 0, 0, 0},
    };

    /**
     * Wave index 1 here is the first row in the tables with bombers, so loadWave can start the
     * bomber help on it if that flag is still unset.
     */
    private int level3Wave[][] = {
            {5, 0, 0, 0, 0, 0},
            {5, 5, 0, 0, 0, 0},
            {0, 10, 0, 0, 0, 0},
    };

    private int level4Wave[][] = {
            {5, 0, 0, 0, 0, 0},
            {5, 10, 0, 0, 0, 0},
            {0, 10, 0, 0, 0, 0},
            {10, 10, 0, 0, 0, 0},
            {0, 15, 0, 0, 0, 0},
    };

    /**
     * Wave index 4 brings the first vehicles in the tables, 3 of them together with 40 bombers.
     */
    private int level5Wave[][] = {
            {2, 3, 0, 0, 0, 0},
            {5, 10, 0, 0, 0, 0},
            {5, 15, 0, 0, 0, 0},
            {10, 30, 0, 0, 0, 0},
            {0, 40, 3, 0, 0, 0},
    };

    private int level6Wave[][] = {
            {5, 0, 0, 0, 0, 0},
            {10, 0, 0, 0, 0, 0},
            {12, 4, 0, 0, 0, 0},
            {10, 10, 0, 0, 0, 0},
            {15, 10, 0, 0, 0, 0},
            {8, 30, 3, 0, 0, 0},
            {20, 20, 5, 0, 0, 0},
            {20, 15, 15, 0, 0, 0},
            {5, 0, 15, 0, 0, 0},
    };

    /**
     * Wave index 4 is the first row in the tables with bikes.
     */
    private int level7Wave[][] = {
            {15, 2, 0, 0, 0, 0},
            {5, 10, 0, 0, 0, 0},
            {5, 10, 1, 0, 0, 0},
            {10, 10, 0, 0, 0, 0},
            {5, 10, 2, 3, 0, 0},
            {0, 0, 2, 4, 0, 0},
            {2, 0, 3, 4, 0, 0},
            {5, 0, 4, 6, 0, 0},
            {5, 10, 6, 6, 0, 0},
    };

    private int level8Wave[][] = {
            {10, 2, 0, 0, 0, 0},
            {5, 10, 0, 2, 0, 0},
            {10, 10, 2, 0, 0, 0},
            {10, 10, 2, 0, 0, 0},
            {2, 10, 3, 5, 0, 0},
            {2, 0, 5, 10, 0, 0},
            {2, 0, 8, 10, 0, 0},
            {5, 0, 12, 10, 0, 0},
            {1, 0, 15, 15, 0, 0},
            {1, 0, 15, 15, 0, 0},
    };

    private int level9Wave[][] = {
            {30, 5, 0, 0, 0, 0},
            {25, 10, 1, 0, 0, 0},
            {25, 5, 2, 2, 0, 0},
            {30, 10, 2, 0, 0, 0},
            {30, 5, 3, 5, 0, 0},
            {10, 10, 3, 6, 0, 0},
            {10, 10, 9, 6, 0, 0},
            {10, 10, 10, 10, 0, 0},
    };

    /**
     * Wave index 2 is the first row in the tables with helicopters.
     */
    private int level10Wave[][] = {
            {20, 2, 0, 0, 0, 0},
            {20, 20, 1, 0, 0, 0},
            {35, 10, 0, 1, 0, 5},
            {5, 10, 1, 2, 0, 10},
            {10, 10, 2, 2, 0, 10},
            {10, 0,  0, 0, 0, 15},
            {10, 0,  0, 2, 0, 15},
    };

    private int level11Wave[][] = {
            {20, 10, 0, 0, 0, 0},
            {20, 20, 0, 0, 0, 3},
            {10, 10, 0, 3, 0, 3},
            {20, 10, 1, 3, 0, 5},
            {10, 10, 2, 3, 0, 10},
            {10, 10, 1, 2, 0, 15},
            {10, 10, 3, 5, 0, 15},
            {5, 5, 4, 4, 0, 15},
    };

    private int level12Wave[][] = {
            {20, 10, 0, 0, 0, 0},
            {20, 20, 1, 1, 0, 0},
            {15, 10, 1, 2, 0, 5},
            {20, 15, 3, 2, 0, 10},
            {10, 10, 4, 3, 0, 10},
            {5, 10, 4, 2, 0, 15},
            {10, 10, 3, 3, 0, 10},
            {0, 0, 10, 10, 0, 15},
            {0, 0, 15, 10, 0, 5},
    };

    /**
     * Wave index 3 is the first row with a tank, which slows releases because getWaveCharacter
     * waits for a counter multiple of 25 whenever it picks a tank.
     */
    private int level13Wave[][] = {
            {10, 30, 0, 0, 0, 0},
            {10, 20, 1, 1, 0, 0},
            {10, 15, 1, 1, 0, 0},
            {20, 15, 1, 1, 1, 0},
            {10, 10, 1, 1, 1, 0},
            {5, 10, 3, 3, 2, 5},
            {10, 15, 3, 5, 1, 10},
            {5, 10, 10, 10, 5, 5},
            {5, 10, 10, 10, 6, 10},
    };

    private int level14Wave[][] = {
            {10, 10, 0, 0, 0, 0},
            {20, 10, 2, 0, 0, 0},
            {10, 20, 3, 2, 0, 1},
            {10, 20, 3, 2, 0, 1},
            {10, 10, 3, 2, 1, 5},
            {5, 10, 3, 5, 2, 5},
            {0, 0, 8, 8, 8, 8},
            {0, 0, 10, 10, 10, 2},
    };

    private int level15Wave[][] = {
            {20, 10, 1, 0, 0, 0},
            {5, 5, 2, 0, 0, 0},
            {5, 5, 0, 2, 0, 0},
            {5, 5, 0, 0, 2, 0},
            {5, 5, 0, 0, 0, 2},
            {5, 5, 0, 0, 0, 5},
            {5, 5, 3, 0, 2, 0},
            {5, 5, 5, 5, 2, 5},
            {0, 0, 5, 5, 5, 5},
    };

    private int level16Wave[][] = {
            {20, 10, 1, 0, 0, 0},
            {5, 5, 5, 1, 0, 0},
            {5, 5, 2, 1, 0, 0},
            {5, 5, 5, 3, 2, 0},
            {5, 5, 0, 0, 0, 10},
            {5, 5, 0, 10, 0, 5},
            {5, 5, 5, 5, 5, 5},
            {5, 5, 5, 5, 5, 5},
            {5, 5, 5, 5, 5, 5},
            {0, 0, 5, 10, 10, 0},
    };

    /**
     * The first six waves each hold a single type, so each of those waves uses only one fill
     * method.
     */
    private int level17Wave[][] = {
            {10, 0, 0, 0, 0, 0},
            {0, 10, 0, 0, 0, 0},
            {0, 0, 5, 0, 0, 0},
            {0, 0, 0, 10, 0, 0},
            {0, 0, 0, 0, 0, 5},
            {0, 0, 0, 0, 10, 0},
            {0, 0, 0, 0, 10, 10},
            {0, 0, 0, 2, 0, 10},
    };

    private int level18Wave[][] = {
            {20, 10, 1, 0, 0, 0},
            {0, 0, 5, 0, 0, 0},
            {5, 5, 5, 1, 0, 0},
            {5, 5, 5, 3, 2, 0},
            {10, 20, 3, 2, 0, 1},
            {0, 0, 3, 2, 0, 10},
            {0, 0, 0, 0, 10, 0},
            {5, 5, 5, 5, 5, 5},
            {0, 0, 0, 5, 0, 5},
    };

    private int level19Wave[][] = {
            {15, 2, 0, 0, 0, 0},
            {20, 10, 1, 0, 0, 0},
            {25, 5, 2, 2, 0, 0},
            {5, 10, 1, 2, 0, 10},
            {10, 10, 2, 3, 0, 10},
            {5, 10, 4, 2, 0, 15},
            {10, 15, 3, 5, 1, 10},
            {0, 0, 10, 10, 10, 2},
    };

    private int level20Wave[][] = {
            {15, 10, 0, 0, 0, 0},
            {20, 10, 5, 0, 0, 0},
            {10, 0, 10, 0, 0, 0},
            {10, 0, 0, 10, 0, 10},
            {10, 0, 0, 0, 10, 0},
            {10, 0, 0, 0, 0, 10},
            {0, 0, 0, 0, 10, 0},
            {5, 5, 5, 5, 5, 5},
            {0, 0, 0, 5, 0, 5},
            {10, 10, 10, 10, 10, 10},
    };

    private int level21Wave[][] = {
            {15, 10, 0, 0, 0, 0},
            {20, 10, 5, 0, 2, 0},
            {10, 5, 10, 0, 2, 3},
            {10, 1, 0, 5, 1, 10},
            {10, 2, 0, 2, 10, 5},
            {1, 15, 0, 0, 2, 10},
            {0, 0, 0, 0, 10, 5},
            {6, 6, 6, 6, 6, 6},
            {0, 0, 0, 5, 0, 10},
            {0, 0, 12, 0, 5, 12},
    };

    private int level22Wave[][] = {
            {15, 10, 0, 0, 0, 0},
            {20, 10, 5, 0, 5, 0},
            {0, 5, 10, 0, 2, 3},
            {5, 1, 0, 5, 3, 10},
            {8, 2, 0, 2, 10, 5},
            {0, 7, 0, 0, 2, 12},
            {0, 0, 0, 0, 10, 5},
            {6, 6, 6, 10, 12, 6},
            {0, 0, 0, 5, 0, 15},
            {0, 0, 14, 0, 14, 20},
    };

    private int level23Wave[][] = {
            {15, 10, 0, 0, 0, 0},
            {15, 10, 5, 0, 4, 0},
            {5, 10, 10, 0, 4, 5},
            {5, 5, 0, 10, 0, 10},
            {5, 10, 0, 2, 10, 5},
            {5, 5, 0, 0, 5, 10},
            {0, 0, 0, 10, 10, 0},
            {0, 6, 10, 0, 6, 16},
            {0, 0, 0, 5, 0, 10},
            {0, 0, 0, 0, 15, 20},
    };

    private int level24Wave[][] = {
            {10, 10, 0, 0, 0, 0},
            {10, 10, 0, 0, 0, 5},
            {10, 0, 4, 0, 0, 5},
            {5, 0, 5, 0, 0, 5},
            {0, 0, 0, 0, 10, 5},
            {0, 5, 0, 0, 5, 5},
            {5, 10, 0, 0, 5, 0},
            {0, 6, 5, 0, 0, 10},
            {0, 0, 0, 5, 0, 10},
            {0, 0, 0, 5, 10, 10},
    };

    private int level25Wave[][] = {
            {10, 10, 0, 0, 0, 0},
            {0, 0, 10, 0, 0, 0},
            {5, 5, 10, 0, 0, 0},
            {0, 0, 10, 0, 0, 5},
            {0, 0, 0, 0, 10, 5},
            {0, 0, 0, 10, 0, 10},
            {0, 10, 10, 5, 0, 0},
            {0, 0, 10, 0, 0, 10},
            {0, 0, 0, 5, 15, 0},
            {0, 0, 0, 0, 20, 10},
            {0, 0, 0, 0, 10, 10},
    };

    private int level26Wave[][] = {
            {10, 10, 0, 0, 0, 0},
            {10, 2, 0, 4, 0, 0},
            {12, 3, 10, 5, 0, 0},
            {0, 0, 10, 0, 10, 0},
            {0, 5, 10, 0, 0, 10},
            {0, 5, 0, 15, 0, 0},
            {0, 0, 10, 10, 0, 0},
            {0, 0, 0, 0, 20, 0},
            {0, 0, 0, 5, 0, 15},
            {0, 0, 0, 0, 20, 25},
            {0, 0, 0, 0, 25, 30},
    };

    private int level27Wave[][] = {
            {10, 10, 0, 0, 0, 0},
            {0, 0, 0, 8, 0, 0},
            {0, 0, 10, 0, 10, 0},
            {0, 0, 10, 10, 0, 0},
            {0, 0, 0, 15, 0, 0},
            {0, 0, 10, 0, 0, 10},
            {0, 0, 10, 10, 0, 0},
            {0, 0, 0, 0, 20, 0},
            {0, 0, 0, 5, 0, 15},
            {0, 0, 0, 0, 20, 25},
            {0, 0, 0, 0, 25, 30},
    };

    private int level28Wave[][] = {
            {10, 5, 0, 0, 0, 0},
            {0, 0, 0, 10, 0, 0},
            {0, 0, 12, 12, 0, 0},
            {0, 0, 15, 0, 10, 0},
            {0, 0, 10, 0, 0, 10},
            {0, 0, 5, 15, 0, 0},
            {0, 0, 10, 0, 10, 0},
            {0, 0, 0, 0, 20, 0},
            {0, 0, 5, 0, 0, 15},
            {0, 0, 0, 0, 25, 35},
    };

    private int level29Wave[][] = {
            {5, 10, 0, 0, 0, 0},
            {10, 10, 3, 0, 0, 0},
            {0, 0, 0, 20, 0, 0},
            {10, 10, 5, 0, 0, 0},
            {0, 0, 5, 10, 0, 0},
            {0, 0, 10, 0, 0, 10},
            {0, 0, 0, 10, 10, 0},
            {0, 0, 0, 0, 10, 10},
            {0, 10, 0, 0, 10, 0},
            {10, 0, 0, 5, 0, 10},
            {0, 0, 0, 0, 10, 0},
            {0, 0, 0, 10, 10, 0},
    };

    /**
     * The last level. Reaching its last wave makes levelIncremental call onAllLevelComplete
     * instead of onSingleLevelComplete.
     */
    private int level30Wave[][] = {
            {0, 10, 0, 0, 0, 0},
            {5, 5, 20, 0, 0, 0},
            {5, 5, 0, 25, 0, 0},
            {0, 0, 12, 0, 0, 0},
            {0, 0, 5, 10, 0, 0},
            {3, 0, 15, 0, 0, 15},
            {0, 0, 0, 20, 14, 0},
            {0, 5, 0, 0, 10, 10},
            {0, 0, 0, 0, 25, 0},
            {0, 0, 0, 5, 0, 20},
            {0, 0, 0, 0, 35, 30},
            {0, 0, 0, 0, 40, 35},
    };


    //map selection
    private int mapAsPerLevel[] = {

            0,0,0,0,
            1,1,1,1,
            2,2,2,
            3,3,3,
            4,4,4,
            5,5,5,
            4,4,4,
            3,3,
            2,
            5,3,2,
            5

    };

    /**
     * Hearts per level index, read by getCurrentLevelHearts and getHeartForLevels; index 0 gives
     * 2.
     */
    private int heartForLevels[] = {
            2,2,2,5,3,5,5,5,6,10,10,10,10,10,10,10,10,10,6,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,

    };

    /**
     * Money per level index; index 6 is the first to give 100.
     */
    private int moneyForLevels[] = {
            60,60,55,60,60,60,100,100,100,100,150,200,200,200,250,300,300,300,300,300,300,300,300,250,350,400,350,350,450,500

    };

    // character indecse - [Soilder ,Bomber, vechical, Bike, Tank, Helicopter]

    private int characterHelpArray[][] = {
            {0, 0},
            {1, 1},
            {2, 2},
            {3, 3},
            {4, 4},
            {5, 5},
    };

    // just to display the user last played level on begining of the level
    private int lastPlayedLevelOFBeachMap = -1;

    // just to display the user last played wave on begining of the level
    private int lastPlayedWaveOFBeachMap = -1;



    /**
     * Weapon count per level index, read by getWeaponsAvailabeForLevels; index 0 gives 2, and the
     * value reaches 9 at index 14.
     */
    private int weaponsAvailabeForLevels[] = {
            2,3,3,3,3,4,4,5,5,6,6,7,7,8,9,9,9,9,9,9,9,9,9,9,9,9,9,9,9,9,9,9,9,9,9
    };

    /**
     * Fighters per level index: 0 for indexes 0 through 12, with the first 1 at index 13.
     */
    private int weaponsFighterAvailabeForLevels[] = {
            0,0,0,0,0,0,0,0,0,0,0,0,0,1,1,2,3,3,1,2,3,4,4,3,4,4,4,2,2,3
    };

    /**
     * Mines per level index: 0 for indexes 0 through 13, with the first 1 at index 14.
     */
    private int weaponsMinesAvailabeForLevels[] = {
            0,0,0,0,0,0,0,0,0,0,0,0,0,0,1,2,4,4,3,3,4,4,5,5,5,5,5,3,4,4
    };

}

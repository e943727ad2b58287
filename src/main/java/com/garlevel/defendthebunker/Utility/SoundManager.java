/*
 * Plays the game's sound effects and music through one shared instance, using a MediaPlayer for
 * each streamed sound and a SoundPool for short samples. initSounds must run first: it builds the
 * pool, the index-to-sample map and the audio service, and then loadSounds registers every sound
 * in soundList at the position equal to its index constant. Play calls pass gates on the mute
 * flag, GameActivity.wasScreenOn and the TowerCanvas and TowerEngine states before reaching
 * playWithoutCondition. SoundPool stream IDs are collected per index in playedSoundIndexes, which
 * isPlaying reads, while the stop methods act on MediaPlayer sounds only.
 */
package com.garlevel.defendthebunker.Utility;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.garlevel.defendthebunker.TowerCanvas;
import com.garlevel.defendthebunker.TowerEngine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class SoundManager implements MediaPlayer.OnCompletionListener {

	// Sound indexes are used as positions in the sound list, so new sounds
	// have to be added at the end without changing this sequence.

	public static final int SOUND_TOWER_MUSIC = 0;
	public static final int SOUND_BIKE_LOOP = 1;
	public static final int SOUND_CHOPPER_LOOP = 2;
	public static final int SOUND_COMMON_EXPLOSION = 3;
	public static final int SOUND_FIGHTER_LOOP = 4;
	public static final int SOUND_FLAME_THROWER_LOOP = 5;
	public static final int SOUND_JEEP_LOOP = 6;
	public static final int SOUND_KILLING_LOOP = 7;
	public static final int SOUND_MISSILE_LAUNCHER = 8;
	public static final int SOUND_MMG_LOOP = 9;
	public static final int SOUND_MULTIPLE_EXPLOSION = 10;
	public static final int SOUND_PLACES_ITEAMS = 11;
	public static final int SOUND_LASER_LOOP = 12;
	public static final int SOUND_SLOWER = 13;
	public static final int SOUND_TANK_LOOP = 14;
	public static final int SOUND_LEVEL_WIN = 15;
	public static final int SOUND_LEVEL_LOST = 16;

	/**
	 * Matches the seventeen sounds loadSounds registers, indexes 0 through 16.
	 */
	public static int TOTAL_SOUND = 17;

	private static SoundManager manager;

	private SoundPool mSoundPool;
	/**
	 * Maps a sound index to the sample ID returned by SoundPool.load; only TYPE_SOUND_POOL entries
	 * whose load raised no exception are present.
	 */
	private HashMap<Integer, Integer> mSoundPoolMap;
	private AudioManager mAudioManager;
	private Context mContext;
	/**
	 * Stream IDs from successful SoundPool.play calls, grouped by sound index; entries are
	 * appended and not removed in this class, so isPlaying treats any recorded ID as playing.
	 */
	private Hashtable<Integer, ArrayList<Integer>> playedSoundIndexes = new Hashtable<Integer, ArrayList<Integer>>();
	private ArrayList<SoundFile> soundList = new ArrayList<SoundFile>();
	/**
	 * Set only after loadSounds has registered all sounds; both stopSound methods return early
	 * while it is false.
	 */
	private boolean inited = false;

	private SoundManager() {

	}

	/**
	 * Synchronized lazy creation, so callers on different threads share one instance.
	 */
	public static synchronized SoundManager getInstance() {
		if (manager == null) {
			manager = new SoundManager();
		}
		return manager;
	}

	/**
	 * Populate the SoundPool
	 */
	public void initSounds(Context theContext) {
		// Order matters: loadSounds needs mSoundPool and mSoundPoolMap to exist, because
		// addPoolSound loads samples into the pool and records their IDs in the map.
		this.mContext = theContext;
		createSoundPoolUsingBuilder();
		mSoundPoolMap = new HashMap<Integer, Integer>();
		mAudioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		loadSounds(theContext);
	}

	public void createSoundPool() {
		mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
	}

	/**
	 * Marks output as game audio; at most 10 pool streams play at the same time.
	 */
	public void createSoundPoolUsingBuilder() {
		AudioAttributes audioAttrib = new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_GAME)
				.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
				.build();
		mSoundPool = new SoundPool.Builder().setAudioAttributes(audioAttrib)
				.setMaxStreams(10).build();
	}

	/**
	 * Play a given sound once
	 */
	public void playSound(int index) {
		// Returns without playing when GameActivity.wasScreenOn is false; otherwise plays once,
		// with no loop.
		if (!GameActivity.wasScreenOn)
			return;
		playSound(index, false);
	}

	public void playSound(int index, boolean isLoop) {
		if (isSoundOff) {
			return;
		}

		// The item-placement sound skips the pause check and plays directly; every other sound is
		// dropped while the canvas shows INGAME_PAUSE_MENU or the engine is in INGAME_PAUSE.
		if (index == SOUND_PLACES_ITEAMS) {
			playWithoutCondition(index, isLoop);
		} else {
			if (isSoundPlayShouldPlay()) {
				play(index, isLoop);
			}
		}

	}

	public void play(final int index, final boolean isLoop) {
		if (!GameActivity.wasScreenOn)
			return;

		// A second state gate on top of the one in playSound; see isSoundPlayingConditionSatisfy.
		if (isSoundPlayingConditionSatisfy() == false)
			return;

		playWithoutCondition(index, isLoop);
	}

	public void specialPlay(int index, boolean isLoop) {

		try {
			if (isSoundOff) {
				return;
			}
			// Never plays the background music and skips the screen and game-state checks that
			// play applies; otherwise it mirrors playWithoutCondition, minus the resume call and
			// the completion listener.
			if (index == SOUND_TOWER_MUSIC) {
				return;
			}

			if (isSoundOff() && index != SOUND_TOWER_MUSIC) {
				return;
			}
			SoundFile file = soundList.get(index);

			if (file.getType() == SoundFile.TYPE_MEDIA_PAYER) {
				try {

					MediaPlayer p = file.getPlayer();
					// The player is reused: reset returns it to idle so that a new data source can
					// be set, and prepare must finish before start.
					p.reset();
					AssetFileDescriptor afd = mContext.getAssets().openFd(
							file.getPath());
					p.setDataSource(afd.getFileDescriptor(),
							afd.getStartOffset(), afd.getLength());
					afd.close();
					p.prepare();

					if (isLoop)
						p.setLooping(isLoop);
					p.start();
					file.setStop(false);
				} catch (IOException e) {
					e.printStackTrace();
				}

			} else {

				ArrayList<Integer> idList = playedSoundIndexes.get(index);

				if (idList == null) {
					idList = new ArrayList<Integer>();

					playedSoundIndexes.put(index, idList);

				}
				int id = 0;

				// Loop count -1 repeats until stopped and 0 plays once, at full volume, priority 1
				// and normal rate; play returns 0 on failure, so only real stream IDs are kept.
				if (isLoop) {
					id = mSoundPool.play(mSoundPoolMap.get(index), 1, 1, 1, -1,
							1);
				} else {
					id = mSoundPool.play(mSoundPoolMap.get(index), 1, 1, 1, 0,
							1);
				}

				if (id != 0) {
					idList.add(id);

				}

			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	public void stopSound(int iSoundId) {
		if (iSoundId >= soundList.size()) {
			return;
		}
		if (inited == false) {
			return;
		}
		// Only TYPE_MEDIA_PAYER sounds are stopped here; SoundPool streams keep playing and their
		// IDs stay recorded. Any Throwable from the player is swallowed.
		SoundFile file = soundList.get(iSoundId);
		try {
			if (file.getType() == SoundFile.TYPE_MEDIA_PAYER) {
				MediaPlayer p = file.getPlayer();
				if ((null != p && p.isPlaying())) {
					p.stop();
					p.reset();
					file.setStop(true);
				}
			}
		} catch (Throwable w) {
		}
	}

	public void playWithoutCondition(int index, boolean isLoop) {
		if (!GameActivity.wasScreenOn)
			return;
		SoundFile file = soundList.get(index);

		if (file.getType() == SoundFile.TYPE_MEDIA_PAYER) {
			try {
				MediaPlayer p = file.getPlayer();
				p.reset();
				AssetFileDescriptor afd = mContext.getAssets().openFd(
						file.getPath());
				// Only the background music (index 0) gets this object as its completion listener.
				if (index == 0) {
					p.setOnCompletionListener(this);
				}
				p.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
						afd.getLength());
				afd.close();
				p.prepare();

				if (isLoop)
					p.setLooping(isLoop);
				p.start();
				file.setStop(false);
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else {

			// Get Android playback volume (the result is not used)
			mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

			// Play the sound at full volume
			ArrayList<Integer> idList = playedSoundIndexes.get(index);

			if (idList == null) {
				idList = new ArrayList<Integer>();

				playedSoundIndexes.put(index, idList);

			}

			int id = 0;
			mSoundPool.resume(mSoundPoolMap.get(index));

			if (isLoop) {
				id = mSoundPool.play(mSoundPoolMap.get(index), 1, 1, 1, -1, 1);
			} else {
				id = mSoundPool.play(mSoundPoolMap.get(index), 1, 1, 1, 0, 1);
			}

			if (id != 0) {
				idList.add(id);

			}

		}

	}

	private boolean isSoundPlayShouldPlay() {
		return TowerCanvas.getInstance().getCanvasGameState() != Constants.INGAME_PAUSE_MENU
				&& TowerEngine.getEngineState() != Constants.INGAME_PAUSE;
	}

	public boolean isPlaying(int index) {
		SoundFile file = soundList.get(index);
		// Type 1 is TYPE_MEDIA_PAYER, which asks the player directly; a pool sound counts as
		// playing once any stream ID has been recorded for its index.
		if (file.getType() == 1) {
			return file.getPlayer().isPlaying();
		} else {

		ArrayList<Integer> list = playedSoundIndexes.get(index);
		if (null != list) {
			if((list.size() > 0)){
				return true;
			}
			else{
				return false;
			}
		} else {
			return false;
		}
		}
	}

	public void stopSound() {
		if (inited == false) {
			return;
		}
		// Stops on a new thread, so the caller returns at once while the players are stopped.
		new Thread(new Runnable() {

			@Override
			public void run() {
				stopMediaPlayer();
			}
		}).start();

	}

	/**
	 * Covers the eight sounds registered as TYPE_MEDIA_PAYER; pool sounds are not touched.
	 */
	public void stopMediaPlayer() {
		stopSound(SOUND_TOWER_MUSIC);
		stopSound(SOUND_BIKE_LOOP);
		stopSound(SOUND_CHOPPER_LOOP);
		stopSound(SOUND_FLAME_THROWER_LOOP);
		stopSound(SOUND_JEEP_LOOP);
		stopSound(SOUND_MMG_LOOP);
		stopSound(SOUND_LASER_LOOP);
		stopSound(SOUND_TANK_LOOP);
	}

	private boolean isSoundOff = false;

	public boolean isSoundOff() {
		return isSoundOff;
	}

	public void setSoundOff(boolean isSoundOff) {
		this.isSoundOff = isSoundOff;
	}

	/**
	 * Muting stops the media-player sounds in the background; unmuting restarts the looped
	 * background music only when the canvas is in INGAME_STATE.
	 */
	public void soundSwitchToggle() {
		isSoundOff = !isSoundOff;
		if (isSoundOff) {
			try {
				stopSound();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (TowerCanvas.getInstance().getCanvasGameState() == Constants.INGAME_STATE) {
				SoundManager.getInstance()
						.playSound(SOUND_TOWER_MUSIC, true);
			}
		}
	}

	/**
	 * Load the sound resources
	 */
	public void loadSounds(Context context) {
		try {

			// Each call inserts at position index, so the calls must stay in ascending index
			// order: add(index, …) throws once index exceeds the list size, and the catch below
			// then leaves inited false.
			addSound(SOUND_TOWER_MUSIC, SoundFile.TYPE_MEDIA_PAYER,
					"bg_sound.ogg", context);

			addSound(SOUND_BIKE_LOOP, SoundFile.TYPE_MEDIA_PAYER, "bike_loop.ogg",
					context);

			addSound(SOUND_CHOPPER_LOOP, SoundFile.TYPE_MEDIA_PAYER,
					"chopper_loop.ogg", context);

			addSound(SOUND_COMMON_EXPLOSION, SoundFile.TYPE_SOUND_POOL,
					"common_explosion.ogg", context);

			addSound(SOUND_FIGHTER_LOOP, SoundFile.TYPE_SOUND_POOL,
					"fighter_loop.ogg", context);

			addSound(SOUND_FLAME_THROWER_LOOP, SoundFile.TYPE_MEDIA_PAYER,
					"flame_thrower.ogg", context);

			addSound(SOUND_JEEP_LOOP, SoundFile.TYPE_MEDIA_PAYER,
					"jeep_loop.ogg", context);

			addSound(SOUND_KILLING_LOOP, SoundFile.TYPE_SOUND_POOL,
					"soldier_kill.ogg", context);

			addSound(SOUND_MISSILE_LAUNCHER, SoundFile.TYPE_SOUND_POOL,
					"missile_launcher.ogg", context);

			addSound(SOUND_MMG_LOOP, SoundFile.TYPE_MEDIA_PAYER,
					"mmg_loop.ogg", context);

			addSound(SOUND_MULTIPLE_EXPLOSION, SoundFile.TYPE_SOUND_POOL,
					"multiple_explosion.ogg", context);

			addSound(SOUND_PLACES_ITEAMS, SoundFile.TYPE_SOUND_POOL,
					"place_items_common.ogg", context);

			addSound(SOUND_LASER_LOOP, SoundFile.TYPE_MEDIA_PAYER,
					"laser_loop.ogg", context);

			addSound(SOUND_SLOWER, SoundFile.TYPE_SOUND_POOL, "slower.ogg",
					context);

			addSound(SOUND_TANK_LOOP, SoundFile.TYPE_MEDIA_PAYER,
					"tank_loop.ogg", context);

			addSound(SOUND_LEVEL_WIN, SoundFile.TYPE_SOUND_POOL,
					"Bunker_Level_Win.ogg", context);

			addSound(SOUND_LEVEL_LOST, SoundFile.TYPE_SOUND_POOL,
					"Bunker_Defeat.ogg", context);

			inited = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * MediaPlayer sounds get an idle player here and are opened from the assets on each play,
	 * while pool sounds are decoded up front.
	 */
	private void addSound(int index, int type, String fileName, Context context) {
		SoundFile file = new SoundFile(index, type, "sound/" + fileName);
		soundList.add(index, file);
		if (type == SoundFile.TYPE_SOUND_POOL) {
			addPoolSound(index, file.getPath(), context);
		} else {
			file.setPlayer(new MediaPlayer());
		}
	}

	private void addPoolSound(int index, String fileLocation, Context context) {
		try {
			// A failed load is printed and leaves that index without a map entry.
			AssetFileDescriptor afd = context.getAssets().openFd(fileLocation);
			mSoundPoolMap.put(index, mSoundPool.load(afd, 1));
			afd.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public SoundFile getFile(int index) {
		return soundList.get(index);
	}

	/**
	 * One registered sound: its asset path under sound/, its playback type and, for
	 * TYPE_MEDIA_PAYER, the reusable player; isStop records whether the last action was a stop or
	 * a start.
	 */
	class SoundFile {
		public static final int TYPE_SOUND_POOL = 0;
		public static final int TYPE_MEDIA_PAYER = 1;

		String path;
		int type;
		int index;
		MediaPlayer player;
		boolean isStop = false;

		public SoundFile(int index, int pType, String pPath) {
			type = pType;
			path = pPath;
			this.index = index;
		}

		public int getIndex() {
			return index;
		}

		public String getPath() {
			return path;
		}

		public int getType() {
			return type;
		}

		public void setPlayer(MediaPlayer meplayer) {
			player = meplayer;
		}

		public MediaPlayer getPlayer() {
			return player;
		}

		public boolean isStop() {
			return isStop;
		}

		public void setStop(boolean isStop) {
			this.isStop = isStop;
		}

	}

	/**
	 * Releases the pool and every MediaPlayer, stopping a player first if it is still playing.
	 */
	public void destroySound() {
		mSoundPool.release();

		for (int index = 0; index < soundList.size(); index++) {
			SoundFile p = soundList.get(index);
			if (p.getType() == SoundFile.TYPE_MEDIA_PAYER) {
				if ((null != p && p.getPlayer().isPlaying())) {
					p.getPlayer().stop();
					p.setStop(true);
				}
				p.getPlayer().release();
			}
		}
	}

	private boolean isSoundPlayingConditionSatisfy() {

		// Because && binds tighter than ||, this is true when the canvas state is not INGAME_PAUSE
		// and either the canvas state is not INGAME_STATE, or the canvas state is not
		// INGAME_PAUSE_MENU and the engine state is none of INGAME_PAUSE, INGAME_PAUSE_MENU,
		// INGAME_GAME_OVER and INGAME_LEVEL_COMPLETE.
		return TowerCanvas.getInstance().getCanvasGameState() != Constants.INGAME_PAUSE
				&& (TowerCanvas.getInstance().getCanvasGameState() != Constants.INGAME_STATE
						|| TowerCanvas.getInstance().getCanvasGameState() != Constants.INGAME_PAUSE_MENU
						&& TowerEngine.getEngineState() != Constants.INGAME_PAUSE
						&& TowerEngine.getEngineState() != Constants.INGAME_PAUSE_MENU
						&& TowerEngine.getEngineState() != Constants.INGAME_GAME_OVER && TowerEngine
							.getEngineState() != Constants.INGAME_LEVEL_COMPLETE);

	}

	/**
	 * Registered for the background music only; the end of playback triggers no action.
	 */
	@Override
	public void onCompletion(MediaPlayer arg0) {

		

	}
}

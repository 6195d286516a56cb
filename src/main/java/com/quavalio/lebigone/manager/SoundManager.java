/*
 * Plays the game's audio and keeps the user's music and sound switches. A single instance reads
 * both switches from WebServiceManager.sPrefs when it is first built and writes them back on each
 * change. load builds engine Music and Sound objects from the file names in two string resources,
 * while the two click players come from initSoundButton instead. Every play, pause, stop and
 * resume call does nothing while its switch is off. The music calls act on the track that
 * playRandomMusic last picked.
 */
package com.quavalio.lebigone.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

import com.quavalio.lebigone.R;

import java.util.Random;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;

public class SoundManager {

	public static SoundManager s_Instance;
	/**
	 * These players are static and are set only by initSoundButton, so playClick and playBackClick
	 * need that call to have run first.
	 */
	private static MediaPlayer m_MediaPlayerClick;
	private static MediaPlayer m_MediaPlayerBackClick;	

	private Sound[] m_Sounds;
	private Music[] m_Musics;

	private boolean m_MusicEnable;
	private boolean m_SoundEnable;

	private Random m_Random;

	public static int BOUNCE = 0;
	public static int GOOD_ITEM = 1;
	public static int JOKER_ITEM = 2;
	public static int STEP_FINISHED = 3;
	public static int WRONG_ITEM = 4;
	public static int CLICK = 5;
	public static int BACK_CLICK = 6;
	/**
	 * These two bound the index range that playRandomMusic draws from; the upper bound is
	 * exclusive.
	 */
	private static int THEME_SOUND_1 = 0;
	private static int THEME_SOUND_4 = 3;	

	private int m_CurrentMusic;

	/**
	 * Reads WebServiceManager.sPrefs, so those preferences must exist before the first getInstance
	 * call; a missing key counts as enabled.
	 */
	private SoundManager() {
		m_MusicEnable = WebServiceManager.sPrefs.getBoolean("musicEnable",true);
		m_SoundEnable = WebServiceManager.sPrefs.getBoolean("soundEnable",true);				
	}

	public static SoundManager getInstance() {
		if(s_Instance == null) {
			s_Instance = new SoundManager();
		}
		return s_Instance;
	}				
	
	public static void initSoundButton(Context p_Context) {
		m_MediaPlayerClick = MediaPlayer.create(p_Context, R.raw.click);
		m_MediaPlayerBackClick = MediaPlayer.create(p_Context, R.raw.back_click);
	}
	
	public void playClick() {
		if(m_SoundEnable) {
			m_MediaPlayerClick.start();
		}
	}
	
	public void playBackClick() {
		if(m_SoundEnable) {
			m_MediaPlayerBackClick.start();
		}
	}	

	public void load(Context p_Context, Engine p_Engine) {
		loadMusic(p_Context, p_Engine);
		loadSounds(p_Context, p_Engine);
	}

	private void loadMusic(Context p_Context, Engine p_Engine) { 

		// m_Random is created only here, so playRandomMusic needs load to have run first.
		m_Random = new Random();

		String[] musicFileNames = p_Context.getResources().getStringArray(R.array.musics_file_name);

		int numberMusic = musicFileNames.length;

		m_Musics = new Music[numberMusic];

		// A file that fails to load is logged and leaves a null slot at its index, and the
		// remaining files still load.
		for (int i = 0; i < numberMusic; i++) {
			try {
				m_Musics[i] = MusicFactory.createMusicFromAsset(p_Engine.getMusicManager(), p_Context, "sounds/" + musicFileNames[i]);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		} 		
	}

	private void loadSounds(Context p_Context, Engine p_Engine) {

		String[] soundFileNames = p_Context.getResources().getStringArray(R.array.sounds_file_names);

		int numberSound = soundFileNames.length;

		m_Sounds = new Sound[numberSound];

		for (int i = 0; i < numberSound; i++) {
			try {
				m_Sounds[i] = SoundFactory.createSoundFromAsset(p_Engine.getSoundManager(), p_Context, "sounds/" + soundFileNames[i]);			
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		} 		
	}

	public boolean isMusicEnable() {
		return m_MusicEnable;
	}

	public boolean isSoundEnable() {
		return m_SoundEnable;
	}

	/**
	 * commit writes the preference synchronously, so the choice is kept for the next construction
	 * of the manager.
	 */
	public void setMusicEnable(boolean p_Enable) {
		m_MusicEnable = p_Enable;

		SharedPreferences.Editor editor = WebServiceManager.sPrefs.edit();
		editor.putBoolean("musicEnable", p_Enable);
		editor.commit();		
	}

	public void setSoundEnable(boolean p_Enable) {
		m_SoundEnable = p_Enable;
		
		SharedPreferences.Editor editor = WebServiceManager.sPrefs.edit();
		editor.putBoolean("soundEnable", p_Enable);
		editor.commit();		
	}

	public void playSound(int p_SoundIndex) {
		if(m_SoundEnable) {
			m_Sounds[p_SoundIndex].play();	
		}
	}

	public void pause(int p_SoundIndex) {
		if(m_SoundEnable) {
			m_Sounds[p_SoundIndex].pause();
		}
	}

	public void stop(int p_SoundIndex) {
		if(m_SoundEnable) {
			m_Sounds[p_SoundIndex].stop();
		}
	}

	public void resume(int p_SoundIndex) {
		if(m_SoundEnable) {
			m_Sounds[p_SoundIndex].resume();
		}
	}

	public void playRandomMusic () {
		if(m_MusicEnable) {
			// nextInt(3 - 0) returns 0, 1 or 2, and adding 0 keeps that range, so one of the first
			// three tracks is chosen and index 3 never is.
			m_CurrentMusic = m_Random.nextInt(THEME_SOUND_4 - THEME_SOUND_1) + THEME_SOUND_1;	
			m_Musics[m_CurrentMusic].play();
			m_Musics[m_CurrentMusic].setLooping(true);		
		}
	}

	public void stopMusic() {
		if(m_MusicEnable) {
			m_Musics[m_CurrentMusic].stop();
			try {
				// A stopped MediaPlayer must be prepared again before it can restart, so later
				// plays or resumes of this track work; the track is then rewound to its start.
				m_Musics[m_CurrentMusic].getMediaPlayer().prepare();
			} catch (Exception e) {
				e.printStackTrace();
			}
			m_Musics[m_CurrentMusic].seekTo(0);
		}
	}

	public void pauseMusic() {
		if(m_MusicEnable) {
			m_Musics[m_CurrentMusic].pause();
		}
	}

	public void resumeMusic() {
		if(m_MusicEnable) {
			m_Musics[m_CurrentMusic].resume();
		}
	}
}

/*
 * Wraps a SoundPool of up to four streams on the music channel. initSounds must run first to
 * create the pool and map; addSound then loads both spray clips under keys 1 and 2. The play
 * methods look up a key and play it at the current music volume.
 */
package com.galbelor.software.spraycans;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager {

	private SoundPool mSoundPool;
	private HashMap<Integer, Integer> mSoundPoolMap;
	private AudioManager  mAudioManager;
	private Context mContext;
	int supa;

	public void initSounds(Context theContext) { 
		mContext = theContext;
		mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		mSoundPoolMap = new HashMap<Integer, Integer>(); 
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
	} 

	public void addSound(int Index,int SoundID) { 
		mSoundPoolMap.put(1, mSoundPool.load(mContext, R.raw.spray_two, 1));
		mSoundPoolMap.put(2, mSoundPool.load(mContext, R.raw.spray_shake, 1));
	} 

	public void playSound(int index) { 
		int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, 0, 1f);
	} 
	public int playLoopedSound (int index) {
		int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Loop count -1 repeats until stopSound receives the returned stream id.
		return mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, -1, 1f);
	}
	/**
	 * Takes a stream id, as playLoopedSound returns it, not a sound key.
	 */
	public void stopSound (int playid){
		mSoundPool.stop(playid);

	} 
}

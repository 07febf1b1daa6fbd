/*
 * Keeps a volume for each ambient loop for every theme and plays the current theme's mix, with one
 * looping MediaPlayer for each sound. The volumes sit in a theme-by-sound table. importPluginMusic
 * fills it from shared preferences and savepragramsDate writes it back, under keys of the form
 * "theme_sound", so theme 1, sound 2 is "1_2". importPluginMusic must run first, because it also
 * keeps the context that updatePlayTask needs to create players. setVolume and reStartNotView both
 * go through updatePlayTask, which makes each player match the row for currentIndex. OffAllNotView
 * only pauses players, while release frees them.
 */
package com.lyx.esp;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

/** 环境音: 在主题音之下循环播放, 每个主题有自己的混音 */
public class EnvironmentSound {
	/** 正在播放其混音的主题 */
	public static int currentIndex = 0;
	/** 保存混音的文件 */
	static final String PREFS_NAME = "EnvironmentSound";

	/** 每个主题每个环境音的音量 0..100, 0 表示关闭 */
	int[][] volumes = new int[LiteOrFullDate.mainSoundArray.length][LiteOrFullDate.environmentSoundArray.length];
	/**
	 * One slot per ambient sound, in the same order as environmentSoundArray; a slot is null while
	 * its sound is silent or released.
	 */
	MediaPlayer[] players = new MediaPlayer[LiteOrFullDate.environmentSoundArray.length];
	Context context;

	/** 保留 context 并读入保存的混音 */
	public void importPluginMusic(Context context) {
		this.context = context;
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		for (int i = 0; i < volumes.length; i++) {
			for (int j = 0; j < volumes[i].length; j++) {
				// A key that was never saved reads as 0, so a theme that was never mixed starts
				// with every sound off.
				volumes[i][j] = prefs.getInt(i + "_" + j, 0);
			}
		}
	}

	/** 保存混音 */
	public void savepragramsDate(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE).edit();
		for (int i = 0; i < volumes.length; i++) {
			for (int j = 0; j < volumes[i].length; j++) {
				editor.putInt(i + "_" + j, volumes[i][j]);
			}
		}
		// commit writes before it returns, so the mix is on disk by the time this method ends.
		editor.commit();
	}

	/** 当前主题中环境音 sound 的音量 */
	public int getVolume(int sound) {
		return volumes[currentIndex][sound];
	}

	/** 设定当前主题中环境音 sound 的音量, 立即生效 */
	public void setVolume(int sound, int volume) {
		volumes[currentIndex][sound] = volume;
		updatePlayTask();
	}

	/** 按当前主题的混音播放, 音量为 0 的停止 */
	public void updatePlayTask() {
		for (int j = 0; j < players.length; j++) {
			int volume = volumes[currentIndex][j];
			// A volume of 0 frees the player instead of pausing it, so switching themes drops any
			// sound the new theme does not use.
			if (volume == 0) {
				releasePlayer(j);
				continue;
			}
			if (players[j] == null) {
				players[j] = MediaPlayer.create(context,
						LiteOrFullDate.environmentSoundArray[j]);
				players[j].setLooping(true);
			}
			// Maps 0..100 onto MediaPlayer's 0.0..1.0 gain, the same on both channels; for
			// example, 40 becomes 0.4.
			players[j].setVolume(volume / 100F, volume / 100F);
			// Only starts a player that is not already playing, so the stream of calls from a
			// dragged seek bar just changes the volume.
			if (!players[j].isPlaying()) {
				players[j].start();
			}
		}
	}

	/** 全部暂停 */
	public void OffAllNotView() {
		for (MediaPlayer player : players) {
			if (player != null && player.isPlaying()) {
				player.pause();
			}
		}
	}

	/** 恢复当前混音 */
	public void reStartNotView() {
		updatePlayTask();
	}

	/**
	 * Frees every player and empties its slot; because the slots are nulled, a later
	 * updatePlayTask recreates whatever the mix needs.
	 */
	public void release() {
		for (int j = 0; j < players.length; j++) {
			releasePlayer(j);
		}
	}

	private void releasePlayer(int j) {
		if (players[j] != null) {
			players[j].release();
			players[j] = null;
		}
	}
}

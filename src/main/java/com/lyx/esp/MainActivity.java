/*
 * Builds the mixer page, with one row for each ambient sound. Each row's seek bar is bound to the
 * main screen's shared EnvironmentSound, so dragging it changes the current theme's volume and
 * playback at once. While the page is open, the static ischenge flag is true and mixerActivity
 * points to it, which lets finishRes close it from elsewhere. onDestroy clears both.
 */
package com.lyx.esp;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import lanbetra.mtsoundsleep.R;
import lanbetra.mtsoundsleep.RefreshMixer;

/** 混音页: 每个环境音一行, 用音量条调节当前主题的混音 */
public class MainActivity extends Activity {
	/** 混音页打开时为 true */
	public static boolean ischenge = false;
	/** 打开着的混音页 */
	static MainActivity mixerActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mixer);
		ischenge = true;
		mixerActivity = this;
		((TextView) findViewById(R.id.mixertitle)).setText(RefreshMixer
				.getCurrentTitle());
		final EnvironmentSound environmentSound = lanbetra.mtsoundsleep.MainActivity.environmentSound;
		LinearLayout layout = (LinearLayout) findViewById(R.id.mixerlist);
		for (int j = 0; j < LiteOrFullDate.environmentSoundArray.length; j++) {
			// Copied into a final local so that each row's listener keeps its own sound index.
			final int id = j;
			View view = LayoutInflater.from(this).inflate(R.layout.mixer_item,
					layout, false);
			((TextView) view.findViewById(R.id.soundname))
					.setText(LiteOrFullDate.environmentSoundName[j]);
			SeekBar seekBar = (SeekBar) view.findViewById(R.id.soundvolume);
			// Set before the listener is attached, so showing the saved volume does not call
			// setVolume.
			seekBar.setProgress(environmentSound.getVolume(j));
			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// fromUser is ignored, so changes made in code (as the tests make them with
					// setProgress) also reach the mix.
					environmentSound.setVolume(id, progress);
				}

				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
			layout.addView(view);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ischenge = false;
		mixerActivity = null;
	}

	/** 关闭混音页(如果打开着) */
	public static void finishRes() {
		if (mixerActivity != null) {
			mixerActivity.finish();
		}
	}
}

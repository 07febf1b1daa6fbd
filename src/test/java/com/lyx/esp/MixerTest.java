/*
 * Robolectric tests for the ambient mixer as it is driven from the main screen. They open the
 * mixer through its buttons and move its seek bars. They then check the looping players, each
 * theme's own mix across an app exit, and what track completion and phone calls do to the sounds.
 * Every test launches through StartApp and reads the players straight from the shared
 * EnvironmentSound.
 */
package com.lyx.esp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;

import lanbetra.mtsoundsleep.R;
import lanbetra.mtsoundsleep.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MixerTest {
	ActivityController<lanbetra.mtsoundsleep.MainActivity> main;

	@Before
	public void newProcess() {
		// Starts each test with the static flag cleared, as a fresh process would have it.
		MainActivity.ischenge = false;
	}

	private View mainView(int id) {
		return main.get().findViewById(id);
	}

	/**
	 * Clicks a main-screen button, checks that it asked to start the mixer, and builds the mixer
	 * from that same intent through setup, so onCreate has already built the rows.
	 */
	private ActivityController<MainActivity> openMixer(View button) {
		button.performClick();
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	private static SeekBar bar(ActivityController<MainActivity> mixer, int sound) {
		LinearLayout rows = (LinearLayout) mixer.get().findViewById(R.id.mixerlist);
		// Rows are added in environmentSoundArray order, so child i is sound i.
		return (SeekBar) rows.getChildAt(sound).findViewById(R.id.soundvolume);
	}

	private static String title(ActivityController<MainActivity> mixer) {
		return ((TextView) mixer.get().findViewById(R.id.mixertitle)).getText().toString();
	}

	private static MediaPlayer player(int sound) {
		// Reads the package-private array directly, which works because the test is in
		// EnvironmentSound's package.
		return lanbetra.mtsoundsleep.MainActivity.environmentSound.players[sound];
	}

	private void callState(int state) {
		TelephonyManager manager = (TelephonyManager) main.get()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The shadow passes the new state to registered phone-state listeners, as a real call
		// change would.
		shadowOf(manager).setCallState(state);
	}

	@Test
	public void eachThemeKeepsItsOwnMixAcrossAnExit() throws Exception {
		main = StartApp.launch();
		ActivityController<MainActivity> mixer = openMixer(mainView(R.id.mixer));
		assertTrue(MainActivity.ischenge);
		// The title comes from the main screen through RefreshMixer, so it names the theme shown
		// there.
		assertEquals("Ocean", title(mixer));
		LinearLayout rows = (LinearLayout) mixer.get().findViewById(R.id.mixerlist);
		assertEquals(3, rows.getChildCount());
		assertEquals("Birds",
				((TextView) rows.getChildAt(0).findViewById(R.id.soundname)).getText().toString());
		assertNull(player(0));
		// Moving the first bar to 40 creates the Birds player lazily, starts it looping and sets a
		// gain of 0.4; the other slots stay null.
		bar(mixer, 0).setProgress(40);
		assertTrue(player(0).isPlaying());
		assertTrue(player(0).isLooping());
		assertEquals(0.4F, shadowOf(player(0)).getLeftVolume(), 0.001F);
		assertNull(player(1));
		mixer.pause().stop().destroy();
		// Closing the mixer must clear ischenge through onDestroy.
		assertFalse(MainActivity.ischenge);

		mainView(R.id.nextframe).performClick();
		// Theme 1 has no mix yet, so moving to it releases the Birds player from theme 0.
		assertNull(player(0));
		LinearLayout themes = (LinearLayout) mainView(R.id.layout);
		mixer = openMixer(themes.getChildAt(1).findViewById(R.id.setmixer));
		assertEquals("Rain", title(mixer));
		// Theme 1 keeps its own row of volumes, so Birds starts at 0 here.
		assertEquals(0, bar(mixer, 0).getProgress());
		bar(mixer, 2).setProgress(70);
		assertTrue(player(2).isPlaying());

		// Two back presses exit the main screen, and its teardown is expected to finish the open
		// mixer.
		main.get().onBackPressed();
		main.get().onBackPressed();
		main.pause().stop().destroy();
		assertTrue(mixer.get().isFinishing());
		mixer.pause().stop().destroy();

		// Relaunching in the same process must restore theme 1 and its saved mix, with sound 2 at
		// 0.7.
		main = StartApp.launch();
		assertEquals(1, EnvironmentSound.currentIndex);
		assertTrue(player(2).isPlaying());
		assertEquals(0.7F, shadowOf(player(2)).getLeftVolume(), 0.001F);
		// Going back to theme 0 swaps in that theme's mix: Birds plays again and sound 2 is
		// released.
		mainView(R.id.prvframe).performClick();
		assertTrue(player(0).isPlaying());
		assertNull(player(2));
	}

	@Test
	public void anOpenMixerRestartsTheFinishedTrack() throws Exception {
		main = StartApp.launch();
		openMixer(mainView(R.id.mixer));
		// Idles three track lengths with the mixer open; the main screen must end on Ocean, theme
		// 0, still playing rather than stopped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StartApp.TRACK_MS * 3));
		assertEquals(0, EnvironmentSound.currentIndex);
		assertEquals("Ocean", ((TextView) mainView(R.id.musicnametext)).getText().toString());
		assertTrue(((CheckBox) mainView(R.id.playbutton)).isChecked());
	}

	@Test
	public void aCallPausesTheThemeAndTheSoundsAndIdleResumesThem() throws Exception {
		main = StartApp.launch();
		ActivityController<MainActivity> mixer = openMixer(mainView(R.id.mixer));
		bar(mixer, 1).setProgress(50);
		mixer.pause().stop().destroy();
		CheckBox play = (CheckBox) mainView(R.id.playbutton);
		// A ringing call must uncheck play and pause the sound that was set to 50; idle must
		// restore both.
		callState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(play.isChecked());
		assertFalse(player(1).isPlaying());
		callState(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(play.isChecked());
		assertTrue(player(1).isPlaying());
	}
}

/*
 * Robolectric tests for the main player screen, each launched through StartApp. They cover the
 * saved state at launch, play and pause, the theme list and its locked rows, frame buttons and
 * swipes, play modes at track end, the volume bar, phone calls, the back-to-exit window, the
 * options menu, the sleep timer, and what exit saves and frees. The shared preferences named
 * "MainActivity" hold the saved theme, mode and volume. Only themes 0 to 4 play, and later rows
 * are expected to raise the upgrade dialog.
 */
package lanbetra.mtsoundsleep;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lyx.esp.EnvironmentSound;
import com.lyx.esp.LiteOrFullDate;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	ActivityController<MainActivity> controller;
	MainActivity activity;

	@Before
	public void newProcess() {
		// Both fields are static, so each test starts with timer option 0 (no countdown) and no
		// open mixer, as a new process would.
		SetActivity.timeIndex = 0;
		com.lyx.esp.MainActivity.ischenge = false;
	}

	private void launch() throws Exception {
		controller = StartApp.launch();
		activity = controller.get();
	}

	/**
	 * The preference file the main screen is expected to load and save; tests write to it before
	 * launch to seed the state.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(
				"MainActivity", Context.MODE_PRIVATE);
	}

	/**
	 * Advances the paused main looper by ms, which runs any delayed posts that fall due, such as
	 * track completion or the sleep timer.
	 */
	static void idle(long ms) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private CheckBox playBox() {
		return (CheckBox) activity.findViewById(R.id.playbutton);
	}

	private View row(int i) {
		return ((LinearLayout) activity.findViewById(R.id.layout)).getChildAt(i);
	}

	private boolean playing() {
		return activity.currentMediaPlayer.isPlaying();
	}

	private void back() {
		// Sends both halves of a key press, down and then up.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/**
	 * Opens the play-mode dialog, taps the row with the given id and confirms with ok.
	 */
	private void chooseMode(int row) {
		click(R.id.modeChecBox);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(row).performClick();
		dialog.findViewById(R.id.ok).performClick();
	}

	/**
	 * A horizontal drag at y 200 sent straight to the background flipper; going from 300 to 100 is
	 * a leftward swipe.
	 */
	private void swipe(float fromX, float toX) {
		ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.backgroundViewFlipper);
		flipper.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		flipper.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 200, 0));
	}

	private void callState(int state) {
		TelephonyManager manager = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(manager).setCallState(state);
	}

	private int resourceOf(android.graphics.drawable.Drawable drawable) {
		// Robolectric records which resource a drawable was built from, so images are compared by
		// resource id.
		return shadowOf(drawable).getCreatedFromResId();
	}

	@Test
	public void launchShowsTheSavedThemeAndPlaysIt() throws Exception {
		prefs().edit().putInt("currentMusicIndex", 2).putInt("playMode", 1)
				.putInt("volumSizes", 80).commit();
		launch();
		assertEquals("Forest", text(R.id.musicnametext));
		assertEquals(R.drawable.background2,
				resourceOf(((ImageView) activity.findViewById(R.id.prevbackground)).getDrawable()));
		assertEquals("Repeat track", text(R.id.modetext));
		assertEquals(R.drawable.repeat_1, resourceOf(
				((TextView) activity.findViewById(R.id.modetext)).getCompoundDrawables()[0]));
		assertEquals(80, ((SeekBar) activity.findViewById(R.id.musicProgress)).getProgress());
		assertTrue(playBox().isChecked());
		assertTrue(playing());
		assertTrue(activity.currentMediaPlayer.isLooping());
		assertEquals(2, EnvironmentSound.currentIndex);
		assertEquals(activity.getString(R.string.launcher_message),
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void playButtonPausesAndPlays() throws Exception {
		launch();
		click(R.id.playbutton);
		assertFalse(playBox().isChecked());
		assertFalse(playing());
		click(R.id.playbutton);
		assertTrue(playing());
	}

	@Test
	public void themeListPlaysTheCheckedRowOnly() throws Exception {
		launch();
		View list = activity.findViewById(R.id.musiclistview);
		click(R.id.openmusiclist);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(10, ((LinearLayout) activity.findViewById(R.id.layout)).getChildCount());
		View rain = row(1);
		assertEquals("Rain", ((TextView) rain.findViewById(R.id.text_title)).getText().toString());
		assertEquals(R.drawable.icon1,
				resourceOf(((ImageView) rain.findViewById(R.id.play_icon)).getDrawable()));
		TextView content = (TextView) rain.findViewById(R.id.text_content);
		rain.findViewById(R.id.open_checkbox).performClick();
		assertEquals(View.VISIBLE, content.getVisibility());
		rain.findViewById(R.id.open_checkbox).performClick();
		assertEquals(View.GONE, content.getVisibility());

		rain.findViewById(R.id.play_checkbox).performClick();
		assertEquals("Rain", text(R.id.musicnametext));
		assertTrue(playing());
		assertEquals(1, EnvironmentSound.currentIndex);
		assertFalse(((CheckBox) row(0).findViewById(R.id.play_checkbox)).isChecked());
		assertTrue(row(1).findViewById(R.id.setmixer).isEnabled());
		assertFalse(row(0).findViewById(R.id.setmixer).isEnabled());

		click(R.id.musicnametext);
		// Tapping the title closes the list; the check waits a second of looper time before
		// reading its visibility.
		idle(1000);
		assertEquals(View.GONE, list.getVisibility());
		assertFalse(((CheckBox) activity.findViewById(R.id.openmusiclist)).isChecked());
	}

	@Test
	public void fullVersionRowsOnlyShowTheUpgradeDialog() throws Exception {
		launch();
		CheckBox locked = (CheckBox) row(7).findViewById(R.id.play_checkbox);
		locked.performClick();
		assertFalse(locked.isChecked());
		assertEquals("Ocean", text(R.id.musicnametext));
		assertEquals(0, EnvironmentSound.currentIndex);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the click posted before the started activity is read.
		idle(0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(activity.getString(R.string.uri), intent.getDataString());
	}

	@Test
	public void frameButtonsAndSwipesChangeTheThemeAndWrap() throws Exception {
		launch();
		ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.backgroundViewFlipper);
		click(R.id.prvframe);
		assertEquals("Fireplace", text(R.id.musicnametext));
		assertEquals(4, EnvironmentSound.currentIndex);
		assertTrue(playing());
		assertEquals(1, flipper.getDisplayedChild());
		assertEquals(R.drawable.background4,
				resourceOf(((ImageView) flipper.getCurrentView()).getDrawable()));
		swipe(300, 100);
		assertEquals("Ocean", text(R.id.musicnametext));
		assertEquals(0, EnvironmentSound.currentIndex);
		assertEquals(0, flipper.getDisplayedChild());
		click(R.id.nextframe);
		swipe(100, 300);
		assertEquals("Ocean", text(R.id.musicnametext));
		assertTrue(playing());
	}

	@Test
	public void whileStoppedOnlyTheIndexMovesAndPlayPlaysTheThemeShown() throws Exception {
		launch();
		click(R.id.playbutton);
		click(R.id.nextframe);
		click(R.id.nextframe);
		click(R.id.prvframe);
		click(R.id.nextframe);
		assertEquals("Forest", text(R.id.musicnametext));
		assertFalse(playing());
		assertEquals(0, EnvironmentSound.currentIndex);
		click(R.id.playbutton);
		assertTrue(playing());
		assertEquals(2, EnvironmentSound.currentIndex);
	}

	@Test
	public void modeDialogSetsTheModeTextIconAndPlayer() throws Exception {
		launch();
		click(R.id.modeChecBox);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.repeat_1).performClick();
		assertEquals(activity.getResources().getColor(R.drawable.modeselecttrue),
				((TextView) dialog.findViewById(R.id.textrepeat_1)).getCurrentTextColor());
		assertEquals(activity.getResources().getColor(R.drawable.modeselectfalse),
				((TextView) dialog.findViewById(R.id.textorder)).getCurrentTextColor());
		dialog.findViewById(R.id.ok).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("Repeat track", text(R.id.modetext));
		assertEquals(R.drawable.repeat_1, resourceOf(
				((TextView) activity.findViewById(R.id.modetext)).getCompoundDrawables()[0]));
		assertTrue(activity.currentMediaPlayer.isLooping());
	}

	@Test
	public void playModesAtTrackCompletion() throws Exception {
		prefs().edit().putInt("currentMusicIndex", 4).commit();
		launch();
		// order: stops after the last theme
		idle(StartApp.TRACK_MS + 100);
		assertFalse(playBox().isChecked());
		assertEquals("Fireplace", text(R.id.musicnametext));
		// next and play from there plays the theme shown, not the finished one
		click(R.id.nextframe);
		click(R.id.playbutton);
		assertEquals(0, EnvironmentSound.currentIndex);
		click(R.id.prvframe);
		click(R.id.playbutton);

		// In repeat_2, playing from theme 4 the track end wraps to theme 0 and keeps playing.
		chooseMode(R.id.repeat_2);
		click(R.id.playbutton);
		idle(StartApp.TRACK_MS + 100);
		assertEquals("Ocean", text(R.id.musicnametext));
		assertTrue(playing());

		// repeat_1 keeps the same theme playing across two track lengths.
		chooseMode(R.id.repeat_1);
		idle(StartApp.TRACK_MS * 2);
		assertEquals(0, EnvironmentSound.currentIndex);
		assertTrue(playing());

		// single stops at the track end without moving the theme.
		chooseMode(R.id.single);
		idle(StartApp.TRACK_MS + 100);
		assertFalse(playBox().isChecked());
		assertEquals(0, EnvironmentSound.currentIndex);

		// random must always land on a playable theme from 0 to 4 and show its title; ten rounds
		// give it room to vary.
		chooseMode(R.id.random);
		for (int i = 0; i < 10; i++) {
			click(R.id.playbutton);
			idle(StartApp.TRACK_MS + 100);
			assertTrue(playBox().isChecked());
			assertTrue(EnvironmentSound.currentIndex >= 0 && EnvironmentSound.currentIndex < 5);
			assertEquals(activity.getString(LiteOrFullDate.mainSoundTitle[EnvironmentSound.currentIndex]),
					text(R.id.musicnametext));
			click(R.id.playbutton);
		}
	}

	@Test
	public void volumeBarSetsTheMusicStreamShare() throws Exception {
		launch();
		((SeekBar) activity.findViewById(R.id.musicProgress)).setProgress(80);
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		assertEquals((int) (max / 100F * 80), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void phoneStatesPauseAndResumeOnlyWhatPlayed() throws Exception {
		launch();
		callState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertFalse(playing());
		callState(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(playing());

		click(R.id.playbutton);
		callState(TelephonyManager.CALL_STATE_RINGING);
		callState(TelephonyManager.CALL_STATE_OFFHOOK);
		callState(TelephonyManager.CALL_STATE_IDLE);
		assertFalse(playBox().isChecked());
		assertFalse(playing());
	}

	@Test
	public void backTwiceWithinThreeSecondsExits() throws Exception {
		launch();
		back();
		assertEquals(activity.getString(R.string.exit_messege), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		idle(2000);
		back();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backAfterThreeSecondsOrWithTheListOpenDoesNotExit() throws Exception {
		launch();
		back();
		Thread.sleep(3100);
		ShadowToast.reset();
		back();
		assertFalse(activity.isFinishing());
		assertEquals(activity.getString(R.string.exit_messege), ShadowToast.getTextOfLatestToast());

		click(R.id.openmusiclist);
		back();
		idle(1000);
		assertFalse(activity.isFinishing());
		assertEquals(View.GONE, activity.findViewById(R.id.musiclistview).getVisibility());
		assertFalse(((CheckBox) activity.findViewById(R.id.openmusiclist)).isChecked());
	}

	@Test
	public void optionsMenuItems() throws Exception {
		launch();
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertEquals(5, menu.size());
		activity.onOptionsItemSelected(menu.findItem(5));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL)
				.performClick();
		idle(0);
		assertEquals("http://www.sleepapp.example",
				shadowOf(activity).getNextStartedActivity().getDataString());
		activity.onOptionsItemSelected(menu.findItem(10));
		assertEquals(InfoActvity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.onOptionsItemSelected(menu.findItem(1));
		assertEquals(SetActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.onOptionsItemSelected(menu.findItem(8));
		assertEquals("http://www.sleepapp.example/products.php",
				shadowOf(activity).getNextStartedActivity().getDataString());
		activity.onOptionsItemSelected(menu.findItem(11));
		assertEquals(activity.getString(R.string.uri),
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void sleepTimerClosesTheAppWhenTimeIsUp() throws Exception {
		launch();
		click(R.id.timer);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(0, dialog.getListView().getCheckedItemPosition());
		shadowOf(dialog).clickOnItem(1);
		assertEquals(1, SetActivity.timeIndex);
		idle(15 * 60 * 1000 - 1000);
		assertFalse(activity.isFinishing());
		idle(2000);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitSavesReleasesAndShowsTheYogaScreen() throws Exception {
		launch();
		click(R.id.nextframe);
		chooseMode(R.id.random);
		((SeekBar) activity.findViewById(R.id.musicProgress)).setProgress(30);
		MediaPlayer player = activity.currentMediaPlayer;
		back();
		back();
		controller.pause().stop().destroy();

		assertEquals(1, prefs().getInt("currentMusicIndex", -1));
		assertEquals(4, prefs().getInt("playMode", -1));
		assertEquals(30, prefs().getInt("volumSizes", -1));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertNull(activity.currentMediaPlayer);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		callState(TelephonyManager.CALL_STATE_RINGING);
		assertTrue(playBox().isChecked());
		Intent yoga = shadowOf(activity).getNextStartedActivity();
		assertEquals(YogaFreatrueActivity.class.getName(), yoga.getComponent().getClassName());
	}
}

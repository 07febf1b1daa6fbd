/*
 * Plays one of the bundled theme tracks through a single reused MediaPlayer, alongside an
 * EnvironmentSound mixer and a scrolling list with one row per track. onCreate restores the saved
 * track index, play mode and volume from SharedPreferences, builds the list rows, wires the
 * buttons and then checks the home play box. That check passes through the home box listener to
 * the current row's play checkbox, whose listener builds and starts the player. The play mode
 * decides whether the track loops or gets a completion listener that moves the index and checks
 * the next row. A phone state listener pauses playback during calls, a timer hides the top and
 * bottom panels after idle time, and distroy saves state, frees every resource and ends the
 * process.
 */
package lanbetra.mtsoundsleep;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.lyx.esp.EnvironmentSound;
import com.lyx.esp.LiteOrFullDate;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Main screen. The row checkboxes in musicListBoxCheckBoxs are the single place that starts or
 * stops the track; every other control (home box, swipes, completion listeners) works by checking
 * or unchecking them.
 */
public class MainActivity extends BaseActivity {

	/** 环境音 **/
	public static EnvironmentSound environmentSound;
	/** 跳转到混音页的按钮 **/
	public Button mixerButton;
	// 电话监听
	TelephonyManager telephonyManager;
	/**
	 * Kept so releaseTelephony can unregister the same listener instance it registered.
	 */
	PhoneStateListener phoneStateListener;
	/**
	 * True from ringing or off-hook until the line is idle again, and cleared in distroy.
	 */
	public boolean isdealTelaphony = false;

	/** 播放模式常量用于区别 **/
	final static int PLAYE_MODE_SINGLE = 0;
	/**
	 * The mode values are column indexes into modeIcons and modeNames and match the order of the
	 * five rows in the mode dialog, so they must stay 0 to 4 in this order.
	 */
	final static int PLAYE_MODE_REPEAT_TRACK = 1;
	final static int PLAYE_MODE_REPEAT_LIST = 2;
	final static int PLAY_MODE_DEFAULT = 3;
	final static int PLAY_MODE_RANDOM = 4;

	/** 循环索引 **/
	int i = 0;

	/** 播放模式 **/
	int playMode = PLAY_MODE_DEFAULT;

    /**
     * Shows the name of the track at currentMusicIndex; tapping it opens or closes the track list.
     */
    TextView titleTextView;
	/** 屏幕滑动翻页 **/
	ViewFlipper flipper;
	/**
	 * The two children of the flipper. currentImageView points at the one on screen, and the other
	 * one is loaded with the new background before each flip.
	 */
	ImageView prevImageView;
	ImageView nextImageView;

	/**
	 * 唤醒锁
	 */
	PowerManager.WakeLock mWakeLock;

	Button nextFrameButton;
	Button prevFrameButton;

	/**
	 * Shows the name and the unselected icon of the current play mode.
	 */
	TextView modeStateTextView;
	/**
	 * 滑动窗口动画
	 */
	AlphaAnimation mixerInAnimation;
	/**
	 * These animations are built on the first call of closeUpAndDownWindowa, not in onCreate.
	 */
	AlphaAnimation mixerOutAnimation;
	TranslateAnimation upInAnimation;
	TranslateAnimation downInAnimation;
	TranslateAnimation upOutAnimation;
	TranslateAnimation downOutAnimation;

	/*** 计时器和闹钟 */
	TimerAndAlarm timerAndAlarm;

	/**
	 * Row 0 holds the unselected icons and row 1 the selected icons, with one column per play mode
	 * constant.
	 */
	final int[][] modeIcons = {
			{ R.drawable.single_false, R.drawable.repeat_1,
					R.drawable.repeat_2, R.drawable.order, R.drawable.random },
			{ R.drawable.single_true, R.drawable.repeat_1_true,
					R.drawable.repea_2_true, R.drawable.default_true,
					R.drawable.random_true } };

	/*******  以下是列表消息   *******/

	/** 列表是否打开的标记位 **/
	boolean musicListFlag = false;

	/** 上次按退出的时间 */
	long preExitTime = -1;
	
	/**
	 * Background images indexed by currentMusicIndex.
	 */
	int[] backgrounds = LiteOrFullDate.mainSoundBackGround;

	/** 模式名 */
	int[] modeNames = { R.string.single, R.string.repeat_1, R.string.repeat_2,
			R.string.order, R.string.random };


	/**
	 * The order of calls matters. initDate must come before initbackgroundAnimation, which reads
	 * playMode and currentMusicIndex. initmusiclistwindows fills musicListBoxCheckBoxs before
	 * initMusicViews attaches their listeners. Those listeners must be in place before
	 * startCurrentMusic checks the home box.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
		// Created first because distroy releases it.
		refreshMixer = new RefreshMixer(this);
		environmentSound = new EnvironmentSound();
		environmentSound.importPluginMusic(this);
		// Registered before homePlayBox exists, which is why the listener tests it for null.
		dealTelephony();
        initDate();
		initmusiclistwindows();
		initbackgroundAnimation();
		/** 初始化播放模式 */
		initModeButton();
		/** 初始化音量大小 */
		initvolumSize(volumSizes);
		/** 设置混音的按钮 **/
		showSetMixerwindows();
		// Attaches the playback listeners to the row checkboxes that initmusiclistwindows created.
		initMusicViews();
		/** 设置为当前的主题 */
		showCurrentMusicView();
		/** 加锁 */
		lockScreen();
		/** 开始播放 */
		startCurrentMusic();

		/*** 开始计时和闹钟 */
		timerAndAlarm = new TimerAndAlarm(this);
		
		/** 调用广告 */
		new ComAd(this);
		new LauncherMessage(this);
	}

	/**
	 * 获取引用
	 */
	RefreshMixer refreshMixer = null;

	@Override
	protected void onResume() {
		super.onResume();
	}


	/***
	 * 释放电话监听
	 */
	public void releaseTelephony() {
		// LISTEN_NONE stops all further call state callbacks to this listener.
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
	}

	/***
	 * 处理电话接听和电话挂断
	 */
	public void dealTelephony() {
		//电话管理器
		telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// 电话状态监听器
		phoneStateListener = new PhoneStateListener() {
			// Remembers whether the home box was checked when the call began, so that an idle
			// state resumes playback only in that case. Starts true.
			boolean isplaying = true;
			// Set on ringing, so the off-hook state that follows an answered call keeps the
			// earlier isplaying value and does not turn the environment sound off a second time.
			boolean iscomming = false;

			@Override
			public void onCallStateChanged(int state,String incomingNumber) {
				//忽略电话号码
				if(homePlayBox==null){
					Log.d("SoundSleep","homePlayBox == null");
				}else{
					switch (state) {
					// 状态空闲时
					case TelephonyManager.CALL_STATE_IDLE:
						// Re-checking the home box restarts the current row through its listener.
						if (isplaying) {
							if(!homePlayBox.isChecked()){
								homePlayBox.setChecked(true);
							}	
						} 
						// Environment sounds restart only while the flag on
						// com.lyx.esp.MainActivity is false, the same test used when they are
						// turned off.
						if(!com.lyx.esp.MainActivity.ischenge){
							environmentSound.reStartNotView();
						}
						isdealTelaphony = false;
						iscomming = false;
						break;
					// Unchecking the home box stops the current row, and isplaying records whether
					// there was anything to resume.
					case TelephonyManager.CALL_STATE_RINGING:
						if (homePlayBox.isChecked()) {
							homePlayBox.setChecked(false);
							isplaying = true;
						} else {
							if (!homePlayBox.isChecked()) {
								isplaying = false;
							}
						}
						isdealTelaphony = true;
						iscomming = true;
						if(!com.lyx.esp.MainActivity.ischenge){
							environmentSound.OffAllNotView();
						}
						break;
					// Off-hook without a ring before it is an outgoing call, so playback is paused
					// here. After an incoming call the ringing branch has already done this.
					case TelephonyManager.CALL_STATE_OFFHOOK:

						if (homePlayBox.isChecked()) {
							homePlayBox.setChecked(false);
							isplaying = true;
						} else {
							if (!homePlayBox.isChecked()) {
								if (!iscomming) {
									isplaying = false;
								}
							}
						}
						// For an incoming call the environment sound was already turned off on
						// ringing.
						if (!iscomming) {
							if(!com.lyx.esp.MainActivity.ischenge){
								environmentSound.OffAllNotView();
							}
						}
						isdealTelaphony = true;
						break;
					default:
						break;
					}
					super.onCallStateChanged(state, incomingNumber);
				}
			}
		};
		telephonyManager.listen(phoneStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);
	}

	/**
	 * Both this button and each row's mixer button open com.lyx.esp.MainActivity.
	 */
	private void showSetMixerwindows() {
         mixerButton=(Button)findViewById(R.id.mixer);
         mixerButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent intent=new Intent(MainActivity.this,com.lyx.esp.MainActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Only checks the box; the listener chain from initMusicViews builds and starts the player.
	 */
	private void startCurrentMusic() {
			homePlayBox.setChecked(true);
	}

	/***
	 * 初始化播放模式列表
	 */
	private void initModeButton() {
		Button button = (Button) findViewById(R.id.modeChecBox);
		button.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				showModeListWindows();
			}
		});
	}

	/** 播放模式列表 */
	private void showModeListWindows() {

		// Builds the mode picker. Each of its rows sets playMode and applies it to the current
		// player at once.
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.modewindows, null);
		final Dialog dialog = new Dialog(MainActivity.this,
				android.R.style.Theme_Dialog);

		dialog.getWindow().setBackgroundDrawableResource(
				R.drawable.timebackground);

		// The title feature must be dropped before the dialog's content is set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		// The row order matches the mode constants, so an array index equals a playMode value.
		final LinearLayout[] layouts = {
				((LinearLayout) dialog.findViewById(R.id.single)),
				((LinearLayout) dialog.findViewById(R.id.repeat_1)),
				((LinearLayout) dialog.findViewById(R.id.repeat_2)),
				((LinearLayout) dialog.findViewById(R.id.order)),
				((LinearLayout) dialog.findViewById(R.id.random)) };

		final ImageView[] imageViews = {
				((ImageView) dialog.findViewById(R.id.single_image)),
				((ImageView) dialog.findViewById(R.id.repeat_1_i)),
				((ImageView) dialog.findViewById(R.id.repeat_2_i)),
				((ImageView) dialog.findViewById(R.id.order_i)),
				((ImageView) dialog.findViewById(R.id.random_i)) };

		final TextView[] textViews = {
				((TextView) dialog.findViewById(R.id.textsingle)),
				((TextView) dialog.findViewById(R.id.textrepeat_1)),
				((TextView) dialog.findViewById(R.id.textrepeat_2)),
				((TextView) dialog.findViewById(R.id.textorder)),
				((TextView) dialog.findViewById(R.id.textrandom)) };

		// The field i serves as the loop counter. Each pass copies it into a final local so the
		// listener keeps its own id, and the field is put back to 0 after the loop.
		for (i = 0; i < layouts.length; i++) {
			final int i = this.i;
			layouts[i]
					.setOnClickListener(new OnClickListener() {
						int id = i;

						public void onClick(View arg0) {
							// On a click, the previously selected row is drawn as unselected,
							// playMode is changed, the new row is highlighted, the player is
							// switched to the new mode and the status text is updated.
							imageViews[playMode]
									.setImageResource(modeIcons[0][playMode]);
							textViews[playMode]
									.setTextColor(getResources()
											.getColor(
													R.drawable.modeselectfalse));
							playMode = id;
							System.out.println("showModeListWindows >> playMode:"+playMode);
							
							textViews[playMode]
									.setTextColor(getResources()
											.getColor(
													R.drawable.modeselecttrue));

							imageViews[playMode]
									.setImageResource(modeIcons[1][playMode]);
							setMusicMode();
							modeStateTextView.setText(modeNames[playMode]);
							modeStateTextView.setCompoundDrawablesWithIntrinsicBounds(
									getResources().getDrawable(
											modeIcons[0][playMode]), null, null, null);
						}
					});
		}
		this.i = 0;
		// Highlights the mode that is active when the dialog opens.
		imageViews[playMode].setImageResource(modeIcons[1][playMode]);
		textViews[playMode].setTextColor(getResources().getColor(
				R.drawable.modeselecttrue));
		Button button = (Button) dialog.findViewById(R.id.ok);

		button.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
		dialog.show();
	}

	/**
	 * Every call to finish goes through the double-press exit rule; timerFinish is the direct
	 * path.
	 */
	public void finish() {
			twicefinish();
	}

	/** Since SDK 33 Back no longer finishes the task's root activity, so it is sent here. */
	@Override
	public void onBackPressed() {
		// Back is routed into finish so it follows the same double-press rule.
		finish();
	}

	/**
	 * Closes the activity right away, skipping the double-press check.
	 */
	public void timerFinish() {
		super.finish();
	}

	/**
	 * The activity's cleanup is done in distroy.
	 */
	protected void onDestroy() {
		super.onDestroy();
		distroy();
	}

	/**
	 * When the list is open, a press closes it and toggles openMusicListBox. musicListFlag is
	 * cleared first, so an uncheck arriving at the box listener does not close the list a second
	 * time.
	 */
	private void twicefinish() {
		if (!musicListFlag) {
			// preExitTime starts at -1, so the first press always shows the toast. Example: a
			// second press 2.5 s later exits, while one 3.5 s later shows the toast again and
			// restarts the 3000 ms window.
			if (System.currentTimeMillis() - preExitTime < 3000) {
				// If the list is still showing, the second press hides it instead of exiting.
				if (scrollView != null && scrollView.getVisibility() == View.VISIBLE) {
					openMusicListBox.setChecked(false);
				} else {
					super.finish();
				}
			} else {
				Toast
						.makeText(this,
								getResources().getString(R.string.exit_messege),
								Toast.LENGTH_SHORT).show();
				preExitTime = System.currentTimeMillis();
			}
		} else {
			closeMusicListWindows();
			flipper.setOnTouchListener(this.touchListener);
			musicListFlag = false;
			if (openMusicListBox.isChecked()) {
				openMusicListBox.setChecked(false);
			} else {
				openMusicListBox.setChecked(true);
			}
		}

	}

	/***
	 * 保存数据
	 */
	private void saveDate() {
		// Each value is committed on its own. isfinish set to true marks a normal exit, and
		// initDate sets it back to false at start-up.
		SharedPreferences prefs = getSharedPreferences("MainActivity",
				Context.MODE_PRIVATE);
		prefs.edit().putBoolean("isfinish", true).commit();
		prefs.edit().putInt("currentMusicIndex", currentMusicIndex).commit();
		prefs.edit().putInt("playMode", playMode).commit();
		
		System.out.println("saveDate >> playMode : "+playMode);
		prefs.edit().putInt("volumSizes", volumSizes).commit();
		prefs.edit().putBoolean("SetActivity.isAnimationPlay",
				SetActivity.isAnimationPlay).commit();
		prefs.edit().putInt("SetActivity.animationModeIndex",
				SetActivity.animationModeIndex).commit();

	}

	/***
	 * 初始化数据
	 */
	private void initDate() {
		// Reads what saveDate stored. The keys must match those written there.
		SharedPreferences prefs = getSharedPreferences("MainActivity",
				Context.MODE_PRIVATE);
		currentMusicIndex = prefs.getInt("currentMusicIndex", 0);
		// Defaults: first track, PLAY_MODE_DEFAULT, volume 50.
		playMode = prefs.getInt("playMode", PLAY_MODE_DEFAULT);
		volumSizes = prefs.getInt("volumSizes", 50);
		
		
		System.out.println("initDate >> playMode : "+playMode);

		// Stays false until saveDate runs during distroy.
		prefs.edit().putBoolean("isfinish", false).commit();
		SetActivity.animationModeIndex = prefs.getInt(
				"SetActivity.animationModeIndex", 0);
		// Only the animation mode index is restored; the animation flag always starts off.
		SetActivity.isAnimationPlay = false;

	}

	/**
	 * Adds one row per entry in mainSoundArray. getView fills index i of openBox,
	 * contentTextViews, musicListBoxCheckBoxs, musicItemRelativeLayouts and setmixerbutton for
	 * each row.
	 */
	private void initmusiclistwindows() {
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout);

		for (int i = 0; i < LiteOrFullDate.mainSoundArray.length; i++) {
			View view = this.getView(i);
			layout.addView(view);
		}
		initOpenMusicContentBoxs();

		this.initMusicSppinerButton();
	}

	CheckBox openMusicListBox;

	private void initMusicSppinerButton() {
		openMusicListBox = (CheckBox) findViewById(R.id.openmusiclist);

		openMusicListBox
				.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton button,
							boolean isChecked) {
						// While the list is open the flipper's swipe listener is removed, so drags
						// do not change tracks. It is put back on close.
						if (isChecked) {

							MainActivity.this.showMusicListWindows();
							MainActivity.this.flipper.setOnTouchListener(null);
						} else {

							// Closes only if the list is marked open, so unchecks that twicefinish
							// causes after clearing the flag do nothing.
							if (musicListFlag) {
								MainActivity.this.closeMusicListWindows();
								MainActivity.this.flipper
										.setOnTouchListener(touchListener);
								musicListFlag = false;
							}
						}
					}

				});
		titleTextView = (TextView) findViewById(R.id.musicnametext);
		// Tapping the title toggles the list box, which opens or closes the list through its
		// listener.
		titleTextView.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				if (openMusicListBox.isChecked()) {
					openMusicListBox.setChecked(false);
				} else {
					openMusicListBox.setChecked(true);
				}
			}
		});
	}

	ScrollView scrollView;

	/**
	 * Makes the list visible and slides it down from one full height above over 700 ms.
	 */
	private void showMusicListWindows() {

		scrollView = (ScrollView) findViewById(R.id.musiclistview);
		// Back hides the list and is passed on (returns false); any other key is consumed (returns
		// true).
		scrollView.setOnKeyListener(new OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_BACK) {
					scrollView.setVisibility(ScrollView.GONE);
					return false;
				}
				return true;
			}
		});
		scrollView.setVisibility(ScrollView.VISIBLE);
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
		animation.setInterpolator(MainActivity.this,
				android.R.anim.accelerate_interpolator);
		animation.setDuration(700);
		scrollView.startAnimation(animation);
		musicListFlag = true;

	}

	/**
	 * Slides the list up by its own height, and hides it only when the animation ends so it stays
	 * visible while moving.
	 */
	private void closeMusicListWindows() {
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
		animation.setInterpolator(MainActivity.this,
				android.R.anim.accelerate_interpolator);
		animation.setDuration(700);
		final ScrollView scrollView = (ScrollView) findViewById(R.id.musiclistview);
		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation arg0) {

			}

			public void onAnimationRepeat(Animation arg0) {

			}

			public void onAnimationEnd(Animation arg0) {
				scrollView.setVisibility(View.GONE);
			}
		});
		scrollView.startAnimation(animation);
	}

	/**
	 * One expand checkbox per row, which shows or hides that row's description text.
	 */
	CheckBox[] openBox = new CheckBox[LiteOrFullDate.mainSoundArray.length];
	TextView[] contentTextViews = new TextView[LiteOrFullDate.mainSoundArray.length];

	/**
	 * Only looks up the title view.
	 */
	public void initOpenMusicContentBoxs() {
		titleTextView = (TextView) findViewById(R.id.musicnametext);
	}

	/** 是否需要播放动画的标记位 **/
	boolean isplayAnimation = false;

	/***
	 * 设置图片和文字
	 */
	private void showCurrentMusicView() {
		// Always updates the title. It changes the background image only when no flip is in
		// progress, and it clears the flag.
		titleTextView.setText(MainActivity.this.musicNames[currentMusicIndex]);
		if (isplayAnimation) {
			isplayAnimation = false;
		} else {
			currentImageView.setImageResource(backgrounds[currentMusicIndex]);
		}
	}

	ImageView currentImageView;

	/**
	 * Sets up the mode status text and the previous/next buttons. Both flipper images start with
	 * the current background, and prevImageView counts as the one on screen.
	 */
	private void initbackgroundAnimation() {
		modeStateTextView = ((TextView) findViewById(R.id.modetext));
		modeStateTextView.setText(modeNames[playMode]);
		modeStateTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(modeIcons[0][playMode]), null, null, null);
		prevFrameButton = (Button) findViewById(R.id.prvframe);
		nextFrameButton = (Button) findViewById(R.id.nextframe) ;
		prevFrameButton.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				MainActivity.this.showPrvView();
			}
		});
		nextFrameButton.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				MainActivity.this.showNextView();
			}
		});
		flipper = (ViewFlipper) findViewById(R.id.backgroundViewFlipper);
		prevImageView = (ImageView) findViewById(R.id.prevbackground);
		prevImageView.setImageResource(backgrounds[currentMusicIndex]);
		nextImageView = (ImageView) findViewById(R.id.nextbackground);
		nextImageView.setImageResource(backgrounds[currentMusicIndex]);
		currentImageView = prevImageView;
		flipper.setOnTouchListener(this.touchListener);
	}

	/**
	 * Turns a horizontal drag on the flipper into a track change, comparing the x positions of the
	 * down and up events.
	 */
	View.OnTouchListener touchListener = new View.OnTouchListener() {
		float downX = 0.0F;

		public boolean onTouch(View view, MotionEvent motionEvent) {
			boolean flag = true;
			switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = motionEvent.getX();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				// Touches that end above y = 60 are ignored and reported as handled.
				if (motionEvent.getY() < 60F)return flag;
				float upX = motionEvent.getX();
				// Moves need more than 100 px. Example: down at 50 and up at 200 gives 50 < 100,
				// so previous; down at 300 and up at 150 gives 300 > 250, so next. A 60 px drag
				// does nothing.
				if (downX < upX - 100F) {
					MainActivity.this.showPrvView();
					flag = false;
					break;
				}
				if (downX > upX + 100F) {
					MainActivity.this.showNextView();
					flag = false;
					break;
				}
				break;
			}
			// Returns false after a swipe was handled, and true in every other case.
			return flag;
		}
	};

	/**
	 * Maps the bar's progress onto the music stream volume as a percentage of the stream maximum.
	 * Example: with a maximum of 15 and progress 50, 0.15 × 50 = 7.5, which is cast to 7.
	 */
	private void initvolumSize(int size) {
		SeekBar seekBar = (SeekBar) findViewById(R.id.musicProgress);
		seekBar.setThumbOffset(0);
		final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// 设置监听事件
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar arg0) {
			}

			public void onStartTrackingTouch(SeekBar arg0) {

			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				float value;
				value = ((float) audioManager
						.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100)
						* progress;
				// Stored so saveDate can persist the bar position rather than the stream volume.
				volumSizes = progress;
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						(int) value, 0);

			}
		});
		// Applies the saved volume through the listener above whenever it differs from the bar's
		// current progress.
		seekBar.setProgress(size);
	}

	/**
	 * The home play box mirrors the current row's play checkbox.
	 */
	CheckBox homePlayBox;
	/**
	 * Set around changes to homePlayBox made by the code itself, so its listener does not push the
	 * change back to the row that caused it.
	 */
	boolean issyc = false;
	/** 初始化音乐View **/
	private void initMusicViews() {
		homePlayBox = (CheckBox) findViewById(R.id.playbutton);
		homePlayBox
				.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (!MainActivity.this.issyc) {
							MainActivity.this.musicListBoxCheckBoxs[currentMusicIndex]
									.setChecked(isChecked);
						}
					}
				});

		// The field j is the loop counter and is never reset, so this loop runs only on the first
		// call. Each pass copies j into a final local for its listener.
		for (; j < musicListBoxCheckBoxs.length; j++) {
			final int i = this.j;
			musicListBoxCheckBoxs[j]
					.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
						int id = i;

						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Rows 0 to 4 are tracks. Any later row acts as an update entry.
							if (id < 5) {
								if (isChecked) {
									// Only the mixer button of the playing row stays enabled.
									setmixerbutton[id].setEnabled(true);
									for (int i = 0; i < setmixerbutton.length; i++) {
										if (id != i) {
											setmixerbutton[i].setEnabled(false);
										}
									}
									// When the same row is checked again, the player is rebuilt
									// only if none exists or mediaPlayerOffset says it holds another
									// track; otherwise the prepared player is started as is.
									if (currentMusicIndex == id) {
										if (currentMediaPlayer == null
												|| mediaPlayerOffset != 0) {
											mediaPlayerOffset = 0;
											creatMediaplayer(currentMusicIndex);
										}
									} else {
										// Switching to another row always builds a new player for
										// it.
										currentMusicIndex = id;
										titleTextView
												.setText(MainActivity.this.musicNames[currentMusicIndex]);
										creatMediaplayer(currentMusicIndex);
									}

									// With isplayAnimation false this also shows the row's
									// background image.
									showCurrentMusicView();
									currentMediaPlayer.start();
									// The home box is checked with issyc set, so its listener does
									// not touch the row again.
									issyc = true;
									homePlayBox.setChecked(true);
									issyc = false;

									// Unchecking the other rows does nothing to playback, because
									// their unchecked branch acts only when their id equals
									// currentMusicIndex, which is now this row.
									for (int i = 0; i < musicListBoxCheckBoxs.length; i++) {
										if (i != id) {
											musicListBoxCheckBoxs[i]
													.setChecked(false);
										}
									}
									// Starts the timer that hides and shows the panels.
									isCloseUpAndDownWindows();
								} else {
									// Only the current row's uncheck stops playback. Stop followed
									// by prepare leaves the player ready to start again from the
									// beginning, and if prepare fails the player is rebuilt.
									if (currentMusicIndex == id) {
										issyc = true;
										homePlayBox.setChecked(false);
										issyc = false;
										if (currentMediaPlayer.isPlaying()) {
											currentMediaPlayer.stop();
											try {
												currentMediaPlayer.prepare();
											} catch (Exception e) {
												e.printStackTrace();
												creatMediaplayer(currentMusicIndex);
											}
										}
									}
								}
							} else {// 更新
								if (isChecked) {
									Upgrade.displayUpdateInfo(MainActivity.this);
									// Unchecked at once, so the row behaves like a button.
									musicListBoxCheckBoxs[id].setChecked(false);
								}
							}
						}
					});
		}
		// Puts the same toggle-on-click behaviour on each row that getView already attached.
		for (i = 0; i < musicItemRelativeLayouts.length; i++) {
			final int j = i;
			musicItemRelativeLayouts[i]
					.setOnClickListener(new OnClickListener() {
						int id = j;

						public void onClick(View arg0) {

							if (musicListBoxCheckBoxs[id].isChecked()) {
								musicListBoxCheckBoxs[id].setChecked(false);
							} else {
								musicListBoxCheckBoxs[id].setChecked(true);
							}
						}
					});

		}
	}

	/**
	 * One player reused for every track. It is null until the first call to creatMediaplayer and
	 * is set back to null in distroy.
	 */
	MediaPlayer currentMediaPlayer;

	/**
	 * Called after each prepare and after each mode change. Each call replaces the completion
	 * listener, so only the current mode's handler runs.
	 */
	private void setMusicMode() {
		if (currentMediaPlayer != null) {
			Log.v("123", "setMusicMode()" + playMode);
			switch (playMode) {
			// When the track ends, both the row and the home box are unchecked, which stops
			// playback.
			case PLAYE_MODE_SINGLE:
				currentMediaPlayer.setLooping(false);
				currentMediaPlayer
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							public void onCompletion(MediaPlayer arg0) {
								musicListBoxCheckBoxs[currentMusicIndex]
										.setChecked(false);
								homePlayBox.setChecked(false);
							}
						});

				break;
			// Looping means the completion listener is not called, so the track repeats.
			case PLAYE_MODE_REPEAT_TRACK:
				currentMediaPlayer.setLooping(true);
				break;
			case PLAYE_MODE_REPEAT_LIST:
				currentMediaPlayer.setLooping(false);
				setRepeatListPlayBack();
				break;
			case PLAY_MODE_DEFAULT:
				currentMediaPlayer.setLooping(false);
				setDefaultComletionListener();
				break;
			case PLAY_MODE_RANDOM:
				currentMediaPlayer.setLooping(false);
				setRadomComletionListener();
				break;
			default:
				break;
			}
		}
	}
	private void initRepeatList() {
		creatMediaplayer(currentMusicIndex);
		setRepeatListPlayBack();
	}

	/**
	 * Example: track 4 ends, the index becomes 5 % 5 = 0, and row 0 is checked and starts. While
	 * the com.lyx.esp.MainActivity flag is set, the same track restarts instead.
	 */
	private void setRepeatListPlayBack() {
		currentMediaPlayer
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer arg0) {
						if (!com.lyx.esp.MainActivity.ischenge) {
							// mediaPlayerOffset is set to -1 before the rows change, so checking the
							// next row rebuilds the player instead of starting the finished one.
							mediaPlayerOffset = -1;
							musicListBoxCheckBoxs[currentMusicIndex]
									.setChecked(false);
							// Cycles over five tracks no matter how long the track arrays are.
							currentMusicIndex++;
							currentMusicIndex %= 5;
							initRepeatList();
							musicListBoxCheckBoxs[currentMusicIndex]
									.setChecked(true);
						}else{
							currentMediaPlayer.start();
						}
					}
				});
	}

	private void initDefault() {
		creatMediaplayer(currentMusicIndex);
		setDefaultComletionListener();
	}

	/**
	 * Plays in order and stops after the last track. Example: when track 4 ends the index becomes
	 * 5, is set back to 4 and the home box is unchecked, so nothing more plays.
	 */
	private void setDefaultComletionListener() {
		currentMediaPlayer
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer arg0) {
						if (!com.lyx.esp.MainActivity.ischenge) {
							mediaPlayerOffset = -1;
							musicListBoxCheckBoxs[currentMusicIndex]
									.setChecked(false);
							currentMusicIndex++;
							if (currentMusicIndex == 5) {
								currentMusicIndex = 4;
								homePlayBox.setChecked(false);
							} else {
								initDefault();
								musicListBoxCheckBoxs[currentMusicIndex]
										.setChecked(true);
							}
						}else{
							currentMediaPlayer.start();
						}
					}
				});
	}

	private void initRadom() {
		creatMediaplayer(currentMusicIndex);
		setRadomComletionListener();
	}
	/**
	 * Picks the next track at random when the current one ends.
	 */
	private void setRadomComletionListener() {
		currentMediaPlayer
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer arg0) {
						if (!com.lyx.esp.MainActivity.ischenge) {
							mediaPlayerOffset = -1;
							musicListBoxCheckBoxs[currentMusicIndex]
									.setChecked(false);
							Random random = new Random();
							// The unsigned shift clears the sign bit so the remainder is 0 to 4.
							// The same track can be picked again.
							currentMusicIndex = (random.nextInt() >>> 1) % 5;
							initRadom();
							musicListBoxCheckBoxs[currentMusicIndex]
									.setChecked(true);
						}else{
							currentMediaPlayer.start();
						}
					}
				});
	}

	/** 销毁 **/
	public void distroy() {
		// Cleanup order: unregister the phone listener, close the related screens, save state,
		// free the player, save and free the environment sound, drop the wake lock and the timers,
		// then open the next screen and end the process.
		isdealTelaphony=false;
		releaseTelephony();
		if(com.lyx.esp.MainActivity.ischenge){
			com.lyx.esp.MainActivity.finishRes();
		}
		InfoActvity.finishSide();
		// State is saved before the player is freed, while currentMusicIndex and playMode still
		// hold their values.
		saveDate();
		// Each call has its own try, so a failure in stop or reset still lets release run.
		if (currentMediaPlayer != null) {
			try {
				if (currentMediaPlayer.isPlaying()) {
					currentMediaPlayer.stop();
				}
			} catch (Exception e) {
			}
			try {
				currentMediaPlayer.reset();
			} catch (Exception e) {
			}
			try {
				currentMediaPlayer.release();
			} catch (Exception e) {
			}
			currentMediaPlayer = null;
		}

		try {
			environmentSound.release();
		} catch (Exception e) {
		}

		MainActivity.environmentSound.savepragramsDate(this);
		unLockScreen();
		timerAndAlarm.finish();
		refreshMixer.release();
		// The next activity is started before this one finishes and the process is killed.
		startActivity(new Intent(this, YogaFreatrueActivity.class));
		super.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * A partial wake lock keeps the CPU running with the screen off so playback goes on. If
	 * acquiring fails the error is swallowed and mWakeLock may stay null, which unLockScreen's
	 * catch absorbs.
	 */
	private void lockScreen() {
		try {
			PowerManager manager = (PowerManager) getSystemService(Context.POWER_SERVICE);
			mWakeLock = manager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
					"XYTEST");
			mWakeLock.acquire();
		} catch (Exception e) {

		}

	}

	private void unLockScreen() {
		try {
			mWakeLock.release();
		} catch (Exception e) {
		}

	}

	/**
	 * Adds menu items with ids 1, 5, 8, 10 and 11, which onOptionsItemSelected matches.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 5, 1, R.string.about_Name).setIcon(
				android.R.drawable.ic_menu_help).setAlphabeticShortcut('C');

		menu.add(0, 10, 1, R.string.info).setIcon(
				android.R.drawable.ic_menu_info_details).setAlphabeticShortcut(
				'S');

		menu.add(0, 1, 1, R.string.set).setIcon(
				android.R.drawable.ic_menu_preferences);

		menu.add(0, 8, 1, R.string.more).setIcon(
				android.R.drawable.ic_menu_more);

		menu.add(0, 11, 1, R.string.full).setIcon(
				android.R.drawable.ic_menu_upload);

		return true;
	}

	/**
	 * Every id returns true, including ids that no case matches.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			startActivity(new Intent(this, SetActivity.class));
			return true;
		case 5:
			// About dialog with a neutral button that opens the app's web page and an OK button
			// that only closes it.
			new AlertDialog.Builder(this).setTitle(R.string.about_Name)
					.setMessage(R.string.about_message).setNeutralButton(
							R.string.homepageTitele,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									startActivity(new Intent(Intent.ACTION_VIEW, Uri
											.parse("http://www.sleepapp.example")));
								}
							}).setNegativeButton(R.string.button_ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();
			return true;
		case 8:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://www.sleepapp.example/products.php")));
			return true;
		case 10:
			startActivity(new Intent(this, InfoActvity.class));
			return true;
		case 11:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(getString(R.string.uri))));

			return true;
		}

		return true;
	}

	/** 创建MediaPlayer,用于主题音播放 */

	private void creatMediaplayer(int i) {
		// The player is reused; reset returns it to the idle state, which setDataSource requires.
		if (currentMediaPlayer == null) {
			currentMediaPlayer = new MediaPlayer();
		}
		
		currentMediaPlayer.reset();
		System.gc();
		AssetFileDescriptor fd = null;
		try {
			// Raw resources are stored inside the package, so the track is opened as a descriptor
			// with an offset and a length rather than as a path.
			fd = getResources().openRawResourceFd(musicIds[i]);
		} catch (Exception e1) {

		}

		try {
			currentMediaPlayer.setDataSource(fd.getFileDescriptor(), fd
					.getStartOffset(), fd.getLength());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// The descriptor can be closed once setDataSource has returned.
				fd.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		try {
			// prepare is synchronous, so the player is ready to start when this method returns,
			// unless an exception was logged.
			currentMediaPlayer.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Applies the play mode and its completion listener to the freshly prepared player, then
		// tells the environment sound which theme track is current.
		setMusicMode();
		EnvironmentSound.currentIndex = i;
		environmentSound.updatePlayTask();
	}

	/* 声音大小 */
	int volumSizes = 0;

	/** 播放音乐数组 */
	int[] musicIds = LiteOrFullDate.mainSoundArray;

	/** 音乐名 */
	int[] musicNames = LiteOrFullDate.mainSoundTitle;
	

	/** 列表中的播放复选框 */
	CheckBox[] musicListBoxCheckBoxs = new CheckBox[LiteOrFullDate.mainSoundArray.length];

	/**
	 * Loop counter for the row listeners in initMusicViews; it stays at the row count afterwards.
	 */
	int j = 0;

	int currentMusicIndex;
	/**
	 * 0 means the prepared player already holds the track at currentMusicIndex; 1 to 4 count how
	 * far the index has moved while playback was stopped.
	 */
	int mediaPlayerOffset = 0;// mediaPlayerOffset=-1表示该手动完成了

	/**
	 * Example while stopped: index 2 with offset 0 becomes index 3 with offset 1. Four more
	 * presses go through 4, 0, 1 and back to 2 with offsets 2, 3, 4 and 0, so the prepared player
	 * matches again and is not rebuilt.
	 */
	private void showNextMusic() {
		int nextIndex = currentMusicIndex;
		nextIndex++;
		// Next wraps 4 to 0. If a track is playing, checking the new row plays it. If not, only
		// the index moves and mediaPlayerOffset counts the offset modulo the five tracks; -1 (the
		// player must be rebuilt) stays as it is.
		if (nextIndex == 5) {
			nextIndex = 0;
		}
		titleTextView.setText(MainActivity.this.musicNames[nextIndex]);
		assert currentMediaPlayer != null;
		if (currentMediaPlayer.isPlaying()) {
			// Checking the row makes its listener set currentMusicIndex and start the new track.
			musicListBoxCheckBoxs[nextIndex].setChecked(true);
			mediaPlayerOffset = 0;
		} else {
			currentMusicIndex = nextIndex;
			if (mediaPlayerOffset != -1) {
				mediaPlayerOffset++;
				mediaPlayerOffset %= 5;
			}
		}
	}

	/**
	 * Example while stopped: index 0 with offset 0 becomes index 4 with offset 4.
	 */
	private void showPrvMusic() {

		int nextIndex = currentMusicIndex;

		nextIndex--;
		// Previous wraps 0 to 4. A stopped offset that falls to -1 becomes 4; -1 stays as it is.
		if (nextIndex == -1) {
			nextIndex = 4;
		}
		titleTextView.setText(MainActivity.this.musicNames[nextIndex]);

		assert currentMediaPlayer != null;
		if (currentMediaPlayer.isPlaying()) {
			mediaPlayerOffset = 0;
			musicListBoxCheckBoxs[nextIndex].setChecked(true);
		} else {

			currentMusicIndex = nextIndex;
			if (mediaPlayerOffset != -1) {
				mediaPlayerOffset--;
				if (mediaPlayerOffset == -1) {
					mediaPlayerOffset = 4;
				}
			}
		}
	}

	/**
	 * The two image views take turns. The hidden one receives the new background and the flipper
	 * moves to it, so currentImageView always points at the visible one.
	 */
	private void showNextView() {
		// Set only while the music changes so showCurrentMusicView leaves the image alone, because
		// the flipper swaps it here.
		isplayAnimation = true;
		showNextMusic();
		isplayAnimation = false;
		titleTextView.setText(musicNames[currentMusicIndex]);
		// Slides the new image in from the right and the old one out to the left.
		flipper.setInAnimation(Animatoines.inFromRightAnimation());
		flipper.setOutAnimation(Animatoines.outToLeftAnimation());
		if (currentImageView == prevImageView) {
			nextImageView.setImageResource(backgrounds[currentMusicIndex]);
			flipper.showNext();
			currentImageView = nextImageView;
		} else {
			prevImageView.setImageResource(backgrounds[currentMusicIndex]);
			flipper.showPrevious();
			currentImageView = prevImageView;
		}
	}

	/**
	 * Same alternation as showNextView, but the images slide in from the left and out to the
	 * right.
	 */
	private void showPrvView() {
		isplayAnimation = true;
		showPrvMusic();
		isplayAnimation = false;
		titleTextView.setText(musicNames[currentMusicIndex]);
		flipper.setInAnimation(Animatoines.inFromLeftAnimation());
		flipper.setOutAnimation(Animatoines.outToRightAnimation());
		if (currentImageView == prevImageView) {
			nextImageView.setImageResource(backgrounds[currentMusicIndex]);
			flipper.showNext();
			currentImageView = nextImageView;
		} else {
			prevImageView.setImageResource(backgrounds[currentMusicIndex]);
			flipper.showPrevious();
			currentImageView = prevImageView;
		}
	}
	
	
	
	private int[] playIconTrue = LiteOrFullDate.mainSoundIconStateTrue;
	private int[] playIconFlase = LiteOrFullDate.mainSoundIconStateFalse;
	private int[] titles = LiteOrFullDate.mainSoundTitle;
	private int[] contents=LiteOrFullDate.mainSoundContext;
	RelativeLayout[] musicItemRelativeLayouts = new RelativeLayout[LiteOrFullDate.mainSoundArray.length];

	/**
	 * One mixer button per row. The row playback listener enables only the playing row's button.
	 */
	Button[] setmixerbutton = new Button[LiteOrFullDate.mainSoundArray.length];

	/**
	 * Inflates one row and stores its views in the per-row arrays at index i. The play checkbox's
	 * listener is added later by initMusicViews.
	 */
	private View getView(int i) {
		View view = LayoutInflater.from(this).inflate(R.layout.item, null,
				false);
		
		TextView titleTextView=(TextView)view.findViewById(R.id.text_title);
		titleTextView.setText(titles[i]);
		
		openBox[i] = (CheckBox) view.findViewById(R.id.open_checkbox);
		
		contentTextViews[i]=(TextView)view.findViewById(R.id.text_content);
		contentTextViews[i].setText(contents[i]);
		
		final int id = i;
		
		
		// The expand checkbox shows or hides that row's description.
		openBox[i]
				.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton commpoundbutton,
							boolean changeSate) {
						if (changeSate) {
							contentTextViews[id].setVisibility(TextView.VISIBLE);
						} else {
							contentTextViews[id].setVisibility(TextView.GONE);
						}
					}

				});
			
		
		musicListBoxCheckBoxs[i] = (CheckBox) view
				.findViewById(R.id.play_checkbox);

		// The play icon is looked up in the checkbox's parent view.
		ImageView play_icon = (ImageView) ((View) musicListBoxCheckBoxs[i]
				.getParent()).findViewById(R.id.play_icon);
		play_icon.setImageResource(playIconTrue[i]);
		musicItemRelativeLayouts[i] = (RelativeLayout) view
				.findViewById(R.id.musicitem);
		musicItemRelativeLayouts[i]
				.setOnClickListener(new OnClickListener() {
					int id = i;

					public void onClick(View arg0) {

						if (musicListBoxCheckBoxs[id].isChecked()) {
							musicListBoxCheckBoxs[id].setChecked(false);
						} else {
							musicListBoxCheckBoxs[id].setChecked(true);
						}
					}
				});

		setmixerbutton[i] = (Button) view.findViewById(R.id.setmixer);
		setmixerbutton[i].setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent=new Intent(MainActivity.this,com.lyx.esp.MainActivity.class);
				startActivity(intent);
			}
		});
		return view;
	}

	/**
	 * Cleared when the up-out or up-in animation starts, and set again when the up-in animation
	 * ends.
	 */
	public boolean isEnbleLicker = true;

	/** 初始化窗口动画 */
	private void initeWindowsAnimation() {
		// Fades the mixer button out over 1.5 s and makes it unclickable at the end, and fades it
		// back in the same way.
		mixerOutAnimation = new AlphaAnimation(1.0F, 0.0F);
		mixerOutAnimation.setDuration(1500);
		mixerOutAnimation.setAnimationListener(new AnimationListener() {

			public void onAnimationStart(Animation animation) {

			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationEnd(Animation animation) {

				mixerButton.setVisibility(View.INVISIBLE);
				mixerButton.setClickable(false);
			}
		});
		mixerInAnimation = new AlphaAnimation(0.0F, 1.0F);
		mixerInAnimation.setDuration(1500);
		mixerInAnimation.setAnimationListener(new AnimationListener() {

			public void onAnimationStart(Animation animation) {

			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationEnd(Animation animation) {

				mixerButton.setVisibility(View.VISIBLE);
				mixerButton.setClickable(true);
			}
		});

		// The panels leave slowly (6.5 s), each moving by its own height, and are set to GONE only
		// when their animation ends.
		upOutAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, -1f);
		upOutAnimation.setDuration(6500);

		upOutAnimation.setAnimationListener(new AnimationListener() {

			public void onAnimationStart(Animation animation) {
				isEnbleLicker = false;
			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationEnd(Animation animation) {
				upView.setVisibility(View.GONE);
			}
		});

		downOutAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 1f);
		downOutAnimation.setDuration(6500);
		downOutAnimation.setAnimationListener(new AnimationListener() {

			public void onAnimationStart(Animation animation) {

			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationEnd(Animation animation) {
				downView.setVisibility(View.GONE);
			}
		});

		// The panels come back over 1.5 s from one full height outside the screen.
		upInAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, -1f,
				Animation.RELATIVE_TO_SELF, 0f);
		upInAnimation.setDuration(1500);

		downInAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0f);
		downInAnimation.setDuration(1500);

		upOutAnimation.setInterpolator(MainActivity.this,
				android.R.anim.decelerate_interpolator);
		downOutAnimation.setInterpolator(MainActivity.this,
				android.R.anim.decelerate_interpolator);
		downInAnimation.setInterpolator(MainActivity.this,
				android.R.anim.decelerate_interpolator);
		upInAnimation.setInterpolator(MainActivity.this,
				android.R.anim.decelerate_interpolator);

		upInAnimation.setAnimationListener(new AnimationListener() {

			public void onAnimationStart(Animation animation) {
				isEnbleLicker = false;
			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationEnd(Animation animation) {
				isEnbleLicker = true;
			}
		});
	}

	/**
	 * True while the panels are shown. The timer and dispatchTouchEvent read it to decide whether
	 * to hide or show them.
	 */
	boolean isDisplayWindows = true;

	/***
	 * 显示上下窗口
	 */
	private void showUpAndDownWindows() {
		assert upView != null;
		assert downView != null;
		Log.d("d", "showUpAndDownWindows");
		// upView and downView are first assigned in closeUpAndDownWindowa, so this runs only after
		// the panels were hidden once.
		upView.setVisibility(View.VISIBLE);
		upView.startAnimation(upInAnimation);
		isDisplayWindows = true;

		downView.setVisibility(View.VISIBLE);
		downView.startAnimation(downInAnimation);
		mixerButton.setVisibility(View.VISIBLE);
		mixerButton.startAnimation(mixerInAnimation);

	}

	/***
	 * 关闭窗口
	 */
	private void closeUpAndDownWindowa() {

		// Looks up the panels and builds the animations on the first call.
		isDisplayWindows = false;
		isDetermine = false;
		if (upView == null) {
			upView = findViewById(R.id.upWindows);
			initeWindowsAnimation();
		}
		if (downView == null) {
			downView = findViewById(R.id.downWindows);
		}
		upView.startAnimation(upOutAnimation);
		downView.startAnimation(downOutAnimation);
		mixerButton.startAnimation(mixerOutAnimation);

	}

	/**
	 * Time of the last touch, which the timer compares against the idle delay.
	 */
	long prevSystemTime = System.currentTimeMillis();
	boolean isDetermine = true;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Every touch resets the idle clock, whatever its action.
		prevSystemTime = System.currentTimeMillis();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A touch while the panels are hidden brings them back.
			if (!isDisplayWindows) {
				showUpAndDownWindows();
			}
			isDetermine = false;
			break;
		case MotionEvent.ACTION_UP:
			isDetermine = true;
			break;
		default:
			break;
		}

		
		// The event is still delivered to the views, so the touch also does its normal work.
		return super.dispatchTouchEvent(ev);
	}

	/** 定时器 */
	private Timer closeWindowTimer;

	/** 关闭窗口 */
	private Handler closeWindowHandler;

	/** 窗口显示的计时器 */
	private void isCloseUpAndDownWindows() {
		// The handler is created on the UI thread, and the timer thread sends it messages so all
		// view changes happen there: 0 hides the panels and 1 shows them.
		if (closeWindowHandler == null) {
			closeWindowHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == 0) {
						closeUpAndDownWindowa();
					}
					if (msg.what==1) {
						showUpAndDownWindows();

					}
				}
			};
		}
		// A single timer is created. It first runs after 10 ms and then once every second.
		if (closeWindowTimer == null) {
			closeWindowTimer = new Timer();
			closeWindowTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Example: with animationModeIndex 1 the panels hide after 10 s without a
					// touch, and only while animation is on and the panels are shown.
					if (SetActivity.isAnimationPlay & isDisplayWindows) {
						System.out
								.println("isCloseUpAndDownWindows >> SetActivity.animationModeIndex  = "
										+ SetActivity.animationModeIndex);
						if ((System.currentTimeMillis() - prevSystemTime) > (dutations[SetActivity.animationModeIndex] * 1000)) {
							closeWindowHandler.sendEmptyMessage(0);
						}
					}
					// If animation is turned off while the panels are hidden, they are shown
					// again.
					if (!SetActivity.isAnimationPlay & !isDisplayWindows) {
						closeWindowHandler.sendEmptyMessage(1);
					}
				}
			}, 10, 1000);
		}
	}


	/**
	 * Idle delays in seconds, indexed by SetActivity.animationModeIndex.
	 */
	int[] dutations = { 5, 10, 15 };
	
	/** 上窗口 */
	View upView;
	/** 下窗口 */
	View downView;


}

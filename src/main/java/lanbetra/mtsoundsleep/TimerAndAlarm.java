/*
 * Runs the sleep timer. The constructor connects the timer button to a single-choice dialog and
 * arms the countdown from the saved option. Choosing an option stores its index in
 * SetActivity.timeIndex and arms the countdown again. When the delay ends, the main screen's
 * timerFinish runs on the thread that built this object.
 */
package lanbetra.mtsoundsleep;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

/** 睡眠定时: 时间到后通过 timerFinish() 关闭程序 */
public class TimerAndAlarm {
	/** 各选项的分钟数, 0 表示关闭; 选项序号存在 SetActivity.timeIndex */
	static final int[] MINUTES = { 0, 15, 30, 60 };

	MainActivity activity;
	Handler handler = new Handler();
	Runnable finishTask = new Runnable() {
		public void run() {
			activity.timerFinish();
		}
	};

	public TimerAndAlarm(MainActivity mainActivity) {
		activity = mainActivity;
		Button button = (Button) activity.findViewById(R.id.timer);
		button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showTimerWindows();
			}
		});
		start();
	}

	/** 定时选项 */
	private void showTimerWindows() {
		new AlertDialog.Builder(activity).setTitle(R.string.timerTitle)
				.setSingleChoiceItems(R.array.timerItems, SetActivity.timeIndex,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								SetActivity.timeIndex = which;
								start();
								dialog.dismiss();
							}
						}).show();
	}

	/** (重新)开始倒计时 */
	private void start() {
		// Cancels any pending countdown first, so changing the option never leaves two running;
		// option 0 only cancels.
		handler.removeCallbacks(finishTask);
		int minutes = MINUTES[SetActivity.timeIndex];
		if (minutes > 0) {
			// Converts minutes to milliseconds in long arithmetic; option 1 gives 15 * 60 * 1000 =
			// 900000 ms.
			handler.postDelayed(finishTask, minutes * 60 * 1000L);
		}
	}

	/** 取消倒计时 */
	public void finish() {
		handler.removeCallbacks(finishTask);
	}
}

/*
 * Keeps the main screen in a static field from construction until release, so the mixer page can
 * read the theme title shown there.
 */
package lanbetra.mtsoundsleep;

/** 混音页通过它取得主界面 */
public class RefreshMixer {
	/** 获取引用 */
	static MainActivity mainActivity;

	public RefreshMixer(MainActivity activity) {
		mainActivity = activity;
	}

	/** 主界面当前主题的标题 */
	public static CharSequence getCurrentTitle() {
		return mainActivity.titleTextView.getText();
	}

	public void release() {
		mainActivity = null;
	}
}

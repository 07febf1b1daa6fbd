/*
 * Shows the static help layout and keeps the open instance in a static field, so finishSide can
 * close it from outside; onDestroy clears the field again.
 */
package lanbetra.mtsoundsleep;

import android.os.Bundle;

/** 使用说明页 */
public class InfoActvity extends BaseActivity {
	/** 打开着的说明页, 没有时为 null */
	static InfoActvity infoActvity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
		infoActvity = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		infoActvity = null;
	}

	/** 关闭说明页(如果打开着) */
	public static void finishSide() {
		if (infoActvity != null) {
			infoActvity.finish();
		}
	}
}

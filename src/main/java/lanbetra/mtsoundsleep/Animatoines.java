/*
 * Builds the four horizontal slide animations used when the background flips between themes; each
 * moves one full parent width in 500 ms.
 */
package lanbetra.mtsoundsleep;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** 背景翻页的滑动动画 */
public class Animatoines {
	static final int DURATION = 500;

	public static Animation inFromRightAnimation() {
		return slide(1.0F, 0.0F);
	}

	public static Animation outToLeftAnimation() {
		return slide(0.0F, -1.0F);
	}

	public static Animation inFromLeftAnimation() {
		return slide(-1.0F, 0.0F);
	}

	public static Animation outToRightAnimation() {
		return slide(0.0F, 1.0F);
	}

	/** 按父控件宽度横向滑动 */
	private static Animation slide(float fromX, float toX) {
		// Positions are fractions of the parent's width, so -1.0 to 0.0 comes in from the left
		// edge; Y stays at 0 throughout.
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, fromX,
				Animation.RELATIVE_TO_PARENT, toX,
				Animation.RELATIVE_TO_PARENT, 0.0F,
				Animation.RELATIVE_TO_PARENT, 0.0F);
		animation.setDuration(DURATION);
		return animation;
	}
}

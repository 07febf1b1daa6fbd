package com.lyx.esp;

import lanbetra.mtsoundsleep.R;

/** 精简版的数据: 十个主题, 只有 0 到 4 可以播放; 以及环境音 */
public class LiteOrFullDate {
	/** 主题音 */
	public static int[] mainSoundArray = { R.raw.ocean, R.raw.rain,
			R.raw.forest, R.raw.stream, R.raw.fire, R.raw.thunder,
			R.raw.night, R.raw.chimes, R.raw.waterfall, R.raw.heartbeat };
	/** 主题名 */
	public static int[] mainSoundTitle = { R.string.title0, R.string.title1,
			R.string.title2, R.string.title3, R.string.title4,
			R.string.title5, R.string.title6, R.string.title7,
			R.string.title8, R.string.title9 };
	/** 主题说明 */
	public static int[] mainSoundContext = { R.string.content0,
			R.string.content1, R.string.content2, R.string.content3,
			R.string.content4, R.string.content5, R.string.content6,
			R.string.content7, R.string.content8, R.string.content9 };
	/** 主题背景 */
	public static int[] mainSoundBackGround = { R.drawable.background0,
			R.drawable.background1, R.drawable.background2,
			R.drawable.background3, R.drawable.background4,
			R.drawable.background5, R.drawable.background6,
			R.drawable.background7, R.drawable.background8,
			R.drawable.background9 };
	/** 主题图标 */
	public static int[] mainSoundIconStateTrue = { R.drawable.icon0,
			R.drawable.icon1, R.drawable.icon2, R.drawable.icon3,
			R.drawable.icon4, R.drawable.icon5, R.drawable.icon6,
			R.drawable.icon7, R.drawable.icon8, R.drawable.icon9 };
	/** 未选中的主题图标 */
	public static int[] mainSoundIconStateFalse = { R.drawable.icon_off,
			R.drawable.icon_off, R.drawable.icon_off, R.drawable.icon_off,
			R.drawable.icon_off, R.drawable.icon_off, R.drawable.icon_off,
			R.drawable.icon_off, R.drawable.icon_off, R.drawable.icon_off };

	/** 环境音 */
	public static int[] environmentSoundArray = { R.raw.env_birds,
			R.raw.env_wind, R.raw.env_crickets };
	/** 环境音名 */
	public static int[] environmentSoundName = { R.string.env_birds,
			R.string.env_wind, R.string.env_crickets };
}

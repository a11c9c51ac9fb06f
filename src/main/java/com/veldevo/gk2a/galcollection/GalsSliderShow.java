/*
 * Holds the settings and running state of one slide show. The package-private constructor fixes
 * nine values for the object's life, while the states, the result, the flags and the per-image
 * array start at set defaults. run calls init first.
 */
package com.veldevo.gk2a.galcollection;

/**
 * ギャルズコレクションのスライドショーを行うクラスに付けた名称
 *
 */
public final class GalsSliderShow {

	private static final int SLIDE_IMAGE_MAX = 6; // 表示しているgalの画像数
	
	// 初期化時に直接変数に定数を幾つか渡す。
	private final int galID; // GalID
	private final SliderShowType type; // SliderShowType
	private final int showedIndex;
	private final int tidx;
	private final int bgmID; // BGM
	private final int screenHeight;
	private final int mifVer;
	private final int modVer;
	private final int sendSUID; // SendSUIDは未使用。
	
	/**
	 * Both states start at GAL_DOWNLOAD, so oldState equals state until one of them is changed.
	 */
	private SlideShowState state = SlideShowState.GAL_DOWNLOAD; // 状態
	private SlideShowState oldState =  SlideShowState.GAL_DOWNLOAD; // 以前の状態

	/**
	 * Starts as SUCCESS, whose code is 0.
	 */
	private SlideShowResult result = SlideShowResult.SUCCESS;

	private int drawX; // 表示されているgalの画像の座標
	private int drawY;
	
	private int scrollX;
	private int scrollY;
	
	private int width; // 表示されているgalのデータの幅
	private int height;
	
	private int speed; // 表示されているgalのデータのスライドスピード
	
	private boolean loop = true;
	
	private boolean willPreviousDownloadFlag;
	
	/**
	 * Six entries, sized by SLIDE_IMAGE_MAX, all false at start.
	 */
	private boolean[] getImageFlaginApp = new boolean[SLIDE_IMAGE_MAX]; // 表示されているgalのデータはダウンロードされているか
	
	private int authData;
	
	private int playerGrade; // プレイヤーのレベル
	private int galGrade; // gal.gradeの値
	
	private boolean nowBonusFlag;
	private boolean gradeClearFlag;

	private int anotherMaxSlider = 100;

	GalsSliderShow(int galID, SliderShowType type, int showedIndex, int tidx,
			int bgmID, int screenHeight, int mifVer, int modVer, int sendSUID) {
		super();
		this.galID = galID;
		this.type = type;
		this.showedIndex = showedIndex;
		this.tidx = tidx;
		this.bgmID = bgmID;
		this.screenHeight = screenHeight;
		this.mifVer = mifVer;
		this.modVer = modVer;
		this.sendSUID = sendSUID;
	}
	
	void run() {
		init();
	}
	
	void init() {
	}

}

/*
 * Maps slide-show outcomes to integer codes: 0 for success and negative values for a load failure
 * or an exit.
 */
package com.veldevo.gk2a.galcollection;

/**
 * 
 * ギャルズコレクションにおけるスライドショーの
 * 実行結果を表す定数セット。
 *
 */
enum SlideShowResult {

	SUCCESS(0), // 成功
	ERROR_IMAGE_LOAD_FAiLED(-1), // ギャルズ画像データ読み込み失敗
	APPLICATION_END(-2); // 終了指示
	
	private final int id;

	private SlideShowResult(int id) {
		this.id = id;
	}
	
	public int getInt() {
		return id;
	}
	
}

package com.veldevo.gk2a.galcollection;

/**
 * ギャルズコレクションにおけるスライドショーの種類を表す定数セット。
 * 
 */
enum SliderShowType {
	GAME(0), // 0 ゲーム中
	
	MENU_SLI(1), // 1 メニュー画面 ( スライドショーモード )
			// コレクション画面で表示されるスライドショー用。
	
	MATIUKE_MODE(2); // 2 待ち受けに設定モード ( スライドショーモード ) 
			// 待ち受けにするギャルズを選ぶ画面。
	
	private final int id;

	/**
	 * Ids 0 to 2 follow declaration order, but callers read them through getInt.
	 */
	private SliderShowType(int id) {
		this.id = id;
	}
	
	public int getInt() {
		return id;
	}
	
}

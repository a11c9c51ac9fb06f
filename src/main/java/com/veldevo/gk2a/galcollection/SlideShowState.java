package com.veldevo.gk2a.galcollection;

/**
 * ギャルズコレクションで用いられているスライドショーの状態を
 * 著した定数セット。
 */
enum SlideShowState {
	//color TaskStart()
	GAL_DOWNLOAD( 0 ),	//	sub_mode 0 ダウンロード中
	START( 1 ),			//	sub_mode 1	スライドショー中
	SCROLLing( 2 ),			//	sub_mode 2	ギャラリー左スライド中 新ギャラリー出現のタイミングアリ
	SCROLL_END( 3 ),		//	sub_mode 3	ギャラリー左スライド終了
	DISPLAY_KEY( 4 ),	//	sub_mode 4	ＢＧＭキーが画面端からスライドしてくる
	KEY_CONTROL( 5 ),	//	sub_mode 5	ＢＧＭキーをタッチパネルで操作できる or
					//				BGMキーが画面端に消えて行っている
					//	bgm_key_down() bgm_key_cut() bgm_key_up() にてコントロール
	
	//color menu
	MENU_SET(10 ),		//	sub_mode 10 メニューセット
	MENU_MAIN(11 ),		//	sub_mode 11 メニューメイン
	
	MENU_MATI_SET( 20 ),		//	sub_mode 20 待ち受けセット
	MENU_MATI( 21 ),			//	sub_mode 21 待ち受けメイン
	
	MENU_SETE_SET( 30 ),		//	sub_mode 30 着メロセット
	MENU_SETE_SET2( 31 ),		//	sub_mode 31 着メロセット
	MENU_SETE_SET3( 32 ),		//	sub_mode 32 着メロセット
	MENU_SETE_SET4( 33 ),		//	sub_mode 33 着メロセット
	MENU_SETE_SET5( 34 ),		//	sub_mode 34 着メロセット
	MENU_SETE( 35 ),			//	sub_mode 35 着メロメイン
	MENU_SETEMISS( 36 ),		//	sub_mode 36 着メロ不達
	
	MENU_SETEDEL_SET( 40 ),	//	sub_mode 40 着メロ削除セット
	MENU_SETEDEL( 41 ),		//	sub_mode 41 着メロ削除メイン
	
	MENU_DELETE_SET( 50 ),	//	sub_mode 50 ファイル削除セット
	MENU_DELETE( 51 ),		//	sub_mode 51 ファイル削除メインホワイトアウト
	
	GO_SITE_SET( 60 ),		//	sub_mode 60 携帯に接続セット
	GO_SITE( 61 ),			//	sub_mode 61 携帯に接続メイン
	GO_SITE_BACK( 62 ),		//	sub_mode 62 携帯に接続戻り
	GO_SITE_BACK_2( 63 ),		//	sub_mode 63 携帯に接続戻り2
	GO_SITE_BACK_3( 64 ),		//	sub_mode 64 携帯に接続戻り3
	GO_SITE_BACK_4( 65 ),		//	sub_mode 65 携帯に接続戻り4
	GO_SITE_BACK_5( 66 ),		//	sub_mode 66 携帯に接続戻り5
	BONUS_IN_SET( 67 ),		//	sub_mode 67 ボーナス会話セット
	BONUS_IN( 68 ),			//	sub_mode 68 ボーナス会話イン
	/**
	 * The numbering jumps here from 68 to 70.
	 */
	BONUS_STATE_1( 70 ),		//	sub_mode 70 ボーナス会話メイン1
	BONUS_STATE_2( 71 ),		//	sub_mode 71 ボーナス会話メイン2
	BONUS_STATE_3( 72 ),		//	sub_mode 72 ボーナス会話メイン3
	BONUS_STATE_4( 73 ),		//	sub_mode 73 ボーナス会話メイン4
	BONUS_STATE_END( 80 ),	//	sub_mode 80 メニューセット
	MATI_WIPE( 90 ),			//	sub_mode 90 待ち受けワイプセット
	
	MATIMENU_SET( 100 ),		//	sub_mode 100 待ち受けメニューセット
	MATIMENU_MAIN( 101 );		//	sub_mode 101 待ち受けメニューメイン
	
	/**
	 * id equals the sub_mode number. The numbers go up in steps of ten per group and have gaps,
	 * such as 69 and 74 to 79. Use getInt, never ordinal(), to get the number.
	 */
	private final int id;

	private SlideShowState(int id) {
		this.id = id;
	}
	
	public int getInt() {
		return id;
	}
	
}

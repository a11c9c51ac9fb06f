/*
 * Holds game state in package-private fields with no methods, so other classes in the package read
 * and write it directly. Fields without an initializer start at 0, false or null. Arrays given a
 * size are created here with that fixed length, and any index past it throws
 * ArrayIndexOutOfBoundsException.
 */
package com.veldevo.gk2a.galcollection;

class CMainObj {

	int bg_change_cnt;
	int life_draw_count;
	boolean item_get_flag;
	int item_get_no;
	int item_get_pattern;
	boolean item_chance_flag;
	int item_chance_anim_count;
	int item_move_count;
	int fi_image_pos;
	boolean qpack_dwn_check_flag;
	/**
	 * A 6 by 3 table, so valid indexes are [0..5][0..2]; all entries start at 0.
	 */
	int[][] ans_pos = new int[6][3];
	int res_img_way;
	boolean answer_key_weight_flag;
	int answer_key_weight_count;
	int GoPaint;
	int GoPaintT;
	int GoPaintP;
	int DIRECT;
	int MODE_GAME_WAIT;
	int MODE_GAME_STATE;
	int MODE_GAME_TEST;
	int MODE_NEXT;
	int FlagPause;
	int Quiz_game_time;
	int Quiz_game_stop_time;
	int SoundReplayCont;
	/**
	 * Four slots, each null until assigned.
	 */
	String qes[] = new String[4];
	boolean answer_flag;
	int ANSWER_KEY;
	int CORRECT_CNT;
	boolean CORRECT_CNT_FLAG;
	int KeyCursol;
	int MODE_DL;
	int MODE_GAME;
	int OLD_MODE_GAME;
	int stage_table_no;
	int dl_flag;
	int img_way;
	int img_pos;
	int MODE_OPTION_STATE1;
	int MODE_OPTION_STATE2;
	int pack_num;
	int pack_ptn;
	int ANSWER_NUM;
	int ANSWER_POS;
	int pack_dl_state;
	int tex_set_fl;
	int OLD_MODE;
	int m_mosaic_flag;
	int m_game_life;
	int stage_correct_num;
	/**
	 * Not created here, so it stays null until some code assigns an array.
	 */
	String pStrDat[];
	int text_draw_count;
	int text_draw_count2;
	int string_size;
	int NAVI_MESS;
	int RELOAD;
	/**
	 * Three entries, indexes 0..2, all starting at 0.
	 */
	int[] game_item = new int[3];
	int game_point;
	int m_OldStatus;
	int m_Status;
	int m_StatusParam;
	int m_StatusCounter;
	int m_stage_no;
	int m_QUES_NUM;
	int m_question_max;
	int MODE_STATE;
	int m_SlideShowType;
	int m_SlideShowCounter;
	int m_SlideShowAlpha;
	int m_clear_stage;
	int m_round_stage;
	boolean first_Start_mode_flag;
	int m_nBGcnt;
	int slide_mode;
	int suspend_time;
	boolean suspend_fl;
	int slide_no;
	boolean gal_qes_flag;
	int m_ReductbtnCounter;
	int m_ZoombtnCounter;
	int m_select_option;
	int m_option_image;
	int OLD_MODE2;
	int slide_moving_poti;
	int m_default_w;
	int m_default_h;
	int m_default_w2;
	int m_default_h2;
	int bit_ScrollDir;
	int gal_qes_num;
	int gal_respons;
	boolean m_connect_check_big;
	int window_fl;
	int slide_buble_counter;
	int QUIZ_CNT;
	int TIMER_MAX;
	int TIMER_NUM;
	int genre_num;
	int genre_fixed_counter;
	int playNo;
	boolean auto_gal_down_flag;
	int click_icon_change;
	int click_icon_count;
	boolean correct_flag;
	int expand_icon_cnt;
	int expand_cnt;
	int ex_red_icon_cnt;
	int item_movepoint;
	int m_select_op;
	int m_select_op_counter;
	int m_select_op_counter2;
	int m_select_op_counter3;
	int m_select_op_counter_flag;
	int m_select_counter;
	int m_select_counter_flag;
	int m_select_pc;
	boolean time_stop_flag;
	int stop_time;
	boolean time_resume_flag;
	int mess_start_cnt;
	int connect_count;
	boolean expand_fl;
	boolean reduce_fl;
	int expand_size;
	int m_bMenu;
	int m_bSuspend;
	boolean softKeyF;
	/**
	 * random_pai, random_pai_y and random_pai_alpha hold 14 entries each, so any index 0..13 is
	 * valid for all three.
	 */
	int[] random_pai = new int[14];
	int[] random_pai_y = new int[14];
	int[] random_pai_alpha = new int[14];
	int m_nSEffectcounter;
	int m_nStartEffctType;
	int m_nBG_Panel;
	int m_nBGtype;
	int m_nTaskNext;
	int m_nTaskOld;
	int m_nTaskSP;
	int m_nTaskSlide;
	int m_nTask;
	/**
	 * Three entries, indexes 0..2.
	 */
	int[] m_nUsedSCENE = new int[3];
	int slide_Key_weight_count;
	int cuntin_draw_count;
	/**
	 * m_StarPotiX, m_StarPotiY and m_BoublaState hold 8 entries each, so any index 0..7 is valid
	 * for all three.
	 */
	int[] m_StarPotiX = new int[8];
	int[] m_StarPotiY = new int[8];
	int[] m_BoublaState = new int[8];
	/**
	 * Starts at 1, unlike the other int fields, which start at 0.
	 */
	int m_bFlip = 1;
	int m_wipe_anim_cnt;
	/**
	 * Starts at -1 rather than 0.
	 */
	int backImageNo = -1;
}

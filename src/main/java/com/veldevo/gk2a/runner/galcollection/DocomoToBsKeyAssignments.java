/*
 * Translates presses, releases and long presses of on-screen keys into the bit-coded key calls of
 * the GkApplication it wraps, and routes a few keys to the runner instead. Each key maps to one
 * power of two, from 1 for KEY_0 up to 524288 for KEY_SOFT4. A diagonal key sends the two
 * direction bits it combines. The release handler repeats the same bits for every key whose press
 * sends one. KEY_SOFT3 hides the runner's UI and releases all twenty bits, and SWITCH_BUTTON opens
 * the layout dialog.
 */
package com.veldevo.gk2a.runner.galcollection;

import com.veldevo.gk2a.GkApplication;
import com.veldevo.gk2a.android.docomoui.KeyAssignments;

public class DocomoToBsKeyAssignments implements KeyAssignments {
    // j2meプログラム側のキー描画において使用するキーの割り当て
    GkApplication application;        // キー定義の変換先プログラム
    /**
     * Receives the actions that do not become key bits: hiding the UI and opening the layout
     * dialog.
     */
    private Gk2ARunner runner;

    public DocomoToBsKeyAssignments(GkApplication application,Gk2ARunner runner) {
        this.application = application;
        this.runner=runner;
    }

    @Override
    public void onKeyPressed(DocomoKey key, int modifiers, int offset) {
        // Digit keys take bits 0 to 9 in order, so KEY_5 sends 1 << 5 = 32. Asterisk and pound
        // follow as 1024 and 2048, and the directions, select and soft keys continue upward from
        // 4096.
        switch (key) {
            case KEY_0:
                application.onKeyPressed(1, modifiers, offset);
                break;
            case KEY_1:
                application.onKeyPressed(2, modifiers, offset);
                break;
            case KEY_2:
                application.onKeyPressed(4, modifiers, offset);
                break;
            case KEY_3:
                application.onKeyPressed(8, modifiers, offset);
                break;
            case KEY_4:
                application.onKeyPressed(16, modifiers, offset);
                break;
            case KEY_5:
                application.onKeyPressed(32, modifiers, offset);
                break;
            case KEY_6:
                application.onKeyPressed(64, modifiers, offset);
                break;
            case KEY_7:
                application.onKeyPressed(128, modifiers, offset);
                break;
            case KEY_8:
                application.onKeyPressed(256, modifiers, offset);
                break;
            case KEY_9:
                application.onKeyPressed(512, modifiers, offset);
                break;
            case KEY_ASTERISK:
                application.onKeyPressed(1024, modifiers, offset);
                break;
            case KEY_POUND:
                application.onKeyPressed(2048, modifiers, offset);
                break;

            // SELECT and CENTER share 65536, so the application cannot tell them apart.
            case KEY_SELECT:
            case KEY_CENTER:
                application.onKeyPressed(65536, modifiers, offset);
                break;
            case KEY_UP:
                application.onKeyPressed(8192, modifiers, offset);
                break;
            case KEY_DOWN:
                application.onKeyPressed(32768, modifiers, offset);
                break;
            case KEY_LEFT:
                application.onKeyPressed(4096, modifiers, offset);
                break;
            case KEY_RIGHT:
                application.onKeyPressed(16384, modifiers, offset);
                break;
            // Diagonals arrive as two separate presses. For example, KEY_UP_LEFT sends 8192 for up
            // and then 4096 for left, and its release sends both again.
            case KEY_UP_LEFT:
                application.onKeyPressed(8192, modifiers, offset);
                application.onKeyPressed(4096, modifiers, offset);
                break;
            case KEY_DOWN_LEFT:
                application.onKeyPressed(32768, modifiers, offset);
                application.onKeyPressed(4096, modifiers, offset);
                break;
            case KEY_UP_RIGHT:
                application.onKeyPressed(8192, modifiers, offset);
                application.onKeyPressed(16384, modifiers, offset);
                break;
            case KEY_DOWN_RIGHT:
                application.onKeyPressed(32768, modifiers, offset);
                application.onKeyPressed(16384, modifiers, offset);
                break;

            case KEY_SOFT1:
                application.onKeyPressed(131072, modifiers, offset);
                break;
            // SOFT2 and SOFT3 share one case and are split by the inner test. Only SOFT2 reaches
            // the application, as 262144.
            case KEY_SOFT2:
            case KEY_SOFT3:
                // SOFT3はUIを隠し、押下中のキーをすべて離す
                if (key==DocomoKey.KEY_SOFT3) {
                    runner.hideUI();
                    resetKey();
                } else {
                    application.onKeyPressed(262144, modifiers, offset);
                }
                break;
            case KEY_SOFT4:
                application.onKeyPressed(524288, modifiers, offset);
                break;

            // Handled only on press: there is no release case for it, and the long-press handler
            // explicitly ignores it.
            case SWITCH_BUTTON:
                // 切替ボタンでキーレイアウト選択ダイアログを表示
                runner.showKeyTypeSelectDialog();
                break;
        }
    }

    @Override
    public void onKeyReleased(DocomoKey key, int modifiers, int offset) {
        // Each case releases exactly the bit or bits that its press case sent, so a held key is
        // cleared when its own release arrives.
        switch (key) {
            case KEY_0:
                application.onKeyReleased(1, modifiers, offset);
                break;
            case KEY_1:
                application.onKeyReleased(2, modifiers, offset);
                break;
            case KEY_2:
                application.onKeyReleased(4, modifiers, offset);
                break;
            case KEY_3:
                application.onKeyReleased(8, modifiers, offset);
                break;
            case KEY_4:
                application.onKeyReleased(16, modifiers, offset);
                break;
            case KEY_5:
                application.onKeyReleased(32, modifiers, offset);
                break;
            case KEY_6:
                application.onKeyReleased(64, modifiers, offset);
                break;
            case KEY_7:
                application.onKeyReleased(128, modifiers, offset);
                break;
            case KEY_8:
                application.onKeyReleased(256, modifiers, offset);
                break;
            case KEY_9:
                application.onKeyReleased(512, modifiers, offset);
                break;
            case KEY_ASTERISK:
                application.onKeyReleased(1024, modifiers, offset);
                break;
            case KEY_POUND:
                application.onKeyReleased(2048, modifiers, offset);
                break;

            case KEY_SELECT:
            case KEY_CENTER:
                application.onKeyReleased(65536, modifiers, offset);
                break;
            case KEY_UP:
                application.onKeyReleased(8192, modifiers, offset);
                break;
            case KEY_DOWN:
                application.onKeyReleased(32768, modifiers, offset);
                break;
            case KEY_LEFT:
                application.onKeyReleased(4096, modifiers, offset);
                break;
            case KEY_RIGHT:
                application.onKeyReleased(16384, modifiers, offset);
                break;
            case KEY_UP_LEFT:
                application.onKeyReleased(8192, modifiers, offset);
                application.onKeyReleased(4096, modifiers, offset);
                break;
            case KEY_DOWN_LEFT:
                application.onKeyReleased(32768, modifiers, offset);
                application.onKeyReleased(4096, modifiers, offset);
                break;
            case KEY_UP_RIGHT:
                application.onKeyReleased(8192, modifiers, offset);
                application.onKeyReleased(16384, modifiers, offset);
                break;
            case KEY_DOWN_RIGHT:
                application.onKeyReleased(32768, modifiers, offset);
                application.onKeyReleased(16384, modifiers, offset);
                break;

            case KEY_SOFT1:
                application.onKeyReleased(131072, modifiers, offset);
                break;
            // SOFT3 has no release case because its press sends no bit. The keys that were held
            // when it was pressed were already released by resetKey.
            case KEY_SOFT2:
                application.onKeyReleased(262144, modifiers, offset);
                break;
            case KEY_SOFT4:
                application.onKeyReleased(524288, modifiers, offset);
                break;
        }
    }

    @Override
    public void onKeyLongPressed(DocomoKey key, int modifiers, int offset) {
        // Long presses are filtered here, and only SOFT4 produces application input.
        switch (key) {
            case SWITCH_BUTTON:
                break;
            // Sends the same 524288 bit as an ordinary SOFT4 press, so the application cannot tell
            // the two apart. The release still comes through onKeyReleased.
            case KEY_SOFT4:
                // 長押しでもSOFT4の押下を通知する
                application.onKeyPressed(524288, modifiers, offset);
                break;
            default:
                // 他のボタンの長押しイベントは使用しない。（短押しによるイベント発行のみを行う）
                break;
        }
    }
    //キーリセット
    private void resetKey() {
        // 全キーのリリースを通知する
        for (int i = 0; i < 20; ++i) {
            // With modifiers and offset set to 0, i from 0 to 19 gives 1 through 524288. That
            // range covers every bit this class ever presses, so no key stays held after the UI is
            // hidden.
            application.onKeyReleased(1 << i, 0, 0);
        }
    }
}

/*
 * Reads and writes integer flags in a private SharedPreferences file named ConnectValueManager,
 * which every caller using the same key shares.
 */
package com.veldevo.gk2a.runner.galcollection;

import android.content.Context;
import android.content.SharedPreferences;

public class ConnectValueManager {
    //Intの値をSharedPreferenceにセット
    public static void setIntState(Context currentActivity, String key, int value){
        SharedPreferences sp=currentActivity.getSharedPreferences("ConnectValueManager",Context.MODE_PRIVATE);
        SharedPreferences.Editor ed=sp.edit();
        ed.putInt(key, value);
        // commit writes synchronously, so the value is stored before the method returns.
        ed.commit();
    }
    //Intの値をSharedPreferenceから取得
    public static int getIntState(Context currentActivity, String key){
        SharedPreferences sp=currentActivity.getSharedPreferences("ConnectValueManager",Context.MODE_PRIVATE);
        // A key that was never written reads as 0.
        return sp.getInt(key, 0);
    }
}

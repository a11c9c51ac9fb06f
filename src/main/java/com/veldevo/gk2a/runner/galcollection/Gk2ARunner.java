/*
 * Hosts the emulated handset. It builds the GkApplication, wraps it in an AndroidVirtualDevice
 * that draws into a DeviceScreenView, and runs it only after the device ID lookup succeeds. The
 * screen view moves between two containers: a key-pad layout taken from the UI manager, and a bare
 * RelativeLayout used while the UI is hidden. Hiding and restoring go through a small state
 * machine: hideUI or restoreUI records a request, changeDocomoUI posts the swap to the Handler,
 * and the swap returns the state to idle. The lifecycle callbacks record through
 * ConnectValueManager whether the app is active and running, and they suspend or resume the
 * application.
 */
package com.veldevo.gk2a.runner.galcollection;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.veldevo.gk2a.GkApplication;
import com.veldevo.gk2a.android.AndroidDeviceIdListener;
import com.veldevo.gk2a.android.AndroidDeviceIdType;
import com.veldevo.gk2a.android.AndroidVirtualDevice;
import com.veldevo.gk2a.android.DeviceScreenView;
import com.veldevo.gk2a.android.GkLog;
import com.veldevo.gk2a.android.SoftKeyLabeler;
import com.veldevo.gk2a.android.docomoui.DocomoUIViewManager;
import com.veldevo.gk2a.android.docomoui.KeyType;
import com.veldevo.gk2a.galcollection.galcollection;

import java.io.File;
import java.io.IOException;

public class Gk2ARunner extends FragmentActivity{
    public final static String TAG = "Gk2ARunner";
    /**
     * NONE accepts new requests, CHANGE marks a request waiting for changeDocomoUI, and WAIT
     * covers the time until the posted swap runs.
     */
    private enum ChangeState {NONE,CHANGE,WAIT};
    /**
     * Created together with the activity, so it posts to the thread that constructs the activity.
     * Both label updates and UI swaps run through it.
     */
    private Handler handler=new Handler();
    private DeviceScreenView deviceScreenView = null;
    private AndroidVirtualDevice gkVirtualDevice=null;
    private GkApplication gkApp=null;
    private SoftKeyLabeler softKeyLabeler=new AndroidSoftKeyLabeler(this);
    private DocomoUIViewManager docomoUIManager;
    private KeyType currentKeyType;
    private boolean hidingUI=false;
    private ChangeState changeUIState=ChangeState.NONE;
    private RelativeLayout hideUiLayout=null;
    private ViewGroup docomoUILayoutView=null;
    private RelativeLayout baseViewLayout=null;
    /**
     * Time of the last finished swap in milliseconds. enableUIChange refuses new requests for 200
     * ms after it.
     */
    private long beforeChangeTime=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates an empty marker file in the app's files directory if it is absent. A failure to
        // create it is only printed.
        File firstlaunchFile = new File(getApplication().getFilesDir(), "/firstlaunch");

        if(!firstlaunchFile.exists()){
            try {
                firstlaunchFile.createNewFile();
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        // 画面サイズ取得
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The screen is laid out as a 480 by 800 display scaled to the real width. For example, a
        // 1080-pixel-wide display gives a scale of 2.25 and a 1080 by 1800 view.
        float scale = (float)metrics.widthPixels / 480.0f;
        // Must come before setContentView, which happens later in setKeyLayout.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // アプリケーションタイトルを表示しない場合
        int key=0;
        //このアプリが起動中か否かを保存
        ConnectValueManager.setIntState(this,"AppliActive",1);
        // AppliRun is kept in step with onResume, onPause and onDestroy, while AppliActive is
        // cleared only in onDestroy.
        ConnectValueManager.setIntState(this,"AppliRun",1);
        // URL scheme 処理
        Intent inIntent = getIntent();
        if (Intent.ACTION_VIEW.equals(inIntent.getAction())) {
            Uri uri = inIntent.getData();
            // With no data URI, or a link without a numeric "key" query parameter, key stays 0.
            if (uri != null) {
                try {
                    key = Integer.parseInt(uri.getQueryParameter("key"));
                } catch (NumberFormatException e) {
                }
            }
        }

        // The key from the launching link, or 0 if there is none, is handed to the application
        // when it is constructed.
        gkApp=new galcollection(key);
        // デバイス画面エリア初期化
        deviceScreenView = new DeviceScreenView(this);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams((int)(480.0f * scale), (int)(800.0f * scale));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
	deviceScreenView.setLayoutParams(params);

        // UI初期化
        docomoUIManager=new DocomoUIViewManager(this,new DocomoToBsKeyAssignments(gkApp,this));
        // Loads the layout list from the raw uiconfig resource. The first layout becomes the
        // starting one once the device ID is known.
        docomoUIManager.load(R.raw.uiconfig);
        // エミュレータ初期化
        gkVirtualDevice=new AndroidVirtualDevice(this, deviceScreenView,softKeyLabeler, handler,false);
        //上で画面比率を更新しているので、それに合わせて画面サイズを変更する。
    	gkVirtualDevice.setScreenScale(scale);
    	// Height and width use the same scale, which keeps the 480:800 aspect ratio.
    	gkVirtualDevice.setScreenHeight((int)(800.0f*scale));
    	gkVirtualDevice.setScreenWidth((int)(480.0f*scale));
        // アプリ側でパラメータを変更する場合に使用
    	gkVirtualDevice.setAppParam(0, "http://api.example/android_dev/conv_i/");
        gkVirtualDevice.setAppParam(1,"tatamin/");
        gkVirtualDevice.setAppParam(2, "auth.php");
        gkVirtualDevice.setAppParam(3, "rank_i.php?");
        gkVirtualDevice.setAppParam(4, "auth_test.php");
        gkVirtualDevice.setAppParam(5, "rank_get_i.php?");
        gkVirtualDevice.setAppParam(6, "data_get_i.php?");
        gkVirtualDevice.setAppParam(7, "item_buy_i.php?");
        gkVirtualDevice.setAppParam(8, "item_use_i.php?");
        gkVirtualDevice.setAppParam(9, "vercheck.php");
        // All parameters are set before startGetDeviceId, so they are already in place when run is
        // called from its callback.
        gkVirtualDevice.setAppParam("MIDlet-Version","1.0.0");

        // ここで動作を開始する。
        gkVirtualDevice.startGetDeviceId(new AndroidDeviceIdListener() {

            @Override
            public void onDeviceIdCompleted(AndroidDeviceIdType androidDeviceIdType, String deviceId) {
                GkLog.logi(TAG,"deviceId="+deviceId);
                GkLog.logi(TAG,"deviceIdType="+androidDeviceIdType.getNameText());
                // The view hierarchy, including setContentView, is first built here, so nothing is
                // shown until the device ID arrives.
                setKeyLayout(docomoUIManager.getLayouts().get(0));
                gkVirtualDevice.run(gkApp);
            }

            // On failure the application is never run. The dialog can only be dismissed with OK,
            // which closes the activity.
            @Override
            public void onDeviceIdFailed(String msg) {
                (new AlertDialog.Builder(Gk2ARunner.this))
                        .setTitle(R.string.connect_error)
                        .setMessage(R.string.connect_error2)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Gk2ARunner.this.finish();
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
                });

    }

    @Override
    public void onNewIntent(Intent intent) {
        // Does nothing until the application exists. After that, a new link is parsed the same way
        // as the launch link.
        if(this.gkApp != null){
            // URL scheme 処理
        	int key=0;
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                Uri uri = intent.getData();
                if (uri != null) {
                    try {
                        key = Integer.parseInt(uri.getQueryParameter("key"));
                    } catch (NumberFormatException e) {
                    }
                }
            }

            // Only key 1 is passed on. Any other value, including 0 from a missing or non-numeric
            // parameter, is ignored.
            if(key==1){
            	((galcollection)this.gkApp).setLaunchBrowser(key);
            }
        }
        super.onNewIntent(intent);
    }
    //キーレイアウトを設定
    public void setKeyLayout(KeyType keyType){
        GkLog.logd("Gk2A","call setKeyLayout : "+keyType.getName());

        // UI切替のための前処理
        removeHideLayout();
        // Both containers are removed first, so deviceScreenView has no parent when it is added
        // again; Android refuses to add a view that still has a parent.
        removeDocomoUIView();

        // レイアウトを切り替える
        currentKeyType = keyType;
        int orientation = getResources().getConfiguration().orientation;
        ViewGroup uiLayouts=null;
        switch (orientation) {
            // Landscape gives the screen view a 10-pixel top margin, and portrait gives it none.
            case Configuration.ORIENTATION_LANDSCAPE:
                ((ViewGroup.MarginLayoutParams)deviceScreenView.getLayoutParams()).topMargin=10;
                uiLayouts=currentKeyType.getLandscapeKeyPlane().getAndroidView();
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                ((ViewGroup.MarginLayoutParams)deviceScreenView.getLayoutParams()).topMargin=0;
                uiLayouts=currentKeyType.getPortraitKeyPlane().getAndroidView();
                break;
            default:
                // 2種類の向き以外の場合は取り敢えず、uiLayoutsはnullのままにする
                break;
        }
        uiLayouts.setBackgroundColor(Color.rgb(0xFF,0xDF,0xDE));

        // でバイス画面を追加
        uiLayouts.addView(deviceScreenView,0);
        // Inserting the screen view at index 0 draws it beneath the key views. The layout is
        // remembered so that removeDocomoUIView can detach it later.
        docomoUILayoutView=uiLayouts;
        // The root container is created and set as the content only once; later calls only swap
        // its child.
        if (baseViewLayout==null) {
            baseViewLayout=new RelativeLayout(this);
            setContentView(baseViewLayout);
        }
        baseViewLayout.addView(docomoUILayoutView);
        // 左右ソフトキーのラベルを再設定
        if (gkVirtualDevice!=null) {
            // Re-applies the device's current labels to the soft-key buttons of the newly attached
            // layout. This step is skipped before the device exists.
            softKeyLabeler.setSoftLabel(0,gkVirtualDevice.getSoftKeyLabel(0));
            softKeyLabeler.setSoftLabel(1,gkVirtualDevice.getSoftKeyLabel(1));
        }
    }
    //設定メニュー
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items to the menu.
        return true;
    }
    //設定メニュー選択時
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the settings item opens the layout dialog, but every item is still passed to the
        // superclass.
        if (item.getItemId()==R.id.menu_settings) {
            showKeyTypeSelectDialog();
        }
        return super.onOptionsItemSelected(item);
    }
    //向き変換時
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rebuilds the current key layout for the new orientation while keeping the existing
        // screen view and application.
        super.onConfigurationChanged(newConfig);
        // 向き切替時には、onCreateの場合と同様に画面レイアウトを更新する。
        setKeyLayout(currentKeyType);
    }

    //表示再開
    @Override
    public void onResume() {
        super.onResume();
        GkLog.logi(TAG,"onResume");
        //アプリの動作を再開
        ConnectValueManager.setIntState(this,"AppliRun",1);
        //アプリの再開を通知
        gkApp.resume();
    }
    //表示停止
    @Override
    public void onPause() {
        // Clears AppliRun and suspends the application each time the activity leaves the
        // foreground; onResume reverses both.
        super.onPause();
        GkLog.logi(TAG,"onPause");
        //アプリ動作停止を通知
        ConnectValueManager.setIntState(this,"AppliRun",0);
        //アプリ動作停止を通知
        gkApp.suspend();
    }

    //表示終了
    @Override
    public void onDestroy() {
        // Both flags are committed before System.exit ends the whole process.
        super.onDestroy();
        GkLog.logi(TAG,"onDestroy");
        //アプリ動作終了
        ConnectValueManager.setIntState(this,"AppliActive",0);
        //アプリが停止中
        ConnectValueManager.setIntState(this,"AppliRun",0);
        System.exit(0);
    }

    //表示開始
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A new touch while the UI is hidden asks for a restore; the rest of the press that hid it
        // does not. Returning false leaves the touch unconsumed.
        if (hidingUI && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            restoreUI();
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        if (e.getAction()==KeyEvent.ACTION_DOWN) {
            // Only Back on key-down opens the dialog. The dialog is not cancelable, so Yes or No
            // must be chosen.
            if (e.getKeyCode()==KeyEvent.KEYCODE_BACK) {
                // 戻るキーでアプリに終了確認を表示する
                (new AlertDialog.Builder(this))
                        .setMessage(R.string.appli_end_message)
                        .setTitle(R.string.appli_title)
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Gk2ARunner.this.finish();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .show();
            }
        }
        return false;
    }

    public void clearWebCache() {
        //キャッシュクリア
        try{
            // Deletes the GPUCache entry under the app's WebView data directory, then clears the
            // cache, form data and history through a new WebView. Any exception is swallowed.
            File f = new File(getFilesDir().getParent()+"/app_webview/GPUCache");
            f.delete();
            WebView wv = new WebView(this);
            wv.clearCache(true);
            wv.clearFormData();
            wv.clearHistory();
        }catch(Exception e){}
    }
    //設定ダイアログ
    public void showKeyTypeSelectDialog() {
        // The runner and the manager are passed in directly. The fragment's no-argument
        // constructor is the path used when the fragment is rebuilt.
        KeyLayoutSelectDialog dialogFragment =  new KeyLayoutSelectDialog(this,docomoUIManager);
        dialogFragment.show(getSupportFragmentManager(), "keylayout_dialog");
    }

    public void hideUI() {
        GkLog.logi(TAG,"hideUI:"+hidingUI);
        // Only records the request; the view swap happens when changeDocomoUI is next called.
        if (enableUIChange()) {
            hidingUI=true;
            changeUIState=ChangeState.CHANGE;
        }
    }

    public void restoreUI() {
        GkLog.logi(TAG, "restoreUI:" + hidingUI);
        // Ignored while a swap is pending or within 200 ms of the last one.
        if (enableUIChange()) {
            hidingUI = false;
            changeUIState = ChangeState.CHANGE;
        }
    }
    /**
     * Detaches the screen view from the key-pad layout and that layout from the root. Does nothing
     * when no key-pad layout is attached.
     */
    private void removeDocomoUIView() {
        if (docomoUILayoutView!=null) {
            docomoUILayoutView.removeView(deviceScreenView);
            baseViewLayout.removeView(docomoUILayoutView);
            docomoUILayoutView=null;
        }
    }
    /**
     * Detaches the screen view from the hidden-UI container and that container from the root. Does
     * nothing when none is attached.
     */
    private void removeHideLayout() {
        if (hideUiLayout !=null) {
            hideUiLayout.removeView(deviceScreenView);
            baseViewLayout.removeView(hideUiLayout);
            hideUiLayout =null;
        }
    }
    /**
     * The screen view must already be detached, which the swap does first through
     * removeDocomoUIView.
     */
    private void addHideLayout() {
        hideUiLayout=new RelativeLayout(Gk2ARunner.this);
        hideUiLayout.addView(deviceScreenView);
        baseViewLayout.addView(hideUiLayout);
    }
    private boolean enableUIChange() {
        // For example, a request made 150 ms after a swap finished is dropped, while one made at
        // 200 ms is accepted.
        return changeUIState==ChangeState.NONE &&
                (System.currentTimeMillis()-beforeChangeTime) >= 200 ;
    }
    public void changeDocomoUI() {
        // Only a pending request starts a swap, so calls made while the state is WAIT or NONE do
        // nothing.
        if (changeUIState == ChangeState.CHANGE) {
            GkLog.logd("Gk2A", "changeDocomoUI start:" + hidingUI);
            // WAIT is set before posting, so isChangingUI reports true until the posted swap
            // finishes.
            changeUIState = ChangeState.WAIT;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (hidingUI) {
                        // deviceScreenView自体を隠す（レイアウトも再生成する）
                        removeDocomoUIView();
                        addHideLayout();
                    } else {
                        // deviceScreenView自体を再度配置（レイアウトから再生成する）
                        removeHideLayout();
                        setKeyLayout(currentKeyType);
                    }
                    // The timestamp and the return to NONE come after the swap, which starts the
                    // 200 ms window checked in enableUIChange.
                    beforeChangeTime=System.currentTimeMillis();
                    changeUIState = ChangeState.NONE;
                    GkLog.logd("Gk2A", "changeDocomoUI end:" + hidingUI);
                }
            });
        }
    }
    /**
     * True only between changeDocomoUI posting a swap and that swap completing.
     */
    public boolean isChangingUI() {
        return changeUIState==ChangeState.WAIT;
    }
    public Handler getHandler() {
        return handler;
    }
    public DocomoUIViewManager getDocomoUIViewManager() {
        return docomoUIManager;
    }

}

package com.veldevo.gk2a.android.docomoui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.veldevo.gk2a.android.docomoui.KeyAssignments.DocomoKey;
import com.veldevo.gk2a.runner.galcollection.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The keys of one layout in one orientation. A key reports pressed when touched down, released
 * when the touch ends or is cancelled, and long-pressed on a long press.
 */
public class KeyPlane {
    private final Context context;
    private final KeyAssignments keyAssignments;
    private final JSONArray keys;

    KeyPlane(Context context, KeyAssignments keyAssignments, JSONArray keys) {
        this.context = context;
        this.keyAssignments = keyAssignments;
        this.keys = keys;
    }

    /**
     * @return a new layout holding the plane's buttons, placed on the screen as it is now
     */
    public ViewGroup getAndroidView() {
        RelativeLayout layout = new RelativeLayout(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        try {
            for (int i = 0; i < keys.length(); i++) {
                JSONObject key = keys.getJSONObject(i);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        metrics.widthPixels * key.getInt("w") / 100,
                        metrics.heightPixels * key.getInt("h") / 100);
                params.leftMargin = metrics.widthPixels * key.getInt("x") / 100;
                params.topMargin = metrics.heightPixels * key.getInt("y") / 100;
                layout.addView(createButton(DocomoKey.valueOf(key.getString("key")), key.getString("label")), params);
            }
        } catch (JSONException e) {
            throw new IllegalStateException("bad key layout", e);
        }
        return layout;
    }

    private Button createButton(final DocomoKey key, String label) {
        Button button = new Button(context);
        button.setText(label);
        if (key == DocomoKey.KEY_SOFT1) {
            button.setId(R.id.btnSoftLeft);
        } else if (key == DocomoKey.KEY_SOFT2) {
            button.setId(R.id.btnSoftRight);
        }
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        keyAssignments.onKeyPressed(key, 0, 0);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        keyAssignments.onKeyReleased(key, 0, 0);
                        break;
                }
                // The button goes on with the touch, so that it shows it and sees a long press.
                return false;
            }
        });
        button.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                keyAssignments.onKeyLongPressed(key, 0, 0);
                return true;
            }
        });
        return button;
    }
}

package com.veldevo.gk2a.android.docomoui;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the key layouts from a raw JSON resource:
 * {"layouts": [{"name": ..., "portrait": [key, ...], "landscape": [key, ...]}, ...]}, where a key
 * is {"key": a DocomoKey name, "label": its text, "x", "y", "w", "h": its place in percent of the
 * screen's width and height}.
 */
public class DocomoUIViewManager {
    private final Context context;
    private final KeyAssignments keyAssignments;
    private final List<KeyType> layouts = new ArrayList<KeyType>();

    public DocomoUIViewManager(Context context, KeyAssignments keyAssignments) {
        this.context = context;
        this.keyAssignments = keyAssignments;
    }

    public void load(int rawId) {
        layouts.clear();
        try (InputStream in = context.getResources().openRawResource(rawId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            JSONArray array = new JSONObject(out.toString("UTF-8")).getJSONArray("layouts");
            for (int i = 0; i < array.length(); i++) {
                JSONObject layout = array.getJSONObject(i);
                layouts.add(new KeyType(layout.getString("name"),
                        new KeyPlane(context, keyAssignments, layout.getJSONArray("portrait")),
                        new KeyPlane(context, keyAssignments, layout.getJSONArray("landscape"))));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read the key layouts", e);
        }
    }

    /**
     * @return the layouts in file order; the first is the default
     */
    public List<KeyType> getLayouts() {
        return layouts;
    }
}

package com.veldevo.gk2a.BsSDK;

import com.veldevo.gk2a.GkApplication;
import com.veldevo.gk2a.GkCanvas;
import com.veldevo.gk2a.GkVirtualDevice;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The game's main canvas. It draws on the device screen in the game's 480x800 units, which the
 * device's screen scale turns into pixels. The canvas made last is the main one.
 */
public class BsCanvas {
    private static BsCanvas main;

    private final GkApplication application;

    public BsCanvas(GkApplication application) {
        this.application = application;
        main = this;
    }

    public static BsCanvas getMain() {
        return main;
    }

    public GkVirtualDevice getVirtualDevice() {
        return application.getVirtualDevice();
    }

    /**
     * Debug print.
     */
    public static void oput(String s) {
        System.out.println(s);
    }

    public static int GET_R(int color) {
        return (color >> 16) & 0xff;
    }

    public static int GET_G(int color) {
        return (color >> 8) & 0xff;
    }

    public static int GET_B(int color) {
        return color & 0xff;
    }

    private GkCanvas graphics() {
        return getVirtualDevice().getScreen().getGraphics();
    }

    private float scale() {
        return getVirtualDevice().getScreenScale();
    }

    /**
     * @param size the font's height in game units
     */
    public void setFont(int size) {
        getVirtualDevice().getScreen().setFontSize(size * scale());
    }

    public int stringHeight() {
        return (int) Math.ceil(graphics().stringHeight() / scale());
    }

    public int stringWidth(String s) {
        return (int) Math.ceil(graphics().stringWidth(s) / scale());
    }

    public void setColor(int r, int g, int b) {
        graphics().setColor(r, g, b);
    }

    public void fillRect(int x, int y, int w, int h) {
        graphics().fillRect(x, y, w, h, scale());
    }

    /**
     * @param anchor 0..8, a 3x3 grid read left to right, top to bottom: 0 puts (x, y) at the
     *               text's top left
     */
    public void drawString(String s, int x, int y, int anchor) {
        if (anchor % 3 == 2) {
            x -= stringWidth(s);
        } else if (anchor % 3 == 1) {
            x -= stringWidth(s) / 2;
        }
        int height = stringHeight();
        if (anchor > 5) {
            y -= height;
        } else if (anchor > 2) {
            y -= height / 2;
        }
        // GraphicCanvas takes the baseline, one unit above the y it is given.
        graphics().drawString(s, x, y + height, anchor, scale());
    }

    /**
     * Saves size bytes of data as the file "save_[dataId].dat", the one BsFile.getInputStream
     * opens.
     */
    public boolean writeFile(int dataId, byte[] data, int size) {
        OutputStream out = getVirtualDevice().openFileOutputStream(saveFileName(dataId));
        if (out == null) {
            return false;
        }
        try {
            out.write(data, 0, size);
            return true;
        } catch (IOException e) {
            oput("BsCanvas#writeFile error:" + e);
            return false;
        } finally {
            try {
                out.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Reads up to size bytes of the saved file into data.
     *
     * @return false when the file was never written or cannot be read
     */
    public boolean readFile(int dataId, byte[] data, int size) {
        InputStream in = getVirtualDevice().openFileInputStream(saveFileName(dataId));
        if (in == null) {
            return false;
        }
        try {
            int pos = 0;
            int n;
            while (pos < size && (n = in.read(data, pos, size - pos)) > 0) {
                pos += n;
            }
            return true;
        } catch (IOException e) {
            oput("BsCanvas#readFile error:" + e);
            return false;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }

    private static String saveFileName(int dataId) {
        return "save_" + dataId + ".dat";
    }

    public byte[] loadResFile(String name) {
        return getVirtualDevice().loadFile(name);
    }

    /**
     * Copies up to size bytes of the resource into data.
     */
    public boolean loadResFile(String name, byte[] data, int size) {
        byte[] res = loadResFile(name);
        if (res == null) {
            return false;
        }
        System.arraycopy(res, 0, data, 0, Math.min(size, res.length));
        return true;
    }
}

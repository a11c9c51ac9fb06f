package com.veldevo.gk2a.BsSDK;

/**
 * A text shown in a window. The text is placed at (x, y) by anchor, 0..8, a 3x3 grid read left to
 * right and top to bottom, and drawn in a box of w x h inside the window's margins.
 */
public class BsMessage {

    /**
     * Characters that may not begin a line: they stay at the end of the line before.
     */
    private static final String NOT_LINE_START = "、。，．・：；？！」』）］｝〕〉》】ー～ぁぃぅぇぉっゃゅょァィゥェォッャュョ,.:;?!)]}";

    protected String msg = "";
    protected int x, y, w, h;
    protected int anchor;
    protected int margin_left = 8;
    protected int margin_right = 8;
    protected int margin_top = 8;
    protected int margin_bottom = 8;
    /**
     * Space between lines.
     */
    protected int marge_height = 2;
    protected int font = 24;
    /**
     * The font size the next update takes.
     */
    protected int font_tmp = 24;
    /**
     * 0xRRGGBB
     */
    protected int fontcolor = 0xFFFFFF;
    protected int windowcolor = 0x000080;
    protected char char_br = '\n';
    protected char char_br_n = '\r';
    protected boolean wndflg = true;
    protected BsWindow wnd = new BsWindow();

    public BsMessage() {
    }

    public BsMessage(String msg, int x, int y, int w, int h, int a) {
        this.msg = msg;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.anchor = a;
    }

    /**
     * m is wider than the box up to and including the character at k. The line is cut before that
     * character, unless it may not begin a line: then it stays on this line.
     *
     * @return the length of the line, at least 1
     */
    protected int checkPro(String m, int k) {
        int cut = k;
        if (NOT_LINE_START.indexOf(m.charAt(k)) >= 0) {
            cut = k + 1;
        }
        return Math.max(cut, 1);
    }

    /**
     * Draws the window as a filled rectangle opened divValue / wndDivValue of the way, from its
     * middle line outwards.
     */
    protected void drawWindow(int x, int y, int w, int h, int divValue, int wndDivValue) {
        int openH = (wndDivValue <= 0) ? h : h * Math.min(divValue, wndDivValue) / wndDivValue;
        BsCanvas c = BsMain.getCanvas();
        c.setColor(BsCanvas.GET_R(windowcolor), BsCanvas.GET_G(windowcolor), BsCanvas.GET_B(windowcolor));
        c.fillRect(x, y + (h - openH) / 2, w, openH);
    }
}

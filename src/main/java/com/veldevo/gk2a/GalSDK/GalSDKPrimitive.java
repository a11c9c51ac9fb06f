/*
 * Describes one batch of primitives by type code and count. It holds local vertices in lvertex and
 * their placed positions in vec, plus optional normal, texture and colour arrays sized from the
 * flag bits given to the constructor. A caller fills lvertex and the other arrays through the
 * getters, and sets the position, matrix and blend mode. It then calls update, which writes vec
 * from lvertex and rebuilds the float 2D arrays read through getVec2D, getTex2D and getColor2D.
 * getAttribute merges the type code, param and blend bits into one int.
 */
package com.veldevo.gk2a.GalSDK;

import java.util.Arrays;

public class GalSDKPrimitive {
    private GalSDKTexture texture = null;
    private int attribute = 0;
    private GalSDKMatrix mat = null;
    private int num;                //描画頂点数
    private int param;
    private int xpos = 0;
    private int ypos = 0;
    private int zpos = 0;
    /**
     * Positions written by update from lvertex; any values put here directly are replaced on the
     * next update.
     */
    private int vec[] = null;
    private int normal[] = null;
    private int tex[] = null;
    private int color[] = null;
    private float vec2D[] = null;
    private float tex2D[] = null;
    private int color2D[] = null;
    private int type;               //描画種類
    /**
     * Vertex coordinates before placement; update reads them and never changes them, so they
     * survive repeated updates.
     */
    private int lvertex[];

    public void setTexture(GalSDKTexture texture){ this.texture = texture; }
    public GalSDKTexture getTexture(){ return texture; }
    public int[] getVertexArray(){ return vec; }
    public int[] getNormalArray(){ return normal; }
    public int[] getTextureCoordArray(){ return tex; }
    public int[] getColorArray(){ return color; }

    /**
     * Clears bits 0x20, 0x40 and 0x80, then sets the bit matching mode. Any other mode value
     * leaves them cleared.
     */
    public void setBlendMode(int mode){
        attribute &= ~0xE0;
        switch (mode){
            case 0x20:
                attribute |= 0x20;
                break;
            case 0x40:
                attribute |= 0x40;
                break;
            case 0x80:
                attribute |= 0x80;
                break;
        }
    }

    public void setColorKey(boolean key){
    }

    public int getNum(){ return num; }

    /**
     * Offset added to every point by update, in the same units as lvertex.
     */
    public void setPosition(int x, int y, int z){
        xpos = x;
        ypos = y;
        zpos = z;
    }

    public int getX(){ return xpos; }
    public int getY(){ return ypos; }
    public int getZ(){ return zpos; }
    public int[] getLocalVertex(){ return lvertex; }

    public void setMatrix(GalSDKMatrix mat){ this.mat = mat; }
    public GalSDKMatrix getMatrix(){ return mat; }

    public GalSDKPrimitive(int type, int param, int num){
        this.num = num;
        this.type = type;
        this.param = param;

        // vertex buffer size per primitive type
        switch(type){
            // Buffers hold x, y, z per point. Types 1 and 5 take one point per element, 2 takes
            // two, 3 three and 4 four, so num = 2 with type 3 gives 18 ints. Any other type leaves
            // vec and lvertex null.
            case 1:
                vec = new int[num * 3];
                lvertex = new int[num * 3];
                break;

            case 4:
                vec = new int[num * 12];
                lvertex = new int[num * 12];
                break;

            case 2:
                vec = new int[num * 6];
                lvertex = new int[num * 6];
                break;

            case 3:
                vec = new int[num * 9];
                lvertex = new int[num * 9];
                break;

            case 5:
                vec = new int[num * 3];
                lvertex = new int[num * 3];
                break;
            default:
        }

        this.param = 0;
        // Flag 0x200 gives one normal, 3 ints, per triangle or quad; 0x300 gives one per vertex.
        if ((param & 0x300) == 0x200) {
            if(type == 3 || type == 4){ normal = new int[num * 3]; }
        } else if ((param & 0x300) == 0x300) {
            if(type == 3) { normal = new int[num * 9]; }
            else if(type == 4){ normal = new int[num * 12]; }
        }
        // With 0x400, type 3 gets three u, v pairs (6 ints) per element, and types 4 and 5 get
        // four pairs (8 ints).
        if ((param & 0x400) == 0x400) {
            if(type == 3){ tex = new int[num * 6]; }
            else if(type == 4){ tex = new int[num * 8]; }
            else if(type == 5){ tex = new int[num * 8]; }

        } else if ((param & 0x400) == 0x400) {
            this.param = (this.param | 0x400);
            color = new int[1];
        } else if ((param & 0x800) == 0x800) {
            color = new int[num];
        }

    }

    /**
     * Without a matrix each point is just lvertex plus the position. With a matrix, lvertex is
     * transformed first and the position is added afterwards, so the matrix's own translation and
     * the position add up.
     */
    public void update(){
        int[] res = getVertexArray();
        int vertexs = res.length / 3;

        if(mat == null){
            for(int i = 0; i < vertexs; i++) {
                res[i * 3 + 0] = xpos + lvertex[i * 3 + 0];
                res[i * 3 + 1] = ypos + lvertex[i * 3 + 1];
                res[i * 3 + 2] = zpos + lvertex[i * 3 + 2];
            }
        }else{
            // transform writes into res and returns it, so res is still vec.
            res = mat.transform(res, lvertex);
            for(int i = 0; i < vertexs; i++){
                res[i * 3 + 0] += xpos;
                res[i * 3 + 1] += ypos;
                res[i * 3 + 2] += zpos;
            }
        }
        make2DVertices();

    }

    /**
     * Only types 3 and 4 get 2D arrays; for other types vec2D, tex2D and color2D keep whatever
     * they held before, null at first.
     */
    private void make2DVertices(){
        int[] res = getVertexArray();
        int vertexs = res.length / 3;

        // Triangles keep their point order and drop z: num = 1 gives 9 ints in vec and 6 floats in
        // vec2D. Colours and texture pairs are copied unchanged.
        if(type == 3) {
            vec2D = new float[vertexs * 2];
            for(int i = 0; i < vertexs; i++){
                vec2D[i * 2 + 0] = res[i * 3 + 0];
                vec2D[i * 2 + 1] = res[i * 3 + 1];
            }
            res = getColorArray();
            if(res != null) {
                int len = res.length;
                color2D = new int[len];
                for(int i = 0; i < len; i++){
                    color2D[i] = res[i];
                }
            }

            res = getTextureCoordArray();
            if(res != null) {
                vertexs = res.length / 2;
                tex2D = new float[vertexs * 2];
                for(int i = 0; i < vertexs; i++){
                    tex2D[i * 2 + 0] = res[i * 2 + 0];
                    tex2D[i * 2 + 1] = res[i * 2 + 1];
                }
            }
        }else if(type == 4){     //四角ポリを分解して2Dポリゴンにする
            // Each quad, stored as LT, RT, RB, LB in 12 ints, becomes the triangles LT-RT-RB and
            // LT-RB-LB, giving 6 points or 12 floats.
            vertexs = res.length / 12;
            vec2D = new float[vertexs * 12];
            for(int i = 0; i < vertexs; i++){
                vec2D[i * 12 + 0] = res[i * 12 + 0];
                vec2D[i * 12 + 1] = res[i * 12 + 1];        //LT

                vec2D[i * 12 + 2] = res[i * 12 + 3];
                vec2D[i * 12 + 3] = res[i * 12 + 4];        //RT

                vec2D[i * 12 + 4] = res[i * 12 + 6];
                vec2D[i * 12 + 5] = res[i * 12 + 7];        //RB

                vec2D[i * 12 + 6] = res[i * 12 + 0];
                vec2D[i * 12 + 7] = res[i * 12 + 1];        //LT

                vec2D[i * 12 + 8] = res[i * 12 + 6];
                vec2D[i * 12 + 9] = res[i * 12 + 7];        //RB

                vec2D[i * 12 + 10] = res[i * 12 + 9];
                vec2D[i * 12 + 11] = res[i * 12 + 10];      //LB

            }
            res = getColorArray();
            if(res != null) {
                // A one-entry colour array is shared by every corner. Otherwise quad i's one colour
                // goes to its 6 corners.
                color2D = new int[vertexs * 12];
                for(int i = 0; i < vertexs; i++){
                    Arrays.fill(color2D, i * 6, i * 6 + 6, (res.length == 1)? res[0] : res[i]);
                }
            }

            res = getTextureCoordArray();
            if(res != null) {
                // The 8 texture ints of a quad become 12, repeating LT and RB for the second
                // triangle.
                tex2D = new float[vertexs * 3 * 2 * 2];
                for(int i = 0; i < vertexs; i++){
                    tex2D[i * 12 + 0] = res[i * 8 + 0];
                    tex2D[i * 12 + 1] = res[i * 8 + 1];
                    tex2D[i * 12 + 2] = res[i * 8 + 2];
                    tex2D[i * 12 + 3] = res[i * 8 + 3];
                    tex2D[i * 12 + 4] = res[i * 8 + 4];
                    tex2D[i * 12 + 5] = res[i * 8 + 5];

                    tex2D[i * 12 + 6] = res[i * 8 + 0];
                    tex2D[i * 12 + 7] = res[i * 8 + 1];
                    tex2D[i * 12 + 8] = res[i * 8 + 4];
                    tex2D[i * 12 + 9] = res[i * 8 + 5];
                    tex2D[i * 12 + 10] = res[i * 8 + 6];
                    tex2D[i * 12 + 11] = res[i * 8 + 7];

                }
            }

        }

    }

    /**
     * Type codes 1 to 5 use only the low three bits, so they do not overlap the blend bits 0x20 to
     * 0x80 set by setBlendMode.
     */
    int getAttribute(){ return type | param | attribute; }

    public float[] getVec2D(){ return vec2D; }
    public float[] getTex2D(){ return tex2D; }
    public int[] getColor2D(){ return color2D; }

}

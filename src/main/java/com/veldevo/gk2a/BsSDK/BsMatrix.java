/*
 * Builds up a 4x4 transform in 16.16 fixed point, where 65536 stands for 1.0, and applies it to
 * packed integer xyz triples. Each of scale, the three rotations and translation fills its own
 * reusable matrix and right-multiplies it into the accumulated one. Because transform uses row
 * vectors, the step called first is applied to points first. identity resets only the accumulated
 * matrix. Rotations take BsMath angles and read its tables, so BsMath must be initialized
 * beforehand.
 */
package com.veldevo.gk2a.BsSDK;

/**
 * 3D用変換行列クラス<br>
 * 簡易マトリックスとして拡大縮小、x軸・y軸・z軸回転、平行移動が可能です.
 */


public class BsMatrix {

    /**
     * Scratch row vector for transform. Element 3 holds 1, so row 3 of the matrix acts as the
     * translation.
     */
    private int[] vec2=new int[4];
    /**
     * Holds the old matrix so matrixMul can read it while overwriting matrix.
     */
    private int[][] tmpMatrix=new int[4][4];

    private int[][] matrix={{65536,0,0,0},
            {0,65536,0,0},
            {0,0,65536,0},
            {0,0,0,65536}};

    private int[][] scaleMatrix={{65536,0,0,0},
            {0,65536,0,0},
            {0,0,65536,0},
            {0,0,0,65536}};

    private int[][] rotXMatrix={{65536,0,0,0},
            {0,65536,0,0},
            {0,0,65536,0},
            {0,0,0,65536}};

    private int[][] rotYMatrix={{65536,0,0,0},
            {0,65536,0,0},
            {0,0,65536,0},
            {0,0,0,65536}};

    private int[][] rotZMatrix={{65536,0,0,0},
            {0,65536,0,0},
            {0,0,65536,0},
            {0,0,0,65536}};

    private int[][] transMatrix={{65536,0,0,0},
            {0,65536,0,0},
            {0,0,65536,0},
            {0,0,0,65536}};

    public BsMatrix(){

    }

    public void identity(){

        matrix[0][0]=65536;
        matrix[0][1]=0;
        matrix[0][2]=0;
        matrix[0][3]=0;

        matrix[1][0]=0;
        matrix[1][1]=65536;
        matrix[1][2]=0;
        matrix[1][3]=0;

        matrix[2][0]=0;
        matrix[2][1]=0;
        matrix[2][2]=65536;
        matrix[2][3]=0;

        matrix[3][0]=0;
        matrix[3][1]=0;
        matrix[3][2]=0;
        matrix[3][3]=65536;
    }

    /**
     * Factors are 16.16 fixed point: 65536 keeps an axis unchanged and 131072 doubles it.
     */
    public void scale(int x,int y,int z){

        scaleMatrix[0][0]=x;
        scaleMatrix[1][1]=y;
        scaleMatrix[2][2]=z;

        matrixMul(scaleMatrix);

    }

    public void rotateX(int d){

        // Only the four rotation cells are rewritten; the other cells keep their identity values.
        rotXMatrix[1][1]=BsMath.cos(d);
        rotXMatrix[1][2]=BsMath.sin(d);
        rotXMatrix[2][1]=-rotXMatrix[1][2];
        rotXMatrix[2][2]=rotXMatrix[1][1];

        matrixMul(rotXMatrix);

    }

    public void rotateY(int d){

        rotYMatrix[0][0]=BsMath.cos(d);
        rotYMatrix[0][2]=-BsMath.sin(d);
        rotYMatrix[2][0]=-rotYMatrix[0][2];
        rotYMatrix[2][2]=rotYMatrix[0][0];

        matrixMul(rotYMatrix);

    }

    public void rotateZ(int d){

        rotZMatrix[0][0]=BsMath.cos(d);
        rotZMatrix[0][1]=BsMath.sin(d);
        rotZMatrix[1][0]=-rotZMatrix[0][1];
        rotZMatrix[1][1]=rotZMatrix[0][0];

        matrixMul(rotZMatrix);

    }

    public void translation(int x,int y,int z){

        // Offsets are plain integers shifted into 16.16, so each must lie in -32768..32767 to fit
        // an int after the shift.
        transMatrix[3][0]=(x<<16);
        transMatrix[3][1]=(y<<16);
        transMatrix[3][2]=(z<<16);

        matrixMul(transMatrix);

    }

    /**
     * Treats src as consecutive x,y,z triples and writes each result at the same position in dst;
     * one or two trailing values are ignored. Inputs and outputs are plain integers: each output
     * is (x,y,z,1) times one matrix column, shifted down 16 bits.
     */
    public int[] transform(int[] dst,int[] src){

        int n=src.length/3;

        vec2[3]=1;

        for(int p=0;p<n;p++){

            // Each point is copied into vec2 before its outputs are written, so dst may be src
            // itself.
            vec2[0]=src[p*3+0];
            vec2[1]=src[p*3+1];
            vec2[2]=src[p*3+2];

            for(int i=0;i<3;i++){//only 3D Coordinate

                long r=0l;

                for(int j=0;j<4;j++){

                    r+=((long)vec2[j])*((long)matrix[j][i]);

                }

                // The shift rounds toward negative infinity, so a sum of -1 gives -1, not 0.
                dst[p*3+i]=(int)(r>>16);

            }

        }

        return dst;

    }

    /**
     * Computes matrix = matrix × m, with products summed in long and each sum shifted back to
     * 16.16.
     */
    private void matrixMul(int[][] m){

        for(int i=0;i<4;i++)
            for(int j=0;j<4;j++){

                tmpMatrix[i][j]=matrix[i][j];

            }

        for(int i=0;i<4;i++)
            for(int j=0;j<4;j++){

                long r=0l;

                for(int k=0;k<4;k++){

                    r+=(long)tmpMatrix[i][k]*(long)m[k][j];

                }

                matrix[i][j]=(int)(r>>16);

            }

    }

}

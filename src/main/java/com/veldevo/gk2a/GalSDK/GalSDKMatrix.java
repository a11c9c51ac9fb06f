/*
 * Keeps one 4x4 transform in 16.16 fixed point, where 65536 is 1.0, built up by calls to identity,
 * scale and translation. transform then applies it to integer vertex lists. Vertices are row
 * vectors multiplied on the left, so translation sits in row 3. Each new scale or translation is
 * applied after those already in matrix.
 */
package com.veldevo.gk2a.GalSDK;

public class GalSDKMatrix {
    private int vec2[] = new int[4];
    private int tmpMatrix[][] = new int[4][4];
    private int matrix[][] = {{65536,0,0,0},{0,65536,0,0},{0,0,65536,0},{0,0,0,65536}};
    private int scaleMatrix[][] = {{65536,0,0,0},{0,65536,0,0},{0,0,65536,0},{0,0,0,65536}};
    private int rotXMatrix[][] = {{65536,0,0,0},{0,65536,0,0},{0,0,65536,0},{0,0,0,65536}};
    private int rotYMatrix[][] = {{65536,0,0,0},{0,65536,0,0},{0,0,65536,0},{0,0,0,65536}};
    private int rotZMatrix[][] = {{65536,0,0,0},{0,65536,0,0},{0,0,65536,0},{0,0,0,65536}};
    private int transMatrix[][] = {{65536,0,0,0},{0,65536,0,0},{0,0,65536,0},{0,0,0,65536}};

    public void identity(){
        matrix[0][0] = 65536;	matrix[0][1] = 0;	matrix[0][2] = 0;	matrix[0][3] = 0;
        matrix[1][0] = 0;	matrix[1][1] = 65536;	matrix[1][2] = 0;	matrix[1][3] = 0;
        matrix[2][0] = 0;	matrix[2][1] = 0;	matrix[2][2] = 65536;	matrix[2][3] = 0;
        matrix[3][0] = 0;	matrix[3][1] = 0;	matrix[3][2] = 0;	matrix[3][3] = 65536;
    }

    /**
     * x, y and z are already fixed point: scale(131072, 65536, 65536) doubles x only.
     */
    public void scale(int x, int y, int z){
        scaleMatrix[0][0] = x;
        scaleMatrix[1][1] = y;
        scaleMatrix[2][2] = z;

        matrixMul(scaleMatrix);

    }

    /**
     * Unlike scale, the offsets are whole units and are shifted into fixed point here.
     */
    public void translation(int x, int y, int z){
        transMatrix[3][0] = x << 16;
        transMatrix[3][1] = y << 16;
        transMatrix[3][2] = z << 16;

        matrixMul(transMatrix);

    }

    /**
     * Each vertex takes w = 1 as a plain integer, so row 3 adds the offset itself. With a scale of
     * 131072 on x followed by translation(3,0,0), x = 5 gives (5*131072 + 1*196608) >> 16 = 13.
     * nvertex needs at least vertex.length entries and is the array returned.
     */
    public int[] transform(int nvertex[], int vertex[]){
        int vertexs = vertex.length / 3;

        vec2[3] = 1;
        for(int i = 0; i < vertexs; i++){
            vec2[0] = vertex[i * 3 + 0];
            vec2[1] = vertex[i * 3 + 1];
            vec2[2] = vertex[i * 3 + 2];
            for (int h = 0; h < 3; h++){
                long k = 0;
                for (int j = 0; j < 4; j++){
                    k += ((long)vec2[j] * (long)matrix[j][h]);
                }
                nvertex[i * 3 + h] = (int)(k >> 16);
            }
        }
        return nvertex;
    }

    private void matrixMul(int m2[][]){
        int i, j, k;

        // matrix is copied first because the loop below overwrites it while later entries still
        // need its old values.
        for(i = 0; i < 4; i++){
            for(j = 0; j < 4; j++){
                tmpMatrix[i][j] = matrix[i][j];
            }
        }
        for(i = 0; i < 4; i++){
            for(j = 0; j < 4; j++){
                long ans = 0;
                for(k = 0; k < 4; k++){
                    ans += ((long)tmpMatrix[i][k] * (long)m2[k][j]);
                }
                matrix[i][j] = (int)(ans >> 16);
            }
        }
    }

}

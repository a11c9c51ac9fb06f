/*
 * Provides integer sine, cosine, arctangent and square root through static methods that forward to
 * one instance created on first use. Both lookup tables are static and stay zero until an init
 * call succeeds, so cos and sin return 0 before that. sin is cos shifted back a quarter turn. atan
 * folds any (y,x) down to a ratio below one before indexing its table. Square roots start from a
 * doubling/halving guess and refine it arithmetically.
 */
package com.veldevo.gk2a.BsSDK;

import java.io.DataInputStream;

/**
 * テーブル参照や平方根アルゴリズムにより基本的な計算（sin,cos,atan,平方根）をMathライブラリを使わずに実現します.<br>
 * 使用する前にBsMath.initにてリソースネームを渡して初期化が必要です。<br>
 * 平方根はニュートン法の反復で求めています.
 */


public class BsMath {

    /**
     * Indexed by the smaller of two non-negative values times 256 divided by the larger, so
     * indices stay in 0..255; entries are shifted right by 6 when read.
     */
    private static int[] atanTable = new int[256];
    /**
     * Angles use 1024 steps per turn. The table holds one quarter turn from 0 to 256 inclusive, so
     * entry 256 is used for n=256 and n=768.
     */
    private static int[] cosTable = new int[257];

    private static BsMath math;

    public static boolean init(String resourceName){return BsMath.get()._init(resourceName);}
    public static boolean init(byte[] data,int pos){return BsMath.get()._init(data,pos);}

    public static int sqrt(int i){return BsMath.get()._sqrt(i);}

    public static int sqrt(long i){return BsMath.get()._sqrt(i);}

    public static int sin(int a){return BsMath.get()._sin(a);}

    public static int cos(int a){return BsMath.get()._cos(a);}

    public static int atan(int a,int b){return BsMath.get()._atan(a,b);}

    private BsMath(){

    }

    private static BsMath get(){

        if(math==null)
        {
            math=new BsMath();
        }

        return math;
    }

    /**
     * Reads 257 cosine ints and then 256 arctangent ints from a resource located through the main
     * canvas's class. Any exception, a short stream included, is printed and returns false, and
     * the tables keep whatever was read before the failure.
     */
    private boolean _init(String resourceName){

        boolean ret=false;

        try{

            DataInputStream rc=new DataInputStream(BsCanvas.getMain().getClass().getResourceAsStream(resourceName));

            for(int i=0;i<257;i++){
                cosTable[i]=rc.readInt();
            }

            for(int i=0;i<256;i++){
                atanTable[i]=rc.readInt();
            }

            rc.close();

            ret=true;

        }catch(Exception e){
            BsCanvas.oput("BsMath#init error:"+e);
        }

        return ret;

    }

    /**
     * Uses the same layout as the resource and needs 2052 bytes (513 ints of 4 bytes) from pos.
     * With fewer bytes or null data it returns false and leaves both tables untouched.
     */
    private boolean _init(byte[] data,int pos){

        boolean ret=false;

        // 257個のcos値と256個のatan値（各4バイト、ビッグエンディアン）
        if(data!=null&&data.length-pos>=2052)
        {
            for(int i=0;i<257;i++){
                cosTable[i]=((data[pos+i*4+0]&0xff)<<24);
                cosTable[i]|=((data[pos+i*4+1]&0xff)<<16);
                cosTable[i]|=((data[pos+i*4+2]&0xff)<<8);
                cosTable[i]|=(data[pos+i*4+3]&0xff);
            }

            // Arctangent data starts right after the 1028 bytes of cosine data.
            int p=pos+257*4;

            for(int i=0;i<256;i++){
                atanTable[i]=((data[p+i*4+0]&0xff)<<24);
                atanTable[i]|=((data[p+i*4+1]&0xff)<<16);
                atanTable[i]|=((data[p+i*4+2]&0xff)<<8);
                atanTable[i]|=(data[p+i*4+3]&0xff);
            }

            ret=true;

        }

        return ret;

    }

    private int _sqrt(final int a){

        if(a<=0)
            return 0;

        int r,q;

        q=a;
        r=1;

        // Doubling r while halving q stops near the root, which gives a close start. For a=100 the
        // pairs run 1/100, 2/50, 4/25, 8/12, 16/6, leaving r=16.
        while(r<q){
            r<<=1;
            q>>=1;
        }

        // Five steps of x=(a/x+x)/2 with integer division; for a=100 they give 11, 10, 10, 10, 10.
        q=(a/r+r)>>1;
        r=(a/q+q)>>1;
        q=(a/r+r)>>1;
        r=(a/q+q)>>1;
        return (a/r+r)>>1;
    }

    /**
     * Same method in 64-bit arithmetic for inputs beyond int range; the result is narrowed to int.
     */
    private int _sqrt(final long a){

        if(a<=0l)
            return 0;

        long r,q;

        q=a;
        r=1l;
        while(r<q){
            r<<=1l;
            q>>=1l;
        }
        q=(a/r+r)>>1l;
        r=(a/q+q)>>1l;
        q=(a/r+r)>>1l;
        r=(a/q+q)>>1l;
        return (int)((a/r+r)>>1l);
    }

    private int _sin(int n){

        return cos(n-256);

    }

    private int _cos(int n){

        // Masking wraps any angle, negative ones included, into 0..1023; -256 becomes 768.
        n&=1023;

        if(n<256)
        {
            return cosTable[n];

        }

        // The second quarter mirrors the first with the sign flipped, so n=300 gives
        // -cosTable[212].
        if(n<512)
        {
            return -cosTable[512-n];

        }

        if(n<768)
        {
            return -cosTable[n-512];

        }

        if(n<1024)
        {
            return cosTable[1024-n];

        }

        return 0;

    }

    /**
     * Returns the angle in 1024-step units, and 0 for the origin. A negative x is handled a half
     * turn away by negating both values and adding 512.
     */
    private int _atan(int y,int x){

        if(x==0&&y==0)
            return 0;

        if(x<0){
            return atan0(-y,-x)+512;

        }

        return atan0(y,x);

    }

    private int atan0(int y,int x){

        // A negative y is swapped to (x,-y) with 256 added, so atan(-1,1) gives atan1(1,1)+256 =
        // 384.
        if(y<0)
        {
            return atan1(x,-y)+256;

        }

        return atan1(y,x);

    }

    /**
     * Equal values give 128. When b is larger, the result is mirrored as 256 minus the angle of
     * the swapped pair.
     */
    private int atan1(int a,int b){

        if(a==b)
            return 128;

        if(b>a)
        {
            return 256-atan2(b,a);

        }

        return atan2(a,b);

    }

    private int atan2(int n,int m){

        if(n==0)
            return 0;

        // n is always the larger value here, so the index stays below 256; the long shift keeps
        // m<<8 from overflowing. Example: atan(1,2) uses index 128 and returns
        // 256-(atanTable[128]>>6).
        return atanTable[(int)(((long)m<<8l)/(long)n)]>>6;

    }

}

/*
 * XORs a byte stream with a 4-byte key taken from the hash of a file name, touching only some of
 * the bytes. All of the first 128 and last 128 positions of a stream of length size are XORed. The
 * middle XORs 4-byte blocks separated by gaps that grow along a Fibonacci sequence, and passes the
 * gap bytes through unchanged. Because XOR undoes itself, the same calls both apply and remove the
 * transform when key and size match. index, start and the Fibonacci pair carry the position across
 * calls, so bytes must be fed in order; reset() rewinds to position 0.
 */
package com.veldevo.fastcipher;

import java.io.File;

public class FastCipher {

    static final protected int HEAD_CYPHER_LENGTH = 128;
    static final protected int TAIL_CYPHER_LENGTH = 128;

////////////////////////////////////////////////////////////////////////////////////////
// コンストラクタ

    /**
     * 暗号キーと長さで初期化
     * @param key 暗号キー
     * @param size ファイルのサイズなど
     */
    FastCipher(int[] key, int size) {
        reset();
        this.key  = key;
        this.size = size;
    }

    /**
     * ファイルを指定して初期化
     * @param f
     * @param key
     */
    FastCipher(File f,int[] key) {
        this(key,(int)f.length());
    }

    /**
     * ファイル指定して初期化
     *
     * @param f
     */
    FastCipher(File f) {
        this(f,(int)f.length());
    }
    
    /**
     * ファイルを指定して初期化
     * @param f
     * @param size 長さ
     */
    FastCipher(File f,int size) {
    	this(generateKey(f),size);
    }
    
    /**
     * Puts the state back at position 0, with the first middle block starting right after the
     * 128-byte head.
     */
    void reset() {
    	start = HEAD_CYPHER_LENGTH;
    	index = 0;
    	fibo0 = 0;
    	fibo1 = 1;
    }

    /**
     * あの有名でおなじみのjavaのハッシュコード
     * based on {@link String}
     *
     * @param offset
     * @param len
     * @return
     */
    private static int hashCode(String val,int offset, int len) {
        int h = 0;

        int end = offset + len;

        for (int i=offset;i<end;i++) {
            h = 31 * h + val.charAt(i);
        }
        return h;
    }

    /**
     * special thanks to {@link String}
     * @return
     */
    private static int hashCode(String str) {
        return hashCode(str,0, str.length());
    }

    /**
     * ファイル名から暗号キーを生成
     * @param f
     * @return
     */
    public static int[] generateKey(File f) {
    	
    	// Uses the same multiply-by-31 hash as String.hashCode and splits it into bytes, low byte
    	// first. For the name 'ab' the hash is 97*31+98 = 3105 = 0x0C21, which gives the key {33,
    	// 12, 0, 0}.
    	int base  = hashCode(f.getName());
    	return new int[]{
                base          & 0xff,
                (base >>> 8) &0xff,
                (base >>> 16)&0xff,
                (base >>> 24)&0xff
        };
    }

    ////////////////////////////////////////////////////////////////////////////////////////
// Attribute
    int[]   key;
    int     index,size,start,fibo0,fibo1;
    int     tmp;

    int process( int b ) {
        // The head test runs first, so when size is under 256 the positions where head and tail
        // overlap use the head's key indexing.
        if(index<HEAD_CYPHER_LENGTH){
            b = (b ^ key[index&3])&0xff;
            index++;
        }else if(index>=size-TAIL_CYPHER_LENGTH){
            b = (b ^ key[(index - (size-TAIL_CYPHER_LENGTH))&3])&0xff;
            index++;
        }else{
            int j = index;
            if(j < start){
                //入力されるデータをインデックスだけ進める（暗号処理は加えない)
                index++;
            }else{
            	
                // pos stays in 0..3 because start moves on as soon as j reaches start+4.
                int pos = j - start;
                b = (b ^ key[pos])&0xff;       //シフド暗号化
                j++;    //次のカウントアップ
                index = j;
                // 4バイトおきにフィボナッチを計算
                if( (j >= start+4) ){
                    tmp  = fibo1;
                    fibo1= fibo0+fibo1;
                    fibo0= tmp;
                    // start grows by 4*fibo1, and fibo1 runs 1, 2, 3, 5, ... So blocks begin at
                    // 128, 132, 140, 152, 172, leaving gaps of 0, 4, 8 and 16 bytes.
                    start+= (fibo1<<2);     //二つ先の開始ポジション
                }
            }
            
        }
        return b;
    }




    /**
     * Gives the same result as process(int) over the buffer, but skips a whole gap in one step
     * instead of going byte by byte.
     */
    void process(byte[] b, int offset,int len) {

        for(int i=offset;i<offset+len;i++) {
            if(index<HEAD_CYPHER_LENGTH){
                b[i] = (byte)( (b[i] ^ key[index&3])&0xff);
                index++;
            }else if(index>=size-TAIL_CYPHER_LENGTH){
                b[i] = (byte)( (b[i] ^ key[(index - (size-TAIL_CYPHER_LENGTH))&3])&0xff);
                index++;
            }else{
                int j = index;
                if(j < start){
                    //入力されるデータをインデックスだけ進める（暗号処理は加えない)
                    if(j+(offset+len-i) <= start){
                        //早く進む
                        index = j+ (offset+len-i);
                        i = offset+len-1;   //ループ終了
                    }else{
                        index = start;
                        int pos = start-j;
                        // i+pos-1, plus the loop's i++, lands on the byte at position start. For
                        // example, with index 136, start 140 and i=0, i moves to 3 and the next
                        // iteration handles i=4.
                        i = i+pos-1;
                    }
                    
                    // A jump must not pass the tail start, or tail bytes would not be XORed. The
                    // overshoot is taken back from both i and index, so the next iteration handles
                    // position size-128.
                    if(index > (size - TAIL_CYPHER_LENGTH)){
                    	i-= (index - (size-TAIL_CYPHER_LENGTH));
                        index = size - TAIL_CYPHER_LENGTH;
                    }
                }else{
                    int pos = j-start;
                    b[i] = (byte)( (b[i] ^ key[pos])&0xff);       //シフド暗号化
                    j++;    //次のカウントアップ
                    index = j;
                    // 4バイトおきにフィボナッチを計算
                    if( (j >= start+4) ){
                        tmp  = fibo1;
                        fibo1= fibo0+fibo1;
                        fibo0= tmp;
                        start+= (fibo1<<2);     //二つ先の開始ポジション
                    }
                }
            }
        }


    }


    /**
     *  始めの128バイトだけ復号化してヘッダデータと比較する
     * @param headb
     * @return
     */
    public static boolean checkHeader(byte[] headb, byte[] fileb, File file) {
        int[] key = FastCipher.generateKey(file);

        for(int i=0;i<headb.length;i++){
            // Applies the head rule of process: in the first 128 positions, byte i uses key[i &
            // 3]. fileb must be at least headb.length long.
            byte val = (byte)((fileb[i] ^ key[i&3])&0xff);
            if(val != headb[i]){
                return false;
            }
        }
        return true;
    }
}

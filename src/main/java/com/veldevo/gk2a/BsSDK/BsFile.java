/*
 * Static helpers for save files and resources, each passing the call to the main canvas or its
 * virtual device. Also holds big-endian conversions between byte arrays and short, int and long
 * values.
 */
package com.veldevo.gk2a.BsSDK;

import java.io.InputStream;

/**
 * PC版とJAVA版で共通して使えるFILE関係
 *
 */
public class BsFile {
    public static final int READ_SUCCESS 		=  0;
    public static final int READ_ERROR_CRC 		= -1;
    public static final int READ_ERROR_NOTFOUND = -2;		// not found

    /**
     * セーブファイルゲッター
     * @param dataId data id
     * @return 何かのセーブ用のbyte列
     */
    public static InputStream getInputStream(int dataId) {
    	// Save slot dataId maps to the file name 'save_<dataId>.dat', e.g. 'save_3.dat'.
    	return BsCanvas.getMain().getVirtualDevice().openFileInputStream("save_"+dataId+".dat");
    }

    /**
     * セーブファイル書き込み
     *
     * @param dataId data id
     * @param data 何かのセーブ用のbyte列
     * @param size 書き込むサイズ
     * @return true: 成功
     */
    public static boolean write(int dataId, byte[] data, int size) {
		return BsMain.getCanvas().writeFile(dataId, data, size);
    }

    /**
     *セーブファイル読み込み
     *
     * @param dataId data id
     * @param data 何かのセーブ用のbyte列
     * @param size 読み込むサイズ
     * @return true: 成功
     */
    public static boolean read(int dataId, byte[] data, int size) {
		return BsMain.getCanvas().readFile(dataId, data, size);
    }
    
    public static byte[] loadResource(String filename) {
			return BsMain.getCanvas().loadResFile(filename);
    }

    public static boolean loadResource(String filename, byte[] data, int size) {
		return BsMain.getCanvas().loadResFile(filename, data, size);
    }

   

    /*
	 	データコンバート関係
	 */


	/////////////////////////// short

	public static short byteToShort(byte[] buf, int p) {
		// Big-endian: {0xFF, 0xFE} gives 0xFFFE, which the short cast turns into -2.
		return (short)((buf[p+0] & 0xff) <<  8 | (buf[p+1] & 0xff));
	}

	public static void  shortToByte(byte[] buf, int p, short v) {
		buf[p+0] = (byte)((v>>8	)&0xff);
		buf[p+1] = (byte)((v    )&0xff);
	}

	////////////////////////// int

	public static int byteToInt(byte[] buf, int p) {
		int v = 0;
		for(int i=p ; i<p+4; i++) {
			// The byte at p is shifted by 24 and the byte at p+3 by 0, so {0x12, 0x34, 0x56, 0x78}
			// reads as 0x12345678.
			v |= (buf[i] & 0xff) << ( ((p+4)-i-1) << 3 ); 
		}

		return v;
	}

	public static void  intToByte(byte[] buf, int p, int v) {
		for(int i=0; i<4;i++) {
			// Writes the high byte first, the inverse of byteToInt.
			buf[p+i] = (byte)( (v>>((3-i)<<3))&0xff );
		}
	}


	/////////////////////////// long

	public static long byteToLong(byte[] buf, int p) {
		long v = 0;
		for(int i=p ; i<p+8; i++) {
			// The long cast must come before the shift, because an int shift only uses the low
			// five bits of its count.
			v |= (long)(buf[i] & 0xff) << ( ((p+8)-i-1) << 3 ); 
		}

		return v;
	}


	public static void  longToByte(byte[] buf, int p, long v) {
		for(int i=0; i<8;i++) {
			buf[p+i] = (byte)( (v>>((7-i)<<3))&0xffL );
		}
	}


}

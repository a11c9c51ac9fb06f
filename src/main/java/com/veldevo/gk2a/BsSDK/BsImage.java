/*
 * Wraps a GkImage loaded through the virtual device, either from encoded bytes or from a named
 * file. It can also rebuild a PNG with a new palette before loading it: it copies the input, finds
 * the PLTE chunk, overwrites the color bytes, recomputes that chunk's CRC-32 and decodes the
 * result. getWidth and getHeight return 0, and isEnable returns false, while no image is held or
 * after release.
 */
package com.veldevo.gk2a.BsSDK;

import com.veldevo.gk2a.GkImage;
import com.veldevo.gk2a.GkRenderTarget;

import java.util.Arrays;

public class BsImage {
	/// ユーザーが使用する仮想イメージ
	GkRenderTarget renderTarget = null;

	/**
	 * 描画に使うイメージ
	 */
	GkImage image=null;


	/**
	 * 画像を作成
	 * @param data PNGなどの圧縮された画像ファイル
	 * @param offset
	 * @param length
	 * @return
	 */
	public static BsImage createImage(byte[] data, int offset, int length) {
		BsImage bi = new BsImage();
		try {
			bi.image = BsCanvas.getMain().getVirtualDevice().loadImage(data, offset,length);
		} catch (Exception e) {
			e.printStackTrace();
			// A decode failure gives null instead of an exception; the String overload has no such
			// catch.
			return null;
		}
		return bi;
	}

	public static BsImage createImage(String name) {
		BsImage bi = new BsImage();
		byte[] data = BsCanvas.getMain().getVirtualDevice().loadFile(name);
		bi.image = BsCanvas.getMain().getVirtualDevice().loadImage(data, 0, data.length);
		return bi;
	}



	private static int[] crc_table = null;

	/**
	 * 任意のパレットに変更した画像を作成
	 *
	 * @param data image data
	 * @param startbyte int
	 * @param lenb int
	 * @param palette byte
	 * @param pstart int
	 * @param plen int
	 * @return
	 */
	public static BsImage createImageChagenPalette(byte[] data, int startbyte, int lenb, byte[] palette, int pstart, int plen){
		BsImage ins = new BsImage();

		// 次にデータをコピー（呼び出し元の配列は書き換えない）
		data = Arrays.copyOfRange(data, startbyte, startbyte + lenb);

		/*
		 PC/SP用の場合は相手となるPaletteのサイズを検索
		 */
		int start=33;
		// Offset 33 is the first chunk after the 8-byte PNG signature and the 25-byte IHDR chunk
		// (length, type, 13 data bytes, CRC). Each pass reads a big-endian length and type, then
		// skips the data and the 4 CRC bytes, until it finds PLTE. If there is no PLTE chunk, the
		// scan runs past the array and throws.
		while(true){
			int chunk_len =   (data[start+0]&0xff)<<24
						| (data[start+1]&0xff)<<16
						| (data[start+2]&0xff)<<8
						| (data[start+3]&0xff)<<0;
			start+=4;
			int chunk_type =  (data[start+0]&0xff)<<24
						| (data[start+1]&0xff)<<16
						| (data[start+2]&0xff)<<8
						| (data[start+3]&0xff)<<0;
			start+=4;
			if(/*"PLTE"*/chunk_type == 0x504c5445){
				break;
			}else{
				start += 4+chunk_len;
			}
		}

		// start now points at the PLTE color data. plen is expected to equal the chunk length,
		// because the CRC is written right after start+plen.
		System.arraycopy(palette, pstart, data, start, plen);

		/*
			 ★Palette矯正する場合★
			 PaletteはデータのCRCを防がなければ受け付けない
			 そのためPNG保持CRC計算を再計算する。（ほぼCPUの無駄）
			 PaletteのデータのCRCの長さはPaletteデータからサイズ位置までの長さ

			 ここまでstartが"PLTE"いいか？
			 開始4バイト位置から含まれる1バイトごとのデータをXORしていく
			 */

		if(crc_table==null){
			// CRCテーブル設定関数
			//  CRCを計算するためにテーブルを予め作成します.
			crc_table = new int[256];
			int c;
			// Builds the standard CRC-32 table for the reflected polynomial 0xedb88320 once; later
			// calls share it.
			for (int n=0;n<256;n++) {
				c = n;
				for (int k=0;k<8;k++)
					c = ( (c&1)!=0 )? 0xedb88320 ^ (c >>> 1) : c >>>1;
				crc_table[n] = c;
			}
		}

		int g;
		int z = start+plen;

		//CRC計算のため"PLTE"＋Pallete色のデータを計算
		int crc = ~0;
		// The PNG CRC covers the 4 type bytes and the data but not the length, hence the loop
		// starts at start-4. When it ends, g points at the chunk's CRC field, which then receives
		// the result big-endian.
		for(g=start-4 ; g<z; g++){
			crc = (crc >>> 8) ^ crc_table[ (crc ^ data[g]) & 0xff];
		}
		//CRC計算終了
		crc = ~crc;
		/*
		 データの終了CRC部の４バイト設定
		 int -> bitカット
		 int[3] 00000000
		 int[2] 00000000
		 int[1] 00000000
		 int[0] 00000000
		byte[0] 00000000
		byte[1] 00000000
		byte[2] 00000000
		byte[3] 00000000
		 */

		data[g++] = (byte)( (crc>>>24) & 0xFF);
		data[g++] = (byte)( (crc>>>16) & 0xFF);
		data[g++] = (byte)( (crc>>>8 ) & 0xFF);
		data[g++] = (byte)( (crc>>>0 ) & 0xFF);

		try {
			ins.image = BsCanvas.getMain().getVirtualDevice().loadImage(data, 0, data.length);
		} catch (Exception e) {
			e.printStackTrace();
			ins = null;
		}

		return ins;
	}

	/**
	 * 任意のパレットに変更した画像を作成
	 *
	 * @param name リソース名
	 * @param palette byte
	 * @param pstart int
	 * @param plen int
	 * @return
	 */
	public static BsImage createImageChagenPalette(String name, byte[] palette, int pstart, int plen){
		byte[] data = BsFile.loadResource(name);
		return createImageChagenPalette( data, 0, data.length, palette, pstart, plen);
	}

	public int getWidth(){
		return (image==null)? 0 : image.getWidth();
	}

	public int getHeight(){
		return (image==null)? 0 : image.getHeight();
	}

	/**
	 * 破棄
	 */
	public void release(){
		if( image != null ){
			image.release();
			image=null;
		}
	}

	public boolean isEnable() {
		return image != null;
	}

	public GkRenderTarget getRenderTarget() {
		return renderTarget;
	}
	
	public GkImage getImage() {
		return image;
	}

}

/*
 * Reads entries from a packed byte archive and turns them into images, textures, sounds, Shift_JIS
 * text or integer arrays, and computes CRC-32 checksums. Each public static method forwards to a
 * single lazily created instance. The archive starts with a little-endian 16-bit entry count,
 * followed by 4-byte little-endian offsets; entry i spans from offset i up to offset i+1. Most
 * lookups go through _getData to cut out that slice before decoding it.
 */
package com.veldevo.gk2a.BsSDK;

import java.io.UnsupportedEncodingException;

public class BsResource {

	private static BsResource instance=null;
	
	public static byte [] getData( byte [] buffer, int index ) {
		return get()._getData(buffer, index );
	}
	
	public static int getSize( byte [] buffer, int index ) {
		return get()._getSize( buffer, index );
	}
	
	public static int getValue( byte [] buffer ) {
		return get()._getValue( buffer );
	}

	public static BsImage getImage( byte [] buffer, int index ) {
		return get()._getImage( buffer, index );
	}

	public static BsImage getImageChangePalette( byte [] buffer, int index, byte [] pal, int from, int to ) {
		return get()._getImageChangePalette( buffer, index, pal, from, to );
	}
	
	public static BsTexture getTexture( byte [] buffer, int index, boolean useSystemCache ) {
		return get()._getTexture( buffer, index, useSystemCache );
	}	
	
	public static BsTexture getTexture( byte [] buffer, int index, boolean useSystemCache, byte [] pal, int from ) {
		return get()._getTexture( buffer, index, useSystemCache, pal, from );
	}	
	
	public static BsSound getSound( byte [] buffer, int index, boolean useHeadSet ) {
		return get()._getSound( buffer, index, useHeadSet );
	}
	
	public static String getText( byte [] buffer, int index ) {
		return get()._getText( buffer, index );
	}
	
	public static String [] getTextArray( byte [] buffer ) {
		return get()._getTextArray( buffer );
	}
	
	public static short [] getInt16Array( byte [] buffer, int index ) {
		return get()._getInt16Array( buffer, index );
	}
	
	public static int [] getInt32Array( byte [] buffer, int index ) {
		return get()._getInt32Array( buffer, index );
	}	
	
	public static int getCrc( byte [] buffer, int start,int len ) {
		return get()._getCrc( buffer, start, len );
	}
	
	private static BsResource get() {
		if( instance == null )
			instance = new BsResource();
		return instance;
	}
	
	/**
	 * Shared CRC-32 lookup table, filled on the first checksum call and reused by every later one.
	 */
	private static int [] crc_table = null;
	
	/**
	 * Returns a copy of entry index, or null for a null buffer or an index at or past the count.
	 * For example, index 2 reads its start from bytes 10 to 13 and its end from bytes 14 to 17,
	 * then copies end minus start bytes.
	 */
	private byte [] _getData( byte [] buffer, int index ) {
		if( null == buffer )return null;
		int len = (buffer[0]&0xff) | ((buffer[1]<<8)&0xff00);
		if( len <= index )return null;
		int pos = index * 4 + 2;
		int start = byteToIntLittle( buffer, pos );
		len = byteToIntLittle( buffer, pos + 4 );
		len -= start;
		byte[] image_buffer = new byte[len];
		System.arraycopy( buffer, start, image_buffer, 0, len );
		return image_buffer;
	}

	/**
	 * Uses the same offset lookup as _getData without copying; a result of 0 also covers a null
	 * buffer or an out-of-range index.
	 */
	private int _getSize( byte [] buffer, int index ) {
		if( null == buffer )return 0;
		int len = (buffer[0]&0xff) | ((buffer[1]<<8)&0xff00);
		if( len <= index )return 0;
		int pos = index * 4 + 2;
		int s = byteToIntLittle( buffer, pos );
		int e = byteToIntLittle( buffer, pos + 4 );
		return e - s;
	}

	/**
	 * Returns only the 16-bit header count.
	 */
	private int _getValue( byte [] buffer ) {
		if( null == buffer )return 0;
		int len = (buffer[0]&0xff) | ((buffer[1]<<8)&0xff00);
		return len;
	}
	
	private BsImage _getImage( byte [] buffer, int index ) {
		byte [] image_buffer = _getData( buffer, index );
		if( null == image_buffer )return null;
		return BsImage.createImage( image_buffer, 0, image_buffer.length );
	}

	private BsImage _getImageChangePalette( byte [] buffer, int index, byte [] pal, int from, int to ) {
		byte [] image_buffer = _getData( buffer, index );
		if( null == image_buffer )return null;
		return BsImage.createImageChagenPalette( image_buffer, 0, image_buffer.length, pal, from, to );
	}

	private BsTexture _getTexture( byte [] buffer, int index, boolean useSystemCache ) {
		byte [] image_buffer = _getData( buffer, index );
		if( null == image_buffer )return null;
		return BsTexture.createTexture( image_buffer, 0, image_buffer.length, useSystemCache );
	}	
	
	private BsTexture _getTexture( byte [] buffer, int index, boolean useSystemCache, byte [] pal, int from ) {
		byte [] image_buffer = _getData( buffer, index );
		if( null == image_buffer )return null;
		return BsTexture.createTexture( image_buffer, 0, image_buffer.length, useSystemCache, pal, from );
	}	
	
	private BsSound _getSound( byte [] buffer, int index, boolean useHeadSet ) {
		buffer = _getData( buffer, index );
		if( null == buffer )return null;
		// The entry index is passed on to createSound together with the sliced bytes.
		return BsSound.createSound( buffer, 0, buffer.length, index);
	}

	private String _getText( byte [] buffer, int index ) {
		buffer = _getData( buffer, index );
		String str = null;
		if( null == buffer )return str;
		try {
			// On an unsupported charset the text becomes a fixed placeholder rather than null, so
			// a null result only means a missing entry.
			str = new String( buffer , "SJIS");
		}
		catch( UnsupportedEncodingException ex ) {
			ex.printStackTrace();
			str = "Decode Error";
		}
		return str;
	}

	/**
	 * Decodes every entry through the same offset table as _getData; an entry that fails to decode
	 * stays null in the array.
	 */
	private String [] _getTextArray( byte [] buffer ) {
		if( null == buffer )return null;
		int len = (buffer[0]&0xff) | ((buffer[1]<<8)&0xff00);
		String [] a = new String[len];
		for( int i=0;i<len;i++ ) {
			int pos = i * 4 + 2;
			int start = byteToIntLittle( buffer, pos );
			int end = byteToIntLittle( buffer, pos + 4 );
			end -= start;
			try { a[i] = new String( buffer, start, end, "SJIS" ); }
			catch( UnsupportedEncodingException e ) { e.printStackTrace(); }
		}			
		return a;
	}

	private short [] _getInt16Array( byte [] buffer, int index ) {
		buffer = _getData( buffer, index );
		if( null == buffer )return null;
		// Pairs of bytes form little-endian values, and an odd last byte is ignored: bytes 0x34
		// 0x12 give 0x1234.
		int num = buffer.length / 2;

		short [] a = new short[num];
		for( int i=0;i<num;i++ ) {
			int idx = i * 2;	
			a[i] = (short)(
				 (buffer[idx+0]&0xff) 
				| ((buffer[idx+1]<<8)&0xff00) );
		}
		return a;
	}

	private int [] _getInt32Array( byte [] buffer, int index ) {
		buffer = _getData( buffer, index );
		if( null == buffer )return null;
		// Any 1 to 3 trailing bytes past the last full group of four are ignored.
		int num = buffer.length / 4;
		int [] a = new int[num];
		for( int i=0;i<num;i++ )
			a[i] = byteToIntLittle( buffer, i * 4 );
		return a;
	}	

	private int _getCrc( byte [] buffer, int start,int len ){
		// Returns 0 for a null buffer or a range running past its end, a value a real checksum can
		// also take.
		if( null == buffer || buffer.length - start < len )return 0;
		// CRC
		if( crc_table == null )
		{
			crc_table = new int[256];
			// Builds the reflected CRC-32 table for polynomial 0xEDB88320. Each byte value is
			// shifted eight times, XORing in the polynomial whenever the low bit is set.
			for( int n = 0;n<256;n++ )
			{
				int c = n;
				for (int k = 0; k < 8; k++)
				{
					if ((c & 1) != 0)
						c = 0xedb88320 ^ (c >>> 1);
					else
						c = c >>> 1;
				}
				crc_table[n] = c;
			}
		}
		// gen crc
		int crc = 0xffffffff;
		for( int i=start;i<start+len;i++ )
			crc = crc_table[(crc ^ buffer[i] ) & 0xff] ^ (crc >>> 8);
		return ~crc;
	}	
	
	//
	// **** TOOLS *** 
	//
	private int byteToIntLittle( byte [] buff, int idx ) {
		// Assembles four bytes lowest first: 0x10 0x00 0x00 0x00 gives 16, and 0x00 0x01 0x00 0x00
		// gives 256.
		int result = 0;
		for( int i=idx;i<idx + 4;i++ )
			result |= (buff[i]&0xff) << ((i - idx)<<3);
		return result;
	}
	
}

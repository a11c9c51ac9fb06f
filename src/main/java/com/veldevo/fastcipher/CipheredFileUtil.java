/*
 * Saves data through a writer callback, either raw or inside one zip entry, and loads it back
 * through a reader callback. Each save writes a sibling '.tmp' file, runs FastCipherFile over it
 * with a key from the target file's name, then deletes the target and renames the temporary over
 * it. Loads open the file through FastCipherInputStream, and the zip variant first moves a
 * ZipInputStream to its first entry. Every method reports failure as false and drops the
 * exception.
 */
package com.veldevo.fastcipher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * ファイルの読み書きをするクラス
 * 
 */
public class CipheredFileUtil {
	
	/**
	 * データはzipして
	 */
	public static boolean zipAndSave(File file, CipheredFileWritable writable) {
		File tmp = new File(file.getPath()+".tmp");
		boolean err = false;
		
		//テンポラリファイルに保存
		ZipOutputStream zipout = null;
		try {
			zipout = new ZipOutputStream(new FileOutputStream(tmp));
			// The entry is named with the file name twice, joined by '/', e.g.
			// 'save.dat/save.dat'. openInputStream takes whichever entry comes first, so this name
			// is not checked on load.
			zipout.putNextEntry(new ZipEntry(file.getName()+"/"+file.getName()));
			writable.onWrite(zipout);
			zipout.closeEntry();
			zipout.flush();	
		}catch(Exception e) {
			err = true;
		}finally {
			try {
				if(zipout!=null) {
					zipout.close();				
				}
			}catch(IOException e) {
			}				
		}
		if(err){
			return false;
		}
	
		//テンポラリを暗号化
		FastCipherFile cf = new FastCipherFile(tmp,FastCipher.generateKey(file));
		// The key comes from the final file's name, not from the '.tmp' name being processed.
		if(!cf.process()) {
			tmp.delete();
			return false;
		}
		
		//暗号化完了したのでテンポラリを本当の場所に
		file.delete();
		// The target is deleted first because File.renameTo onto an existing file can fail on some
		// platforms. If the rename still fails, the old file is already gone and false is
		// returned.
		if(!tmp.renameTo(file)) return false;
		return true;
	}
	
	/**
	 * 単純に暗号化してセーブ
	 * 
	 */
    public static boolean save(File file, CipheredFileWriter writer) {
        File tmp = new File(file.getPath()+".tmp");
        boolean err = false;

        //テンポラリファイルに保存
        try(FileOutputStream cout = new FileOutputStream(tmp)) {

            writer.onWrite(cout);
            cout.flush();
        }catch(Exception e) {
            err = true;
        }
        if(err){
            return false;
        }

        //テンポラリを暗号化
        FastCipherFile cf = new FastCipherFile(tmp,FastCipher.generateKey(file));
        if(!cf.process()) {
            tmp.delete();
            return false;
        }

        //暗号化完了したのでテンポラリを本当の場所に
        file.delete();
        if(!tmp.renameTo(file)) return false;
        return true;
    }
	
	/**
	 * 単純な読み込み
	 * 
	 */
    public static boolean load(File file, CipheredFileReader reader) {
        boolean err = false;
        try(FastCipherInputStream cin = new FastCipherInputStream(file)) {
            reader.onRead(cin);
        }catch(Exception e) {
            err = true;
        }
        // Any exception from opening the stream or from the reader, including one raised partway
        // through a read, gives false.
        return err == false;
    }
	
	/**
	 * 保存
	 */
	public static boolean zipAndSave(String path, CipheredFileWritable writable) {
		return zipAndSave(new File(path),  writable);
	}
	
	/**
	 * 読み込み
	 * @param file
	 * @param reader
	 */
	public static boolean zipAndLoad(File file, CipheredFileReadable reader){
		boolean err = false;
		//zip読み取り
		InputStream zipin = null;
		try {
			zipin = openInputStream(file);
			reader.onRead(zipin);
		}catch(Exception e) {
			err = true;
		}finally {
			try {
				if(zipin!=null)
					zipin.close();				
			}catch(IOException e) {					
			}
		}		
		return err == false;
	}
	
	/**
	 * zipされたインプットストリームを取得
	 * @param file
	 * @return
	 * @throws IOException
	 */
	public static InputStream openInputStream(File file) throws IOException {
		ZipInputStream zipin = new ZipInputStream(new FastCipherInputStream(file));
		try {
			// Moves to the first entry so that the returned stream yields that entry's bytes. On
			// failure the stream is closed before rethrowing, which releases the underlying file.
			zipin.getNextEntry();
		}catch(IOException e) {
			zipin.close();
			throw e;
		}
		return zipin;
	}
	
	
	public static boolean zipAndLoad(String path, CipheredFileReadable reader){
		return zipAndLoad(new File(path),reader);
	}
}

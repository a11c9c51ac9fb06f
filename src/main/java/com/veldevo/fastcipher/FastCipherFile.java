/*
 * Rewrites a whole file in place. process reads every byte into one array sized from the file's
 * length, runs the array through a FastCipher built from the key and that length, then writes it
 * back over the file. The file and key are set once by the constructor and read by each call to
 * process.
 */
package com.veldevo.fastcipher;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * ファイルをその場で暗号化（復号化）するクラス
 */
public class FastCipherFile {

    File    file;
    int[]   key;

    /**
     * 暗号キーを指定して初期化
     * @param file 対象のファイル
     * @param key 暗号キー
     */
    public FastCipherFile(File file, int[] key) {
        this.file = file;
        this.key  = key;
    }

    /**
     * ファイルの中身を暗号化して書き戻す（XORなので同じ処理で復号化にもなる）
     * @return 成功したらtrue、I/Oエラーならfalse
     */
    public boolean process() {
        byte[] b = new byte[(int)file.length()];
        try {
            try(DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                // readFully throws EOFException, an IOException, if the file is shorter than the
                // array, so process returns false.
                in.readFully(b);
            }
            new FastCipher(key, b.length).process(b, 0, b.length);
            try(FileOutputStream out = new FileOutputStream(file)) {
                out.write(b);
            }
        }catch(IOException e) {
            return false;
        }
        return true;
    }
}

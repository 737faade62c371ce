/*
 * Compresses a string into a zip byte array holding a single entry and back again, and zipEncode
 * and zipDecode carry those bytes as text through StringCodec. Null input and any IOException come
 * back as null instead of throwing. Both directions use the platform default charset, so the
 * encoding and decoding sides must share it.
 */
package com.cyberio.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipCodec {

    // zip压缩后 编码为字符串
    public static final String zipEncode(String str) {
        return StringCodec.encode(zipCompress(str));
    }

    // 将字符串解码为字节 再zip解压
    public static final String zipDecode(String encoded) {
        return unzipToString(StringCodec.decode(encoded));
    }


    // 将一个字符串 进行zip压缩 返回bytes[]
    static final byte[] zipCompress(String str) {
        if (str == null)
            return null;
        ByteArrayOutputStream bos = null;
        ZipOutputStream zos = null;
        try {
            bos = new ByteArrayOutputStream();
            zos = new ZipOutputStream(bos);
            // One entry named "0" holds the whole text, and unzipToString reads only the first
            // entry.
            ZipEntry entry = new ZipEntry("0");
            zos.putNextEntry(entry);

            zos.write(str.getBytes());

            zos.closeEntry();
            // The bytes are taken after closeEntry, which finishes the entry's compressed data in
            // bos.
            return bos.toByteArray();
        } catch (IOException ex) {
            return null;
        } finally {
            try {
                if (zos != null)
                    zos.close();
            } catch (IOException e) {
            }
            try {
                if (bos != null)
                    bos.close();
            } catch (IOException e) {
            }
        }
    }

    // 将一个以zip压缩的byte[] 解压 并返回String
    static final String unzipToString(byte[] cmps) {
        if (cmps == null)
            return null;
        ByteArrayOutputStream bos = null;
        ByteArrayInputStream bis = null;
        ZipInputStream zis = null;
        try {
            bos = new ByteArrayOutputStream();
            bis = new ByteArrayInputStream(cmps);
            zis = new ZipInputStream(bis);
            // The entry name is not checked. Input with no entry leaves the read loop empty and
            // gives "".
            zis.getNextEntry();

            byte[] buffer = new byte[1024];
            int len;
            while ((len = zis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return bos.toString();
        } catch (IOException ex) {
            return null;
        } finally {
            try {
                if (zis != null)
                    zis.close();
            } catch (IOException e) {
            }
            try {
                if (bis != null)
                    bis.close();
            } catch (IOException e) {
            }
            try {
                if (bos != null)
                    bos.close();
            } catch (IOException e) {
            }
        }
    }
}

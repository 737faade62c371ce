/*
 * Packs a string into an in-memory zip archive with one entry named "0" and unpacks it again, with
 * StringCodec turning the archive bytes into a string and back. encode runs zip and then
 * StringCodec.encode, and decode runs StringCodec.decode and then unzip, so decode reverses
 * encode. Both the string-to-bytes and bytes-to-string steps use the platform default charset.
 */
package com.melteren.multisdk.zip;

import com.cyberio.util.StringCodec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

    /**
     * Returns null for null input or when an IOException is thrown. Both streams are closed in
     * finally, and errors on close are ignored.
     */
    static final byte[] zip(String str) {
        byte base[] = null;
        if (str == null) {
            return null;
        }
        ByteArrayOutputStream bos = null;
        ZipOutputStream zos = null;
        try {

            bos = new ByteArrayOutputStream();
            zos = new ZipOutputStream(bos);
            ZipEntry entry = new ZipEntry("0");
            zos.putNextEntry(entry);
            zos.write(str.getBytes());
            zos.closeEntry();
            base = bos.toByteArray();
        } catch (IOException e) {
            base = null;
        } finally {
            try {
                if (zos != null) {
                    zos.close();
                }
            } catch (IOException e) {
            }
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
            }
        }
        return base;
    }

    public static final String encode(String str) {
        return StringCodec.encode(zip(str));
    }

    public static final String decode(String base) {
        return unzip(StringCodec.decode(base));
    }

    /**
     * Reads only the first entry, whatever its name, and copies it in chunks of up to 1024 bytes.
     * For example, a 2,500-byte entry takes three reads of 1024, 1024 and 452 bytes when each read
     * fills the buffer. Null input or an IOException gives null.
     */
    static final String unzip(byte base[]) {
        if (base == null) {
            return null;
        }
        ZipInputStream zis = null;
        ByteArrayInputStream bais = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            bais = new ByteArrayInputStream(base);
            zis = new ZipInputStream(bais);
            zis.getNextEntry();
            byte[] buf = new byte[1024];
            int num = -1;
            while ((num = zis.read(buf)) != -1) {
                baos.write(buf, 0, num);
            }
            return baos.toString();
        } catch (IOException e) {
        } finally {
            try {
                if (zis != null) {
                    zis.close();
                }
            } catch (IOException e) {
            }
            try {
                if (bais != null) {
                    bais.close();
                }
            } catch (IOException e) {
            }
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
            }
        }
        return null;
    }

}

/*
 * Mixes two to four 16-bit WAV raw resources into one chord file on disk. Each combine16BitWav
 * overload reads its resources as byte arrays and averages them sample by sample through
 * combine2Bytes or combine3Bytes. It then hands the result to writeBytesToFile, which always
 * writes to PathUtil.MY_ROOT_TEMP_MUSIC, so each call replaces the previous chord. The mixers keep
 * the first 44 bytes, the standard WAV header size, from the shortest input and treat the rest as
 * little-endian signed 16-bit samples. Exceptions are printed and swallowed, so callers get no
 * signal when a step fails.
 */
package com.jalnoro.EarPro.utils;

import android.content.Context;
import android.content.res.Resources;

import com.jalnoro.EarPro.utils.note.BasicNote;

import java.io.FileOutputStream;
import java.io.InputStream;

public class WavUtil {
    /**
     * 从res中获取byte数组
     * @param context
     * @param resouceId
     * @return
     */
    private static byte[] getBytesByResId(Context context, int resouceId) {
        // Stays null if opening or allocating fails; that null then makes the combining step throw
        // inside the caller's try, so nothing is written.
        byte[] buffer = null;
        InputStream is = null;
        try {
            Resources r = context.getResources();
            is = r.openRawResource(resouceId);
            buffer = new byte[is.available()];
            is.read(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return buffer;
    }

    /**
     * 合成和弦
     * @param context
     * @param basicNotes
     */
    public static void combine16BitWav(Context context, BasicNote [] basicNotes) {
        // Picks the overload by chord size and passes each note's mRawId in array order; any other
        // length, including 0 or 1, writes nothing.
        if (basicNotes.length == 2) {
            combine16BitWav(context, basicNotes[0].mRawId, basicNotes[1].mRawId);
        } else if (basicNotes.length == 3) {
            combine16BitWav(context, basicNotes[0].mRawId, basicNotes[1].mRawId, basicNotes[2].mRawId);
        } else if (basicNotes.length == 4) {
            combine16BitWav(context, basicNotes[0].mRawId, basicNotes[1].mRawId, basicNotes[2].mRawId, basicNotes[3].mRawId);
        }
    }

    /**
     * 合成3个音的
     * @param context
     * @param resouceId_1
     * @param resouceId_2
     * @param resouceId_3
     */
    public static void combine16BitWav(Context context, int resouceId_1, int resouceId_2, int resouceId_3) {
        byte[] buffer_1 = null;
        byte[] buffer_2 = null;
        byte[] buffer_3 = null;

        try {
            buffer_1 = getBytesByResId(context, resouceId_1);
            buffer_2 = getBytesByResId(context, resouceId_2);
            buffer_3 = getBytesByResId(context, resouceId_3);

            byte[] newByte = combine3Bytes(buffer_1, buffer_2, buffer_3);
            writeBytesToFile(newByte);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 合并4个音
     * @param context
     * @param resouceId_1
     * @param resouceId_2
     * @param resouceId_3
     * @param resouceId_4
     */
    public static void combine16BitWav(Context context, int resouceId_1, int resouceId_2, int resouceId_3, int resouceId_4) {
        byte[] buffer_1 = null;
        byte[] buffer_2 = null;
        byte[] buffer_3 = null;
        byte[] buffer_4 = null;

        try {
            buffer_1 = getBytesByResId(context, resouceId_1);
            buffer_2 = getBytesByResId(context, resouceId_2);
            buffer_3 = getBytesByResId(context, resouceId_3);
            buffer_4 = getBytesByResId(context, resouceId_4);

            // Mixes in pairs, ((a+b)/2 + (c+d)/2)/2, which is close to the four-way mean but
            // rounded twice; the header comes from the shortest of the four because each
            // combine2Bytes keeps the shorter input's header.
            byte[] newByte = combine2Bytes(combine2Bytes(buffer_1, buffer_2), combine2Bytes(buffer_3, buffer_4));
            writeBytesToFile(newByte);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 合成wav
     * @param context
     * @param resouceId_1
     * @param resouceId_2
     */
    public static void combine16BitWav(Context context, int resouceId_1, int resouceId_2) {
        byte[] buffer_1 = null;
        byte[] buffer_2 = null;
        try {
            buffer_1 = getBytesByResId(context, resouceId_1);
            buffer_2 = getBytesByResId(context, resouceId_2);

            byte[] newByte = combine2Bytes(buffer_1, buffer_2);
            writeBytesToFile(newByte);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 2段区合并
     * @param buffer_1
     * @param buffer_2
     * @return
     */
    public static byte[] combine2Bytes(byte[] buffer_1, byte[] buffer_2) {
        boolean useFirst = true; // 使用buffer_1
        int length = 0;

        // The output is as long as the shorter input; on equal lengths buffer_1 supplies the
        // header.
        if (buffer_1.length <= buffer_2.length) {
            length = buffer_1.length;
            useFirst = true;
        } else {
            length = buffer_2.length;
            useFirst = false;
        }

        byte [] newByte = new byte[length];

        for (int i=0; i < length; i++) {
            // Bytes 0 to 43 are the header and are copied unmixed; from 44 on, each even index
            // starts a sample, and its odd partner is written together with it.
            if (i < 44) {
                newByte[i] = useFirst ? buffer_1[i] : buffer_2[i];
            } else {
                if (i % 2 == 0) {
                    // Joins low byte i and high byte i+1 into a little-endian sample; the & 0xFF
                    // stops sign extension of the low byte and the short cast restores the sign,
                    // so bytes 0x0C, 0xFE give 0xFE0C = -500.
                    short bbb1 = (short) (((buffer_1[i]) & 0xFF)| (((buffer_1[i + 1] << 8) & 0xFF00)));
                    short bbb2 = (short) (((buffer_2[i]) & 0xFF)| (((buffer_2[i + 1] << 8) & 0xFF00)));

                    int total =  (bbb1 + bbb2);
                    // Averaging instead of adding keeps the result within short range; Math.round
                    // rounds halves upward, so a total of 3 gives 2 and -3 gives -1.
                    int newint = Math.round(total / 2.0f);

                    // Splits the result back into low then high byte, so -500 yields 0x0C then
                    // 0xFE.
                    newByte[i] = (byte) (newint & 0xFF);
                    newByte[i + 1] = (byte) (newint >> 8 & 0xFF);
                }
            }
        }

        return newByte;
    }

    /**
     * 3个段求均值合并
     * @param buffer_1
     * @param buffer_2
     * @param buffer_3
     * @return
     */
    public static byte[] combine3Bytes(byte[] buffer_1, byte[] buffer_2, byte[] buffer_3) {
        int useIndex = 1; // 头部使用最短的那段
        int length = 0;

        // The shortest buffer sets both the output length and the header; ties go to the
        // lower-numbered buffer.
        if (buffer_1.length <= buffer_2.length && buffer_1.length <= buffer_3.length) {
            length = buffer_1.length;
            useIndex = 1;
        } else if (buffer_2.length <= buffer_1.length && buffer_2.length <= buffer_3.length) {
            length = buffer_2.length;
            useIndex = 2;
        } else {
            length = buffer_3.length;
            useIndex = 3;
        }

        byte [] newByte = new byte[length];

        for (int i=0; i < length; i++) {
            if (i < 44) {
                if (useIndex == 1) {
                    newByte[i] = buffer_1[i];
                } else if (useIndex == 2) {
                    newByte[i] = buffer_2[i];
                } else {
                    newByte[i] = buffer_3[i];
                }
            } else {
                // 16bit 实际上是两个byte
                if (i % 2 == 0) {
                    short bbb1 = (short) (((buffer_1[i]) & 0xFF)| (((buffer_1[i + 1] << 8) & 0xFF00)));
                    short bbb2 = (short) (((buffer_2[i]) & 0xFF)| (((buffer_2[i + 1] << 8) & 0xFF00)));
                    short bbb3 = (short) (((buffer_3[i]) & 0xFF)| (((buffer_3[i + 1] << 8) & 0xFF00)));

                    // For example, 300 + 300 + 301 = 901, and 901 / 3 is about 300.33, which
                    // rounds to 300; the mean of three shorts stays within short range.
                    int total =  (bbb1 + bbb2 + bbb3);
                    int newint = Math.round(total / 3.0f);

                    newByte[i] = (byte) (newint & 0xFF);
                    newByte[i + 1] = (byte) (newint >> 8 & 0xFF);
                }
            }
        }

        return newByte;
    }

    /**
     * 写入byte[]到文件
     * @param data
     */
    private static void writeBytesToFile(byte data[]) {
        FileOutputStream fos = null;
        try {
            // FileOutputStream truncates any existing file at this path, so only the latest chord
            // remains.
            fos = new FileOutputStream(PathUtil.MY_ROOT_TEMP_MUSIC);
            fos.write(data, 0, data.length);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Returns the MD5 digest of a string's bytes, encoded in the platform default charset, as 32
 * lowercase hex characters, or an empty string if the MD5 algorithm is unavailable.
 */
package com.calretor.allways.slns.dealer.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {
    public static String md5(String string) {
        String md5 = "";
        try {
            // 指定加密的算法
            MessageDigest instance = MessageDigest.getInstance("MD5");
            // 利用指定的算法进行加密
            instance.update(string.getBytes());
            // 将加密后的结果存入到一个byte[]数组
            // 因为加密之后的数据一般就是字节了.
            StringBuffer buffer = new StringBuffer();
            byte[] digest = instance.digest();
            // 遍历digest中所有的元素
            for (int i = 0; i < digest.length; i++) {
                // 拿到每一个字节
                int b = digest[i];
                // 获取字节的低八位的有效值
                if (b < 0) {
                    // Maps the signed byte back into 0..255, so -1 becomes 255 and prints as "ff".
                    b += 256;
                }
                // Pads small values so every byte takes exactly two characters, so 10 gives "0a".
                if (b < 16) {
                    buffer.append("0");
                }
                // 将int类型的b转换成十六进制的形式
                String hex = Integer.toHexString(b);
                buffer.append(hex);
            }

            md5 = buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return md5;
    }
}

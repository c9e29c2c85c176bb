package app.core.module;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.util.util.misc.StringDecoder;
import app.util.util.misc.StringDecoder2;

public class HmacUtil {

    public static StringBuilder toHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder ret = new StringBuilder();
        for (byte b : bytes) {
            ret.append(String.format(StringDecoder.decode(new byte[]{}, 27), b));
        }
        return ret;
    }

    /**
     * 使用 HMAC 签名方法对 encryptText 进行签名
     *
     * @param encryptText 被签名的字符串
     * @param encryptKey  密钥
     */
    public static String hmac(String encryptText, String encryptKey) throws Exception {
        byte[] data;
        data = encryptKey.getBytes(StringDecoder2.decode(new byte[]{}, 99));
        // 根据给定的字节数组构造一个密钥,第二参数指定一个密钥算法的名称
        SecretKeySpec secretKey = new SecretKeySpec(data, StringDecoder.decode(new byte[]{}, 149));
        // 生成一个指定 Mac 算法 的 Mac 对象
        Mac mac = Mac.getInstance(StringDecoder2.decode(new byte[]{}, 150));
        // 用给定密钥初始化 Mac 对象
        mac.init(secretKey);
        byte[] text = encryptText.getBytes(StringDecoder2.decode(new byte[]{}, 175));
        // 完成 Mac 操作
        return toHex(mac.doFinal(text)).toString();
    }
}

/*
 * Builds a signature by joining a parameter map into one string with its keys in sorted order,
 * then passing that string and the key to HmacUtil.hmac, so the same map always gives the same
 * text whatever its iteration order.
 */
package app.core.module;

import java.util.Arrays;
import java.util.Map;

import app.util.util.misc.StringDecoder;
import app.util.util.misc.StringDecoder2;

public class Signer {
    /**
     * 生成签名
     */
    public static String sign(Map<String, String> requestParam, String signKey) throws Exception {
        // 第一步：把字典按Key的字母顺序排序
        String orderedParam = buildQuery(requestParam);
        // 第二步：使用HMAC字符串
        return HmacUtil.hmac(orderedParam, signKey);
    }

    /**
     * 生成签名参数列表
     */
    public static String buildQuery(Map<String, String> params) {
        // A null map yields an empty string, which sign still hashes.
        if (params == null) {
            return "";
        }
        Object[] objects = params.keySet().toArray();
        // Keys sort in natural String order, so keys {b, a} are written as a then b.
        Arrays.sort(objects);
        StringBuffer query = new StringBuffer();
        for (Object key : objects) {
            query.append(String.valueOf(key)).append(StringDecoder.decode(new byte[]{}, 6));
            String param = params.get(String.valueOf(key));
            query.append(param).append(StringDecoder2.decode(new byte[]{-1}, 217));
        }
        String queryString = query.toString();
        // Drops only the last character, and only when the text ends with the decoded suffix.
        if (queryString.endsWith(StringDecoder2.decode(new byte[]{-28}, 194))) {
            queryString = queryString.substring(0, queryString.length() - 1);
        }
        return queryString;
    }
}

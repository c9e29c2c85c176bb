/*
 * Holds one cached config row as public mutable fields, filled in one field at a time by callers
 * such as the record query task.
 */
package com.xiaomi.onetrack.config;

import org.json.JSONObject;

import stringguard.runtime.core.decode.impl.StringDecoder2;

public class CacheRecord {
    public String key;
    public long priority;
    public long createTime;
    public String data;
    public JSONObject extras;

    @Override
    public String toString() {
        // Joins fixed labels with each field; extras is printed through JSONObject's string form,
        // or as null when absent.
        return StringDecoder2.decode(new byte[0], 127) + this.key + '\'' + StringDecoder2.decode(new byte[0], 228) + this.priority + StringDecoder2.decode(new byte[0], 34) + this.createTime + StringDecoder2.decode(new byte[0], 229) + this.data + '\'' + StringDecoder2.decode(new byte[0], 154) + this.extras + '\'' + '}';
    }
}

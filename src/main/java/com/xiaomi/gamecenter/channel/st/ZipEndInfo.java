package com.xiaomi.gamecenter.channel.st;

import java.nio.ByteBuffer;

/** The end-of-central-directory record of a ZIP file and its offset in the file. */
public final class ZipEndInfo {
    private final ByteBuffer eocd;
    private final long offset;

    private ZipEndInfo(ByteBuffer eocd, long offset) {
        this.eocd = eocd;
        this.offset = offset;
    }

    public static ZipEndInfo create(ByteBuffer eocd, Long offset) {
        return new ZipEndInfo(eocd, offset);
    }

    public ByteBuffer getEocd() {
        return eocd;
    }

    public long getOffset() {
        return offset;
    }
}

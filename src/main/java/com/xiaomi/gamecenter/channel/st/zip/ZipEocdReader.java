/*
 * Locates the ZIP end-of-central-directory (EOCD) record at the tail of a RandomAccessFile, then
 * reads or rewrites the central-directory fields inside it. findEndOfCentralDirectory first tries
 * a record with no comment, then rescans up to the largest comment size. Each pass reads the file
 * tail into a little-endian buffer and finds the record by its signature plus a matching comment
 * length. It then hands ZipEndInfo.create a slice starting at the record, together with the
 * record's absolute offset. The accessors index that slice from its position and require
 * little-endian order.
 */
package com.xiaomi.gamecenter.channel.st.zip;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import u6b1au8070u7e92u8975u8975u6b1au7e92u7e92u8975u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u6b1au7e92u7e92u77d8u77d8u8975u77d8;
import u6b1au8070u7e92u8975u8975u6b1au7e92u7e92u8975u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2;
import com.xiaomi.gamecenter.channel.st.ZipEndInfo;

public abstract class ZipEocdReader {

    private static ZipEndInfo searchEocdRecord(RandomAccessFile raf, int maxSize) throws IOException {
        // maxSize bounds how many comment bytes are scanned; above 0xFFFF no 16-bit comment-length
        // field could point back to the record.
        if (maxSize < 0 || maxSize > ZIP_MAX_COMMENT_LENGTH)
            throw new IllegalArgumentException(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 88) + maxSize);

        long fileLength = raf.length();
        if (fileLength < ZIP_EOCD_SIZE) return null;

        // Read at most 'maxSize' comment bytes, limited by what the file holds
        int bufferSize = (int) Math.min(maxSize, fileLength - ZIP_EOCD_SIZE);

        // ZIP_EOCD_SIZE (22 bytes) is the size of the EOCD record
        // excluding the EOCD comment field.
        ByteBuffer buffer = ByteBuffer.allocate(ZIP_EOCD_SIZE + bufferSize);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        // The buffer covers exactly the last capacity bytes. For a 1000-byte file, maxSize 0 reads
        // bytes 978..999, and maxSize 65535 reads the whole file from offset 0.
        long bufferStartOffset = fileLength - buffer.capacity();
        raf.seek(bufferStartOffset);
        raf.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());

        int eocdOffset = findEocdOffset(buffer);
        if (eocdOffset == -1) return null;

        ((Buffer) buffer).position(eocdOffset);
        // The slice starts at the record with position 0, so the accessors' position()+offset
        // arithmetic lands on record fields. Its order is set again because a fresh slice reverts
        // to big-endian.
        ByteBuffer eocdBuffer = buffer.slice();
        eocdBuffer.order(ByteOrder.LITTLE_ENDIAN);

        // The absolute file offset of the record is where the buffer began plus the record's index
        // inside it.
        return ZipEndInfo.create(eocdBuffer, Long.valueOf(bufferStartOffset + eocdOffset));
    }

    /**
     * Finds the offset of the EOCD record in the buffer, or -1 if there is none.
     */
    private static int findEocdOffset(ByteBuffer src) {
        checkLittleEndian(src);

        int capacity = src.capacity();
        if (capacity < ZIP_EOCD_SIZE) return -1;

        // This is the last index where a 22-byte record can start; the loop walks backwards from
        // here one byte per assumed comment length.
        int eocdOffset = capacity - ZIP_EOCD_FIXED_FILE_SIZE;
        int endOffset = Math.min(eocdOffset, ZIP_MAX_COMMENT_LENGTH);

        // A candidate at eocdOffset - i counts only if its comment-length field equals i, so the
        // comment must end exactly at end of file. For example, with capacity 1000 and a 10-byte
        // comment, the record sits at 968 and matches at i = 10. This rejects signature bytes that
        // happen to appear inside a comment.
        for (int i= 0; i<= endOffset; i++) {
            if (src.getInt(eocdOffset-i) == ZIP_EOCD_SIGNATURE
                    && readUInt16(src, eocdOffset - i + ZIP_EOCD_COMMENT_LENGTH) == i) {
                return eocdOffset - i;
            }
        }

        return -1;
    }

    /**
     * Reads the central directory's start offset, an unsigned 32-bit value 16 bytes into the
     * record.
     */
    public static long getCentralDirectoryOffset(ByteBuffer eocdSlice) {
        checkLittleEndian(eocdSlice);
        int offset = eocdSlice.position() + 16;
        return readUInt32(eocdSlice, offset);
    }

    /**
     * Overwrites that field in place; the value must fit in unsigned 32 bits. The int cast keeps
     * the low 32 bits, so 0xFFFFFFFF is stored as bytes ff ff ff ff.
     */
    public static void setCentralDirectoryOffset(ByteBuffer eocdSlice, long offset) {
        checkLittleEndian(eocdSlice);
        int position = eocdSlice.position() + 16;
        if (offset < 0L || offset > 0xFFFFFFFFL)
            throw new IllegalArgumentException(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 28) + offset);
        eocdSlice.putInt(position, (int) offset);
    }

    /**
     * Reads the central directory size, an unsigned 32-bit value at byte 12 of the record.
     */
    public static long getCentralDirectorySize(ByteBuffer eocdSlice) {
        checkLittleEndian(eocdSlice);
        int offset = eocdSlice.position() + 12;
        return readUInt32(eocdSlice, offset);
    }

    /**
     * Masking turns the signed short back into 0..65535; for example, bytes ff ff give 65535
     * instead of -1.
     */
    public static int readUInt16(ByteBuffer src, int offset) {
        return src.getShort(offset) & 0xFFFF;
    }

    private static long readUInt32(ByteBuffer src, int offset) {
        return ((long) src.getInt(offset)) & 0xFFFFFFFFL;
    }

    /**
     * Every multi-byte read here assumes ZIP's little-endian layout, so a big-endian buffer is
     * rejected rather than misread.
     */
    private static void checkLittleEndian(ByteBuffer src) {
        if (src.order() != ByteOrder.LITTLE_ENDIAN)
            throw new IllegalArgumentException(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 241));
    }

    private static final int ZIP_EOCD_SIGNATURE = 0x06054b50;
    private static final int ZIP_MAX_COMMENT_LENGTH = 0xFFFF;
    private static final int ZIP_EOCD_SIZE = 22;
    private static final int ZIP_EOCD_FIXED_FILE_SIZE = 22;
    /**
     * Offset of the comment-length field inside the record.
     */
    private static final int ZIP_EOCD_COMMENT_LENGTH = 20;

    /**
     * The first pass reads only the final 22 bytes, which covers the no-comment case. Only if that
     * fails is the record plus up to 65535 comment bytes read again. Returns null when neither
     * pass finds a record.
     */
    public static ZipEndInfo findEndOfCentralDirectory(RandomAccessFile raf) throws IOException {
        if (raf.length() < ZIP_EOCD_SIZE) return null;
        ZipEndInfo eocdRecord = searchEocdRecord(raf, 0);
        if (eocdRecord != null) return eocdRecord;
        return searchEocdRecord(raf, 65535);
    }


    // Signature as read big-endian by RandomAccessFile.readInt()
    private static final int ZIP64_LOCATOR_SIGNATURE = 0x504b0607;
    private static final int ZIP64_LOCATOR_SIZE = 20;

    /**
     * Checks for the 20-byte ZIP64 locator directly before the EOCD record. Returns false when the
     * record is too near the file start to leave room for it. Leaves the file pointer moved.
     */
    public static final boolean hasZip64Locator(RandomAccessFile file, long eocdOffset) throws IOException {
        long locatorOffset = eocdOffset - ZIP64_LOCATOR_SIZE;
        if (locatorOffset < 0) return false;
        file.seek(locatorOffset);
        return file.readInt() == ZIP64_LOCATOR_SIGNATURE;
    }

}

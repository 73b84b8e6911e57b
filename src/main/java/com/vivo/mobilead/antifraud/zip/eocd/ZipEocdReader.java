package com.vivo.mobilead.antifraud.zip.eocd;

import app.util.crypto.StringDecoder;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * ZIP EOCD (End of Central Directory) 结构解析工具。
 *
 * <p>用于在 ZIP 文件尾部查找 EOCD 记录并读取其中包含的核心目录偏移与大小等字段。</p>
 */
public final class ZipEocdReader {
    /**
     * ZIP EOCD 记录固定最小长度（不含注释）。
     */
    private static final int MIN_EOCD_SIZE = 22;

    /**
     * EOCD 固定部分中，CentralDir 总字节大小字段的相对偏移。
     */
    private static final int CENTRAL_DIR_SIZE_OFFSET = 12;

    /**
     * EOCD 固定部分中，CentralDir 起始偏移字段的相对偏移。
     */
    private static final int CENTRAL_DIR_OFFSET_FIELD = 16;

    /**
     * EOCD 记录签名（小端序）。
     */
    private static final int EOCD_SIGNATURE = 0x06054b50;

    /**
     * Zip64 Locator 位于 EOCD 起始位置之前的字节数。
     */
    private static final int ZIP64_LOCATOR_OFFSET = 20;

    /**
     * Zip64 Locator 签名（按大端序读取）。
     */
    private static final int ZIP64_LOCATOR_SIGNATURE = 0x504b0607;

    /**
     * ZIP规范中Comment的最大长度（16-bit）。
     */
    private static final int EOCD_MAX_COMMENT_LENGTH = 0xFFFF;

    /**
     * EOCD 内部记录的 Comment 字段长度偏移（距离 EOCD 起始位置 20 bytes）。
     */
    private static final int EOCD_COMMENT_LENGTH_OFFSET = 20;

    /**
     * 从 ByteBuffer 中读取 Central Directory（CentralDir）的起始偏移量。
     *
     * <p>注意：该方法假设 {@code buf} 的位置已定位在 EOCD 记录起始处，并且 {@code buf} 字节序为 little-endian。</p>
     *
     * @param buf 包含 EOCD 记录的 ByteBuffer
     * @return CentralDir 的起始偏移量
     */
    public static long getCentralDirectoryOffset(ByteBuffer buf) {
        checkLittleEndian(buf);
        int offset = buf.position();
        return readUnsignedInt(buf, offset + CENTRAL_DIR_OFFSET_FIELD);
    }

    /**
     * 读取指定位置的 32-bit 无符号整数。
     *
     * @param buf Buffer
     * @param offset 绝对偏移
     * @return 转换为 long 的无符号值
     */
    private static long readUnsignedInt(ByteBuffer buf, int offset) {
        return buf.getInt(offset) & 0xffffffffL;
    }

    /**
     * 在 ZIP 文件中查找 EOCD 记录。
     *
     * <p>ZIP 的 EOCD 结构位于文件尾部，并且其后可能带有最多 64KB 的注释字段。方法会优先尝试仅在尾部 22 字节处查找，
     * 若失败再扩展查找范围。</p>
     *
     * @param zip ZIP文件的 RandomAccessFile
     * @return Pair<ByteBuffer, Long> 其中 first 为包含 EOCD 的切片 ByteBuffer，second 为 EOCD 在文件中的偏移量；
     *         未找到则返回 null
     * @throws IOException 读取文件失败
     */
    public static Pair<ByteBuffer, Long> findEocd(RandomAccessFile zip) throws IOException {
        if (zip.length() < MIN_EOCD_SIZE) {
            return null;
        }

        Pair<ByteBuffer, Long> result = searchEocd(zip, 0);
        if (result != null) {
            return result;
        }

        return searchEocd(zip, EOCD_MAX_COMMENT_LENGTH);
    }

    /**
     * 在给定的最大注释长度范围内查找 EOCD。
     *
     * @param zip ZIP文件
     * @param maxCommentLength 最大可忍受的注释长度
     * @return Pair<ByteBuffer, Long> 其中 first 为包含 EOCD 的切片 ByteBuffer，second 为 EOCD 在文件中的偏移量
     * @throws IOException 读取文件失败
     */
    private static Pair<ByteBuffer, Long> searchEocd(RandomAccessFile zip, int maxCommentLength) throws IOException {
        if (maxCommentLength < 0 || maxCommentLength > EOCD_MAX_COMMENT_LENGTH) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 16) + maxCommentLength);
        }

        final long fileLength = zip.length();

        // 1. 文件长度不足最小记录长度
        if (fileLength < MIN_EOCD_SIZE) {
            return null;
        }

        // 2. 计算缓冲区大小
        final long maxCommentStart = fileLength - MIN_EOCD_SIZE;
        final long commentStart = Math.min(maxCommentLength, maxCommentStart);
        final int eocdWithCommentSize = (int) (MIN_EOCD_SIZE + commentStart);

        // 3. 分配缓冲区
        ByteBuffer buffer = ByteBuffer.allocate(eocdWithCommentSize);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        // 4. 读取文件尾部缓冲区
        long bufferStartFilePosition = fileLength - buffer.capacity();
        zip.seek(bufferStartFilePosition);
        zip.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());

        // 5. 在缓冲区中搜索EOCD
        int eocdOffsetInBuffer = findEocdOffset(buffer);
        if (eocdOffsetInBuffer == -1) {
            return null;
        }

        // 6. 创建EOCD独立的 Buffer
        ((Buffer) buffer).position(eocdOffsetInBuffer);
        ByteBuffer eocdBuf = buffer.slice();
        eocdBuf.order(ByteOrder.LITTLE_ENDIAN);

        return Pair.create(eocdBuf, bufferStartFilePosition + eocdOffsetInBuffer);
    }

    /**
     * 检查是否存在 Zip64 Locator（作为 Zip64 记录的入口 EOCD locator）。
     *
     * @param raf ZIP文件
     * @param eocdOffset EOCD的起始偏移量
     * @return true表示存在 Zip64 Locator。
     */
    public static final boolean hasZip64Locator(RandomAccessFile raf, long eocdOffset) throws IOException {
        long zip64LocOffset = eocdOffset - ZIP64_LOCATOR_OFFSET;
        if (zip64LocOffset < 0) return false;

        raf.seek(zip64LocOffset);
        return raf.readInt() == ZIP64_LOCATOR_SIGNATURE;
    }

    /**
     * 在缓冲区中查找EOCD记录的起始偏移量。
     *
     * @param buffer 包含文件尾部的缓冲区
     * @return EOCD在缓冲区中的偏移量，未找到返回-1
     */
    private static int findEocdOffset(ByteBuffer buffer) {
        checkLittleEndian(buffer);

        // 确保缓冲区中包含最小的EOCD记录长度
        final int capacity = buffer.capacity();
        if (capacity < MIN_EOCD_SIZE) {
            return -1;
        }

        final int maxCommentLength = Math.min(capacity - MIN_EOCD_SIZE, EOCD_MAX_COMMENT_LENGTH);

        // 从后向前搜索
        for (int expectedCommentLength = 0; expectedCommentLength <= maxCommentLength; expectedCommentLength++) {
            final int eocdStart = capacity - MIN_EOCD_SIZE - expectedCommentLength;

            // 检查EOCD签名
            if (buffer.getInt(eocdStart) == EOCD_SIGNATURE) {
                final int storedCommentLength = readUnsignedShort(buffer, eocdStart + EOCD_COMMENT_LENGTH_OFFSET);

                // 验证注释长度是否匹配
                if (storedCommentLength == expectedCommentLength) {
                    return eocdStart;
                }
            }
        }
        return -1;
    }

    /**
     * 校验 Buffer 的字节序是否为 ByteOrder.LITTLE_ENDIAN。
     *
     * @param buffer ByteBuffer
     */
    private static void checkLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 28));
        }
    }

    /**
     * 读取指定位置的 16-bit 无符号整数。
     *
     * @param buffer Buffer
     * @param offset 绝对偏移
     * @return int 表示的无符号 16-bit 值
     */
    private static int readUnsignedShort(ByteBuffer buffer, int offset) {
        return buffer.getShort(offset) & 0xffff;
    }

    /**
     * 从 EOCD 记录中读取 Central Directory 的总字节大小。
     *
     * <p>注意：该方法假设 {@code buf} 的 position 指向 EOCD 记录起始位置。</p>
     *
     * @param buf 包含 EOCD 记录的 Buffer
     * @return 单位为 bytes 的 CentralDir 总字节大小。
     */
    public static long getCentralDirectorySize(ByteBuffer buf) {
        checkLittleEndian(buf);
        int offset = buf.position();
        return readUnsignedInt(buf, offset + CENTRAL_DIR_SIZE_OFFSET);
    }
}

package com.f.a.channel;

import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Finds the APK Signing Block of an APK and splits it into its id-value pairs.
 * <p>
 * Layout, all little-endian: the End of Central Directory record (at the end of the file, before a
 * comment of up to 65535 bytes) gives the Central Directory's offset; the signing block ends right
 * before it. The block is: uint64 size, then id-value pairs (each a uint64 length, a uint32 id and
 * length - 4 bytes of value), then uint64 size again and the 16-byte magic "APK Sig Block 42". Both
 * size fields count the block without the first size field.
 */
public final class ChannelMapReader {

    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_CD_OFFSET_FIELD = 16;
    private static final int EOCD_COMMENT_LENGTH_FIELD = 20;
    private static final int MAX_COMMENT_LENGTH = 0xffff;
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"
    private static final int FOOTER_SIZE = 8 + 16;

    private ChannelMapReader() {}

    /** The whole signing block and where it starts in the file. */
    public static final class SigningBlock {
        private final ByteBuffer buffer;
        private final long offset;

        SigningBlock(ByteBuffer buffer, long offset) {
            this.buffer = buffer;
            this.offset = offset;
        }

        public ByteBuffer getBuffer() {
            return buffer;
        }

        public long getOffset() {
            return offset;
        }
    }

    /**
     * Reads the APK Signing Block of the file behind channel.
     *
     * @throws ChannelException when the file is not a ZIP or has no signing block
     */
    public static SigningBlock mapFile(FileChannel channel) throws IOException, ChannelException {
        long centralDirOffset = findCentralDirectoryOffset(channel);
        if (centralDirOffset < FOOTER_SIZE + 8) {
            throw new ChannelException("no room for an APK Signing Block before offset " + centralDirOffset);
        }
        ByteBuffer footer = read(channel, centralDirOffset - FOOTER_SIZE, FOOTER_SIZE);
        long sizeInFooter = footer.getLong(0);
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
            throw new ChannelException("no APK Signing Block before the Central Directory");
        }
        if (sizeInFooter < FOOTER_SIZE || sizeInFooter > Integer.MAX_VALUE - 8) {
            throw new ChannelException("bad APK Signing Block size " + sizeInFooter);
        }
        int totalSize = (int) (sizeInFooter + 8);
        long blockOffset = centralDirOffset - totalSize;
        if (blockOffset < 0) {
            throw new ChannelException("APK Signing Block starts before the file: " + blockOffset);
        }
        ByteBuffer block = read(channel, blockOffset, totalSize);
        long sizeInHeader = block.getLong(0);
        if (sizeInHeader != sizeInFooter) {
            throw new ChannelException("APK Signing Block sizes differ: " + sizeInHeader + " vs " + sizeInFooter);
        }
        return new SigningBlock(block, blockOffset);
    }

    /**
     * Splits a signing block (as mapFile returns it) into its id-value pairs; each value is a slice
     * of the block, from position to limit.
     *
     * @throws ChannelException when a pair's length runs past the block or is too short
     */
    public static Map<Integer, ByteBuffer> parse(ByteBuffer block) throws ChannelException {
        ByteBuffer pairs = block.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        pairs.position(8);
        pairs.limit(block.capacity() - FOOTER_SIZE);
        Map<Integer, ByteBuffer> result = new LinkedHashMap<Integer, ByteBuffer>();
        int entry = 0;
        try {
            while (pairs.hasRemaining()) {
                entry++;
                if (pairs.remaining() < 8) {
                    throw new ChannelException("truncated length of pair #" + entry);
                }
                long length = pairs.getLong();
                if (length < 4 || length > pairs.remaining()) {
                    throw new ChannelException("bad length " + length + " of pair #" + entry);
                }
                int valueStart = pairs.position() + 4;
                int next = (int) (pairs.position() + length);
                int id = pairs.getInt();
                ByteBuffer value = pairs.duplicate();
                value.position(valueStart);
                value.limit(next);
                result.put(id, value.slice());
                pairs.position(next);
            }
        } catch (BufferUnderflowException e) {
            throw new ChannelException("truncated pair #" + entry, e);
        }
        return result;
    }

    private static long findCentralDirectoryOffset(FileChannel channel) throws IOException, ChannelException {
        long fileSize = channel.size();
        if (fileSize < EOCD_MIN_SIZE) {
            throw new ChannelException("file too short for a ZIP: " + fileSize);
        }
        int tailSize = (int) Math.min(fileSize, EOCD_MIN_SIZE + MAX_COMMENT_LENGTH);
        long tailStart = fileSize - tailSize;
        ByteBuffer tail = read(channel, tailStart, tailSize);
        // The record is the one whose comment runs exactly to the end of the file.
        for (int commentLength = 0; commentLength <= tailSize - EOCD_MIN_SIZE; commentLength++) {
            int eocd = tailSize - EOCD_MIN_SIZE - commentLength;
            if (tail.getInt(eocd) == EOCD_SIGNATURE
                    && (tail.getShort(eocd + EOCD_COMMENT_LENGTH_FIELD) & 0xffff) == commentLength) {
                long cdOffset = tail.getInt(eocd + EOCD_CD_OFFSET_FIELD) & 0xffffffffL;
                if (cdOffset > tailStart + eocd) {
                    throw new ChannelException("Central Directory offset past its end record: " + cdOffset);
                }
                return cdOffset;
            }
        }
        throw new ChannelException("no ZIP End of Central Directory record");
    }

    private static ByteBuffer read(FileChannel channel, long position, int size) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.hasRemaining()) {
            if (channel.read(buffer, position + buffer.position()) < 0) {
                throw new IOException("unexpected end of file");
            }
        }
        buffer.flip();
        return buffer;
    }
}

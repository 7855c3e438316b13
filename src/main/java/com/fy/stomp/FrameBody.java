/*
 * Holds a frame body as encoded bytes, together with its content type and byte length. create
 * builds it from a string, and text or defaultText decode it back.
 */
package com.fy.stomp;

import android.support.annotation.NonNull;

import java.nio.charset.Charset;

public class FrameBody {

    private ContentType contentType;
    private long length;
    private byte[] bytes;

    public ContentType getContentType() {
        return contentType;
    }

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public byte[] getBytes() {
        return bytes;
    }

    /**
     * Uses the content type's charset, falling back to UTF-8 when there is no content type or its
     * charset does not resolve.
     */
    public String text() {
        Charset fallback = Charset.forName("UTF-8");
        return new String(bytes, contentType == null ? fallback : contentType.charsetOrDefault(fallback));
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * @param contentType content type of the body, may be null
     * @param content     should be not null
     * @return The body of frame
     */
    public static FrameBody create(ContentType contentType,
                                   @NonNull String content) {
        byte[] bytes;
        ContentType defaultType = contentType;
        Charset charset = Charsets.DEFAULT;
        // Passing null makes charsetOrDefault return null for a missing or invalid name. In that
        // case the media type is kept with a UTF-8 content type, and the bytes are encoded with
        // Charsets.DEFAULT. A null contentType leaves the stored type null.
        if (contentType != null) {
            Charset typeCharset = defaultType.charsetOrDefault((Charset) null);
            if (typeCharset == null) {
                defaultType = ContentType.create(defaultType.getType(), "UTF-8");
            } else {
                charset = typeCharset;
            }
        }
        bytes = content.getBytes(charset);
        FrameBody body = new FrameBody();
        body.setBytes(bytes);
        // length is the encoded byte count, not the character count.
        body.setLength(bytes.length);
        body.setContentType(defaultType);
        return body;
    }

    /**
     * Decodes with the stored charset only, with no fallback. create leaves a resolvable charset
     * whenever it was given a content type.
     */
    public String defaultText() {
        return new String(bytes, contentType.charsetOrDefault((Charset) null));
    }
}

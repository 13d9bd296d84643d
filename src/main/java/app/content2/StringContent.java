/*
 * Text body that encodes its string once, in the constructor. It uses the charset resolved from
 * the content type, or DefaultCharset.DEFAULT when none resolves, and getBytes and
 * getContentLength both read that one array.
 */
package app.content2;

import charsets.CharsetResolver;

import encoding.StringEncoder;

import http.ContentType;
import http.Headers;

import java.nio.charset.Charset;

import textutil.DefaultCharset;
import textutil.StringUtils;

public final class StringContent extends ByteArrayContent {
    public final byte[] bytes;
    public final ContentType contentType;
    public final String text;

    public StringContent(String text, ContentType contentType) {
        Charset charset;
        text.getClass();
        contentType.getClass();
        this.text = text;
        this.contentType = contentType;
        Charset charsetResolveCharset$ktor_http = CharsetResolver.charsetOf(contentType);
        charset = charsetResolveCharset$ktor_http == null ? DefaultCharset.DEFAULT : charsetResolveCharset$ktor_http;
        // The length is counted in bytes, not characters: under UTF-8, "né" is 2 characters but 3
        // bytes.
        this.bytes = StringEncoder.toByteArray(text, charset);
    }

    @Override
    public final Long getContentLength() {
        return Long.valueOf(this.bytes.length);
    }

    @Override
    public final ContentType getContentType() {
        return this.contentType;
    }

    @Override
    public final Headers getTrailers() {
        return null;
    }

    @Override
    public final byte[] getBytes() {
        return this.bytes;
    }

    @Override
    public final String toString() {
        // Shows the content type, then at most the first 30 characters of the text in quotes.
        return "TextContent[" + this.contentType + "] \"" + StringUtils.take(30, this.text) + "\"";
    }
}

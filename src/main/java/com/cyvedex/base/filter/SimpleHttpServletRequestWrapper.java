/*
 * Every call to getInputStream returns a new stream over one cached byte array, so each reader
 * starts at byte 0. getReader decodes that same stream using the request's encoding, or UTF-8 when
 * none is set. Because both methods share the cache, they can be mixed and repeated; a plain
 * request would throw IllegalStateException if both were called.
 */
package com.cyvedex.base.filter;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.apache.commons.io.IOUtils;

/**
 * 缓存请求体的request包装，使请求体可以被多次读取（如控制器读取后，接口日志再次读取）
 * 请求体在第一次调用getInputStream/getReader时才读取并缓存，
 * 未读取过请求体的请求（如表单、文件上传）仍由原request解析参数
 */
public class SimpleHttpServletRequestWrapper extends HttpServletRequestWrapper {

	/**
	 * Null until the first read; an empty body caches a zero-length array, so the underlying
	 * stream is read only once.
	 */
	private byte[] body;

	public SimpleHttpServletRequestWrapper(HttpServletRequest request) {
		super(request);
	}

	@Override
	public ServletInputStream getInputStream() throws IOException {
		if (body == null) {
			// Reading drains the container's stream, which cannot be rewound; the whole body is
			// then held in memory for this request.
			body = IOUtils.toByteArray(super.getInputStream());
		}
		final ByteArrayInputStream in = new ByteArrayInputStream(body);
		return new ServletInputStream() {
			@Override
			public int read() throws IOException {
				return in.read();
			}

			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				return in.read(b, off, len);
			}

			@Override
			public boolean isFinished() {
				// Reports finished once every cached byte is consumed; for a 10-byte body that
				// happens after the tenth read.
				return in.available() == 0;
			}

			@Override
			public boolean isReady() {
				// The bytes are already in memory, so a read never blocks.
				return true;
			}

			@Override
			public void setReadListener(ReadListener readListener) {
				// Non-blocking reads with a listener are not supported, and registering one
				// throws.
				throw new UnsupportedOperationException();
			}
		};
	}

	@Override
	public BufferedReader getReader() throws IOException {
		String encoding = getCharacterEncoding();
		// An unrecognised encoding name makes Charset.forName throw an unchecked exception.
		Charset charset = encoding == null ? StandardCharsets.UTF_8 : Charset.forName(encoding);
		return new BufferedReader(new InputStreamReader(getInputStream(), charset));
	}
}

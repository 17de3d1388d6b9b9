/*
 * Exposes an in-memory byte array as a read-only activation data source. Each call to
 * getInputStream starts a new stream at the array's first byte, so readers can consume the same
 * content repeatedly.
 */
package com.caldanix.applockex;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ByteArrayDataSource implements javax.activation.DataSource {
	final MailSender owner;
	private byte[] data; 
	private String type; 
	
	public ByteArrayDataSource(MailSender owner, byte[] data, String type) {
		this.owner = owner;
		this.data = data;
		this.type = type;
	}
	
	@Override
	public final String getContentType() {
		// A null type is reported as generic binary content.
		if (type == null)
			return "application/octet-stream";
		else
			return type;
	}

	@Override
	public final InputStream getInputStream() {
		return new ByteArrayInputStream(data);
	}

	@Override
	public final String getName() {
		return "ByteArrayDataSource";
	}

	@Override
	public final OutputStream getOutputStream() throws IOException {
		throw new IOException("ByteArrayDataSource is read-only");
	}
}

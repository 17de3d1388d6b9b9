package com.caldanix.applockex;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public final class ByteArrayDataSource implements a.a.g {
	final MailSender owner;
	private byte[] data; 
	private String type; 
	
	public ByteArrayDataSource(MailSender owner, byte[] data, String type) {
		this.owner = owner;
		this.data = data;
		this.type = type;
	}
	
	@Override
	public final String a() {
		if (type == null)
			return "application/octet-stream";
		else
			return type;
	}

	@Override
	public final InputStream b() {
		return new ByteArrayInputStream(data);
	}

	@Override
	public final String c() {
		return "ByteArrayDataSource";
	}
}

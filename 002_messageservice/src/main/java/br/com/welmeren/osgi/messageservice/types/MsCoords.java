package br.com.welmeren.osgi.messageservice.types;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Coordenadas de janela do WELMEREN Message Server: the TCoords fields, carried as the text
 * "top;left;width;height;bottom;right" that TCoords.setValue(String) parses, ISO-8859-1 and
 * ending in a zero byte.
 */
public final class MsCoords extends TCoords implements IMsBasicObject {

	/**
	 * Instantiates a new ms coords.
	 */
	public MsCoords() {
		super();
	}

	/* (non-Javadoc)
	 * @see br.com.welmeren.osgi.messageservice.types.IMsBasicObject#read(java.io.DataInputStream)
	 */
	@Override
	public int read(final DataInputStream inBuffer) throws IOException {
		ByteArrayOutputStream tempOut = new ByteArrayOutputStream();
		for (byte b; (b = inBuffer.readByte()) != 0; tempOut.write(b))
			;
		setValue(new String(tempOut.toByteArray(), "iso-8859-1"));
		return tempOut.size() + 1;
	}

	/* (non-Javadoc)
	 * @see br.com.welmeren.osgi.messageservice.types.IMsBasicObject#write(java.io.DataOutputStream)
	 */
	@Override
	public int write(final DataOutputStream outBuffer) throws IOException {
		byte[] b = (top + ";" + left + ";" + width + ";" + height + ";" + bottom + ";" + right).getBytes("iso-8859-1");
		outBuffer.write(b);
		outBuffer.writeByte(0);
		return b.length + 1;
	}
}

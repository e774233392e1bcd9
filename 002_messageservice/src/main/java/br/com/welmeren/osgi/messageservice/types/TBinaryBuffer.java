/*
 * Holds a byte array with a declared length and moves it through a stream as a four-byte size
 * followed by that many bytes. After read, the array has one extra slot past the size, set to
 * zero, so getValue's array is size + 1 long while getSize reports size. The constructor and
 * setValue keep whatever array and size they are given.
 */
package br.com.welmeren.osgi.messageservice.types;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

public final class TBinaryBuffer implements IMsBasicObject
{
    private int size;
    private byte[] data;

    public TBinaryBuffer()
    {
        this.size = 0;
        this.data = null;
    }

    public TBinaryBuffer(byte[] data, int size)
    {
        this.size = size;
        this.data = data;
    }

    public byte[] getValue()
    {
        return this.data;
    }

    public int getSize()
    {
        return this.size;
    }

    public void setValue(byte[] data, int size)
    {
        this.size = size;
        this.data = data;
    }

    @Override
    public int read(DataInputStream inBuffer) throws IOException
    {
        this.size = inBuffer.readInt();
        // Integer.MAX_VALUE is rejected so that size + 1, the array length that holds the trailing
        // zero, still fits in an int.
        if (this.size < 0 || this.size == Integer.MAX_VALUE)
        {
            throw new IOException("Invalid binary buffer size: " + this.size);
        }
        this.data = readData(inBuffer, this.size);
        this.data[this.size] = 0;
        return 8;
    }

    private static byte[] readData(DataInputStream in, int length) throws IOException
    {
        // The buffer starts at no more than 8192 data bytes plus one slot and doubles as it fills,
        // capped at length. For length 20000 it grows from 8193 to 16385 to 20001.
        byte[] buffer = new byte[Math.min(length, 8192) + 1];
        int count = 0;
        while (count < length)
        {
            if (count == buffer.length - 1)
            {
                buffer = Arrays.copyOf(buffer, (int) Math.min(length, 2L * count) + 1);
            }
            // read may return fewer bytes than asked, so the loop continues until count reaches
            // length.
            int n = in.read(buffer, count, buffer.length - 1 - count);
            if (n < 0)
            {
                throw new EOFException();
            }
            count += n;
        }
        return buffer;
    }

    @Override
    public int write(DataOutputStream outBuffer) throws IOException
    {
        outBuffer.writeInt(this.size);
        // Only the first size bytes are sent, so the trailing zero added by read never goes out.
        outBuffer.write(this.data, 0, this.size);
        return 8;
    }

}

/*
 * Ordered list of TBinaryBuffer entries, carried on the stream as a four-byte count followed by
 * each buffer's own size-and-bytes record, in list order. read clears the list first and creates a
 * new buffer for each entry, so a count of zero leaves the list empty.
 */
package br.com.welmeren.osgi.messageservice.types;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public final class TBinaryList implements IMsBasicObject
{
    /**
     * Held as Object, so get casts each entry back to TBinaryBuffer.
     */
    private Vector<Object> avList;

    public TBinaryList()
    {
        this.avList = new Vector<Object>();
    }

    public boolean addBinary(TBinaryBuffer binBuffer)
    {
        this.avList.addElement(binBuffer);
        return true;
    }

    public boolean clearList()
    {
        this.avList.removeAllElements();
        return true;
    }

    public int getCount()
    {
        return this.avList.size();
    }

    public boolean delete(int index)
    {
        this.avList.removeElementAt(index);
        return true;
    }

    public TBinaryBuffer get(int index)
    {
        return (TBinaryBuffer) this.avList.get(index);
    }

    @Override
    public int read(DataInputStream inBuffer) throws IOException
    {
        int x = 0;
        int count = inBuffer.readInt();
        clearList();

        for (; x < count; x++)
        {
            TBinaryBuffer buffer = new TBinaryBuffer();
            // Each buffer consumes exactly its size field and bytes, so the next entry starts
            // right after. If a read fails partway, the entries read so far stay in the list.
            buffer.read(inBuffer);
            addBinary(buffer);
        }

        return 4;
    }

    @Override
    public int write(DataOutputStream outBuffer) throws IOException
    {
        int x = 0;

        // The count goes out first so read knows how many buffer records follow.
        outBuffer.writeInt(getCount());
        for (; x < getCount(); x++)
        {
            TBinaryBuffer buffer = get(x);
            buffer.write(outBuffer);
        }

        return 4;
    }
}

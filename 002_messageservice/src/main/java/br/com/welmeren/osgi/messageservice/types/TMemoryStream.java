/*
 * Pairs an input stream supplied by the caller with an output that collects in memory, and reads
 * and writes the message types through their own read and write methods. Each typed reader creates
 * a new object, lets it consume its fields from the input and returns it. Each typed writer
 * appends the value to the in-memory output. Strings travel as bytes ending in a zero byte, in
 * ISO-8859-1 unless a charset is named, and one reader also reverses a byte transform based on a
 * cycling key. setInBuffer must be called before any read, because the input starts unset.
 */
package br.com.welmeren.osgi.messageservice.types;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public final class TMemoryStream
{
    /**
     * Null until setInBuffer is called. The zero-terminated readers then throw
     * NullPointerException, while getInBufferAvailable reports 0.
     */
    private DataInputStream inBuffer;
    /**
     * Wraps outStream, so everything written through the writers or through getOutBuffer ends up
     * in outStream's bytes.
     */
    private DataOutputStream outBuffer;
    private ByteArrayOutputStream outStream;

    public TMemoryStream()
    {
        super();
        this.outStream = new ByteArrayOutputStream();
        this.outBuffer = new DataOutputStream(this.outStream);
    }

    public void setInBuffer(DataInputStream inBuffer)
    {
        this.inBuffer = inBuffer;
    }

    public DataOutputStream getOutBuffer()
    {
        return this.outBuffer;
    }

    public ByteArrayOutputStream getOutStream()
    {
        return this.outStream;
    }

    public int getInBufferAvailable() throws IOException
    {
        return this.inBuffer != null ? this.inBuffer.available() : 0;
    }

    public int outputLength() throws IOException
    {
        // Flushes first so the size covers everything written through outBuffer.
        this.outBuffer.flush();
        return this.outStream.size();
    }

    public void resetOutBuffer()
    {
        // This empties the collected bytes but not the DataOutputStream's own size() counter.
        // outputLength stays correct because it reads outStream's size.
        this.outStream.reset();
    }

    public MsBoolean readMsBoolean() throws IOException
    {
        // Every typed reader follows the same pattern: build an empty instance, fill it through
        // read, then cast it back to its own type.
        return (MsBoolean) read(new MsBoolean());
    }

    public void writeMsBoolean(MsBoolean value) throws IOException
    {
        write(value);
    }

    public MsByte readMsByte() throws IOException
    {
        return (MsByte) read(new MsByte());
    }

    public void writeMsByte(MsByte value) throws IOException
    {
        write(value);
    }

    public MsChar readMsChar() throws IOException
    {
        return (MsChar) read(new MsChar());
    }

    public void writeMsChar(MsChar value) throws IOException
    {
        write(value);
    }

    public MsColor readMsColor() throws IOException
    {
        return (MsColor) read(new MsColor());
    }

    public void writeMsColor(MsColor value) throws IOException
    {
        write(value);
    }

    public MsCoords readMsCoords() throws IOException
    {
        return (MsCoords) read(new MsCoords());
    }

    public void writeMsCoords(MsCoords value) throws IOException
    {
        write(value);
    }

    public MsDatetime readMsDatetime() throws IOException
    {
        return (MsDatetime) read(new MsDatetime());
    }

    public void writeMsDatetime(MsDatetime value) throws IOException
    {
        write(value);
    }

    public MsDbgAct readMsDbgAct() throws IOException
    {
        return (MsDbgAct) read(new MsDbgAct());
    }

    public void writeMsDbgAct(MsDbgAct value) throws IOException
    {
        write(value);
    }

    public MsDbgEnv readMsDbgEnv() throws IOException
    {
        return (MsDbgEnv) read(new MsDbgEnv());
    }

    public void writeMsDbgEnv(MsDbgEnv value) throws IOException
    {
        write(value);
    }

    public MsDouble readMsDouble() throws IOException
    {
        return (MsDouble) read(new MsDouble());
    }

    public void writeMsDouble(MsDouble value) throws IOException
    {
        write(value);
    }

    public MsFiletime readMsFiletime() throws IOException
    {
        return (MsFiletime) read(new MsFiletime());
    }

    public void writeMsFiletime(MsFiletime value) throws IOException
    {
        write(value);
    }

    public MsHandleC readMsHandleC() throws IOException
    {
        return (MsHandleC) read(new MsHandleC());
    }

    public void writeMsHandleC(MsHandleC value) throws IOException
    {
        write(value);
    }
    public MsHandleF readMsHandleF() throws IOException
    {
        return (MsHandleF) read(new MsHandleF());
    }

    public void writeMsHandleF(MsHandleF value) throws IOException
    {
        write(value);
    }

    public MsHandleT readMsHandleT() throws IOException
    {
        return (MsHandleT) read(new MsHandleT());
    }

    public void writeMsHandleT(MsHandleT value) throws IOException
    {
        write(value);
    }

    public MsHandleW readMsHandleW() throws IOException
    {
        return (MsHandleW) read(new MsHandleW());
    }

    public void writeMshandleW(MsHandleW value) throws IOException
    {
        write(value);
    }

    public MsInt readMsInt() throws IOException
    {
        return (MsInt) read(new MsInt());
    }

    public void writeMsInt(MsInt value) throws IOException
    {
        write(value);
    }

    public MsInt64 readMsInt64() throws IOException
    {
        return (MsInt64) read(new MsInt64());
    }

    public void writeMsInt64(MsInt64 value) throws IOException
    {
        write(value);
    }

    public MsKeycode readMskeycode() throws IOException
    {
        return (MsKeycode) read(new MsKeycode());
    }

    public void writeMskeycode(MsKeycode value) throws IOException
    {
        write(value);
    }

    public MsMsg readMsMsg() throws IOException
    {
        return (MsMsg) read(new MsMsg());
    }

    public void writeMsMsg(MsMsg value) throws IOException
    {
        write(value);
    }

    public MsUint readMsUint() throws IOException
    {
        return (MsUint) read(new MsUint());
    }

    public void writeMsUint(MsUint value) throws IOException
    {
        write(value);
    }

    public MsShort readMsShort() throws IOException
    {
        return (MsShort) read(new MsShort());
    }

    public void writeMsShort(MsShort value) throws IOException
    {
        write(value);
    }
    
    public MsLong readMsLong() throws IOException
    {
        return (MsLong) read(new MsLong());
    }

    public void writeMsLong(MsLong value) throws IOException
    {
        write(value);
    }
    
    public MsUint16 readMsUint16() throws IOException
    {
        return (MsUint16) read(new MsUint16());
    }

    public void writeMsUint16(MsUint16 value) throws IOException
    {
        write(value);
    }

    
    public MsWord readMsWord() throws IOException
    {
        return (MsWord) read(new MsWord());
    }

    public void writeMsWord(MsWord value) throws IOException
    {
        write(value);
    }
    
    public String readMsString() throws IOException
    {
        byte ch;
        ByteArrayOutputStream tempOut = new ByteArrayOutputStream();
        
        // Reading stops at a zero byte, which is consumed but not kept, or as soon as available()
        // reports nothing left. An unterminated string at the end of the input is therefore
        // returned as far as it got. The bytes 'h','i',0,'x' give "hi" and leave 'x' unread.
        while (this.inBuffer.available() > 0 && (ch = inBuffer.readByte()) != 0)
        {
            tempOut.write(ch);
        }

        return new String(tempOut.toByteArray(), "iso-8859-1");
    }
    
    
    /**
     * Same stopping rules as above, decoded with the named charset. An unknown charset name throws
     * UnsupportedEncodingException, which is an IOException.
     */
    public String readMsString(String enconding) throws IOException
    {
        byte ch;
        ByteArrayOutputStream tempOut = new ByteArrayOutputStream();
        
        while (this.inBuffer.available() > 0 && (ch = inBuffer.readByte()) != 0)
        {
            tempOut.write(ch);
        }

        return new String(tempOut.toByteArray(), enconding);
    }
    

    /**
     * A zero character inside value is written as a zero byte, which a reader takes as the end of
     * the string. Characters outside ISO-8859-1 are encoded as '?'.
     */
    public void writeMsString(String value) throws IOException
    {
        final byte[] bytes = value.getBytes("iso-8859-1");
        this.outBuffer.write(bytes);
        this.outBuffer.writeByte(0);
    }
    
    public void writeMsString(String value, String enconding) throws IOException
    {
        final byte[] bytes = value.getBytes(enconding);
        this.outBuffer.write(bytes);
        this.outBuffer.writeByte(0);
    }

    /**
     * Collects the raw bytes with the same stopping rules as readMsString, then reverses the byte
     * transform before decoding.
     */
    public String readMsStringUnc() throws IOException
    {
        byte ch;
        ByteArrayOutputStream tempOut = new ByteArrayOutputStream();
        
        while (this.inBuffer.available() > 0 && (ch = inBuffer.readByte()) != 0)
        {
            tempOut.write(ch);
        }

        return  new String(uncryptMessage(tempOut.toByteArray()), "iso-8859-1");
    }
    
    public StringList readStringList() throws IOException
    {
        return (StringList) read(new StringList());
    }
    
    public void writeStringList(StringList value) throws IOException
    {
        write(value);
    }
    
    public TValue readTValue() throws IOException
    {
        return (TValue) read(new TValue());
    }
    
    public void writeTValue(TValue value) throws IOException
    {
        write(value);
    }
    
    public TBinaryList readTBinaryList() throws IOException
    {
        return (TBinaryList) read(new TBinaryList());
    }
    
    public void writeTBinaryList(TBinaryList value) throws IOException
    {
        write(value);
    }
    
    public TBinaryBuffer readTBinaryBuffer() throws IOException
    {
        return (TBinaryBuffer) read(new TBinaryBuffer());
    }
    
    public void writeTBinaryBuffer(TBinaryBuffer value) throws IOException
    {
        write(value);
    }
    
    
    /**
     * The byte count returned by the object's read is ignored. The object itself is returned so
     * the typed wrappers can cast it.
     */
    private IMsBasicObject read(IMsBasicObject obj) throws IOException
    {
        obj.read(this.inBuffer);
        return obj;
    }
    
    private void write(IMsBasicObject obj) throws IOException
    {
        obj.write(this.outBuffer);
    }
    
    
    /**
     * Each output byte is (data[i] XOR key[j]) minus key[j], cast back to a byte, with j cycling
     * through the key bytes. With a data byte of 0x30 and a key byte of 0x10, 0x30 XOR 0x10 is
     * 0x20, and subtracting 0x10 gives 0x10.
     */
    private byte[] uncryptMessage(byte[] data)
    {
        try
        {
            final String keyText = "TOPConnect";
            final byte key[] = keyText.getBytes("iso-8859-1");
            byte output[] = new byte[data.length];
            int j = 0;
            
            for (int i = 0; i < data.length; i++)
            {
                output[i] = (byte) ((data[i] ^ key[j]) - key[j]);
                // Wraps j back to the first key byte after the last, so keys shorter than the data
                // repeat.
                if (++j == key.length)
                {
                    j = 0;
                }
            }
            
            return output;
        }
        catch (UnsupportedEncodingException e)
        {
            // TODO verificar a forma de tratar este erro!
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the raw bytes up to the terminator without charset decoding, using the same stopping
     * rules as readMsString.
     */
    public byte[] readByte() throws IOException
    {
        byte ch;
        ByteArrayOutputStream tempOut = new ByteArrayOutputStream();
        
        while (this.inBuffer.available() > 0 && (ch = inBuffer.readByte()) != 0)
        {
            tempOut.write(ch);
        }

        return tempOut.toByteArray();
    }

    
}

/*
 * Keeps an ordered list of strings and moves it to and from a data stream. On the stream the list
 * is a four-byte count, then each string's ISO-8859-1 bytes, each ending in a zero byte. Strings
 * can be appended, inserted, removed, or built by splitting text, either on any character of a
 * delimiter set or on one exact character that keeps empty pieces. read clears the list before
 * filling it, so the stream's content replaces the list rather than adding to it.
 */
package br.com.welmeren.osgi.messageservice.types;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public final class StringList implements IMsBasicObject
{
    /**
     * Elements are held as Object, so getString and toList cast each one back to String.
     */
    protected Vector<Object> avList = new Vector<Object>();

    public StringList()
    {
        super();
    }

    public boolean addString(String lpszString)
    {
        avList.add(lpszString);
        return true;
    }

    public boolean addString(String lpszString, int pos)
    {
        // pos follows Vector.add: any value from 0 to the current size is accepted, and anything
        // else throws ArrayIndexOutOfBoundsException.
        avList.add(pos, lpszString);
        return true;
    }

    public boolean clearList()
    {
        avList.removeAllElements();
        return true;
    }

    public int getCount()
    {
        return avList.size();
    }

    public boolean deleteString(int index)
    {
        avList.removeElementAt(index);
        return true;
    }

    public String getString(int index)
    {
        return (String) avList.get(index);
    }

    @Override
    public int read(DataInputStream inBuffer) throws IOException
    {
        int count = inBuffer.readInt();
        int textLength = 0;
        byte ch;
        ByteArrayOutputStream tempOut = new ByteArrayOutputStream();

        clearList();
        // Each string is read byte by byte up to its zero terminator, and readByte throws
        // EOFException if the stream ends first. textLength sums the bytes of all strings without
        // their terminators, so "ab" and "c" give 3.
        for (int i = 0; i < count; i++)
        {
            while ((ch = inBuffer.readByte()) != 0)
            {
                tempOut.write(ch);
                textLength++;
            }
            this.avList.add(new String(tempOut.toByteArray(), "iso-8859-1"));
            // Resetting the scratch stream makes each string start empty instead of carrying the
            // previous one's bytes.
            tempOut.reset();
        }

        return textLength;
    }

    @Override
    public int write(DataOutputStream outBuffer) throws IOException
    {
        int x = 0;

        // The count goes out first, so read knows how many terminated strings follow.
        outBuffer.writeInt(getCount());
        for (x = 0; x < getCount(); x++)
        {
            byte[] bytes = getString(x).getBytes("iso-8859-1");
            outBuffer.write(bytes);
            outBuffer.writeByte(0);
        }

        return x * 4;
    }

    public void split(String text, String token)
    {
        // StringTokenizer treats every character of token as a separator and drops empty pieces,
        // so "a;;b" split on ";" adds only "a" and "b".
        StringTokenizer st = new StringTokenizer(text, token);
        while (st.hasMoreTokens())
        {
            addString(st.nextToken());
        }
    }

    /**
     * Equivalente no Java ao troncas.
     * 
     * @param text
     *            Linha a ser separada
     * @param token
     *            Caractere como separador
     */
    public void split(String text, char token)
    {
        // Empty text adds nothing. Otherwise one piece is added per separator plus one, so "a;;b"
        // split on ';' adds "a", "", "b", and "a;" adds "a" and "".
        if (text.length() <= 0)
            return;

        StringBuffer sTemp = new StringBuffer(1024);
        char tmpChar;

        for (int x = 0; x < text.length(); x++)
        {
            tmpChar = text.substring(x, x + 1).charAt(0);
            if (tmpChar == token)
            {
                addString(sTemp.toString());
                sTemp = new StringBuffer(1024);
            }
            else
            {
                sTemp.append(tmpChar);
            }
        }

        // a ultima parte (depois do ultimo separador, vazia se o texto
        // termina com ele) fica fora do loop
        addString(sTemp.toString());
    }

    public List<String> toList()
    {
        // Copies into a new ArrayList, so changes to the returned list do not alter this one.
        List<String> asList = new ArrayList<String>();
        for (Iterator<Object> iter = this.avList.iterator(); iter.hasNext();)
        {
            String fileName = (String) iter.next();
            asList.add(fileName);
        }

        return asList;
    }
}

package br.com.welmeren.osgi.messageservice.types;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Classe que representa um Unsigned Integer.
 */
public class MsUint16 implements IMsBasicObject
{
    /**
     * Valor.
     */
    private char value;

/**
 * Cria instï¿½ncia de MsUint16.
 */
    public MsUint16()
    {
        super();
        this.value = '\0';
    }

/**
 * Obtï¿½m valor.
 * @return O valor.
 */
    public int getValue()
    {
        return this.value;
    }

/**
 * Grava valor.
 * @param value Valor.
 */
    public void setValue(int value)
    {
        this.value = (char) value;
    }

/**
 * Lï¿½ objeto de um buffer de dados.
 * @param inBuffer Buffer de dados.
 * @return Quantidade de bytes lidos do buffer.
 * @throws IOException Exception de I/O.
 */
    @Override
    public int read(DataInputStream inBuffer) throws IOException
    {
        this.value = inBuffer.readChar();
        return 2;
    }

/**
 * Grava objeto num buffer de dados.
 * @param outBuffer Buffer de dados de saï¿½da.
 * @return Quantidade de bytes gravados no buffer.
 * @throws IOException Exception de I/O.
 */
    @Override
    public int write(DataOutputStream outBuffer) throws IOException
    {
        outBuffer.writeChar(this.value);
        return 2;
    }
}

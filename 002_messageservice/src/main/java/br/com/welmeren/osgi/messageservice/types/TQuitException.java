/*
 * A checked exception that carries nothing beyond Exception's optional message.
 */
package br.com.welmeren.osgi.messageservice.types;

public final class TQuitException extends Exception
{

    private static final long serialVersionUID = 1L;

    public TQuitException()
    {
        super();
    }

    public TQuitException(String message)
    {
        super(message);
    }

    
}

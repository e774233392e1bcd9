package br.com.welmeren.osgi.dds.exception;

/**
 * Exceção utilizada em caso de erro nas operações de dicionário de dados, tal como recuperar o seu
 * catálogo e ou sua versão.
 * 
 */
public class DdsException extends Exception {
    
	/**
	 * Identificador de versionamento da classe.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Construtor padrão.
	 * 
	 * @param message Mensagem descritiva da execessão.
	 */
    public DdsException(final String message) {
        // Message only, with no cause.
        super(message);
    }
    
	/**
	 * Construtor padrão.
	 * 
	 * @param cause Causa da Exceção a ser encapsulada.
	 */
    public DdsException(final Throwable cause) {
        // With only a cause, Throwable sets the message to cause.toString().
        super(cause);
    }
    
	/**
	 * Construtor padrão.
	 * 
	 * @param message Mensagem descritiva da execessão.
	 * @param cause Causa da Exceção a ser encapsulada.
	 */
    public DdsException(final String message, final Throwable cause) {
    	super(message, cause);
    }
    
	/**
	 * Construtor padrão.
	 * 
	 * @param message Mensagem descritiva da execessão.
	 * @param cause Causa da Exceção a ser encapsulada.
	 * @param enabledSuppresion Habilitar supressão.
	 * @param writableStackTrace Habilitar escrita do stack.
	 */
    public DdsException(final String message, final Throwable cause, final boolean enabledSuppresion,
    		final boolean writableStackTrace) {
    	// Lets a caller disable suppressed exceptions and the writable stack trace.
    	super(message, cause, enabledSuppresion, writableStackTrace);
    }
}

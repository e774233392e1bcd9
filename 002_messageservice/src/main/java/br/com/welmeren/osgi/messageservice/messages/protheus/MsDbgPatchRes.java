/*
 * Requests a named resource from a patch file in an environment under message type
 * MS_DBGGETPATCHRES and returns its content. doWriteConn sends environment, patch file and
 * resource name. doReadConn first reads an error string and reads the content bytes only when that
 * string is null or empty. The content is then offered three ways: raw bytes, an ISO-8859-1 string
 * and Base64.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

import javax.xml.bind.DatatypeConverter;

/**
 * Representação da Mensagem GUI_MsDbgPatchRes x WSFUNCTION_AppServerDbgPatchRes
 */
public final class MsDbgPatchRes extends TSendAppMessage {
    public MsDbgPatchRes(MsHandleC componentId) {
        super(componentId, new MsMsg(TConstantes.MS_DBGGETPATCHRES), true);
    }

    private String environment = "";
    private String patchFile = "";
    private String messageError;

    /**
     * Starts null; set it through setResourceName before sending, because doWriteConn writes it as
     * the third string.
     */
    private String resourceName = null;
    private String fileContent = null;
    private byte[] byteContent = null;
    
    public void setEnvironment(String environment) {
        this.environment = environment;
    } 
        
    public void setPatchFile(String patchFile) {
        this.patchFile = patchFile;
    } 

    public void setResourceName(String resourceName) {
    	this.resourceName = resourceName;
    } 
    
    @Override
    public void doWriteConn(TMemoryStream out) throws IOException {
        //Writes
        out.writeMsString(environment);
        out.writeMsString(patchFile);
        out.writeMsString(resourceName);

    }
    
    public String getMessageError() {
    	return this.messageError;
    }

    /**
     * Null until a reply is read, and null again whenever the server reported an error.
     */
    public String getFileContent() throws IOException {
    	return this.fileContent;
    }
    
    public byte[] getFileContentByte() throws IOException {
    	return this.byteContent;
    }
    
    @Override
    public void doReadConn(TMemoryStream in) throws IOException {
        //#Response

        //Reads
        messageError = in.readMsString();
        
        // A non-empty error means the reply carries no content, so the byte read is skipped and
        // both content fields are cleared.
        if ((messageError == null) || messageError.isEmpty()){
        	byteContent = in.readByte();
        	// Decoded as ISO-8859-1, as the protocol's strings. Use getFileContentByte for the raw bytes.
        	fileContent = new String(byteContent, "iso-8859-1");
        } else {
        	fileContent = null;
        	byteContent = null;
        }
    }

    /**
     * Encodes the raw bytes rather than the decoded string, so non-text content keeps its exact
     * bytes. Null when the server answered an error.
     */
    public String getFileContentBase64() {
        return (byteContent == null) ? null : DatatypeConverter.printBase64Binary(byteContent);
    }

}

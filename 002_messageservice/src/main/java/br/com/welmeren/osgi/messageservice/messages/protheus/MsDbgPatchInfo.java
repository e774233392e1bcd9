package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Representação da Mensagem GUI_MsDbgPatchInfo x WSFUNCTION_AppServerDbgPatchInfo
 */
public final class MsDbgPatchInfo extends TSendAppMessage {
    public MsDbgPatchInfo(MsHandleC componentId) {
        super(componentId, new MsMsg(TConstantes.MS_DBGPATCHINFO), true);
    }

    private String environment = "";
    private String patchFile = "";
    
    private String messageError;
    private String messagePatchInfo;
    
    /**
     * Stays null when the server sends no patch data, so callers must check for null.
     */
    private List<List<String>> patchInfo = null;
    
    public void setEnvironment(String environment) {
        this.environment = environment;
    } 
        
    public void setPatchFile(String patchFile) {
        this.patchFile = patchFile;
    } 
     
    @Override
    public void doWriteConn(TMemoryStream out) throws IOException {
    	out.writeMsString(environment);
        out.writeMsString(patchFile);
    }
    
    public String getMessageError() {
    	return this.messageError;
    }
    
    public String getMessagePatchInfo() {
    	return this.messagePatchInfo;
    }
    
    public List<List<String>> getPatchInfo() {
    	return patchInfo;
    }

    /**
     * The error and patch strings are always read, in this order, before any parsing.
     */
    @Override
    public void doReadConn(TMemoryStream in) throws IOException {
        //#Response

        //Reads
        messageError = in.readMsString();
        messagePatchInfo = in.readMsString();
        
        // Sem dados de patch, nada a interpretar
        if ((messagePatchInfo == null) || messagePatchInfo.isEmpty()){
        	return;
        }
        
        // Registros separados por "," e campos separados por "|"
        patchInfo = new ArrayList<>();
        List<String> info = null;
        
        // StringTokenizer skips empty records, so "a,,b" yields two records and not three.
        StringTokenizer tokenizer = new StringTokenizer(messagePatchInfo, ",");
        while(tokenizer.hasMoreTokens()){
            String infoToken = tokenizer.nextToken();
            // The pipe is escaped because split takes a regular expression; the limit -1 keeps
            // trailing empty fields, so "a|b|c|d|" gives five elements.
            String[] infoDataToken = infoToken.split("\\|", -1);
            
            // Each record needs at least five fields, or indexing throws. Fields after the fifth
            // are dropped.
            info = new ArrayList<>();
            info.add(infoDataToken[0]);
            info.add(infoDataToken[1]);
            info.add(infoDataToken[2]);
            info.add(infoDataToken[3]);
            info.add(infoDataToken[4]);
            
            patchInfo.add(info);
        }
    }
}

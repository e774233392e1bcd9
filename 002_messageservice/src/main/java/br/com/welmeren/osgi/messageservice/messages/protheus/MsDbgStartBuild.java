/*
 * Sends a build request for an environment under message type MS_DBGSTARTBUILD and reads its
 * outcome. Callers fill environment, build date, build type and defrag flag through setters before
 * the request is written. doReadConn then fills an open flag, a message, a version and a patch
 * count, which the getters expose.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;
import br.com.welmeren.osgi.messageservice.types.MsDatetime;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsInt;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;

/**
 * Representação da Mensagem GUI_MsDbgStartBuild x WSFUNCTION_AppServerDbgStartBuild
 */
public final class MsDbgStartBuild extends TSendAppMessage {
    public MsDbgStartBuild(MsHandleC componentId) {
        super(componentId, new MsMsg(TConstantes.MS_DBGSTARTBUILD), true);
    }

    private String environment = "";
    /**
     * The build date defaults to a fresh MsDatetime, but buildType and defragRpo stay null unless
     * their setters are called.
     */
    private MsDatetime dateBuild = new MsDatetime();
    private MsInt buildType;
    private MsInt defragRpo;

    public void setEnvironment(String sEnvironment) {
        environment = sEnvironment;
    }

    public void setDtBuild(MsDatetime dtBuild) {
        dateBuild = dtBuild;
    }

    public void setBuildType(MsInt nBuildType) {
        buildType = nBuildType;
    }

    public void setDefragRpo(MsInt nDefragRpo) {
        defragRpo = nDefragRpo;
    }

    /**
     * The request layout is environment, date, build type, then defrag flag.
     */
    @Override
    public void doWriteConn(TMemoryStream out) throws IOException {
        out.writeMsString(environment); //environment
        out.writeMsDatetime(dateBuild); //dateBuild
        out.writeMsInt(buildType); //buildType
        out.writeMsInt(defragRpo); //defragRpo
    }
	//Dados de retorno do build RPO
    //Boolean 'openOk'  
    //String 'retorno' 
    //Int 'version'
    //Int 'patchCount'

    private MsBoolean openOk;
    private String message = "";
    private MsInt version;
    private MsInt patchCount;

    //openOk
    public MsBoolean getOpenOk() {
        return openOk;
    }

    //retorno
    public String getMessage() {
        return message;
    }

    //version
    public MsInt getVersion() {
        return version;
    }

    //patchCount
    public MsInt getPatchCount() {
        return patchCount;
    }

    /**
     * The reply layout is a boolean, a string, then two integers. Until this has run, the
     * MsBoolean and MsInt getters return null, while getMessage returns an empty string.
     */
    @Override
    public void doReadConn(TMemoryStream in) throws IOException {

        //Reads
        openOk = in.readMsBoolean();
        message = in.readMsString();

        version = in.readMsInt();
        patchCount = in.readMsInt();
    }
}

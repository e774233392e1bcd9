/*
 * Queries repository information for one environment under message type MS_DBGRPOINFO and turns
 * the reply into a ServerRpoInfoInternal. The reply holds a version string, a generation date,
 * then a count of patch records. Each record carries two dates with build strings, a counted list
 * of program names with timestamps, a boolean and an integer. Dates arrive with two-digit years
 * and are rewritten with four-digit years before they are stored.
 */
package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.helpers.ServerPathRpoInfoInternal;
import br.com.welmeren.osgi.messageservice.helpers.ServerRpoInfoInternal;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Representação da Mensagem GUI_MsDbgRpoInfo x WSFUNCTION_AppServerDbgRpoInfo
 */
public final class MsDbgRpoInfo extends TSendAppMessage {
    public MsDbgRpoInfo(MsHandleC componentId) {
        super(componentId, new MsMsg(TConstantes.MS_DBGRPOINFO), true);
    }

    public String environment = "";

    public ServerRpoInfoInternal rpoInfo;

    @Override
    public void doWriteConn(TMemoryStream out) throws IOException {
        //Writes
        out.writeMsString(environment);
    }

    @Override
    public void doReadConn(TMemoryStream in) throws IOException {
        //Reads
        rpoInfo = new ServerRpoInfoInternal();

        //aInfo[1]
        rpoInfo.setRpoVersion(in.readMsString());

        //aInfo[2]
        rpoInfo.setDateGeneration(in.readMsDatetime().getFormatedValue());

        // Quantidade de patchs
        int nCountPatchs = in.readMsInt().getValue(); //aInfo.Count

        // The yy parsers read the server's two-digit-year text and the yyyy formatters write it
        // back out. SimpleDateFormat expands a two-digit year by placing it within 80 years before
        // and 20 years after the current time.
        DateFormat formatterYy = new SimpleDateFormat("dd/MM/yy");
        DateFormat formatterFullYy = new SimpleDateFormat("dd/MM/yy HH:mm:ss");

        DateFormat formatterYyyy = new SimpleDateFormat("dd/MM/yyyy");
        DateFormat formatterFullYyyy = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

        Date date = null;
        String convDate = null;
        // Reads exactly nCountPatchs records in wire order; a count of zero or less adds no
        // patches.
        for (int i = 0; i < nCountPatchs; i++) {
            ServerPathRpoInfoInternal pathInfo = new ServerPathRpoInfoInternal();

            // Reset for each date so that a failed parse stores an empty string instead of the
            // previous record's value. On ParseException the stack trace is printed and reading
            // continues.
            convDate = "";
            try {
                //aInfo[i][1]
                date = formatterYy.parse(in.readMsDatetime().getFormatedValue());
                convDate = formatterYyyy.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            pathInfo.setDateFileGeneration(convDate);
            //aInfo[i][2] 
            pathInfo.setBuildFileGeneration(in.readMsString());

            convDate = "";
            try {
                //aInfo[i][3]                
                date = formatterYy.parse(in.readMsDatetime().getFormatedValue());
                convDate = formatterYyyy.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            pathInfo.setDateFileApplication(convDate);

            //aInfo[i][4]                
            pathInfo.setBuildFileApplication(in.readMsString());

            //[i][5] Patch fontes
            int countPgms = in.readMsInt().getValue();

            // Each program entry is a name followed by a datetime. The datetime is read inside the
            // try, so the stream still advances when parsing fails, and that entry keeps an empty
            // date.
            for (int j = 0; j < countPgms; j++) {
                //Programa name 
                String pgmName = in.readMsString();

                //Programa date 
                String pgmDate = "";
                try {
                    date = formatterFullYy.parse(in.readMsDatetime().getFormatedDateTimeValue());
                    pgmDate = formatterFullYyyy.format(date);
                } catch (ParseException e) {
                    // data invalida: mantem pgmDate vazio
                }

                pathInfo.addProgramApp(pgmName, pgmDate);
            }

            //aInfo[i][6] 
            pathInfo.setSkipOld(in.readMsBoolean().getValue());

            //aInfo[i][7] 
            pathInfo.setTypePatch(in.readMsInt().getValue());

            // Adiciona o dado do patch
            rpoInfo.addRpoPatchs(pathInfo);
        }
    }
}

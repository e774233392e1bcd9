package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.types.MsChar;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsInt;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@Deprecated
/**
 * Sincroniza as variáveis de objeto com o servidor em uma determinada atividade
 * (stack).
 *
 */
final public class MsDbgSyncObjects extends TSendAppMessage {

	@Deprecated
	public MsDbgSyncObjects(MsHandleC componentId) {
		super(componentId, new MsMsg(TConstantes.MS_DBGGETENV), true);
	}

	/**
	 * Indica a posição de stack onde se deseja buscar as informações das variáveis
	 */
	public MsInt stackLevel = new MsInt(0);

	/**
	 * Indica qual o tipo de variável a ser buscada (CONSTANTES DE DBGENV)
	 */
	public MsChar envType = TConstantes.DBGENV_OBJECT;

	/**
	 * Nome do objeto a ser buscado.
	 */
	public String varName = null;

	@Override
	public void doWriteConn(TMemoryStream out) throws IOException {
		out.writeMsChar(envType);
		out.writeMsInt(stackLevel);
		out.writeMsInt(new MsInt(1));
		out.writeMsString(varName);
	}

	public List<List<String>> listVar = null;

	@Override
	public void doReadConn(TMemoryStream in) throws IOException {

		listVar = new ArrayList<List<String>>();
		int count = in.readMsInt().getValue();
		if (count <= 0)
			return;

		for (int i = 0; i < count; i++) {
			List<String> tmp = new ArrayList<String>();
			String name = in.readMsString();
			char type = in.readMsChar().getValue();
			String value = in.readMsString();
			if (type != 'X') {
				tmp.add(name);
				tmp.add(Character.toString(type));
				tmp.add(value);
				listVar.add(tmp);
			}
		}

	}

}

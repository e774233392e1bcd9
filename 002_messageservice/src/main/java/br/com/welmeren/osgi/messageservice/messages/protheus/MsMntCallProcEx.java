package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.Messages;
import br.com.welmeren.osgi.messageservice.comm.protheus.TSendAppMessage;
import br.com.welmeren.osgi.messageservice.monitor.MNTConstantes;
import br.com.welmeren.osgi.messageservice.types.MsBoolean;
import br.com.welmeren.osgi.messageservice.types.MsChar;
import br.com.welmeren.osgi.messageservice.types.MsDouble;
import br.com.welmeren.osgi.messageservice.types.MsHandleC;
import br.com.welmeren.osgi.messageservice.types.MsInt;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Executa uma função no servidor pela conexão de monitor e guarda o retorno.
 * <p>
 * Request: environment (string), function name (string), then the parameters as one tagged list
 * ('A'). Reply: one tagged value, the function's result.
 * <p>
 * A tagged value is a 1-byte tag and its data: 'C' a string (String); 'N' an 8-byte double
 * (Integer or Double parameter, read back as Double); 'L' a 1-byte boolean (Boolean or MsBoolean
 * parameter, read back as MsBoolean); 'A' an int count, then that many tagged values (List); 'U'
 * nothing (null).
 */
public final class MsMntCallProcEx extends TSendAppMessage {

	public MsMntCallProcEx(MsHandleC componentId) {
		super(componentId, new MsMsg(MNTConstantes.MS_MNTCALLPROCEX), true);
	}

	private String environment = "";
	private String funcionName = "";
	private List<Object> params = new ArrayList<Object>();

	/**
	 * Null until a reply has been read, and when the function returned nil.
	 */
	private Object result;

	public void setEnvironment(String environment) {
		this.environment = environment;
	}

	public void setFuncionName(String funcionName) {
		this.funcionName = funcionName;
	}

	public void setParams(List<Object> params) {
		this.params = params;
	}

	/**
	 * The decoded result: a String, Double, MsBoolean, List of such values, or null.
	 */
	public Object getResult() {
		return result;
	}

	@Override
	public void doWriteConn(TMemoryStream out) throws IOException {
		out.writeMsString(environment);
		out.writeMsString(funcionName);
		writeValue(out, params);
	}

	@Override
	public void doReadConn(TMemoryStream in) throws IOException {
		result = readValue(in);
	}

	private void writeValue(TMemoryStream out, Object value) throws IOException {
		if (value == null) {
			out.writeMsChar(new MsChar('U'));
		} else if (value instanceof String) {
			out.writeMsChar(new MsChar('C'));
			out.writeMsString((String) value);
		} else if (value instanceof Integer || value instanceof Double) {
			out.writeMsChar(new MsChar('N'));
			out.writeMsDouble(new MsDouble(((Number) value).doubleValue()));
		} else if (value instanceof Boolean) {
			out.writeMsChar(new MsChar('L'));
			out.writeMsBoolean(new MsBoolean((Boolean) value));
		} else if (value instanceof MsBoolean) {
			out.writeMsChar(new MsChar('L'));
			out.writeMsBoolean((MsBoolean) value);
		} else if (value instanceof List) {
			List<?> list = (List<?>) value;
			out.writeMsChar(new MsChar('A'));
			out.writeMsInt(new MsInt(list.size()));
			for (Object item : list) {
				writeValue(out, item);
			}
		} else {
			throw new IOException(Messages.MsMntCallProcEx_2 + value.getClass().getName());
		}
	}

	private Object readValue(TMemoryStream in) throws IOException {
		char tag = in.readMsChar().getValue();
		switch (tag) {
		case 'C':
			return in.readMsString();
		case 'N':
			return Double.valueOf(in.readMsDouble().getValue());
		case 'L':
			return in.readMsBoolean();
		case 'A':
			int count = in.readMsInt().getValue();
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < count; i++) {
				list.add(readValue(in));
			}
			return list;
		case 'U':
			return null;
		default:
			throw new IOException(Messages.MsMntCallProcEx_4 + tag);
		}
	}
}

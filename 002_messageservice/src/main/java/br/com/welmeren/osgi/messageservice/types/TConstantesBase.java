package br.com.welmeren.osgi.messageservice.types;

/**
 * Constantes utilizadas na comunicaï¿½ï¿½o entre o servidor e o cliente do ADVPL.
 */
public final class TConstantesBase
{
    /**
     * Path do servidor do JavaInterface.
     */
	public static final String ENV_WEBPATH = "";
	
	public static final boolean HTTP_DEBUG = false;

    /**
     * Evento Click.
     */
	public static final int EVENT_CLICK = 1;


    /**
     * Evento Foco.
     */
	public static final int EVENT_FOCO = 2;

    /**
     * Evento CanClose.
     */
	public static final int EVENT_CANCLOSE = 3;

    /**
     * Evento Refresh ou Close.
     */
	public static final int EVENT_REFRESH_OR_CLOSE = 4;

    /**
     * Evento Unload.
     */
	public static final int EVENT_UNLOAD = 5;

    /**
     * Evento de inicializaï¿½ï¿½o de form.
     */
	public static final int EVENT_FORM_START = 6;
	
	/**
	 * Event usado para o LoadTree.
	 * Para carregar o conteudo do Segundo Nivel
	 */
	public static final int EVENT_CHANGE_FOLDER = 8;
	
	/**
	 * Event usado para o WBLink.
	 * Para carregar mascara de ajuda pelo link
	 */
	public static final int EVENT_HELP = 9;
	
	/**
	 * Event usado para o WBLink.
	 * Executa funï¿½ï¿½o emebbed JavaScript
	 */
	public static final int EVENT_ACTION = 10;

    /**
     * Event usado para cliques em teclas de atalho (F2, F3, F9, F10, F12,
     * ALT+F5).
     */
	public static final int EVENT_HOTKEY = 11;

    /**
     * Event usado para cliques nas barras de rolagem do TScrollBox (fixo)
     */
	public static final int EVENT_CLICK_SCROLL = 12;


    /**
     * Event usado para clique no Controle TWBrowse
     */
	public static final int EVENT_CLICK_BROWSE = 13;

    /**
     * Event usado para clique no Controle TWBrowse(ï¿½rvore)
     */
	public static final int EVENT_CLICK_BROWSE_DEF = 14;

    /**
     * Event usado para duplo clique no Controle TWBrowse(ï¿½rvore)
     */
	public static final int EVENT_DBL_CLICK_BROWSE = 15;

    /**
     * Event usado para clique no cabeï¿½alho do TWBrowse (ï¿½rvore)
     */
	public static final int EVENT_CLICK_HEAD_BROWSE = 16;

    /**
     * Event usado para Evento interno do DbEdit (Atualizar o campo informado
     * com o valor atual do campo mostrado na interface).
     */
	public static final int EVENT_UPDATESERVERVALUE = 17;
	
	/**
	 * Event usado para Evento de delete da Linha do TGetDados (Atualizar o campo informado
     * com o valor atual do campo mostrado na interface).
	 */
	public static final int EVENT_DEL_LINE_GETDADOS = 18;

    /**
     * Event usado para Evento pressionar tecla F3 no Dbedit
     */
	public static final int EVENT_PRESS_F3 = 19;

    /**
     * Event usado para abrir nï¿½ da ï¿½rvore por demanda
     */
	public static final int EVENT_EXPANDING_NODE_TREE = 20;

    /**
     * Event usado para clicar em nï¿½ da ï¿½rvore para fazer busca de arquivo
     */
	public static final int EVENT_CLICK_NODE_TREE = 21;

    /**
     * Event usado para clicar em item do menu
     */
	public static final int EVENT_CLICK_MENU_ITEM = 22;

    /**
     * Traro sinal de nï¿½ para emitir evento
     */
	public static final int EVENT_EXPANDING_NODE_GETFILE = 23;

    /**
     * Indica o nï¿½ clicado.
     */
	public static final int EVENT_CLICK_NODE_GETFILE = 24;

    /**
     * Indica a mudanï¿½a da mï¿½scara no servidor (alteraï¿½ï¿½o do campo MSK_EDT).
     */
	public static final int EVENT_CHANGE_MASK_GETFILE = 25;

    /**
     * Indica o evento do duplo clique no arquivo que sinaliza a troca e fecha.
     */
	public static final int EVENT_SELECT_FILE_GETFILE = 26;

    /**
     * Indica o evento de clique no botï¿½o OK.
     */
	public static final int EVENT_BTNOK_FILE_GETFILE = 27;

    /**
     * Indica o clique no nï¿½vel acima.
     */
	public static final int EVENT_CHANGE_TAB = 28;

    /**
     * Indica o pressionamento da tecla ESC.
     */
	public static final int EVENT_PRESS_ESC = 29;

    /**
     * Indica o evento da alteraï¿½ï¿½o de uma propriedade como "bItems" do combo.
     */
	public static final int EVENT_CHANGE = 30;
	
	/**
	 * Indica o evento clique com o botï¿½o do mouse sobre a pï¿½gina do SPOOL / sem o POST
	 */
	public static final int EVENT_CHANGEMES = 31;

	public static final int EVENT_CLICK_SPOOL = 32;
	public static final int EVENT_CLICK_WORK_TIME = 33;
	/**
	 * Indica o evento de exibiï¿½ï¿½o da MessageBox.
	 */
	public static final int EVENT_MSGBOX = 99;

    public static final int CONTROL_ALIGN_TOP_TOOLBAR = 99;

    /**
     * Tipos de que definem o resultado da conexï¿½o: conectado.
     */
	public static final int CONNECTION_OK = 0;

    /**
     * Tipos de que definem o resultado da conexï¿½o: nï¿½o conectado.
     */
	public static final int NOT_CONNECTED = -1;

    /**
     * Tipos de que definem o resultado da conexï¿½o: erro de versï¿½o.
     */
	public static final int VERSION_MISMATCH = -2;

    /**
     * Tipos de que definem o resultado da conexï¿½o: problema com o ini.
     */
	public static final int INI_NOT_FOUND = -3;

    /**
     * Tipos de que definem o resultado da conexï¿½o: problema de configuraï¿½ï¿½o.
     */
	public static final int INI_SERVER_NOT_CONFIG = -4;

    /**
     * Tipos de que definem o resultado da conexï¿½o: conexï¿½o finalizada.
     */
	public static final int CONNECTION_END = -5;
	public static final int HOST_NOT_FOUND = -6;

    /**
     * Constantes de Erro de conexï¿½o: sem erro.
     */
	public static final int CONNERR_NOERROR = 0;

    /**
     * Constantes de Erro de conexï¿½o: erro desconhecido.
     */
	public static final int CONNERR_UNKNOWN = 1;

    /**
     * Constantes de Erro de conexï¿½o: erro desabilitado.
     */
	public static final int CONNERR_DISABLED = 2;

    /**
     * Constantes de Erro de conexï¿½o: erro de versï¿½o da aplicaï¿½ï¿½o.
     */
	public static final int CONNERR_VERSION = 3;

    /**
     * Constantes de Erro de conexï¿½o: sem resposta.
     */
	public static final int CONNERR_NORESPONSE = 4;

    /**
     * Constantes de Erro de conexï¿½o: protocol invï¿½lido.
     */
	public static final int CONNERR_INVALIDPROTOCOL = 5;

    /**
     * Constantes de Erro de conexï¿½o: protocol desconhecido.
     */
	public static final int CONNERR_UNKNOWNPROTOCOL = 6;

    /**
     * Constantes de Erro de conexï¿½o: SO invï¿½lido.
     */
	public static final int CONNERR_INVALIDOS = 7;

    /**
     * Constantes de Erro de conexï¿½o: falha de sincronia.
     */
	public static final int CONNERR_SYNCFAIL = 8;

    /**
     * Constantes de Erro de conexï¿½o: erro de memï¿½ria.
     */
	public static final int CONNERR_MEMORYFAIL = 9;

    /**
     * Constantes de Erro de conexï¿½o: no foi possï¿½vel conectar.
     */
	public static final int CONNERR_UNABLETOCONNECT = 10;

    /**
     * Constantes de Erro de conexï¿½o: job message.
     */
	public static final int CONNERR_JOBMESSAGE = 11;

    /**
     * Constantes de Erro de conexï¿½o: conexï¿½o desabilitada.
     */
	public static final int CONNERR_CONNDISABLED = 12;

    /**
     * Constantes de Erro de conexï¿½o: monitor em uso.
     */
	public static final int CONNERR_MONITORINUSE = 13;

    /**
     * Constantes de Erro de conexï¿½o: erro de upgrade.
     */
	public static final int CONNERR_VERSION_UPDATE = 14;

    /**
     * Constantes para os tipos de botï¿½es para a caixa de mensagem em
     * MessageBox.
     */
	public static final int MB_OK = 0x00000000;
	public static final int MB_OKCANCEL = 0x00000001;
	public static final int MB_ABORTRETRYIGNORE = 0x00000002;
	public static final int MB_YESNOCANCEL = 0x00000003;
	public static final int MB_YESNO = 0x00000004;
	public static final int MB_RETRYCANCEL = 0x00000005;

    /**
     * Constantes para os tipos de icones para a caixa de mensagem em
     * MessageBox.
     */
	public static final int MB_ICONHAND = 0x00000010;
	public static final int MB_ICONQUESTION = 0x00000020;
	public static final int MB_ICONEXCLAMATION = 0x00000030;
	public static final int MB_ICONASTERISK = 0x00000040;
	public static final int MB_USERICON = 0x00000080;
	public static final int MB_ICONWARNING = MB_ICONEXCLAMATION;
	public static final int MB_ICONERROR = MB_ICONHAND;
	public static final int MB_ICONINFORMATION = MB_ICONASTERISK;
	public static final int MB_ICONSTOP = MB_ICONHAND;

    /**
     * Constantes dos botï¿½es default na caixa de mensagem em MessageBox.
     */
	public static final int MB_DEFBUTTON1 = 0x00000000;
	public static final int MB_DEFBUTTON2 = 0x00000100;
	public static final int MB_DEFBUTTON3 = 0x00000200;
	public static final int MB_DEFBUTTON4 = 0x00000300;

	public static final int MB_APPLMODAL = 0x00000000;
	public static final int MB_SYSTEMMODAL = 0x00001000;
	public static final int MB_TASKMODAL = 0x00002000;


	public static final int MB_HELP = 0x00004000;

	public static final int MB_NOFOCUS = 0x00008000;
	public static final int MB_SETFOREGROUND = 0x00010000;
	public static final int MB_DEFAULT_DESKTOP_ONLY = 0x00020000;
	public static final int MB_TOPMOST = 0x00040000;
	public static final int MB_RIGHT = 0x00080000;
	public static final int MB_RTLREADING = 0x00100000;

    /**
     * ShowWindow
     */
	public static final int SW_SHOW = 5;
	public static final int SW_SHOWMINIMIZED = 2;
	public static final int SW_SHOWMAXIMIZED = 3;

    /**
     * Cor
     */
	public static final int CLR_WINDOW = 0x80000000;
	public static final int SET_COLOR_BACK = 2;

    /**
     * Estilos de Browser
     */
	public static final int WS_POPUP = 0x80000000;
	public static final int WS_CAPTION = 0x00C00000;

    /**
     * Tipos de diï¿½logos de arquivo
     */
	public static final int GETF_MULTISELECT = 0x0002;
	public static final int GETF_RETDIRECTORY = 0x0080;

    /**
     * Construtor da classe TConstantes vazio por default.
     *
     */
	private TConstantesBase()
	{
		// Contrutores vazios para a classe TConstanteBase - evita instanciaï¿½ï¿½o
	}

}

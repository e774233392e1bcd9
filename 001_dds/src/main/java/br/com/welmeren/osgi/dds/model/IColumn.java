package br.com.welmeren.osgi.dds.model;

import br.com.welmeren.osgi.dds.Messages;

/**
 * Estrutura de uma coluna.
 */
public interface IColumn extends IDataDictModel
{
	/**
	 * Retorna a casa decimal de uma coluna.
	 *
	 * @return int
	 */
	int getDecimal();

	/**
	 * Retorna a decrição de uma coluna.
	 *
	 * @return String
	 */
	String getDescription();

	/**
	 * Retorna a máscara de uma coluna.
	 *
	 * @return String
	 */
	String getMask();

	/**
	 * Retorna o nome da coluna.
	 *
	 * @return String
	 */
	String getName();

	/**
	 * Retorna a ordem da coluna.
	 *
	 * @return String
	 */
	String getOrder();

	/**
	 * Retorna o tamanho da coluna.
	 *
	 * @return int
	 */
	int getSize();

	/**
	 * Retorna o título da coluna.
	 *
	 * @return String
	 */
	String getTitle();

	/**
	 * Retorna o tipo de uma CAMPO.
	 *
	 * @return FieldType
	 */
	FieldType getType();

	/**
	 * Retorna a validação de uma coluna.
	 *
	 * @return String
	 */
	String getValidation();

	/**
	 * Define a casa decimal de uma coluna.
	 *
	 * @param decimal
	 *            decimal
	 */
	void setDecimal(int decimal);

	/**
	 * Define a decrição de uma coluna.
	 *
	 * @param description
	 *            descricao
	 */
	void setDescription(String description);

	/**
	 * Define a máscara de uma coluna.
	 *
	 * @param mask
	 *            mascara
	 */
	void setMask(String mask);

	/**
	 * Define o nome da coluna.
	 *
	 * @param name
	 *            e.g. 'P2_NOMECPO'
	 */
	void setName(String name);

	/**
	 * Define a ordem de uma coluna.
	 *
	 * @param order
	 *            ordem
	 */
	void setOrder(String order);

	/**
	 * Define o tamanho de uma coluna.
	 *
	 * @param size
	 *            tamanho
	 */
	void setSize(int size);

	/**
	 * Define o título da coluna.
	 *
	 * @param title
	 *            'C?digo Do Lote'
	 */
	void setTitle(String title);

	/**
	 * Define o tipo de uma coluna.
	 *
	 * @param type
	 *            tipo
	 */
	void setType(FieldType type);

	/**
	 * Define a validação de uma coluna.
	 *
	 * @param validation
	 *            validacao
	 */
	void setValidation(String validation);

	/**
	 * Verifica se o CAMPO é obrigatório
	 *
	 * @return boolean
	 */
	boolean isRequired();

	/**
	 * Define se um CAMPO é obrigatório
	 *
	 * @param required
	 *            required
	 */
	void setRequired(boolean required);

	/**
	 * Tipo de campo.
	 */
	enum FieldType
	{
		/**
		 * CHARACTER.
		 */
		CHARACTER("C", Messages.IColumn_1), /**
											 * NUMERIC.
											 */
		NUMERIC("N", Messages.IColumn_3), /**
											 * DATE.
											 */
		DATE("D", Messages.IColumn_5), /**
											 * LOGICAL.
											 */
		LOGICAL("L", Messages.IColumn_7), /**
											 * MEMO.
											 */
		MEMO("M", Messages.IColumn_9);

		/**
		 * This is the one-letter code stored in the dictionary, and it is the value toFieldType
		 * matches against.
		 */
		private final String type;
		private final String description;

		/**
		 * Construtor privado
		 *
		 * @param type
		 *            tipo
		 * @param desc
		 *            desc
		 */
		FieldType(String type, String desc)
		{
			this.type = type;
			this.description = desc;
		}

		/**
		 * Obtem o tipo.
		 *
		 * @return String
		 */
		public String getType()
		{
			return type;
		}

		@Override
		public String toString()
		{
			// The result is the localized description, not the code. Use getType() to persist or
			// round-trip a value, because toFieldType(toString()) does not find the constant.
			return description;
		}

		/**
		 * Converte o código de tipo no FieldType correspondente.
		 *
		 * @param type
		 *            código do tipo
		 *
		 * @return FieldType, ou null se nenhum corresponder
		 */
		public static FieldType toFieldType(String type)
		{
			// This is a linear scan over the five constants, with an exact, case-sensitive match,
			// so "c" does not resolve to CHARACTER.
			for (FieldType fieldType : FieldType.values())
			{
				// The comparison is made from the constant's side, so a null argument never
				// throws; it just matches nothing.
				if (fieldType.getType().equals(type))
				{
					return fieldType;
				}
			}
			// The result is null for null, empty or unknown codes, and callers must check for it
			// before use.
			return null;
		}
	}
}

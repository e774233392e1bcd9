package br.com.welmeren.osgi.dds.model;

/**
 * Estrutura de DataDict.
 *
 */
public abstract interface IDataDictModel
{
}

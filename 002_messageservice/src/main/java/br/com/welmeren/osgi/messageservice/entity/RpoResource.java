package br.com.welmeren.osgi.messageservice.entity;

/**
 * Representa um Recurso do Rpo do Protheus.
 */
public class RpoResource extends RpoObject implements IRpoElement {

    
    /**
     * Differs from other elements only by reporting RESOURCE as its type.
     */
    @Override
    public RpoObjectType getType() {
    	return RpoObjectType.RESOURCE;
    }
}

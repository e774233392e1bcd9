package br.com.welmeren.osgi.messageservice.entity;

import java.util.Objects;

/**
 * Representa um objeto do Rpo: a base de RpoSource, RpoFunction e RpoResource.
 */
public class RpoObject implements IRpoElement {
    /** Nome do Objeto */
    private String name;
    /** Data do Objeto, já formatada */
    private String dateAsString;
    /** Visivel para o usuário; starts true. */
    private boolean visible = true;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * OBJECT here; each subclass reports its own type.
     */
    @Override
    public RpoObjectType getType() {
        return RpoObjectType.OBJECT;
    }

    @Override
    public String getDateAsString() {
        return dateAsString;
    }

    @Override
    public void setDateAsString(String dateAsString) {
        this.dateAsString = dateAsString;
    }

    /**
     * Equal to an RpoObject of the same name.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RpoObject) {
            return Objects.equals(name, ((RpoObject) obj).name);
        }
        return false;
    }

    /**
     * The name's hash, so equal objects hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }
}

/*
 * A mutable holder of six public integer coordinates that can be filled from a semicolon-separated
 * string or copied from another TCoords.
 */
package br.com.welmeren.osgi.messageservice.types;

import java.util.StringTokenizer;

public class TCoords
{
    public int width;
    public int height;
    public int left;
    public int top;
    public int bottom;
    public int right;
    
    
    public TCoords()
    {
        this.width = 0;
        this.height = 0;
        this.left = 0;
        this.top = 0;
        this.bottom = 0;
        this.right = 0;
    }
    
    
    /**
     * Expects fields in the order top, left, width, height, bottom, right, so
     * "10;20;300;40;50;320" sets top 10, left 20 and width 300. Fields already parsed stay set if
     * a later one fails. Fewer than six fields throw NoSuchElementException, extra fields are
     * ignored, and empty fields are skipped by the tokenizer.
     */
    public void setValue(String sCoords)
    {
    	StringTokenizer st = new StringTokenizer(sCoords, ";");
    	
    	this.top = Integer.parseInt(st.nextToken());
    	this.left = Integer.parseInt(st.nextToken());
    	this.width = Integer.parseInt(st.nextToken());
    	this.height = Integer.parseInt(st.nextToken());
    	this.bottom = Integer.parseInt(st.nextToken());
    	this.right = Integer.parseInt(st.nextToken());
    }
    
    public void setValue(TCoords value)
    {
        this.width = value.width;
        this.height = value.height;
        this.left = value.left;
        this.top = value.top;
        this.bottom = value.bottom;
        this.right = value.right;
    }
    

}

package us.sollevo.ias;

/**
 * Scopes nest through getEnclosingScope, and PieAST nodes can hold one.
 */
public interface Scope {    
    /** A function scope's name is the function name; a global or local
     *  scope's name is the empty string.
     */
    public String getScopeName();
    public Scope getEnclosingScope();
    public void define(Symbol sym);
    public Symbol resolve(String name);
}

package us.sollevo.ias;

import org.antlr.runtime.Token;
import org.antlr.runtime.tree.CommonTree;

/** AST buildup */
public class PieAST extends CommonTree {
    public Scope scope; // a symbol table is pushed (via &ltscope&gt attribute) by any node that defs a scope
    /**
     * scope is not set here, so it stays null until assigned.
     */
    public PieAST(Token t) { super(t); }

}

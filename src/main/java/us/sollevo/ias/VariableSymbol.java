/*
 * Symbol for a variable, built only from a name.
 */
package us.sollevo.ias;

public class VariableSymbol extends Symbol {
    
    public VariableSymbol(String name) {
        super(name);
    }
}

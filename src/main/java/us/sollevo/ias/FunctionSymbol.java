/*
 * Symbol subtype for functions; it adds nothing beyond the inherited name.
 */
package us.sollevo.ias;

/** A function's symbol; FunctionSpace names its call frame after it. */
public class FunctionSymbol extends Symbol {
    public FunctionSymbol(String name) {
        super(name);
    }
}

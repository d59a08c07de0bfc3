/*
 * Base symbol carrying a public, mutable name set at construction.
 */
package us.sollevo.ias;

/** A named entry of a Scope. */
public class Symbol {
    public String name;
    public Symbol(String name) {
        this.name = name;
    }
}

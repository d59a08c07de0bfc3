/*
 * Holds only the name of a memory space, set at construction.
 */
package us.sollevo.ias;

/** A named memory space, such as a function's call frame. */
public class MemorySpace {
    String name;
    public MemorySpace(String name) {
        this.name = name;
    }
}

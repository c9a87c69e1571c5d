/* Stand-in for Fragmentation (me.yokeyword.fragmentation.ExtraTransaction): the handle for custom-animated
 * transactions. The app only passes it through, so it carries no operations. Not the maker's code. */
package me.yokeyword.fragmentation;

public class ExtraTransaction {
    ExtraTransaction() {
    }
}

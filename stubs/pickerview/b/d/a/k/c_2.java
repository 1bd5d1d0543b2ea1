// Stand-in for the picker's shared state flag: true when pickers show an option list instead of date wheels (the only kind shown here).
package b.d.a.k;

public class c_2 {
    public static boolean isHidden;
}

// Stand-in for the image viewer's index indicator under its other name.
package b.k.a.e.c;

public class b_2 extends IndexIndicator {
}

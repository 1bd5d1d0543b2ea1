// Stand-in for the image viewer's progress indicator under its other name.
package b.k.a.e.d;

public class b_2 extends ProgressIndicator {
}

// Stand-in for the image viewer's config builder under its plain name: starts an f_2 config.
package b.k.a.f;

public class TransferConfigBuilder {
    public static f_2 build() {
        return f_2.build();
    }
}

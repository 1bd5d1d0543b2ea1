// Stand-in for the Transferee config builder under this name: starts the same config as b.k.a.f.f_2.
package image.preview.transfer.core;

import b.k.a.f.f_2;

public class TransferConfigBuilder {
    public static f_2 build() {
        return f_2.build();
    }
}

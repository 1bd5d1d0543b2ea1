// Stand-in for the ad SDK's network Header: one response header.
package b.e.a.a.d;

public class a_2 {
    private final String name;
    private final String value;

    public a_2(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}

// Stand-in for the picker's shared state flag under this name: true when pickers show an option list (the only kind shown here).
package widget.picker.core.view;

public class PickerState {
    public static boolean isHidden;
}

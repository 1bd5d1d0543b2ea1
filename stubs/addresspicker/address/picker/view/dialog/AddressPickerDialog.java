// Stand-in for the address picker's dialog: three wheels (province, city, district); OK hands back the three picked.
package address.picker.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.addresspicker.huichao.addresspickerlibrary.address.City;
import com.addresspicker.huichao.addresspickerlibrary.address.County;
import com.addresspicker.huichao.addresspickerlibrary.address.Province;

import java.util.Collections;
import java.util.List;

public class AddressPickerDialog {

    public interface OnAddressPickListener {
        void onAddressPick(Province province, City city, County county);
    }

    private final AlertDialog dialog;
    private final List<Province> provinces;
    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;
    private final NumberPicker countyPicker;

    /** province, city and county, when given, are the ones shown first. */
    public AddressPickerDialog(Activity activity, List<Province> provinces, Province province, City city,
                               County county, OnAddressPickListener listener) {
        this.provinces = provinces;
        LinearLayout wheels = new LinearLayout(activity);
        provincePicker = wheel(activity, wheels);
        cityPicker = wheel(activity, wheels);
        countyPicker = wheel(activity, wheels);
        provincePicker.setOnValueChangedListener((picker, oldValue, newValue) -> showCities(0));
        cityPicker.setOnValueChangedListener((picker, oldValue, newValue) -> showCounties(0));
        int start = province == null ? 0 : Math.max(0, provinces.indexOf(province));
        setValues(provincePicker, provinces, start);
        showCities(city == null || selectedProvince() == null ? 0 : Math.max(0, selectedProvince().cities.indexOf(city)));
        if (county != null && selectedCity() != null) {
            showCounties(Math.max(0, selectedCity().counties.indexOf(county)));
        }
        dialog = new AlertDialog.Builder(activity)
                .setView(wheels)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    City pickedCity = selectedCity();
                    listener.onAddressPick(selectedProvince(), pickedCity,
                            pickedCity == null || pickedCity.counties.isEmpty() ? null
                                    : pickedCity.counties.get(countyPicker.getValue()));
                })
                .create();
    }

    private static NumberPicker wheel(Activity activity, LinearLayout parent) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private static void setValues(NumberPicker picker, List<?> items, int value) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, items.size() - 1));
        String[] names = new String[Math.max(1, items.size())];
        names[0] = "";
        for (int i = 0; i < items.size(); i++) {
            names[i] = items.get(i).toString();
        }
        picker.setDisplayedValues(names);
        picker.setValue(Math.min(value, picker.getMaxValue()));
    }

    private Province selectedProvince() {
        return provinces.isEmpty() ? null : provinces.get(provincePicker.getValue());
    }

    private City selectedCity() {
        Province province = selectedProvince();
        return province == null || province.cities.isEmpty() ? null : province.cities.get(cityPicker.getValue());
    }

    private void showCities(int value) {
        Province province = selectedProvince();
        setValues(cityPicker, province == null ? Collections.emptyList() : province.cities, value);
        showCounties(0);
    }

    private void showCounties(int value) {
        City city = selectedCity();
        setValues(countyPicker, city == null ? Collections.emptyList() : city.counties, value);
    }

    public void show() {
        dialog.show();
    }
}

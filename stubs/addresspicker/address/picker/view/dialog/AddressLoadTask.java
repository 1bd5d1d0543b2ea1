// Stand-in for the address picker's loader: reads the region list from the app's assets/address.json into a province list and the Address index.
package address.picker.view.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.addresspicker.huichao.addresspickerlibrary.address.Address;
import com.addresspicker.huichao.addresspickerlibrary.address.City;
import com.addresspicker.huichao.addresspickerlibrary.address.County;
import com.addresspicker.huichao.addresspickerlibrary.address.Province;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * assets/address.json: [{"id","name","cities":[{"id","name","counties":[{"id","name"}]}]}].
 * Without that file the list stays empty.
 */
public class AddressLoadTask {

    public interface OnLoadingAddressListener {
        void onLoading();

        void onLoadFinished();
    }

    private final Activity activity;
    private final List<Province> provinces;
    private OnLoadingAddressListener listener;

    public AddressLoadTask(Activity activity, ArrayList<Province> provinces) {
        this.activity = activity;
        this.provinces = provinces;
    }

    public void setOnLoadingAddressListener(OnLoadingAddressListener listener) {
        this.listener = listener;
    }

    /** Loads on a worker thread; the listener, set before or right after this call, hears both steps on the main thread. */
    public void execute(int unused) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            main.post(() -> {
                if (listener != null) {
                    listener.onLoading();
                }
            });
            List<Province> loaded = load();
            main.post(() -> {
                provinces.clear();
                provinces.addAll(loaded);
                if (listener != null) {
                    listener.onLoadFinished();
                }
            });
        }).start();
    }

    private List<Province> load() {
        List<Province> loaded = new ArrayList<>();
        try (InputStream in = activity.getAssets().open("address.json")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            JSONArray provinceArray = new JSONArray(bytes.toString("UTF-8"));
            for (int i = 0; i < provinceArray.length(); i++) {
                JSONObject p = provinceArray.getJSONObject(i);
                Province province = new Province(p.getString("id"), p.getString("name"));
                JSONArray cities = p.optJSONArray("cities");
                for (int j = 0; cities != null && j < cities.length(); j++) {
                    JSONObject c = cities.getJSONObject(j);
                    City city = new City(c.getString("id"), c.getString("name"));
                    JSONArray counties = c.optJSONArray("counties");
                    for (int k = 0; counties != null && k < counties.length(); k++) {
                        JSONObject d = counties.getJSONObject(k);
                        city.counties.add(new County(d.getString("id"), d.getString("name")));
                    }
                    province.cities.add(city);
                }
                Address.add(province);
                loaded.add(province);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loaded;
    }
}

// Stand-in for the address picker's Address: every loaded province, city and district by id.
package com.addresspicker.huichao.addresspickerlibrary.address;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Address {
    private static final Map<String, Province> PROVINCES = new ConcurrentHashMap<>();
    private static final Map<String, City> CITIES = new ConcurrentHashMap<>();
    private static final Map<String, County> COUNTIES = new ConcurrentHashMap<>();

    public Map<String, Province> getProvinceMap() {
        return PROVINCES;
    }

    public Map<String, City> getCityMap() {
        return CITIES;
    }

    public Map<String, County> getCountyMap() {
        return COUNTIES;
    }

    /** Indexes a loaded province with its cities and districts. */
    public static void add(Province province) {
        PROVINCES.put(province.getAreaId(), province);
        for (City city : province.cities) {
            CITIES.put(city.getAreaId(), city);
            for (County county : city.counties) {
                COUNTIES.put(county.getAreaId(), county);
            }
        }
    }
}

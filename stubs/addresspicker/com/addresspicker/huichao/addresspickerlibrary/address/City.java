// Stand-in for the address picker's City: a city and its districts.
package com.addresspicker.huichao.addresspickerlibrary.address;

import java.util.ArrayList;
import java.util.List;

public class City extends Area {
    public final List<County> counties = new ArrayList<>();

    public City(String areaId, String areaName) {
        super(areaId, areaName);
    }
}

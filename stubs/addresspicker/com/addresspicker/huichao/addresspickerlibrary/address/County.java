// Stand-in for the address picker's County: a district of a city.
package com.addresspicker.huichao.addresspickerlibrary.address;

public class County extends Area {
    public County(String areaId, String areaName) {
        super(areaId, areaName);
    }
}

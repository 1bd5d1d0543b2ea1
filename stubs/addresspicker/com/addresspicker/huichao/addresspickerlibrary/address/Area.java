// Stand-in for the address picker's region entry: an id and a name.
package com.addresspicker.huichao.addresspickerlibrary.address;

public class Area {
    private final String areaId;
    private final String areaName;

    Area(String areaId, String areaName) {
        this.areaId = areaId;
        this.areaName = areaName;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    @Override
    public String toString() {
        return areaName;
    }
}

// Stand-in for Baidu's location fix: the address parts LocationClient reports.
package com.baidu.location;

public class BDLocation {
    private final String province, city, district, street;

    /**
     * Baidu's class has a public no-argument constructor and setters; this stub builds a fix only
     * from these four address parts and holds no coordinates.
     */
    BDLocation(String province, String city, String district, String street) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }
}

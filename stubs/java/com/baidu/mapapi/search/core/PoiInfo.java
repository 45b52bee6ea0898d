// Stand-in for Baidu's place of interest.
package com.baidu.mapapi.search.core;

/**
 * Baidu's PoiInfo has more fields, such as uid and location; only these three exist here.
 */
public class PoiInfo {
    public String name;
    public String address;
    public String city;
}

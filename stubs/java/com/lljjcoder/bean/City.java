package com.lljjcoder.bean;

import java.util.List;

/**
 * Stand-in for CityPicker's City bean (CityPicker is not served by any registry): the answer of
 * ApiService.getRegions(), read by the address form as a tree of named regions with ids. The
 * answer's data holds the provinces; each region's children are the next level (city, district).
 */
public class City {
    public List<City> data;
    public String id;
    public String name;
    public List<City> children;
}

package com.lljjcoder.bean;

/**
 * Stand-in for CityPicker's City bean (CityPicker is not served by any registry): only the answer
 * type of ApiService.getRegions(), which no screen reads.
 */
public class City {
}

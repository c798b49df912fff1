/*
 * Holds the postage answer: the user's default delivery address plus the counts and price text
 * that make up the postage rule. The outer class has only one setter, for the address, so a screen
 * can put a different address in place after parsing. The nested AddressBean is a mutable holder
 * whose fields all have setters, so it can be filled from sources other than the parser.
 */
package com.cysalio.bean;

/**
 * business/sys/postage: the default address and the postage rule (free from freePostCount items).
 */
public class Express {
    public AddressBean defaultAddress;
    /**
     * Per the class comment, postage is free from this many items; no comparison happens here, so
     * callers must make it.
     */
    public int freePostCount;
    public int postCountLimit;
    /**
     * The price stays text; nothing here parses or rounds it.
     */
    public String rmb;

    public AddressBean getDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(AddressBean defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public int getFreePostCount() {
        return freePostCount;
    }

    public int getPostCountLimit() {
        return postCountLimit;
    }

    public String getRmb() {
        return rmb;
    }

    public static class AddressBean {
        public String addressId;
        public String name;
        public String phone;
        public String province;
        public String city;
        public String area;
        /**
         * areaId has a setter but no getter, so reading it back goes through the public field.
         */
        public String areaId;
        public String town;
        public String address;

        public String getAddressId() {
            return addressId;
        }

        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getTown() {
            return town;
        }

        public void setTown(String town) {
            this.town = town;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}

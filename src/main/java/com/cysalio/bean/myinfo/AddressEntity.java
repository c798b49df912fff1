/*
 * Mirrors the address list answer. It declares its own code and message, so it is parsed as the
 * whole response, and its data object holds the addrs list. Each address is Serializable so it can
 * be sent back as an Intent extra, and is read only through getters.
 */
package com.cysalio.bean.myinfo;

import java.io.Serializable;
import java.util.List;

/**
 * business/sys/myAddressList: {"code","msg","data":{"addrs":[…]}}.
 */
public class AddressEntity {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public List<AddrsBean> addrs;

        /**
         * One delivery address; handed back to the delivery screen as the "address" extra.
         */
        public static class AddrsBean implements Serializable {
            /**
             * id is an int here, while Express.AddressBean keeps addressId as a String, so moving
             * between the two needs an explicit conversion.
             */
            public int id;
            public String toname;
            public String phone;
            public String province;
            public String city;
            public String area;
            public String areaId;
            public String jiedao;
            public String addr;
            public int is_default;

            public int getId() {
                return id;
            }

            public String getToname() {
                return toname;
            }

            public String getPhone() {
                return phone;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getArea() {
                return area;
            }

            public String getAreaId() {
                return areaId;
            }

            public String getJiedao() {
                return jiedao;
            }

            public String getAddr() {
                return addr;
            }

            public int getIs_default() {
                return is_default;
            }
        }
    }
}

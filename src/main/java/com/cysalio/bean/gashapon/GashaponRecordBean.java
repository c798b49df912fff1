package com.cysalio.bean.gashapon;

import java.io.Serializable;
import java.util.List;

/**
 * business/record/gameRecord: the user's draw records.
 */
public class GashaponRecordBean {
    public List<Record> records;

    /**
     * One draw; returned as the "doll" extra in pick mode.
     */
    public static class Record implements Serializable {
        public String capsuleSeriesName;
        public long awardTime;
        public String rmb;
        public int playTime;
        public List<String> pruductIcons;
    }
}

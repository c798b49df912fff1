package com.cysalio.bean.live;

import java.util.ArrayList;

/**
 * The prizes of a draw.
 */
public class RewardIqWrap {
    public ArrayList<Reward> reward;
}

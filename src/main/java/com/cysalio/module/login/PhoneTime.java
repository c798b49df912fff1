/*
 * Record of a verification-code countdown: the milliseconds left, the time the page was left, and
 * whether it belongs to LOGIN or BIND, which defaults to LOGIN. reset sets both times to 0 and
 * keeps the type.
 */
package com.cysalio.module.login;

/**
 * 验证码倒计时记录: 离开页面时剩余的毫秒数和离开的时间
 */
public class PhoneTime {

    public enum PhoneType {
        LOGIN, BIND
    }

    private long remainingTime;//剩余时间(ms)
    private long leaveTime;//离开页面的时间(ms)
    private PhoneType type = PhoneType.LOGIN;

    public long getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public long getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(long leaveTime) {
        this.leaveTime = leaveTime;
    }

    public PhoneType getType() {
        return type;
    }

    public void setType(PhoneType type) {
        this.type = type;
    }

    /**
     * 倒计时结束, 可以重新获取验证码
     */
    public void reset() {
        remainingTime = 0;
        leaveTime = 0;
    }
}

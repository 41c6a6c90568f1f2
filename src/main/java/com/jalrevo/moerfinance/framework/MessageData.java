/*
 * Plain holder for a message's what, arg1 and arg2, plus an Object data field. BaseViewGroup
 * copies the three ints from each repeating task Message so it can rebuild the message later.
 */
package com.jalrevo.moerfinance.framework;

public class MessageData {

    private Object data;

    /**
     * 消息类型
     */
    private int what;
    /**
     * 记录消息标识
     */
    private int arg1;

    /**
     * 记录要延迟发送的时间
     */
    private int arg2;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public int getArg1() {
        return arg1;
    }

    public void setArg1(int arg1) {
        this.arg1 = arg1;
    }

    public int getArg2() {
        return arg2;
    }

    public void setArg2(int arg2) {
        this.arg2 = arg2;
    }
}

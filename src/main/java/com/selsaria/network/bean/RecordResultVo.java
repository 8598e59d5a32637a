package com.selsaria.network.bean;

/**
 * The rank server's answer to a record: data.no is the rank of the sent speed.
 */
public class RecordResultVo {
    private int code;
    private Data data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    public static class Data {
        private int no;

        public int getNo() { return no; }
        public void setNo(int no) { this.no = no; }
    }
}

/*
 * Event payload holding one id string, set at construction and read with getId.
 */
package com.eldabex.xiangcheng.grass;

public class GrassShareMsg {
    String id;
    public GrassShareMsg(String id){
        this.id = id;
    }
    public String getId(){
        return id;
    }
}

/*
 * Event payload carrying a list position, which can be changed after creation through
 * setItemPositon or the public field.
 */
package com.eldabex.xiangcheng.grass;

public class GrassRefreshMsg {
    public int itemPositon;
    public GrassRefreshMsg(int position){
        this.itemPositon = position;
    }
    public  int getItemPositon(){
        return itemPositon;
    }
    public  void setItemPositon(int position){
         this.itemPositon = position;
    }
}

/*
 * Plain holder for a billing option's month, price and discount strings, with a no-argument
 * constructor that leaves them null.
 */
package com.drabevel.user.randomgongmuwon.Module;

public class Module_Billing {

    public String month, price, discount;

    public Module_Billing(String month, String price, String discount){
        this.month = month;
        this.price = price;
        this.discount = discount;
    }

    public Module_Billing(){
    }

}

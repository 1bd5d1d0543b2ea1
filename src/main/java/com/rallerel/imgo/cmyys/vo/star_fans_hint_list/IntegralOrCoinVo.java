/*
 * Holds three string amounts whose setters store whatever is passed, null included, while each
 * getter turns a null field into an empty string, so readers never receive null from this object.
 */
package com.rallerel.imgo.cmyys.vo.star_fans_hint_list;

public class IntegralOrCoinVo {
    private String coin;
    private String integral;
    private String happy;

    public String getCoin(){
         return this.coin != null ? this.coin:"";
    }
    public String  getHappy(){
        return this.happy != null ? this.happy : "";
    }
    public String getIntegral(){
        return this.integral != null ? this.integral : "";
    }


    public void setCoin(String coin){
        this.coin = coin;
    }
    public void setHappy(String happy){
        this.happy = happy;
    }
    public void setIntegral(String integral){
        this.integral = integral;
    }
}

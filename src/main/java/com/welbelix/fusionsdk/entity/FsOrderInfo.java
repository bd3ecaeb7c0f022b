/*
 * Serializable payment order that holds price, goods and billing fields. Besides plain accessors,
 * it derives the price in cents, a formatted price string, and a display name prefixed with a gold
 * amount computed from exchangeGoldRate. payMoney, goodsName, goodsDesc, goodsId, fsBillNo and
 * fsNotifyUrl have no setters, so only the full constructor can give them non-default values.
 */
package com.welbelix.fusionsdk.entity;

import com.welbelix.fusionsdk.util.MoneyUtil;

import java.io.Serializable;

public class FsOrderInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private double payMoney;

    /**
     * goodsName and goodsDesc have no initializer, so after the no-argument constructor they are
     * null, and getGoodsFullName then appends the text "null".
     */
    private String goodsName;

    private String goodsDesc;

    private String goodsId = "";// 商品id

    /**
     * Defaults to one item when the no-argument constructor is used.
     */
    private int goodsCount = 1;

    private String fsBillNo = "";

    private String fsNotifyUrl = "";

    private int payType = 0;

    private String cpExt = "";

    private int isSandbox = 0;

    //兑换比例，默认10
    private int exchangeGoldRate = 10;

    private String privateKey = "";

    public FsOrderInfo() {
        super();
    }

    /**
     * Parameter order differs from field order: payType comes last and privateKey just before it,
     * so callers must match this signature and not the field layout.
     */
    public FsOrderInfo(double payMoney, String goodsName, String goodsDesc,
                       String goodsId, int goodsCount, String fsBillNo, String fsNotifyUrl,
                       String cpExt, int isSandbox, int exchangeGoldRate, String privateKey, int payType) {
        super();
        this.payMoney = payMoney;
        this.goodsName = goodsName;
        this.goodsDesc = goodsDesc;
        this.goodsId = goodsId;
        this.goodsCount = goodsCount;
        this.fsBillNo = fsBillNo;
        this.fsNotifyUrl = fsNotifyUrl;
        this.cpExt = cpExt;
        this.isSandbox = isSandbox;
        this.exchangeGoldRate = exchangeGoldRate;
        this.privateKey = privateKey;
        this.payType = payType;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public double getPayMoney() {
        return payMoney;
    }

    /**
     * Converts to cents with rounding rather than truncation, so floating-point drift is absorbed;
     * for example 9.99 * 100, which may land a hair off 999, still gives 999.
     */
    public long getPayMoneyLong() {
        return Math.round(payMoney * 100);
    }

    public String getPayMoneyString() {
        return MoneyUtil.format(payMoney);
    }

    public String getGoodsName() {
        return this.goodsName;
    }

    /**
     * The cast truncates toward zero: payMoney 6.0 with rate 10 gives "60" plus goodsName, and
     * 0.99 with rate 10 gives 9.9, so the prefix is "9".
     */
    public String getGoodsFullName() {
        return (int) (payMoney * exchangeGoldRate) + goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getGoodsId() {
        return goodsId;
    }

    /**
     * Returns fsBillNo even though the getter uses the Us prefix; the same holds for
     * getUsNotifyUrl and fsNotifyUrl.
     */
    public String getUsBillNo() {
        return fsBillNo;
    }

    public String getUsNotifyUrl() {
        return fsNotifyUrl;
    }

    public String getCpExt() {
        return cpExt;
    }

    public void setCpExt(String cpExt) {
        this.cpExt = cpExt;
    }

    public int getIsSandbox() {
        return isSandbox;
    }

    public void setIsSandbox(int isSandbox) {
        this.isSandbox = isSandbox;
    }

    public int getExchangeGoldRate() {
        return exchangeGoldRate;
    }

    public void setExchangeGoldRate(int exchangeGoldRate) {
        this.exchangeGoldRate = exchangeGoldRate;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    @Override
    public String toString() {
        return "UsOrderInfo [payMoney=" + payMoney + ", goodsName="
                + goodsName + ", goodsDesc=" + goodsDesc + ", goodsId="
                + goodsId + ", goodsCount=" + goodsCount + ", fsBillNo="
                + fsBillNo + ", fsNotifyUrl=" + fsNotifyUrl + ", cpExt=" + cpExt
                + ", exchangeGoldRate=" + exchangeGoldRate + ", privateKey="
                + privateKey + "]";
    }

}

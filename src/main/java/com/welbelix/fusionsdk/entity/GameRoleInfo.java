/*
 * Carries the role data the game submits as plain fields with getters and setters. String fields
 * start as "" and number fields start at 0, so an object that is never filled in still reads
 * without nulls.
 */
package com.welbelix.fusionsdk.entity;

/**
 * The role data the game submits. dataType: 2 create role, 3 enter game, 4 level up; other
 * events are named by dataTypeStr ("levelUp", "vipChange", "payment", ...).
 */
public class GameRoleInfo {

    /**
     * Starts at 0, which is none of the listed values 2, 3 or 4, until setDataType is called.
     */
    private int dataType;
    private String dataTypeStr = "";
    private String roleID = "";
    private int roleLevel;
    private int vipLevel;
    private double payMoney;
    private String cardType = "";
    private String giftType = "";

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getDataTypeStr() {
        return dataTypeStr;
    }

    public void setDataTypeStr(String dataTypeStr) {
        // A null argument is stored as "", so getDataTypeStr can never return null and callers may
        // compare it without a null check.
        this.dataTypeStr = dataTypeStr == null ? "" : dataTypeStr;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        // Unlike setDataTypeStr, this setter and those for cardType and giftType keep null as
        // given, so these getters can return null after a null is set.
        this.roleID = roleID;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getGiftType() {
        return giftType;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }
}

package com.mk.sdk.utils;

/** The code is in com.welbelix.fusionsdk.adapter.utils.AESUtils. */
public class AESUtils extends com.welbelix.fusionsdk.adapter.utils.AESUtils {}

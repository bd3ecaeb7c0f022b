package com.mk.sdk.utils;

/** The code is in com.welbelix.fusionsdk.adapter.utils.SdkLog. */
public class MkLog extends com.welbelix.fusionsdk.adapter.utils.SdkLog {}

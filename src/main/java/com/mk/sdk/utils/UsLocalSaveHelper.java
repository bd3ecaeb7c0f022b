package com.mk.sdk.utils;

/** The code is in com.welbelix.fusionsdk.helper.UsLocalSaveHelper. */
public class UsLocalSaveHelper extends com.welbelix.fusionsdk.helper.UsLocalSaveHelper {}

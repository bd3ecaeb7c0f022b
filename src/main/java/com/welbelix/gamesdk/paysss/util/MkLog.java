package com.welbelix.gamesdk.paysss.util;

import com.welbelix.fusionsdk.adapter.utils.SdkLog;

/** The pay records' log: the code is in SdkLog. */
public class MkLog extends SdkLog {
}

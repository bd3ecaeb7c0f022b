package com.welbelix.common.utils.tool;

import com.welbelix.fusionsdk.adapter.utils.SdkLog;

/** The common utils' log: the code is in SdkLog. */
public class CommonLog extends SdkLog {
}

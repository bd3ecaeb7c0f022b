package com.welbelix.fusionsdk.util;

import com.welbelix.fusionsdk.adapter.utils.SdkLog;

/** The SDK's log under this package's name: the code is in SdkLog. */
public class MkLog extends SdkLog {
}

package com.welbelix.fusionsdk.util;

/** The loading dialog under this package's name: the code is in common.utils.tool. */
public class LoadingProgressDialog extends com.welbelix.common.utils.tool.LoadingProgressDialog {
}

package com.welbelix.common.utils.entity;

import com.welbelix.common.utils.constant.ComConstant;

/**
 * Init params of the common utils: how a network error is offered again.
 */
public class ComInitParams {
	public int networkErrorReconnectType = ComConstant.API_NERWORK_ERR_RECONN_OKCANCEL;
}

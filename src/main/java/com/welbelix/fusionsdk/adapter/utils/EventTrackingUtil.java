/*
 * Reports game analytics events to Firebase through JuGoogleFireBaseManager, turning SDK calls
 * into fixed event names. Every public method passes its event to submitTrackingData, which
 * attaches role ID, level and VIP level when a role is given. Level and VIP milestones are
 * reported once each per role. Static fields, shared by all callers, hold the lowest milestone
 * value not yet reported, and switching to a different role ID resets them. Custom events are
 * named through eventCustomType, and some one-time events depend on first-time flags kept by
 * SdkUtils.
 */
package com.welbelix.fusionsdk.adapter.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.welbelix.fusionsdk.adapter.firebase.JuGoogleFireBaseManager;
import com.welbelix.fusionsdk.entity.GameRoleInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据上报
 */
public class EventTrackingUtil {
	/**
	 * Role whose milestones are being tracked; it stays empty until the first continuous event
	 * arrives.
	 */
	private static String localGameRoleID = "";
	/**
	 * Lowest level milestone not yet reported for the tracked role; 0 means it has not been seeded
	 * yet.
	 */
	private static int localGameRoleLevel = 0;
	private static int localGameRoleVipLevel = 0;
	/**
	 * Level milestones in ascending order; the report loop depends on this order to raise its
	 * threshold as it goes.
	 */
	public static int [] roleLevelEvents = {1, 10, 25, 30, 35, 40, 42, 43, 60, 65, 70, 80, 85, 90, 94, 100, 110, 120, 125, 130, 135, 140, 145, 150, 160, 170, 180, 200, 220, 235, 250, 300, 320, 340, 360, 380, 400, 450, 500, 550, 600, 650, 700 };
	public static int [] roleVipLevelEvents = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };
	/**
	 * Maps caller-facing type keys to event names; a missing key yields null, which
	 * submitCustomEvent treats as nothing to report for card and gift types.
	 */
	public static Map<String, String> eventCustomType = new HashMap<String, String>();
	
	static {
		eventCustomType.put("cardMonth", "card_030");
		eventCustomType.put("cardQuarter", "card_090");
		eventCustomType.put("cardHalfYear", "card_180");
		eventCustomType.put("bindIngots", "card_007");
		eventCustomType.put("materialGift", "dairybox_01");
		eventCustomType.put("runeGift", "dairybox_02");
		eventCustomType.put("critGift", "dairybox_03");
		eventCustomType.put("connectCDN", "cdn_connect");
		eventCustomType.put("loadingComplete", "loading_complete");//Loading完成
		eventCustomType.put("clickBindIngots", "diancard_007");//点击绑元入口
		eventCustomType.put("openCreateRolePage", "enter_charactercreate");//创建角色页面
	}
	
	/**
	 * 连续事件上报
	 * 连续事件上报的特点是每一个触发点有且仅有一个这样的点会上报数据
	 * 例如  玩家角色升级   假设角色等级最低为1级，最高为未知，那么中间可能有多个级别的上报点，
	 *            每升一个等级，就会触发升级事件，但是上报点只有一个，说明通过等级信息找到相对应的触发点，并上报数据
	 * @param context
	 * @param eventName 
	 * @param mGameRoleInfo 角色信息
	 */
	public static void submitContinuousEvent(Activity context, String eventName, GameRoleInfo mGameRoleInfo) {
		String roleID = mGameRoleInfo.getRoleID();
		int roleLevel = mGameRoleInfo.getRoleLevel();
		int roleVipLevel = mGameRoleInfo.getVipLevel();
		// Seeding from the first call means milestones below the level the role already had are
		// never reported.
		if (localGameRoleLevel == 0) {
			localGameRoleLevel = roleLevel;
		}
		if (localGameRoleVipLevel == 0) {
			localGameRoleVipLevel = roleVipLevel;
		}
		if (TextUtils.isEmpty(localGameRoleID)) {
			localGameRoleID = roleID;
		} else {
			// A different role ID restarts tracking from that role's current levels.
			if (!localGameRoleID.equals(roleID)) {
				//如果两个角色信息不一致，把自己标记为新角色
				localGameRoleID = roleID;
				localGameRoleLevel = roleLevel;
				localGameRoleVipLevel = roleVipLevel;
			}
		}
		
		if (eventName.equals("levelUp")) {
			for (int i = 0; i < roleLevelEvents.length; i++) {
				int eventLevel = roleLevelEvents[i];
				// Each milestone between the threshold and the current level fires, and the
				// threshold then moves one past it. Example: threshold 26 and the role reaches 42,
				// so 30, 35, 40 and 42 fire and the threshold ends at 43; a later call at level 42
				// fires nothing.
				if (roleLevel >= eventLevel && eventLevel >= localGameRoleLevel) {//发现当前等级大于上报等级且大于本地记录等级，记得+1，两个节点相邻
					localGameRoleLevel = eventLevel + 1;
					String customEventName = "level_" +  eventLevel;
					submitTrackingData(context, customEventName, mGameRoleInfo);
				}
			}
		} else if (eventName.equals("vipChange")) {
			for (int i = 0; i < roleVipLevelEvents.length; i++) {
				int eventVipLevel = roleVipLevelEvents[i];
				if ((roleVipLevel >= eventVipLevel && eventVipLevel >= localGameRoleVipLevel)) {//发现当前等级大于上报等级且大于本地记录等级，记得+1，两个节点相邻
					localGameRoleVipLevel = eventVipLevel + 1;
					// Single-digit VIP levels are zero-padded: 5 gives vip_05, while 10 gives
					// vip_10.
					String customEventName = eventVipLevel >= 10 ? "vip_" +  eventVipLevel : "vip_0"+  eventVipLevel;
					submitTrackingData(context, customEventName, mGameRoleInfo);
				}
			}
		}
		
	}
	
	/**
	 * 客户自定义事件上报
	 * @param context
	 * @param mGameRoleInfo
	 */
	public static void submitCustomEvent(Activity context, GameRoleInfo mGameRoleInfo) {
		String dataType = mGameRoleInfo.getDataTypeStr();
		// At most one branch matches because dataType is compared to distinct strings; card and
		// gift types without an entry in eventCustomType are dropped.
		if (dataType.equals("getCard") && !TextUtils.isEmpty(eventCustomType.get(mGameRoleInfo.getCardType()))) {
			submitTrackingData(context, eventCustomType.get(mGameRoleInfo.getCardType()), mGameRoleInfo);
		}
		if (dataType.equals("getGift") && !TextUtils.isEmpty(eventCustomType.get(mGameRoleInfo.getGiftType()))) {
			submitTrackingData(context, eventCustomType.get(mGameRoleInfo.getGiftType()), mGameRoleInfo);
		}
		if (dataType.equals("bindIngots")) {//领取绑元
			submitTrackingData(context, eventCustomType.get("bindIngots"), mGameRoleInfo);
		}
		if (dataType.equals("clickBindIngots")) {//点击绑元入口按钮
			submitTrackingData(context, eventCustomType.get("clickBindIngots"), mGameRoleInfo);
		}
		//连接CDN成功并且是第一次连接
		if (dataType.equals("connectCDN") && SdkUtils.getIsFirstConnectCDN(context)) {
			submitTrackingData(context, eventCustomType.get("connectCDN"), mGameRoleInfo);
		}
		//Loading完成并且是第一次
		if (dataType.equals("loadingComplete") && SdkUtils.getIsFirstLoadingComplete(context)) {
			submitTrackingData(context, eventCustomType.get("loadingComplete"), mGameRoleInfo);
		}
		if (dataType.equals("openCreateRolePage") && SdkUtils.getIsFirstCreateRolePage(context)) {
			submitTrackingData(context, eventCustomType.get("openCreateRolePage"), mGameRoleInfo);
		}
	}
	
	/** 登录上报 */
	public static void submitLoginEvent(Activity context) {
		submitTrackingData(context, "login_complete", null);
	}
	
	/** 开始游戏上报 */
	public static void submitStartGameEvent(Activity context) {
		submitTrackingData(context, "enterinstance", null);
	}
	
	/** 创建角色上报 */
	public static void submitCreateRoleEvent(Activity context) {
		submitTrackingData(context, "create_character", null);
		// Clearing this flag stops later openCreateRolePage events from being reported.
		SdkUtils.setIsFirstCreateRolePage(context, false);
	}
	
	/** 付款数据订单生产上报 */
	public static void submitPaymentEvent(Activity context, double amount) {
		// The cast truncates toward zero, so 4.99 becomes dia_4 and 0.5 becomes dia_0.
		String amountStr = "dia_" + ((int)amount);//需要去掉价格后边的小数部分
		submitTrackingData(context, amountStr, null);
	}
	
	/** 点击充值上报 */
	public static void submitClickCharge(Activity context, double amount) {
		String amountStr = "dian_" + ((int)amount);//需要去掉价格后边的小数部分
		submitTrackingData(context, amountStr, null);
	}
	
	/** 点击首充上报 */
	public static void submitClickFirstCharge(Activity context, double amount) {
		String amountStr = "dian_" + ((int)amount);
		submitTrackingData(context, amountStr, null);
	}
	
	/** 打开应用上报 */
	public static void submitOpenAPP(Activity context) {
		if (SdkUtils.getIsFirstOpenApp(context)) {
			submitTrackingData(context, "open_app", null);
		}
	}
	
	/** 点击Gift按钮上报 */
	public static void submitClickGift(Activity context, GameRoleInfo mGameRoleInfo) {
		// Gift types other than these three send nothing.
		if (mGameRoleInfo.getGiftType().equals("materialGift")) {
			submitTrackingData(context, "dianbox_01", mGameRoleInfo);
		} else if (mGameRoleInfo.getGiftType().equals("runeGift")) {
			submitTrackingData(context, "dianbox_02", mGameRoleInfo);
		} else if (mGameRoleInfo.getGiftType().equals("critGift")) {
			submitTrackingData(context, "dianbox_03", mGameRoleInfo);
		}
	}
	
	/** 点击Checkout按钮上报 */
	public static void submitClickCheckout(Activity context) {
		submitTrackingData(context, "checkout", null);
	}
	
	/** SDK初始化成功上报 */
	public static void submitInitSDKSuccess(Activity context) {
		submitTrackingData(context, "loading_SDK", null);
	}

	/**
	 * 提交数据
	 *
	 * @param context 上下文
	 * @param eventName 事件名字
	 * @param mGameRoleInfo
	 */
	public static void submitTrackingData(Activity context, String eventName, GameRoleInfo mGameRoleInfo) {
		Map<String, String> dataMap = new HashMap<String, String>();
		// Without role info the event is sent with an empty parameter map.
		if (mGameRoleInfo != null) {
			dataMap.put("roleID", mGameRoleInfo.getRoleID());
			dataMap.put("roleLevel", String.valueOf(mGameRoleInfo.getRoleLevel()));
			dataMap.put("vipLevel", String.valueOf(mGameRoleInfo.getVipLevel()));
		}
		JuGoogleFireBaseManager.getInstance().logEvent(eventName, dataMap);
	}
}

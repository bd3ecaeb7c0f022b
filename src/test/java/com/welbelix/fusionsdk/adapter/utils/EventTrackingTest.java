/*
 * Submits GameRoleInfo records through adapter.submitGameRoleInfo and compares the resulting
 * Firebase event names, in order, and Adjust event tokens. Before each test the static mocks open,
 * and JuGoogleFireBaseManager is initialized with getInstance already stubbed; After closes the
 * mocks and initializes it again. The assertions require level and VIP events to be walked: one
 * call emits an event for each threshold passed since the level last recorded, and never the same
 * one twice.
 */
package com.welbelix.fusionsdk.adapter.utils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.welbelix.fusionsdk.SdkTestSupport;
import com.welbelix.fusionsdk.adapter.firebase.JuGoogleFireBaseManager;
import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.entity.GameRoleInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.atLeast;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.verify;

/**
 * Role events. Firebase Analytics is a mock handed out by getInstance, so the events that
 * reach it can be read; Adjust's static calls are mocked, so nothing leaves the host. The levels
 * EventTrackingUtil keeps are static: each test uses its own role IDs, and a new role ID
 * restarts them.
 */
public class EventTrackingTest extends SdkTestSupport {

    private final FirebaseAnalytics analytics = mock(FirebaseAnalytics.class);
    private MockedStatic<FirebaseAnalytics> firebase;
    private MockedStatic<Adjust> adjust;

    @Before
    public void watchFirebaseAndAdjust() {
        // getInstance is stubbed before init, so any FirebaseAnalytics the manager obtains through
        // it is the mock that events() reads.
        firebase = mockStatic(FirebaseAnalytics.class);
        firebase.when(() -> FirebaseAnalytics.getInstance(any())).thenReturn(analytics);
        adjust = mockStatic(Adjust.class);
        JuGoogleFireBaseManager.getInstance().init(activity);
    }

    @After
    public void closeMocks() {
        firebase.close();
        adjust.close();
        JuGoogleFireBaseManager.getInstance().init(activity);
    }

    @Test
    public void eachRoleEventReachesFirebaseWithTheRoleDataAndAdjustByLevel() {
        // open_app and login_complete come first; firstTimeEventsAreSentOnce shows that a second
        // initSdk adds no second open_app.
        initSdk();
        adapter.afterLoginSDK(new ApiLoginAccount("3", new HashMap<>()));
        // Data types 2 and 3 at level 1 give create_character and enterinstance but no level_1.
        // The later levelUp to 10 then emits only level_10, and 11 emits nothing.
        submit(role(2, "", "job", 1, 0));
        submit(role(3, "", "job", 1, 0));
        submit(role(4, "levelUp", "job", 10, 0));
        submit(role(4, "levelUp", "job", 11, 0));
        submit(role(0, "vipChange", "job", 11, 1));
        GameRoleInfo money = role(0, "payment", "job", 11, 1);
        // The amount 6.99 appears as 6 in the payment event names dia_6 and dian_6.
        money.setPayMoney(6.99);
        submit(money);
        money.setDataTypeStr("clickCharge");
        submit(money);
        money.setDataTypeStr("clickFirstCharge");
        submit(money);
        GameRoleInfo card = role(0, "getCard", "job", 11, 1);
        card.setCardType("cardMonth");
        submit(card);
        GameRoleInfo gift = role(0, "getGift", "job", 11, 1);
        gift.setGiftType("runeGift");
        submit(gift);
        gift.setDataTypeStr("clickGift");
        submit(gift);
        for (String type : asList("bindIngots", "clickBindIngots", "connectCDN", "loadingComplete", "openCreateRolePage")) {
            submit(role(0, type, "job", 11, 1));
        }

        // Nineteen events in submit order; a record reused with a new dataTypeStr is sent again
        // each time.
        assertEquals(asList("open_app", "login_complete", "create_character", "enterinstance", "level_10",
                "vip_01", "dia_6", "dian_6", "checkout", "dian_6", "card_030", "dairybox_02", "dianbox_02",
                "checkout", "card_007", "diancard_007", "cdn_connect", "loading_complete",
                "enter_charactercreate"), events());
        // The level event's Bundle carries the role ID, level and VIP level as strings.
        verify(analytics).logEvent(eq("level_10"), argThat(b -> "job".equals(b.getString("roleID"))
                && "10".equals(b.getString("roleLevel")) && "0".equals(b.getString("vipLevel"))));
        // Only four of the submits reach Adjust.
        assertEquals(asList("ph2431", "7zq61e", "e0lcyz", "tli12a"), adjustTokens());
    }

    @Test
    public void oneCallWalksEveryThresholdUpToTheLevelAndNoneTwice() {
        // Worked walk: level 1 gives level_1, then 30 gives level_10, level_25 and level_30, and a
        // second 30 gives nothing. VIP 5 gives vip_05, then 11 gives vip_06 through vip_11, one
        // per step.
        submit(role(4, "levelUp", "walk", 1, 5));
        submit(role(4, "levelUp", "walk", 30, 5));
        submit(role(4, "levelUp", "walk", 30, 5));
        submit(role(0, "vipChange", "walk", 30, 5));
        submit(role(0, "vipChange", "walk", 30, 11));

        assertEquals(asList("level_1", "level_10", "level_25", "level_30",
                "vip_05", "vip_06", "vip_07", "vip_08", "vip_09", "vip_10", "vip_11"), events());
    }

    @Test
    public void anotherRoleRestartsFromItsOwnLevel() {
        // A role's first level emits only that level's event. roleB moves the walk to 40, so
        // roleA's 43 walks from 40 and emits only level_43.
        submit(role(4, "levelUp", "roleA", 30, 0));
        submit(role(4, "levelUp", "roleB", 40, 0));
        submit(role(4, "levelUp", "roleA", 43, 0));

        assertEquals(asList("level_30", "level_40", "level_43"), events());
    }

    @Test
    public void firstTimeEventsAreSentOnce() {
        // Two initSdk calls and two submits of each first-time type still give each event once.
        initSdk();
        initSdk();
        for (String type : asList("connectCDN", "loadingComplete", "openCreateRolePage")) {
            submit(role(0, type, "once", 1, 0));
            submit(role(0, type, "once", 1, 0));
        }

        assertEquals(asList("open_app", "cdn_connect", "loading_complete", "enter_charactercreate"), events());
    }

    /**
     * dataType and dataTypeStr together pick the event: 2 and 3 carry no string, levelUp uses 4,
     * and the named events use 0.
     */
    private static GameRoleInfo role(int dataType, String dataTypeStr, String roleID, int level, int vipLevel) {
        GameRoleInfo role = new GameRoleInfo();
        role.setDataType(dataType);
        role.setDataTypeStr(dataTypeStr);
        role.setRoleID(roleID);
        role.setRoleLevel(level);
        role.setVipLevel(vipLevel);
        return role;
    }

    private void submit(GameRoleInfo role) {
        adapter.submitGameRoleInfo(activity, role);
    }

    /** The event names Firebase Analytics received, in order. */
    private List<String> events() {
        ArgumentCaptor<String> names = ArgumentCaptor.forClass(String.class);
        // atLeast(0) lets verify pass with no calls, while the captor collects the name from every
        // logEvent call.
        verify(analytics, atLeast(0)).logEvent(names.capture(), any());
        return names.getAllValues();
    }

    /** The tokens of the events handed to Adjust, in order. */
    private List<String> adjustTokens() {
        ArgumentCaptor<AdjustEvent> events = ArgumentCaptor.forClass(AdjustEvent.class);
        // The same capture for the static Adjust.trackEvent, through the MockedStatic.
        adjust.verify(() -> Adjust.trackEvent(events.capture()), atLeast(0));
        List<String> tokens = new ArrayList<>();
        for (AdjustEvent event : events.getAllValues()) {
            tokens.add(event.eventToken);
        }
        return tokens;
    }
}

package com.welbelix.fusionsdk.helper;

import com.welbelix.fusionsdk.entity.GameRoleInfo;

import java.util.HashMap;
import java.util.Locale;

/**
 * What the SDK keeps for the running game: the login info, account ID and token of the last
 * login, and the last role info submitted.
 */
public class UsLocalSaveHelper {

    private static UsLocalSaveHelper instance;

    private HashMap<String, String> usLoginExts = new HashMap<String, String>();
    private GameRoleInfo usGameRoleInfo;
    private String accountID = "";
    private String fusionToken = "";
    private String currentLanguage;

    public static UsLocalSaveHelper getInstance() {
        if (instance == null) {
            instance = new UsLocalSaveHelper();
        }
        return instance;
    }

    public HashMap<String, String> getUsLoginExts() {
        return usLoginExts;
    }

    public void setUsLoginExts(HashMap<String, String> usLoginExts) {
        this.usLoginExts = usLoginExts;
    }

    public GameRoleInfo getUsGameRoleInfo() {
        return usGameRoleInfo;
    }

    public void setUsGameRoleInfo(GameRoleInfo usGameRoleInfo) {
        this.usGameRoleInfo = usGameRoleInfo;
    }

    /**
     * The SDK params the SDK started with.
     */
    public HashMap<String, String> getUsInitParams() {
        return FusionConfigParamsHelper.getInstance().getSDKParams();
    }

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getFusionToken() {
        return fusionToken;
    }

    public void setFusionToken(String fusionToken) {
        this.fusionToken = fusionToken;
    }

    /**
     * The country code strings are shown for; the device's country until one is set.
     */
    public String getCurrentLanguage() {
        if (currentLanguage == null) {
            currentLanguage = Locale.getDefault().getCountry();
        }
        return currentLanguage;
    }

    public void setCurrentLanguage(String currentLanguage) {
        this.currentLanguage = currentLanguage;
    }

    /**
     * The game ID param as a number, 0 when it is missing or not a number.
     */
    public int getSdkParamGameId() {
        try {
            return Integer.parseInt(FusionConfigParamsHelper.getInstance().getSDKParam("fusion_game_id"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

/*
 * Serializable holder for a configuration record: many int, String and loosely typed fields, two
 * nested config objects and a list, each with a plain getter and setter. Only getIsCheckTerms and
 * getIsShowCompliancePopup do more than return the field: they replace a null or empty value with
 * "0" and store it back, so after the first read those fields stay non-empty until a setter
 * changes them. Serializing an instance also serializes every non-null nested object, list and
 * Object-typed value it holds.
 */
package com.lg.starboom.bean;

import java.io.Serializable;
import java.util.List;

public class ConfigBean implements Serializable {

    /**
     * The int fields start at 0 and the object fields at null, so a fresh or partly filled
     * instance returns 0 or null for anything never set.
     */
    private int GameId;
    private String Version;
    private int SystemId;
    private String ApiHost;
    private String EventCollectHost;
    private String LoginTypes;
    /**
     * Declared as Object, these two accept a value of any type. Callers must check and cast what
     * the getter returns, and Java serialization needs the stored value to be Serializable.
     */
    private Object AppleStoreId;
    private Object GooglePlayId;
    private String PrivacyUrl;
    private String UserAgreementUrl;
    private String GuestOauthTypes;
    private String FacebookHomePage;
    private String FacebookSocietyPage;
    private String IosWriteReviewUrl;
    private String GooglePlayUrl;
    /**
     * These int flags have no range check; any int a setter receives, negative or large, is kept
     * as it is.
     */
    private int IsShowPrivacy;
    private int IsShowSplash;
    private int SdkTheme;
    private String FacebookShareUrl;
    private String FacebookShareUrlType;
    private String PreRegistrationItemCode;
    private String ThirdPyNotifyUrl;
    private String FacebookPageId;
    private int LoungePopupCnt;
    private int LoungePopupSwitch;
    private String FacebookAppId;
    private String StoreCommentUrl;
    private String ChannelName;
    private String WorkOrderUrl;
    private String SandboxHost;
    private String SandboxUniDeviceId;
    private String AppsflyerKey;
    private int OfficialPy;
    private int ThirdPy;
    /**
     * Nested beans are stored by reference. When non-null they must implement Serializable, or
     * writing this ConfigBean with ObjectOutputStream throws NotSerializableException.
     */
    private OpenServiceCfgBean OpenServiceCfg;
    private NaverCfgBean NaverCfg;
    private String FbH5Url;
    private String FbLikeUrl;
    private String FbCommunityUrl;
    private String BindEmailH5Url;
    private String FbRecordPay;
    /**
     * Unlike the int flags above, these two flags are Strings, so their getters default them to
     * the text "0" rather than the number 0.
     */
    private String IsCheckTerms;
    private String IsShowCompliancePopup;
    /**
     * The element type is left open as List<?>: callers can read elements only as Object, and
     * every element must be Serializable for the bean to serialize.
     */
    private List<?> ThirdPyCfg;

    public int getGameId() {
        return GameId;
    }

    public void setGameId(int GameId) {
        this.GameId = GameId;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }

    public int getSystemId() {
        return SystemId;
    }

    public void setSystemId(int SystemId) {
        this.SystemId = SystemId;
    }

    public String getApiHost() {
        return ApiHost;
    }

    public void setApiHost(String ApiHost) {
        this.ApiHost = ApiHost;
    }

    public String getEventCollectHost() {
        return EventCollectHost;
    }

    public void setEventCollectHost(String EventCollectHost) {
        this.EventCollectHost = EventCollectHost;
    }

    public String getLoginTypes() {
        return LoginTypes;
    }

    public void setLoginTypes(String LoginTypes) {
        this.LoginTypes = LoginTypes;
    }

    /**
     * Returns whatever type was stored, such as a String or an Integer, so a cast to the wrong
     * type throws ClassCastException at the caller.
     */
    public Object getAppleStoreId() {
        return AppleStoreId;
    }

    public void setAppleStoreId(Object AppleStoreId) {
        this.AppleStoreId = AppleStoreId;
    }

    public Object getGooglePlayId() {
        return GooglePlayId;
    }

    public void setGooglePlayId(Object GooglePlayId) {
        this.GooglePlayId = GooglePlayId;
    }

    public String getPrivacyUrl() {
        return PrivacyUrl;
    }

    public void setPrivacyUrl(String PrivacyUrl) {
        this.PrivacyUrl = PrivacyUrl;
    }

    public String getUserAgreementUrl() {
        return UserAgreementUrl;
    }

    public void setUserAgreementUrl(String UserAgreementUrl) {
        this.UserAgreementUrl = UserAgreementUrl;
    }

    public String getGuestOauthTypes() {
        return GuestOauthTypes;
    }

    public void setGuestOauthTypes(String GuestOauthTypes) {
        this.GuestOauthTypes = GuestOauthTypes;
    }

    public String getFacebookHomePage() {
        return FacebookHomePage;
    }

    public void setFacebookHomePage(String FacebookHomePage) {
        this.FacebookHomePage = FacebookHomePage;
    }

    public String getFacebookSocietyPage() {
        return FacebookSocietyPage;
    }

    public void setFacebookSocietyPage(String FacebookSocietyPage) {
        this.FacebookSocietyPage = FacebookSocietyPage;
    }

    public String getIosWriteReviewUrl() {
        return IosWriteReviewUrl;
    }

    public void setIosWriteReviewUrl(String IosWriteReviewUrl) {
        this.IosWriteReviewUrl = IosWriteReviewUrl;
    }

    public String getGooglePlayUrl() {
        return GooglePlayUrl;
    }

    public void setGooglePlayUrl(String GooglePlayUrl) {
        this.GooglePlayUrl = GooglePlayUrl;
    }

    public int getIsShowPrivacy() {
        return IsShowPrivacy;
    }

    public void setIsShowPrivacy(int IsShowPrivacy) {
        this.IsShowPrivacy = IsShowPrivacy;
    }

    public int getIsShowSplash() {
        return IsShowSplash;
    }

    public void setIsShowSplash(int IsShowSplash) {
        this.IsShowSplash = IsShowSplash;
    }

    public int getSdkTheme() {
        return SdkTheme;
    }

    public void setSdkTheme(int SdkTheme) {
        this.SdkTheme = SdkTheme;
    }

    public String getFacebookShareUrl() {
        return FacebookShareUrl;
    }

    public void setFacebookShareUrl(String FacebookShareUrl) {
        this.FacebookShareUrl = FacebookShareUrl;
    }

    public String getFacebookShareUrlType() {
        return FacebookShareUrlType;
    }

    public void setFacebookShareUrlType(String FacebookShareUrlType) {
        this.FacebookShareUrlType = FacebookShareUrlType;
    }

    public String getPreRegistrationItemCode() {
        return PreRegistrationItemCode;
    }

    public void setPreRegistrationItemCode(String PreRegistrationItemCode) {
        this.PreRegistrationItemCode = PreRegistrationItemCode;
    }

    public String getThirdPyNotifyUrl() {
        return ThirdPyNotifyUrl;
    }

    public void setThirdPyNotifyUrl(String ThirdPyNotifyUrl) {
        this.ThirdPyNotifyUrl = ThirdPyNotifyUrl;
    }

    public String getFacebookPageId() {
        return FacebookPageId;
    }

    public void setFacebookPageId(String FacebookPageId) {
        this.FacebookPageId = FacebookPageId;
    }

    public int getLoungePopupCnt() {
        return LoungePopupCnt;
    }

    public void setLoungePopupCnt(int LoungePopupCnt) {
        this.LoungePopupCnt = LoungePopupCnt;
    }

    public int getLoungePopupSwitch() {
        return LoungePopupSwitch;
    }

    public void setLoungePopupSwitch(int LoungePopupSwitch) {
        this.LoungePopupSwitch = LoungePopupSwitch;
    }

    public String getFacebookAppId() {
        return FacebookAppId;
    }

    public void setFacebookAppId(String FacebookAppId) {
        this.FacebookAppId = FacebookAppId;
    }

    public String getStoreCommentUrl() {
        return StoreCommentUrl;
    }

    public void setStoreCommentUrl(String StoreCommentUrl) {
        this.StoreCommentUrl = StoreCommentUrl;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String ChannelName) {
        this.ChannelName = ChannelName;
    }

    public String getWorkOrderUrl() {
        return WorkOrderUrl;
    }

    public void setWorkOrderUrl(String WorkOrderUrl) {
        this.WorkOrderUrl = WorkOrderUrl;
    }

    public String getSandboxHost() {
        return SandboxHost;
    }

    public void setSandboxHost(String SandboxHost) {
        this.SandboxHost = SandboxHost;
    }

    public String getSandboxUniDeviceId() {
        return SandboxUniDeviceId;
    }

    public void setSandboxUniDeviceId(String SandboxUniDeviceId) {
        this.SandboxUniDeviceId = SandboxUniDeviceId;
    }

    public String getAppsflyerKey() {
        return AppsflyerKey;
    }

    public void setAppsflyerKey(String AppsflyerKey) {
        this.AppsflyerKey = AppsflyerKey;
    }

    public int getOfficialPy() {
        return OfficialPy;
    }

    public void setOfficialPy(int OfficialPy) {
        this.OfficialPy = OfficialPy;
    }

    public int getThirdPy() {
        return ThirdPy;
    }

    public void setThirdPy(int ThirdPy) {
        this.ThirdPy = ThirdPy;
    }

    /**
     * Returns the stored nested object itself, so changes a caller makes to it also show up in
     * this ConfigBean.
     */
    public OpenServiceCfgBean getOpenServiceCfg() {
        return OpenServiceCfg;
    }

    public void setOpenServiceCfg(OpenServiceCfgBean OpenServiceCfg) {
        this.OpenServiceCfg = OpenServiceCfg;
    }

    public NaverCfgBean getNaverCfg() {
        return NaverCfg;
    }

    public void setNaverCfg(NaverCfgBean NaverCfg) {
        this.NaverCfg = NaverCfg;
    }

    /**
     * Returns the list held in the field, not a copy. Through List<?> a caller can remove elements
     * if the list allows it, but can add only null.
     */
    public List<?> getThirdPyCfg() {
        return ThirdPyCfg;
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to that list are seen
     * through getThirdPyCfg.
     */
    public void setThirdPyCfg(List<?> ThirdPyCfg) {
        this.ThirdPyCfg = ThirdPyCfg;
    }

    public String getFbH5Url() {
        return FbH5Url;
    }

    /**
     * From here on the setters assign the capitalized field directly; the parameter name is
     * lower-case, so no this qualifier is needed.
     */
    public void setFbH5Url(String fbH5Url) {
        FbH5Url = fbH5Url;
    }

    public String getFbLikeUrl() {
        return FbLikeUrl;
    }

    public void setFbLikeUrl(String fbLikeUrl) {
        FbLikeUrl = fbLikeUrl;
    }

    public String getFbCommunityUrl() {
        return FbCommunityUrl;
    }

    public void setFbCommunityUrl(String fbCommunityUrl) {
        FbCommunityUrl = fbCommunityUrl;
    }

    public String getBindEmailH5Url() {
        return BindEmailH5Url;
    }

    public void setBindEmailH5Url(String bindEmailH5Url) {
        BindEmailH5Url = bindEmailH5Url;
    }

    public String getFbRecordPay() {
        return FbRecordPay;
    }

    public void setFbRecordPay(String fbRecordPay) {
        FbRecordPay = fbRecordPay;
    }

    /**
     * Normalizes the flag on read: null gives "0", "" gives "0", "1" stays "1", and " " (a space)
     * stays " " because only the exact empty string is matched. The "0" is written back into the
     * field, so the first call changes state and later reads skip the branch.
     */
    public String getIsCheckTerms() {
        if(IsCheckTerms ==null||IsCheckTerms.equals("")){
            IsCheckTerms = "0";
        }
        return IsCheckTerms;
    }

    /**
     * Stores the argument as given, null or "" included; the next getIsCheckTerms call turns
     * either into "0".
     */
    public void setIsCheckTerms(String isCheckTerms) {
        IsCheckTerms = isCheckTerms;
    }

    /**
     * Same rule as getIsCheckTerms: null or "" becomes "0" and is stored, while any other text,
     * such as "1" or "true", comes back unchanged.
     */
    public String getIsShowCompliancePopup() {
        if(IsShowCompliancePopup ==null||IsShowCompliancePopup.equals("")){
            IsShowCompliancePopup = "0";
        }
        return IsShowCompliancePopup;
    }

    /**
     * There is no check here either; an empty string set now is read back as "0".
     */
    public void setIsShowCompliancePopup(String isShowCompliancePopup) {
        IsShowCompliancePopup = isShowCompliancePopup;
    }
}

/*
 * Enumerates six analytics events, touches on back and share plus appear and disappear of two
 * views, each carrying the string that getEventName returns for ActivityHolder.
 */
package app.spay;

public enum AnalyticsEvent implements ActivityHolder {
    TOUCH_BACK("TouchBack"),
    TOUCH_SHARE("TouchShare"),
    LC_WEB_VIEW_APPEARED("LCWebViewAppeared"),
    LC_WEB_VIEW_DISAPPEARED("LCWebViewDisappeared"),
    LC_PHONE_AUTH_VIEW_APPEARED("LCPhoneAuthViewAppeared"),
    LC_PHONE_AUTH_VIEW_DISAPPEARED("LCPhoneAuthViewDisappeared");

    public final String eventName;

    AnalyticsEvent(String str) {
        this.eventName = str;
    }

    @Override
    public final String getEventName() {
        return this.eventName;
    }
}

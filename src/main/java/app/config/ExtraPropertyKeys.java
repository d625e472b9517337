/*
 * Maps recognized extra-property constants to fixed key strings; any other constant is logged and
 * maps to an empty string.
 */
package app.config;

import com.taboola.android.utils.TBLExtraProperty;

import logging.DebugLogger;

public final class ExtraPropertyKeys {
    /**
     * Several keys differ from their constant names: HOST_NAME maps to "TBBaseHostOverride",
     * FEATURE_FORCE_CLICK_ON_APP to "shouldOpenClickOnPackage", DISABLE_LOCATION_COLLECTION to
     * "stopFunctionalityCL" and ENABLE_OMSDK to "omsdk". A null argument makes the switch throw
     * NullPointerException.
     */
    public static String keyFor(TBLExtraProperty extraProperty) {
        switch (extraProperty) {
            case HOST_NAME:
                return "TBBaseHostOverride";
            case FEATURE_FORCE_CLICK_ON_APP:
                return "shouldOpenClickOnPackage";
            case OVERRIDE_IMAGE_LOAD:
                return "overrideImageLoad";
            case ALLOW_FILE_ACCESS:
                return "allowFileAccess";
            case AUTO_COLLAPSE_ON_ERROR:
                return "autoCollapseOnError";
            case VISIBLE_CHECK_HIDDEN_WIDGET:
                return "visibleCheckHiddenWidget";
            case DETAILED_ERROR_CODES:
                return "detailedErrorCodes";
            case DISABLE_WIDGET_HEIGHT_LIMITATION:
                return "disableWidgetHeightLimitation";
            case DISABLE_LOCATION_COLLECTION:
                return "stopFunctionalityCL";
            case KEEP_VIEW_ID:
                return "keepViewId";
            case ENABLE_TRACKING_ARA:
                return "enableTrackingAra";
            case DISABLE_ANR_HANDLER:
                return "disableAnrHandler";
            case ENABLE_OMSDK:
                return "omsdk";
            case ENABLE_STORIES:
                return "enableStories";
            case ALLOW_AUDIENCE_EXCHANGE_CLICK_OVERRIDE:
                return "allowAudienceExchangeClickOverride";
            case SHOW_HOME_PAGE_DEBUG_UI:
                return "showHomePageDebugUI";
            case SCROLL_SWITCH_ENABLED:
                return "scrollSwitchEnabled";
            case ENABLE_META_DEMAND_DEBUG:
                return "enableMetaDemandDebug";
            case HP_CONFIG_FETCH_MIN_INTERVAL:
                return "hpConfigFetchMinInterval";
            // Any constant not listed above, such as PBLOB or DARK_MODE, lands here, and the empty
            // result means no mapping exists.
            default:
                DebugLogger.error("d", "Property " + extraProperty.name() + " not recognized.");
                return "";
        }
    }
}

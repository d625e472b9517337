/*
 * Immutable error value carrying a message and an integer type code; CONFIGURATION_ERROR is the
 * only code defined here.
 */
package app.config;

public final class ConfigError {
    public static final int CONFIGURATION_ERROR = 0;

    public final String message;
    public final int type;

    public ConfigError(String message, int type) {
        this.type = type;
        this.message = message;
    }

    /**
     * Only CONFIGURATION_ERROR gets readable text, with a null message printed as empty; any other
     * type falls back to Object.toString.
     */
    @Override
    public String toString() {
        switch (type){
            case CONFIGURATION_ERROR:
                return "Config error: " + (null != message ? message : "");
            default:
                return super.toString();
        }
    }
}

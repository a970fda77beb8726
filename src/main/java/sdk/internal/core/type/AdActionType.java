package sdk.internal.core.type;

/**
 * The steps of a coin download task that earn coins.
 */
public enum AdActionType {
    APP_DOWNLOAD,
    APP_OPEN,
    APP_TRY_PLAY
}
